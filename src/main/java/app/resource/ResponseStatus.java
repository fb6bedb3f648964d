package app.resource;

/**
 * State of a {@link Resource}.
 */
public enum ResponseStatus {
    SUCCESS, ERROR, LOADING
}

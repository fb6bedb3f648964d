/*
 * Each method wraps its one argument in a Resource with a fixed status and leaves the fields that
 * do not belong to that status null.
 */
package app.resource;

/**
 * Builds {@link Resource} values in each state.
 */
public final class ResourceFactory {

    public <T> Resource<T> success(T data) {
        return new Resource<>(ResponseStatus.SUCCESS, data, null);
    }

    public <T> Resource<T> error(Throwable error) {
        return new Resource<>(ResponseStatus.ERROR, null, error);
    }

    public <T> Resource<T> loading() {
        return new Resource<>(ResponseStatus.LOADING, null, null);
    }
}

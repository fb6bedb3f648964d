package app.resource;

/**
 * A value delivered to a screen together with its state: a result, an error or loading.
 *
 * @param <T> the type of the result
 */
public final class Resource<T> {

    public static final ResourceFactory factory = new ResourceFactory();
    // The same factory under the names some callers read.
    public static final ResourceFactory FACTORY = factory;
    public static final ResourceFactory Companion = factory;

    public final ResponseStatus status;
    public final T data;
    public final Throwable error;

    public Resource(ResponseStatus status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> success(T data) {
        return factory.success(data);
    }

    public static <T> Resource<T> error(Throwable error) {
        return factory.error(error);
    }

    public static <T> Resource<T> loading() {
        return factory.loading();
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public T get() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}

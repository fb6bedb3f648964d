package app.di;

/**
 * The null check that the module factories apply to what a provides method returns.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T checkNotNullFromProvides(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}

package app.location;

public final class ServiceConfigHolder {
    /**
     * The argument is accepted but not stored; instances hold no state.
     */
    public ServiceConfigHolder(oe.i_2 value) {}
}

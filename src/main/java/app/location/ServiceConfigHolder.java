/*
 * Holds no state; its one constructor takes a Kotlin DefaultConstructorMarker and ignores it.
 */
package app.location;

public final class ServiceConfigHolder {
    public ServiceConfigHolder(kotlin.jvm.internal.DefaultConstructorMarker value) {}
}

/*
 * Empty class with a do-nothing constructor that takes DefaultConstructorMarker.
 */
package ce;

public final class d_2 {
	public d_2(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
}

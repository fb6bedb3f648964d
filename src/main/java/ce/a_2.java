/*
 * Abstract Kotlin mutable set of map entries. Object-typed contains and remove return false for
 * anything that is not a Map.Entry, including null, and otherwise call the typed overloads. Typed
 * contains also rejects a null element, then asks the subclass's containsEntry.
 */
package ce;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class a_2 extends kotlin.collections.AbstractMutableSet {
	@Override
	public final boolean contains(Object obj) {
		boolean bl = obj instanceof Map.Entry;
		if (!bl) return false;
		return this.contains((Map.Entry<Object, Object>) obj);
	}

	@Override
	public final boolean remove(Object obj) {
		boolean bl = obj instanceof Map.Entry;
		if (!bl) return false;
		return this.remove((Map.Entry<?, ?>) obj);
	}

	public final boolean contains(Map.Entry<Object, Object> element) {
		Intrinsics.checkNotNullParameter(element, "element");
		return this.containsEntry(element);
	}

	public abstract boolean containsEntry(Map.Entry<Object, Object> entry);

	public abstract boolean remove(Map.Entry<?, ?> entry);
}

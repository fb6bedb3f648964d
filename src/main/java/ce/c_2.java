package ce;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * View over a range of a shared backing array; structural changes are passed
 * up through the parent views to the root list.
 */
public final class c_2 extends be.i_2 implements RandomAccess, Serializable {
	// backing array shared with the root list
	public Object[] l;
	// start of this view in the backing array
	public final int m;
	// number of elements in this view
	public int n;
	// enclosing view, or null when directly on the root list
	public final c_2 o;
	// root list that owns the backing array
	public final f_2 p;

	public c_2(Object[] backing, int offset, int length, c_2 parent, f_2 root) {
		super();
		Intrinsics.checkNotNullParameter(backing, "backing");
		Intrinsics.checkNotNullParameter(root, "root");
		this.l = backing;
		this.m = offset;
		this.n = length;
		this.o = parent;
		this.p = root;
		// start in step with the root list's modification count
		this.modCount = f_2._access$getModCount$p$s_2084097795(root);
	}

	@Override
	public boolean add(Object element) {
		// The read-only check runs first, so a read-only root reports
		// UnsupportedOperationException even when its count is stale.
		this.e();
		this.d();
		this.c(this.m + this.n, element);
		return true;
	}

	@Override
	public boolean addAll(Collection<Object> elements) {
		Intrinsics.checkNotNullParameter(elements, "elements");
		this.e();
		this.d();
		int count = elements.size();
		// b, c, f, g and h take indices into the shared backing array. For example, with m=2 and
		// n=3 an append goes to index 5, and parents receive that index unchanged.
		this.b(this.m + this.n, elements, count);
		// Uses the size read before inserting; an empty collection returns false.
		return count > 0;
	}

	// inserts elements at an absolute index of the backing array
	public final void b(int index, Collection elements, int count) {
		++this.modCount;
		f_2 root = this.p;
		c_2 parent = this.o;
		if (parent != null) {
			parent.b(index, elements, count);
		} else {
			root.b(index, elements, count);
		}
		// The backing array is re-read from the root after an insert because the root may have
		// replaced it while growing.
		this.l = root.l;
		this.n += count;
	}

	// inserts one element at an absolute index of the backing array
	public final void c(int index, Object element) {
		++this.modCount;
		f_2 root = this.p;
		c_2 parent = this.o;
		if (parent != null) {
			parent.c(index, element);
		} else {
			f_2._access$addAtInternal(root, index, element);
		}
		this.l = root.l;
		++this.n;
	}

	@Override
	public void clear() {
		this.e();
		this.d();
		this.g(this.m, this.n);
	}

	// fails when the root list was changed other than through this view
	public final void d() {
		if (f_2._access$getModCount$p$s_2084097795(this.p) != this.modCount) {
			throw new ConcurrentModificationException();
		}
	}

	// fails when the root list is read-only
	public final void e() {
		if (this.p.n) {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public boolean equals(Object other) {
		boolean bl;
		this.d();
		// The same instance is equal without comparing elements; only another List can compare
		// equal.
		if (other != this) {
			if (other instanceof List) {
				List list = (List) other;
				if (g_2._access$subarrayContentEquals(this.l, this.m, this.n, list)) {
					return true;
				}
			}
			bl = false;
		} else {
			bl = true;
		}
		return bl;
	}

	// removes the element at an absolute index of the backing array
	public final Object f(int index) {
		++this.modCount;
		c_2 parent = this.o;
		// Removal keeps the same backing array, so l is not refreshed here.
		Object removed = parent != null ? parent.f(index) : this.p.e(index);
		--this.n;
		return removed;
	}

	// removes a range starting at an absolute index of the backing array
	public final void g(int index, int count) {
		// An empty range is not counted as a modification, but it is still passed up to the root.
		if (count > 0) {
			++this.modCount;
		}
		c_2 parent = this.o;
		if (parent != null) {
			parent.g(index, count);
		} else {
			this.p.f(index, count);
		}
		this.n -= count;
	}

	@Override
	public Object get(int index) {
		this.d();
		// Bounds are checked against this view's size, not the backing array, so indices past n
		// fail even when the array has room.
		be.g_2.l.checkElementIndex$kotlin_stdlib(index, this.n);
		return this.l[this.m + index];
	}

	@Override
	public int getSize() {
		this.d();
		return this.n;
	}

	// keeps (retain true) or drops the range's elements found in the collection; returns how many were removed
	public final int h(int index, int count, Collection collection, boolean retain) {
		int removed;
		c_2 parent = this.o;
		if (parent != null) {
			removed = parent.h(index, count, collection, retain);
		} else {
			removed = this.p.g(index, count, collection, retain);
		}
		if (removed > 0) {
			++this.modCount;
		}
		// Only the count reported from below is subtracted, because it depends on which elements
		// matched the collection.
		this.n -= removed;
		return removed;
	}

	@Override
	public int hashCode() {
		this.d();
		return g_2._access$subarrayContentHashCode(this.l, this.m, this.n);
	}

	@Override
	public int indexOf(Object element) {
		this.d();
		int i = 0;
		int size = this.n;
		while (i < size) {
			// The returned index is relative to this view, not to the backing array.
			if (Intrinsics.areEqual(this.l[this.m + i], element)) {
				return i;
			}
			++i;
		}
		return -1;
	}

	@Override
	public boolean isEmpty() {
		this.d();
		return this.n == 0;
	}

	@Override
	public Iterator<Object> iterator() {
		return this.listIterator(0);
	}

	@Override
	public int lastIndexOf(Object element) {
		this.d();
		int i = this.n - 1;
		while (i >= 0) {
			if (Intrinsics.areEqual(this.l[this.m + i], element)) {
				return i;
			}
			--i;
		}
		return -1;
	}

	@Override
	public ListIterator<Object> listIterator() {
		return this.listIterator(0);
	}

	@Override
	public boolean remove(Object element) {
		this.e();
		this.d();
		// Only the first matching element is removed.
		int index = this.indexOf(element);
		if (index >= 0) {
			this.remove(index);
		}
		return index >= 0;
	}

	@Override
	public boolean removeAll(Collection<?> elements) {
		Intrinsics.checkNotNullParameter(elements, "elements");
		this.e();
		this.d();
		return this.h(this.m, this.n, elements, false) > 0;
	}

	@Override
	public Object removeAt(int index) {
		this.e();
		this.d();
		be.g_2.l.checkElementIndex$kotlin_stdlib(index, this.n);
		return this.f(this.m + index);
	}

	@Override
	public boolean retainAll(Collection<?> elements) {
		Intrinsics.checkNotNullParameter(elements, "elements");
		this.e();
		this.d();
		return this.h(this.m, this.n, elements, true) > 0;
	}

	@Override
	public Object set(int index, Object element) {
		this.e();
		this.d();
		be.g_2.l.checkElementIndex$kotlin_stdlib(index, this.n);
		// Replacing an element is not structural, so modCount does not change.
		Object[] array = this.l;
		int offset = this.m;
		Object previous = array[offset + index];
		array[offset + index] = element;
		return previous;
	}

	@Override
	public List<Object> subList(int fromIndex, int toIndex) {
		be.g_2.l.checkRangeIndexes$kotlin_stdlib(fromIndex, toIndex, this.n);
		// Offsets add up. For example, a view with m=2 calling subList(1, 3) gives a child with
		// m=3 and n=2 whose parent is this view.
		return new c_2(this.l, this.m + fromIndex, toIndex - fromIndex, this, this.p);
	}

	@Override
	public <T> T[] toArray(T[] array) {
		Intrinsics.checkNotNullParameter(array, "array");
		this.d();
		int length = array.length;
		int size = this.n;
		int offset = this.m;
		// When the array is too short, a new array of the same runtime type with exactly n
		// elements is returned.
		if (length < size) {
			Object[] copy = Arrays.copyOfRange(this.l, offset, size + offset, array.getClass());
			Intrinsics.checkNotNullExpressionValue(copy, "copyOfRange(...)");
			return (T[]) copy;
		}
		be.p_2.copyInto(this.l, array, 0, offset, size + offset);
		// When the array has room, the slot after the last copied element is set to null.
		return be.r_2.terminateCollectionToArray(this.n, array);
	}

	@Override
	public String toString() {
		this.d();
		return g_2._access$subarrayContentToString(this.l, this.m, this.n, this);
	}

	@Override
	public ListIterator<Object> listIterator(int index) {
		this.d();
		// index may equal n, which places the cursor after the last element.
		be.g_2.l.checkPositionIndex$kotlin_stdlib(index, this.n);
		return new b_2(this, index);
	}

	@Override
	public void add(int index, Object element) {
		this.e();
		this.d();
		be.g_2.l.checkPositionIndex$kotlin_stdlib(index, this.n);
		this.c(this.m + index, element);
	}

	@Override
	public boolean addAll(int index, Collection<Object> elements) {
		Intrinsics.checkNotNullParameter(elements, "elements");
		this.e();
		this.d();
		be.g_2.l.checkPositionIndex$kotlin_stdlib(index, this.n);
		int count = elements.size();
		this.b(this.m + index, elements, count);
		return count > 0;
	}

	@Override
	public Object[] toArray() {
		this.d();
		Object[] objectArray = this.l;
		int offset = this.m;
		int size = this.n;
		return be.p_2.copyOfRange(objectArray, offset, size + offset);
	}
}

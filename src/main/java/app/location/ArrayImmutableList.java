/*
 * Presents the first length slots of a stored Object array as an immutable list with offset 0 and
 * end length, so internalArray, getOffset and getEnd let callers read that array in place.
 */
package app.location;

import java.util.Objects;

public final class ArrayImmutableList extends BaseImmutableList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array reference is stored as is, and length may be below elements.length; slots past
     * length are ignored by get, size and copyInto.
     */
    public ArrayImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getEnd() {
        return length;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] source = elements;
        int count = length;
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final Object get(int i) {
        Preconditions.zzc(i, length, "index");
        Object element = elements[i];
        // A null slot inside the range makes get throw NullPointerException instead of returning
        // null.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return length;
    }
}

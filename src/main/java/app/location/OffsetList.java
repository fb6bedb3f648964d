/*
 * Maps index i to delegate index i + offset after checking i against length. getOffset and getEnd
 * add the delegate's own offset, so readers of internalArray land on this slice.
 */
package app.location;

/**
 * Immutable view of a range of another {@link BaseImmutableList}.
 */
public final class OffsetList extends BaseImmutableList {
    public final transient int length;
    public final transient int offset;
    public final BaseImmutableList delegate;

    public OffsetList(BaseImmutableList list, int offset, int length) {
        this.delegate = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return delegate.internalArray();
    }

    @Override
    public final int getOffset() {
        return delegate.getOffset() + offset;
    }

    @Override
    public final int getEnd() {
        // Example: a delegate offset of 2, offset 3 and length 4 give slots 5 up to 9, with the
        // end exclusive.
        return delegate.getOffset() + offset + length;
    }

    @Override
    public final boolean isPartial() {
        return true;
    }

    @Override
    public final Object get(int i) {
        Preconditions.zzc(i, length, "index");
        return delegate.get(i + offset);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.zze(fromIndex, toIndex, length);
        BaseImmutableList baseImmutableList = delegate;
        int start = offset;
        // Bounds are shifted and passed to the delegate instead of nesting views; for example,
        // fromIndex 1 and toIndex 3 with offset 3 become 4 to 6.
        return baseImmutableList.subList(fromIndex + start, toIndex + start);
    }
}

/*
 * Closed integer range with step 1 built on Kotlin's IntProgression, where a first value greater
 * than the last means the range is empty. All empty ranges compare equal and hash to -1, whatever
 * their bounds.
 */
package app.range;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public static final EmptyRangeFactory FACTORY = new EmptyRangeFactory(null);
    /**
     * 1..0 serves as the canonical empty range because its first value exceeds its last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public Integer getEndInclusive() {
        return getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            IntRange intRange = (IntRange) other;
            // Two empty ranges are equal regardless of bounds (5..2 equals 1..0); otherwise both
            // bounds must match.
            if (!isEmpty() || !intRange.isEmpty()) {
                int first = getFirst();
                if (first != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: 2..4 hashes to 31*2+4 = 66.
        return isEmpty() ? -1 : 31 * getFirst() + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public Integer getStart() {
        return getFirst();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}

/*
 * Clamps int and long values into inclusive bounds and builds int ranges as Kotlin progressions.
 * The int and long overloads share the same logic.
 */
package app.range;
import kotlin.ranges.IntProgression;

public abstract class RangesKt {

        public static int coerceAtLeast(int value, int minimumValue) {
            // Example: coerceAtLeast(3, 5) returns 5, and coerceAtLeast(7, 5) returns 7.
            value = (value<minimumValue) ? minimumValue : value;
            return value;
        }

        public static int coerceAtMost(int value, int maximumValue) {
            value = (value>maximumValue) ? maximumValue : value;
            return value;
        }

        /**
         * Example: coerceIn(12, 0, 10) returns 10, coerceIn(-3, 0, 10) returns 0, and coerceIn(4,
         * 0, 10) returns 4.
         */
        public static int coerceIn(int value, int minimumValue, int maximumValue) {
            // An inverted range has no valid value to clamp to, so the call fails instead of
            // returning either bound.
            if (minimumValue>maximumValue) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
            }
            if (value<minimumValue) {
                return minimumValue;
            }
            if (value>maximumValue) {
                return maximumValue;
            }
            return value;
        }

        public static IntProgression downTo(int from, int to) {
            // Example: downTo(5, 2) yields 5, 4, 3, 2.
            return IntProgression.Companion.fromClosedRange(from, to, -1);
        }

        public static IntRange until(int start, int until) {
            // For Integer.MIN_VALUE, subtracting one would overflow, so that case returns the
            // empty range; otherwise the end is excluded, so until(0, 3) gives 0..2.
            if (until <= Integer.MIN_VALUE) {
                return IntRange.FACTORY.getEMPTY();
            }
            return new IntRange(start, until - 1);
        }

        public static long coerceAtLeast(long value, long minimumValue) {
            value = (value<minimumValue) ? minimumValue : value;
            return value;
        }

        public static long coerceAtMost(long value, long maximumValue) {
            value = (value>maximumValue) ? maximumValue : value;
            return value;
        }

        public static long coerceIn(long value, long minimumValue, long maximumValue) {
            if (minimumValue>maximumValue) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
            }
            if (value<minimumValue) {
                return minimumValue;
            }
            if (value>maximumValue) {
                return maximumValue;
            }
            return value;
        }
    }

/*
 * Builds a Kotlin IntProgression from a start, an end and a step; the marker constructor argument
 * is unused.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRangeFactory {

        public IntRangeFactory(DefaultConstructorMarker config) {
        }

        public final IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }
    }

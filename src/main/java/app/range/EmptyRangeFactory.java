/*
 * Gives access to IntRange.EMPTY, the shared empty range 1..0; the marker constructor argument is
 * ignored.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyRangeFactory {

        public EmptyRangeFactory(DefaultConstructorMarker config) {
        }

        public final IntRange getEMPTY() {
            return IntRange.EMPTY;
        }
    }

package app.range;

import app.internal.Config;

public final class EmptyRangeFactory {

        /**
         * The config argument is ignored, and getEMPTY always returns the shared IntRange.EMPTY.
         */
        public EmptyRangeFactory(Config config) {
        }

        public final IntRange getEMPTY() {
            return IntRange.EMPTY;
        }
    }

package app.range;

import app.internal.Config;

public final class IntRangeFactory {

        /**
         * The config argument is ignored, and fromClosedRange passes the step on unchanged.
         */
        public IntRangeFactory(Config config) {
        }

        public final IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }
    }

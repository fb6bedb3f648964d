/*
 * Walks an arithmetic progression from first toward last by step, returning the final element
 * exactly once before reporting that nothing is left.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
        public final int step;
        public boolean hasNext;
        public int next;
        public final int finalElement;

        public IntProgressionIterator(int first, int last, int step) {
            this.step = step;
            this.finalElement = last;
            // An empty progression starts at its final element with nothing left to return.
            this.hasNext = step > 0 ? first <= last : first >= last;
            this.next = this.hasNext ? first : last;
        }

        @Override
        public boolean hasNext() {
            return this.hasNext;
        }

        @Override
        public int nextInt() {
            int value;
            value = this.next;
            // Reaching finalElement ends the iteration: the first time it is reached, it is
            // returned and hasNext is cleared; any later call throws.
            if (value == this.finalElement) {
                if (this.hasNext) {
                    this.hasNext = false;
                } else {
                    throw new NoSuchElementException();
                }
            } else {
                // Example: first=1, last=5, step=2 returns 1, then 3, then 5, and the next call
                // throws.
                this.next =this.step+value;
            }
            return value;
        }
    }

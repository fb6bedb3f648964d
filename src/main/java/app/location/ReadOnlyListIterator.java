/*
 * Adds ListIterator on top of ReadOnlyIterator: add and set throw UnsupportedOperationException
 * like remove, leaving subclasses only the reading methods.
 */
package app.location;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}

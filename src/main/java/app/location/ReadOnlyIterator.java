/*
 * Base for iterators that cannot remove: remove always throws UnsupportedOperationException.
 */
package app.location;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Abstract store that accepts a collection of span names to register for collection.
 */
package app.trace;

import java.util.Collection;

public abstract class SpanStore {
    @Deprecated
    public abstract void registerSpanNamesForCollection(Collection<String> spanNames);
}

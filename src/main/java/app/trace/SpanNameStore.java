/*
 * Span store that collects registered span names in a HashSet, locking on the set itself.
 */
package app.trace;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import com.google.common.base.Preconditions;

public final class SpanNameStore extends SpanStore {
    public final HashSet spanNames;

    static {
        // Runs once when the class loads, building an OpenCensus per-span-name summary from two
        // empty maps and discarding the result.
        Map emptyMap = Collections.EMPTY_MAP;
        io.opencensus.trace.export.SampledSpanStore.PerSpanNameSummary.create(emptyMap, emptyMap);
    }

    public SpanNameStore() {
        this.spanNames = new HashSet();
    }

    @Override
    public void registerSpanNamesForCollection(final Collection<String> spanNames) {
        Preconditions.checkNotNull(spanNames, "spanNames");
        // Locking the set makes concurrent registrations run one at a time; duplicate names
        // collapse because it is a set.
        synchronized (this.spanNames) {
            this.spanNames.addAll(spanNames);
        }
    }
}

/*
 * Creates SpanCountsImpl from the latency and error count maps after a null check, copying each
 * into a HashMap wrapped as unmodifiable.
 */
package app.trace;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.check.Preconditions;
import app.status.ErrorCode;

public abstract class SpanCounts {
    public static SpanCounts create(Map<Object, Integer> numbersOfLatencySampledSpans, Map<ErrorCode, Integer> numbersOfErrorSampledSpans) {
        // Because the maps are copied first, later changes to the caller's maps do not reach the
        // result, and callers cannot modify the returned maps.
        return new SpanCountsImpl(Collections.unmodifiableMap(new HashMap<Object, Integer>(Preconditions.checkNotNull(numbersOfLatencySampledSpans, "numbersOfLatencySampledSpans"))), Collections.unmodifiableMap(new HashMap<ErrorCode, Integer>(Preconditions.checkNotNull(numbersOfErrorSampledSpans, "numbersOfErrorSampledSpans"))));
    }

    public abstract Map<ErrorCode, Integer> getNumbersOfErrorSampledSpans();

    public abstract Map<Object, Integer> getNumbersOfLatencySampledSpans();
}

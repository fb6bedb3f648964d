/*
 * Wraps an upstream Flow so that collecting it sends every upstream value through a
 * ConstraintsFlowCollector wrapped around the caller's collector.
 */
package app.work.constraints;

import kotlin.Unit;

public final class ConstraintsFlow implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.Flow upstream;

    public ConstraintsFlow(kotlinx.coroutines.flow.Flow flow) {
        this.upstream = flow;
    }

    @Override
    public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // Each collect call makes a new ConstraintsFlowCollector, so concurrent collections do not
        // share a collector.
        Object objCollect = this.upstream.collect(new ConstraintsFlowCollector(collector), continuation);
        // The suspension marker is passed through unchanged; any other result becomes Unit.INSTANCE.
        return objCollect == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}

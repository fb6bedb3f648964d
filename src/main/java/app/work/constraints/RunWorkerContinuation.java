/*
 * Holds the suspension state of ConstraintTrackingWorker's runWorker. When resumed, it stores the
 * result, sets the sign bit of label and calls back into runWorker for the same worker with itself
 * as the continuation.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

// Suspension state of ConstraintTrackingWorker's runWorker call.
public final class RunWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The worker whose runWorker call is resumed.
     */
    public final ConstraintTrackingWorker worker;

    public RunWorkerContinuation(ConstraintTrackingWorker constraintTrackingWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker._access$runWorker(this.worker, null, null, null, this);
    }
}

/*
 * Holds the suspension state of ConstraintTrackingWorker's setupAndRunConstraintTrackingWork. When
 * resumed, it stores the result, sets the sign bit of label and re-enters that method for the same
 * worker. stateHolder and tracker are fields the method can read back when resumed.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import androidx.work.ListenableWorker;

// Suspension state of ConstraintTrackingWorker's setupAndRunConstraintTrackingWork call.
public final class SetupConstraintsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ListenableWorker stateHolder;
    public Object result;
    public ConstraintTrackingWorker tracker;
    /**
     * The worker whose call is resumed, fixed at construction.
     */
    public final ConstraintTrackingWorker worker;
    public int label;

    public SetupConstraintsContinuation(ConstraintTrackingWorker constraintTrackingWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to flag the resumption while keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker._access$setupAndRunConstraintTrackingWork(this.worker, this);
    }
}

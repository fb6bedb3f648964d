package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import u2.l0_2;

// Suspension state of ConstraintTrackingWorker's setupAndRunConstraintTrackingWork call.
public final class SetupConstraintsContinuation extends ge.d_2 {
    /**
     * stateHolder and tracker are mutable so that values can be stored here and read back after a
     * resume.
     */
    public l0_2 stateHolder;
    public Object result;
    public ConstraintTrackingWorker tracker;
    public final ConstraintTrackingWorker worker;
    public int label;

    public SetupConstraintsContinuation(ConstraintTrackingWorker constraintTrackingWorker, ee.d_2 continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits untouched.
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries state into the re-entered call.
        return ConstraintTrackingWorker._access$setupAndRunConstraintTrackingWork(this.worker, this);
    }
}

/*
 * Holds the suspension state of ConstraintTrackingKt's awaitConstraintsNotMet. When resumed, it
 * stores the result, sets the sign bit of label and re-enters that function with itself as the
 * continuation.
 */
package app.work.constraints;

// Suspension state of the awaitConstraintsNotMet call.
public final class AwaitConstraintsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public AwaitConstraintsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark this call as a resumption while keeping the lower bits of
        // label.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingKt._access$awaitConstraintsNotMet(null, null, this);
    }
}

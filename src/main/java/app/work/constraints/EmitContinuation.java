/*
 * Holds the suspension state of ConstraintsFlowCollector's emit. When resumed, it stores the
 * result, sets the sign bit of label and calls emit again on the collector it belongs to, passing
 * itself.
 */
package app.work.constraints;

// Suspension state of ConstraintsFlowCollector's emit call.
public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ConstraintsFlowCollector owner;

    public EmitContinuation(ConstraintsFlowCollector constraintsFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        // The collector whose emit is resumed.
        this.owner = constraintsFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption by setting the sign bit while keeping label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}

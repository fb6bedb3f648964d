/*
 * Suspending two-argument action bound to one e0_2 value. When run, it passes "Constraints changed
 * for " plus that value, with ConstraintTrackingKt.TAG, to n0_2.get().debug and completes with
 * Unit.INSTANCE. The first argument is never stored; create copies only the bound e0_2 value.
 */
package app.work.constraints;

import ae.o_2;
import kotlin.Unit;

import d3.e0_2;

import kotlin.jvm.functions.Function2;

import u2.n0_2;

public final class LogConstraintsChangedAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    /**
     * The e0_2 value placed in the message text through its string form.
     */
    public final e0_2 workSpec;

    public LogConstraintsChangedAction(e0_2 spec, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.workSpec = spec;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Ignores obj and builds a new instance around the same workSpec with the given
        // continuation.
        return new LogConstraintsChangedAction(this.workSpec, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casts the arguments to z2.d_2 and Continuation; other types throw ClassCastException.
        return invoke((z2.d_2) obj, (kotlin.coroutines.Continuation) obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The resume value goes through o_2.throwOnFailure before the message is passed on.
        o_2.throwOnFailure(obj);
        n0_2.get().debug(ConstraintTrackingKt.TAG, "Constraints changed for " + this.workSpec);
        return Unit.INSTANCE;
    }

    public final Object invoke(z2.d_2 state, kotlin.coroutines.Continuation continuation) {
        // Each call builds a new instance and runs it straight away, with Unit.INSTANCE as the resume
        // value.
        return ((LogConstraintsChangedAction) create(state, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

package app.work.constraints;

import ae.o_2;
import ae.t_2;

import d3.e0_2;

import ne.p_2;

import u2.n0_2;

public final class LogConstraintsChangedAction extends ge.l_2 implements p_2 {
    public final e0_2 workSpec;

    public LogConstraintsChangedAction(e0_2 spec, ee.d_2 continuation) {
        // The 2 matches the two arguments that invoke takes.
        super(2, continuation);
        this.workSpec = spec;
    }

    @Override
    public final ee.d_2 create(Object obj, ee.d_2 continuation) {
        // The incoming obj is dropped; the new instance keeps only workSpec.
        return new LogConstraintsChangedAction(this.workSpec, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((z2.d_2) obj, (ee.d_2) obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        fe.g_2.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before anything is logged.
        o_2.throwOnFailure(obj);
        n0_2.get().debug(ConstraintTrackingKt.TAG, "Constraints changed for " + this.workSpec);
        return t_2.a;
    }

    public final Object invoke(z2.d_2 state, ee.d_2 continuation) {
        // Each call builds a new instance and runs it straight away, with t_2.a as the resume
        // value.
        return ((LogConstraintsChangedAction) create(state, continuation)).invokeSuspend(t_2.a);
    }
}

package app.work.constraints;

import ae.t_2;

public final class ConstraintsFlow implements cf.i_2 {
    public final cf.i_2 upstream;

    public ConstraintsFlow(cf.i_2 flow) {
        this.upstream = flow;
    }

    @Override
    public Object collect(cf.j_2 collector, ee.d_2 continuation) {
        // Each collect call wraps the downstream collector in a fresh ConstraintsFlowCollector.
        Object objCollect = this.upstream.collect(new ConstraintsFlowCollector(collector), continuation);
        // The suspension marker is passed through unchanged; any other result becomes t_2.a.
        return objCollect == fe.g_2.getCOROUTINE_SUSPENDED() ? objCollect : t_2.a;
    }
}

package app.scheduler;

import xc.k_2;

public abstract class AndroidSchedulers {

    /**
     * Created once when the class loads. mainThread returns it through yc.a_2 on each call.
     */
    public static final k_2 mainThreadScheduler;

    static {
        mainThreadScheduler = yc.a_2.initMainThreadScheduler(new MainThreadCallable());
    }

    public static k_2 mainThread() {
        return yc.a_2.onMainThreadScheduler(mainThreadScheduler);
    }
}

package app.scheduler;

import io.reactivex.Scheduler;

public abstract class AndroidSchedulers {

    /**
     * Created once when the class loads. mainThread returns it through io.reactivex.android.plugins.RxAndroidPlugins on each call.
     */
    public static final Scheduler mainThreadScheduler;

    static {
        mainThreadScheduler = io.reactivex.android.plugins.RxAndroidPlugins.initMainThreadScheduler(new MainThreadCallable());
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.plugins.RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }
}

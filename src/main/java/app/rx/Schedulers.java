package app.rx;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one background executor that the use cases subscribe on (through an Rx scheduler built
 * from it), so their work never runs on the main thread.
 */
public final class Schedulers implements Executor {

    private static final Schedulers INSTANCE = new Schedulers();

    public final ThreadPoolExecutor threadPoolExecutor;

    private Schedulers() {
        AtomicInteger counter = new AtomicInteger();
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, "drararex_job_" + counter.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        threadPoolExecutor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
    }

    public static Schedulers getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
}

package ee.dalnorix.drararex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.observable2.ErrorObservable;
import app.recording.RecordingDataHolder;
import app.rx.Schedulers;
import app.storage.MapperRegistry;
import drararex.db.DrararexDatabaseHelper;
import ee.dalnorix.drararex.presentation.view.TopActivity;

/**
 * What the app's tests share: the app started as the README's start command starts it, screens opened through
 * the app's own navigation, the lifecycle that a device gives the activity under a started one, and the static
 * state that Robolectric keeps from one test to the next, reset after each test (../shared/GUIDE.md).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetStaticState() throws Exception {
        MapperRegistry.clearMappers();
        // A dashboard left started by one test would otherwise hear the next test's recording end.
        ErrorObservable.getInstance().observers.clear();
        RecordingDataHolder.getInstance().resetData();
        if (DrararexDatabaseHelper.instance != null) {
            DrararexDatabaseHelper.instance.close();
            DrararexDatabaseHelper.instance = null;
        }
        if (DraraRexApp.getDbType() != 1) {
            DraraRexApp.switchDbType();
        }
        // The app's start sets up WorkManager, whose instance would outlive this test's application.
        if (WorkManagerImpl.isInitialized()) {
            WorkManagerImpl workManager = WorkManagerImpl.getInstance();
            // Its task queue runs in order: once this runs, what the test left queued has run too.
            CompletableFuture<Void> drained = CompletableFuture.runAsync(() -> { }, workManager.getWorkTaskExecutor().getSerialTaskExecutor());
            for (int i = 0; i < 1000 && !drained.isDone(); i++) {
                idle();
                Thread.sleep(10);
            }
            workManager.getWorkDatabase().close();
            ((ExecutorService) workManager.getConfiguration().getExecutor()).shutdown();
            ((ExecutorService) workManager.getConfiguration().getTaskExecutor()).shutdown();
            WorkManagerImpl.setDelegate(null);
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** The app's start: DraraRexApp, then TopActivity, resumed. */
    protected static ActivityController<TopActivity> startApp() {
        ActivityController<TopActivity> top = Robolectric.buildActivity(TopActivity.class).setup();
        idle();
        return top;
    }

    /** Picks drawer entry {@code position} as a user does: open the drawer, tap the item, the drawer closes. */
    protected static void openDrawerEntry(TopActivity top, int position) {
        top.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        Menu menu = top.drawer.navigationView.getMenu();
        menu.performIdentifierAction(menu.getItem(position).getItemId(), 0);
        top.drawer.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        idle();
    }

    /**
     * Starts the activity that {@code under} asked for last, as a device does: {@code under} is paused, the new
     * one resumed, and {@code under} stopped too unless the new window is translucent.
     */
    protected static <T extends Activity> ActivityController<T> startNext(ActivityController<? extends Activity> under, Class<T> type) {
        Intent intent = shadowOf(under.get()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started from " + under.get());
        }
        under.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        TypedArray attrs = next.get().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = attrs.getBoolean(0, false);
        attrs.recycle();
        if (!translucent) {
            under.stop();
        }
        idle();
        return next;
    }

    /** Ends {@code top} (it has called finish(), or is now finished as by Back) and brings {@code under} back. */
    protected static void finish(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
        if (!top.get().isFinishing()) {
            top.get().finish();
        }
        top.pause();
        if (((LifecycleOwner) under.get()).getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            under.restart();
        }
        under.resume();
        top.stop().destroy();
        idle();
    }

    /** A fresh GPS fix, at 10 m/s, for the LocationManager of {@code where}: Robolectric keeps one per context. */
    protected static void sendFix(Context where, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setSpeed(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(where.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the use cases' background jobs (app.rx.Schedulers) and what they post to the main looper run until
     * both are idle, as a user waiting for a screen does. The pool's counts are approximate, so the jobs count
     * as done only once 50 ms have passed with none pending and none finishing.
     */
    protected static void settle() {
        ThreadPoolExecutor jobs = Schedulers.getInstance().threadPoolExecutor;
        do {
            idle();
            long done;
            do {
                done = jobs.getCompletedTaskCount();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } while (jobs.getTaskCount() > done || jobs.getCompletedTaskCount() > done);
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Lets real time pass for the app's background work, and the main looper's clock with it, running what is posted
     * to the main thread, until {@code condition} holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs what the main looper has queued for the next {@code seconds}, e.g. the end of a slide. */
    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

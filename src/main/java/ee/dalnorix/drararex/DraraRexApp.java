package ee.dalnorix.drararex;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.backup.CheckBackupScheduler;

import app.core.LocaleHelper;
import app.di2.DraraRexInjector;
import app.di2.MainWorkerFactory;
import app.storage.MapperRegistry;
import app.storage.SettingsMapper;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application. It builds the DI graph once, serves the activity injector to dagger-android and
 * the worker factory to WorkManager, and keeps which store the mappers use.
 */
public class DraraRexApp extends Application implements HasAndroidInjector, Configuration.Provider {

    /**
     * 0 selects the in-memory sample stores, 1 the database.
     */
    private static int dbType = 1;

    /**
     * Set by app.core.AppInjector when the graph injects the app.
     */
    public DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;

    public MainWorkerFactory workerFactory;

    public static int getDbType() {
        return dbType;
    }

    /**
     * Flips between the sample stores and the database. The caller clears the cached mappers.
     */
    public static void switchDbType() {
        dbType = dbType == 0 ? 1 : 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved language and theme are in place before the first activity starts.
        LocaleHelper.cacheSavedLocale(this);
        AppCompatDelegate.setDefaultNightMode(SettingsMapper.resolveThemeId(this));
        DraraRexInjector.instance.init(this);
        // The backup reminder checks periodically, through the worker factory the graph has just set.
        new CheckBackupScheduler(WorkManager.getInstance(this), MapperRegistry.getSettingsMapper(this)).enqueue(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector<Object>) (AndroidInjector<?>) activityDispatchingAndroidInjector;
    }

    /**
     * Both backup workers take constructor arguments, so WorkManager builds them through the
     * injected factory.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .setDefaultProcessName(getPackageName())
                .build();
    }
}

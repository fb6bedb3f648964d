package app.module;

import android.content.Context;

import androidx.work.WorkManager;

import app.backup.AutoBackupScheduler;
import app.storage.SettingsMapper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides what the automatic backup settings schedule their work with.
 */
public final class SettingsModule {
    public final WorkManager provideWorkManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WorkManager workManager = WorkManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");
        return workManager;
    }

    /**
     * Creates a new scheduler per call over the given work manager and settings.
     */
    public final AutoBackupScheduler provideAutoBackupScheduler(WorkManager workManager, SettingsMapper settingsMapper) {
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(settingsMapper, "settingsMapper");
        return new AutoBackupScheduler(workManager, settingsMapper);
    }
}

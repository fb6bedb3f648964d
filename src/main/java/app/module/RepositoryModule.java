package app.module;

import android.content.Context;

import app.backup.BackupMetadataStore;
import app.backup.DriveBackupHelper;
import app.storage.MapperRegistry;
import app.storage.SettingsMapper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the stores that the backup work and the backup screens read and write. Each method
 * returns what it is asked for on every call; the component decides what is shared.
 */
public final class RepositoryModule {
    /**
     * The store keeps nothing itself: it reads and writes the "backup_metadata" preferences.
     */
    public final BackupMetadataStore provideBackupMetadataRepository() {
        return new BackupMetadataStore();
    }

    public final DriveBackupHelper provideDriveBackupHelper() {
        return new DriveBackupHelper();
    }

    /**
     * The settings mapper is the registry's single instance for this context.
     */
    public final SettingsMapper provideSettingsMapper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SettingsMapper settingsMapper = MapperRegistry.getSettingsMapper(context);
        Intrinsics.checkNotNullExpressionValue(settingsMapper, "getSettingsMapper(...)");
        return settingsMapper;
    }
}

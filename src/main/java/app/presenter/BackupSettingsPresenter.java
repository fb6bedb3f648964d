/*
 * Presenter for backup and restore. Drive backup and restore start the DriveBackup or DriveRestore
 * activity, and local (SD) backup and restore call DatabaseBackup directly; each operation then
 * sends an analytics event. loadAutoBackupAvailability runs the settings use case and passes its
 * result to ForwardingCallback selector 15 with this presenter.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import app.backup.DatabaseBackup;
import app.core.AnalyticsEvents;
import app.velmetro.ForwardingCallback;
import app.settings.LoadSettingsUseCase;
import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

import java.io.File;

public final class BackupSettingsPresenter extends BaseViewPresenter {

    public final LoadSettingsUseCase backupUseCase;

    public BackupSettingsPresenter(LoadSettingsUseCase loadUseCase) {
        backupUseCase = loadUseCase;
    }

    public void backupToDrive(Context context) {
        Intent intent = new Intent(context, DriveBackup.class);
        context.startActivity(intent);
        // The analytics event uses the fragment's base activity rather than the passed context, so
        // the view must be attached.
        AnalyticsEvents.sendBackupToDriveEvent(((BackupSettingsFragment) this.view).getBaseActivity());
    }

    public void backupToSd(Context context) {
        // Export runs synchronously on the caller's thread. The event is sent once exportDatabase
        // returns without throwing.
        DatabaseBackup.exportDatabase(context);
        AnalyticsEvents.sendBackupToSdEvent(context);
    }

    public File getDbFile(Context context) {
        return DatabaseBackup.getAppDb(context);
    }

    public File getSdBackupFile() {
        return DatabaseBackup.getBackupDb();
    }

    public void loadAutoBackupAvailability() {
        backupUseCase.executeAsync(
                ((BackupSettingsFragment) this.view).getContext(),
                new ForwardingCallback(15, this)
        );
    }

    public void restoreFromDrive(Context context) {
        // A null context skips both the activity launch and the analytics event.
        if (context != null) {
            Intent intent = new Intent(context, DriveRestore.class);
            context.startActivity(intent);
            AnalyticsEvents.sendRestoreFromDriveEvent(((BackupSettingsFragment) this.view).getBaseActivity());
        }
    }

    public void restoreFromSd(Context context) {
        // Import runs synchronously. The restore event is sent only if importDatabase returns
        // without throwing.
        DatabaseBackup.importDatabase(context);
        AnalyticsEvents.sendRestoreFromSdEvent(context);
    }
}

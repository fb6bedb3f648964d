/*
 * Closes the DriveBackup activity once the backup task settles. Success shows a short toast from a
 * string resource through DriveBackupBase.showToast. Failure shows a short toast with the
 * exception message. Both paths call finish() after the toast.
 */
package app.backup.drive;

import kotlin.Unit;

import android.content.Context;
import android.widget.Toast;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

import kotlin.jvm.internal.Intrinsics;

/**
 * BackupFinishListener reports the result of a backup
 * to Google Drive and closes the backup screen
 */
public final class BackupFinishListener implements com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {

    public final DriveBackup driveBackup;

    public BackupFinishListener(DriveBackup driveBackup) {
        this.driveBackup = driveBackup;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast checks that the success value is Unit. Any other type throws ClassCastException
        // before the toast or finish.
        Unit it = (Unit) o;
        Context applicationContext = this.driveBackup.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        DriveBackupBase.showToast(applicationContext, R.string.str_backup_message_backup_successful);
        // Finish comes after the toast is queued, so the message still shows as the screen closes.
        this.driveBackup.finish();
    }

    @Override
    public void onFailure(Exception e) {
        DriveBackup driveBackup = this.driveBackup;
        // Duration 0 is the short toast length. A null message prints as "Error: null" through
        // string concatenation.
        Toast.makeText(driveBackup.getApplicationContext(), "Error: " + e.getMessage(), 0).show();
        driveBackup.finish();
    }

}

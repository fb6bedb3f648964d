/*
 * Backup variant of the shared Drive dialog. It sets the backup title and button text, keeps its
 * positive button enabled, and on a click asks the view model to back up through this activity.
 */
package ee.dalnorix.drararex.presentation.view.settings.backup;

import ee.dalnorix.drararex.R;

import app.backup.drive.BackupFinishListener;

/**
 * Dialog for backing up the database to Google Drive.
 */
public final class DriveBackup extends DriveBackupBase {

    public static final int DEFAULT_TYPE = 0;
    public final BackupFinishListener successListener = new BackupFinishListener(this);
    public final BackupFinishListener failureListener = new BackupFinishListener(this);

    @Override
    public void enablePositiveButton(boolean enabled) {
        // The backup button is always enabled, whatever is requested
        getBinding().positiveButton.setEnabled(true);
    }

    @Override
    public void performAction() {
        getViewModel().backup(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getBinding().dialogTitleLayout.dialogTitle.setText(getString(R.string.str_settings_backup_drive));
        getBinding().positiveButton.setText(getString(R.string.backup));

        // Runs on every resume, so after the activity is recreated the view model, which outlives
        // it, holds this instance's listeners again.
        getViewModel().setSuccessListener(successListener);
        getViewModel().setFailureListener(failureListener);
    }
}

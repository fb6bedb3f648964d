/*
 * Restore variant of the shared Drive dialog. It sets the restore title and button text, passes
 * enable requests through, and closes the local database helper before asking the view model to
 * restore.
 */
package ee.dalnorix.drararex.presentation.view.settings.backup;

import ee.dalnorix.drararex.R;

import app.backup.drive.RestoreResultListener;

import drararex.db.DrararexDatabaseHelper;

/**
 * Dialog for restoring the database from Google Drive.
 */
public final class DriveRestore extends DriveBackupBase {

    public static final int DEFAULT_TYPE = 0;
    public final RestoreResultListener successListener = new RestoreResultListener(this);
    public final RestoreResultListener failureListener = new RestoreResultListener(this);

    @Override
    public void enablePositiveButton(boolean enabled) {
        // Unlike the backup dialog, this follows the requested state.
        getBinding().positiveButton.setEnabled(enabled);
    }

    @Override
    public void performAction() {
        // Close database before restoring
        DrararexDatabaseHelper.getInstance(getApplicationContext()).close();
        getViewModel().restore(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getBinding().dialogTitleLayout.dialogTitle.setText(getString(R.string.str_settings_import_drive));
        getBinding().positiveButton.setText(getString(R.string.restore));

        // Re-registered on every resume, so a recreated activity's listeners replace those held by
        // the view model.
        getViewModel().setSuccessListener(successListener);
        getViewModel().setFailureListener(failureListener);
    }
}

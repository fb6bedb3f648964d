/*
 * Backup screen built on DriveBackupBase. It sets its title and button text and registers its
 * success and failure listeners on the view model at each resume. Its confirm action asks the view
 * model to back up to Drive.
 */
package ee.dalnorix.drararex.data.database.backup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import ee.dalnorix.drararex.R;

/**
 * Backup database to Drive.
 */
public class DriveBackup extends DriveBackupBase {

    private final OnSuccessListener<Void> successListener = new BackupSuccessListener(this);
    private final OnFailureListener failureListener = new BackupFailureListener(this);

    @Override
    protected void enablePositiveButton(final boolean enabled) {
        views.positiveButton.setEnabled(true);
    }

    @Override
    protected void performAction() {
        viewModel.backup(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        views.titleText.setText(this.getString(R.string.str_settings_backup_drive));
        views.positiveButton.setText(this.getString(R.string.backup));

        // These are set again at every resume, so the view model reports to the listeners of the
        // current activity instance, which were built with this.
        viewModel.setSuccessListener(successListener);
        viewModel.setFailureListener(failureListener);
    }
}

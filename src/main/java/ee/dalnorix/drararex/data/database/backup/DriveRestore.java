/*
 * Restore screen built on DriveBackupBase. It sets its title and button text and registers its
 * listeners at each resume. On confirm it closes the app database and asks the view model to
 * restore from Drive.
 */
package ee.dalnorix.drararex.data.database.backup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.storage.database.room.AppDatabase;

/**
 * Restore a previous backup from Drive (if exists).
 */
public class DriveRestore extends DriveBackupBase {

    private final OnSuccessListener<Void> successListener = new RestoreSuccessListener(this);
    private final OnFailureListener failureListener = new RestoreFailureListener(this);

    @Override
    protected void enablePositiveButton(final boolean enabled) {
        // This follows the flag, so restore can start only when a last backup file was found.
        views.positiveButton.setEnabled(enabled);
    }

    @Override
    protected void performAction() {
        // Close the database before restoring
        AppDatabase.getInstance(getApplicationContext()).close();

        // This runs after the close, so no open connection to the database remains while the
        // restore works.
        viewModel.restore(this);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        views.titleText.setText(this.getString(R.string.str_settings_import_drive));
        views.positiveButton.setText(this.getString(R.string.restore));

        viewModel.setSuccessListener(successListener);
        viewModel.setFailureListener(failureListener);
    }
}

/*
 * Shared dialog-style activity for Drive backup and restore. onCreate binds the layout views into
 * one holder, puts the last-backup rows into a loading state and observes the view model's
 * account, last backup file, in-progress flag and progress percentage. onStart wires the buttons.
 * Subclasses supply the confirm action and decide when the confirm button may be enabled. Sign-in
 * results come back through onActivityResult and are handed to the view model. The confirm button
 * is turned off when an action starts or the account is switched, and on again through the
 * subclass hook or when progress reaches 100.
 */
package ee.dalnorix.drararex.data.database.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.n;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.util.format.DateFormatUtils;

import java.io.File;
import java.util.Formatter;

public abstract class DriveBackupBase extends AppCompatActivity {

    /**
     * Holds the layout views, looked up once in onCreate. Subclasses read them in onResume and
     * enablePositiveButton, which the lifecycle and the observers reach only after onCreate.
     */
    protected static class DialogViews {
        TextView titleText;
        TextView accountValueText;
        TextView lastDateText;
        TextView lastSizeText;
        TextView currentDbSizeText;
        ProgressBar lastDateProgress;
        ProgressBar lastSizeProgress;
        ProgressBar accountProgress;
        TextView progressText;
        ProgressBar progress;
        TextView switchAccountButton;
        Button positiveButton;
        Button negativeButton;
    }

    protected DialogViews views;
    protected DriveBackupViewModel viewModel;
    
    /**
     * Retrieve the database from the device.
     * @return {@link File} instance
     */
    protected static File getAppDb(Context context) {
        return context.getDatabasePath("drararex");
    }

    /**
     * Callers toggle the text rows and their spinners as opposite pairs, so loading shows the
     * spinners while the text is gone.
     */
    private void setLastInfoVisible(final boolean isVisible) {
        views.lastDateText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        views.lastSizeText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setLastInfoLoading(final boolean isLoading) {
        views.lastDateProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        views.lastSizeProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is the observed file, or null after a failed sign-in. A file gets its modified
     * time formatted as a date and its byte size shown in megabytes, e.g. 1,572,864 / 1024 / 1024
     * = 1.50, shown as "1.50Mb".
     */
    private void showLastBackup(com.google.api.services.drive.model.File backupInfo) {
        setLastInfoLoading(false);
        setLastInfoVisible(true);
        if (backupInfo != null) {
            String date = DateFormatUtils.formatDateInstance(backupInfo.getModifiedTime().getValue());
            StringBuilder sb = new StringBuilder();
            float sizeMb = backupInfo.getSize() / 1024f / 1024f;
            String size = new Formatter(sb).format("%.2f%s", sizeMb, "Mb").toString();

            views.lastDateText.setText(date);
            views.lastSizeText.setText(size);
        } else {
            // No backup file available
            String notAvailable = this.getString(R.string.str_settings_backup_not_applicable);
            views.lastDateText.setText(notAvailable);
            views.lastSizeText.setText(notAvailable);
        }
    }

    /**
     * Shows the local database size, then sets the last-backup rows back to loading with the
     * confirm button off until the last-backup observer reports again.
     */
    private void showCurrentDbSize() {
        StringBuilder sb = new StringBuilder();
        // File.length gives 0 for a missing file, so no database shows "0.00Mb". The %.2f uses the
        // default locale, so the decimal separator may be a comma.
        float sizeMb = this.getDatabasePath("drararex").length() / 1024f / 1024f;
        String size = new Formatter(sb).format("%.2f%s", sizeMb, "Mb").toString();
        views.currentDbSizeText.setText(size);

        setLastInfoLoading(true);
        setLastInfoVisible(false);
        views.positiveButton.setEnabled(false);
    }
    
    /**
     * Signs out of the Drive client and lets the view model react once sign-out completes. The
     * model is captured first so the callback uses this activity's view model. The dialog then
     * returns to its loading state.
     */
    public void onSwitchAccountClick(View view) {
        DriveBackupViewModel model = viewModel;
        Context applicationContext = getApplicationContext();
        Task<Void> signOutTask = DriveSignIn.Companion.getSignInClient(applicationContext).signOut();
        // The completion callback is only chained when a task comes back.
        if (signOutTask != null) {
            signOutTask.addOnCompleteListener(this, task -> DriveBackupViewModel.onSignOutComplete(model, task));
        }
        showCurrentDbSize();
    }

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_backup_positive_btn:
                    // The button is turned off before the action starts so a second tap cannot
                    // start another run. The progress observer turns it back on at 100.
                    views.positiveButton.setEnabled(false);
                    performAction();
                    break;
                case R.id.id_backup_negative_btn:
                    // The negative button only closes the activity, and nothing is called on the
                    // view model.
                    finish();
                    break;
            }
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request code 10 carries a sign-in result intent. The account is passed on only when the
    	// view model confirms app-folder permission. An ApiException sets the last-backup rows to
    	// not-applicable and shows a toast built from its status code.
    	if (requestCode == 10) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (viewModel.hasAppfolderPermission(this, account)) {
                    // Account ok, has all permissions
                    viewModel.updateAccount(this, account);
                }
            } catch (ApiException e) {
                showLastBackup(null);
                Toast.makeText(this, androidx.savedstate.a.getStatusCodeString(e.getStatusCode()), Toast.LENGTH_SHORT).show();
            }

    	} else if (requestCode == 11) {
			// Request code 11 acts only on RESULT_OK, and any other result leaves the account
			// unchanged.
			if (resultCode == RESULT_OK) {
				GoogleSignInAccount googleAccount = n.zbc(this).zba();
                viewModel.updateAccount(this, googleAccount);
			}   
    	}
    }
    
    /**
     * Called from the confirm button after it has been disabled, and the subclass starts its work
     * through the view model.
     */
    protected abstract void performAction();
    
    /**
     * Called each time the last-backup observer reports, with whether a backup file exists.
     */
    protected abstract void enablePositiveButton(boolean enabled);
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backup_drive_info);
        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);

        views = new DialogViews();
        views.titleText = findViewById(R.id.dialog_title);
        views.accountValueText = findViewById(R.id.backup_account_value);
        views.lastDateText = findViewById(R.id.id_dlg_backup_last_date);
        views.lastSizeText = findViewById(R.id.id_dlg_backup_last_size);
        views.currentDbSizeText = findViewById(R.id.id_dlg_backup_current_db_size);
        views.lastDateProgress = findViewById(R.id.id_dlg_backup_last_date_progress);
        views.lastSizeProgress = findViewById(R.id.id_dlg_backup_last_size_progress);
        views.accountProgress = findViewById(R.id.backup_account_progress);
        views.progressText = findViewById(R.id.id_backup_progress_text);
        views.progress = findViewById(R.id.id_backup_progress);
        views.switchAccountButton = findViewById(R.id.switch_account_button);
        views.positiveButton = findViewById(R.id.id_backup_positive_btn);
        views.negativeButton = findViewById(R.id.id_backup_negative_btn);
        // Loading until the observers below report. They report each value once, so this runs at
        // creation only: after a stop and start the dialog keeps what they showed.
        showCurrentDbSize();

        // ViewModelProvider keeps one view model for this activity's scope, so it outlives
        // configuration changes while the views are rebuilt.
        viewModel = new ViewModelProvider(this).get(DriveBackupViewModel.class);
        viewModel.getAccount().observe(this, googleAccount -> {
            String value;
            if (googleAccount != null) {
                value = googleAccount.getEmail();
            } else {
                // With no account, the field shows N/A instead of an email.
                value  = "N/A";
            }
            runOnUiThread(() -> {
                views.accountValueText.setText(value);
            });
        });
        viewModel.getLastBackupFile().observe(this, file -> {
            showLastBackup(file);
            // The subclass hook receives true only when a last backup file exists.
            enablePositiveButton(file != null);
        });
        // Each change of the flag resets the text to the work-begins message and the bar to 0, and
        // hides the text when work stops.
        viewModel.getInProgress().observe(this, inProgress -> {
            runOnUiThread(() -> {
                views.progressText.setVisibility(inProgress ? View.VISIBLE : View.GONE);
                views.progressText.setText(R.string.str_settings_backup_work_begins);
                views.progress.setProgress(0);
            });
        });
        viewModel.getProgress().observe(this, progress -> {
            runOnUiThread(() -> {
                // progress.first is the percentage, e.g. 40 shows "40%" on an animated bar. At 100
                // the text becomes the completed message and the confirm button is turned back on.
                views.progressText.setText(progress.first + "%");
                views.progress.setProgress(progress.first, true);
                if (progress.first == 100) {
                    views.progressText.setText(R.string.str_settings_backup_completed);
                    views.positiveButton.setEnabled(true);
                }
            });
        });
        // Sign-in client setup is started last, once the views and observers are in place.
        viewModel.initSignInClient(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached at each start, and setting them again replaces the earlier ones.
        views.switchAccountButton.setOnClickListener(this::onSwitchAccountClick);
        views.positiveButton.setOnClickListener(buttonClickListener);
        views.negativeButton.setOnClickListener(buttonClickListener);
    }
}

/*
 * Dialog-style activity shared by the Drive backup and restore screens. It inflates one data-bound
 * layout, takes a BackupViewModel from the injected factory and observes four of its live values,
 * while each subclass supplies the positive button's action and enable rule. The screen starts in
 * a loading state that shows only the local database size, and showLastBackup later replaces the
 * spinners with the last Drive file's date and size, or with a not-applicable text. The binding
 * and view model stay null until onCreate sets them, so every helper here must run after it.
 */
package ee.dalnorix.drararex.presentation.view.settings.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.api.services.drive.model.File;

import javax.inject.Inject;

import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.DialogDriveBackupBinding;

import app.backup.drive.BackupUiCallback;
import app.backup.drive.BackupUtils;
import app.backup.drive.BackupViewModel;
import app.backup.drive.FunctionObserverAdapter;

import ee.dalnorix.drararex.R;

import app.format.FormatUtils;

import app.velmetro.ForwardingCallback;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.AndroidInjector;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import text.TextFormat;

/**
 * Base dialog activity for backing up to and restoring from Google Drive.
 */
public abstract class DriveBackupBase extends AppCompatActivity implements HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector fragmentDispatchingAndroidInjector;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public BackupViewModel viewModel;

    public DialogDriveBackupBinding binding;
    /**
     * Static, so every instance and the static showToast share this one helper.
     */
    public static final BackupUtils util = new BackupUtils(null);

    /*
     * SIGN-IN CALLER
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ForwardingCallback(4, this));

    /*
     * POSITIVE BUTTON
     */
    public abstract void enablePositiveButton(boolean enabled);

    /**
     * Disables the button before the subclass action starts, so a second tap cannot start the same
     * action while the first one runs.
     */
    public final void onPositiveButtonClick() {
        getBinding().positiveButton.setEnabled(false);
        performAction();
    }

    public abstract void performAction();

    /*
     * SHOW INFO ABOUT BACKUPS
     */
    public final void setLoadingVisible(boolean visible) {
        // Both spinners follow one flag, and GONE removes them from the layout instead of leaving
        // blank space.
        getBinding().backupLastDateProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().backupLastSizeProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showLastBackup(File driveFile) {

        setLoadingVisible(false);
        getBinding().backupLastDateValue.setVisibility(View.VISIBLE);
        getBinding().backupLastSizeValue.setVisibility(View.VISIBLE);

        String backupDate;
        String backupSize;
        if (driveFile != null) {
            // getModifiedTime().getValue() gives epoch milliseconds, which are then formatted as a
            // date.
            backupDate = FormatUtils.formatDateInstance(driveFile.getModifiedTime().getValue());
            // Converts bytes to megabytes, then formats with 2 as the second argument and appends
            // "Mb"; for example, 5,242,880 bytes / 1024 / 1024 = 5.0.
            backupSize = TextFormat.concat(FormatUtils.formatDouble(driveFile.getSize() / 1024f / 1024f, 2), "Mb");
        } else {
            // No available backups
            backupDate = getString(R.string.str_settings_backup_not_applicable);
            backupSize = getString(R.string.str_settings_backup_not_applicable);
        }

        getBinding().backupLastDateValue.setText(backupDate);
        getBinding().backupLastSizeValue.setText(backupSize);
    }

    public final void showLocalBackupSize() {
        // Uses the same bytes-to-megabytes conversion as showLastBackup, applied to the local
        // database file.
        String currentDbSize = TextFormat.concat(
                FormatUtils.formatDouble(util.getAppDb(this).length() / 1024f / 1024f, 2), "Mb");
        getBinding().backupCurrentDbSize.setText(currentDbSize);

        // Goes back to the loading state: spinners shown, last-backup values hidden and the action
        // button disabled until fresh state arrives.
        setLoadingVisible(true);
        getBinding().backupLastDateValue.setVisibility(View.GONE);
        getBinding().backupLastSizeValue.setVisibility(View.GONE);
        getBinding().positiveButton.setEnabled(false);
    }

    /**
     * Shows the given account, or none after a failed sign-in, without starting another sign-in.
     */
    public final void setAccount(GoogleSignInAccount account) {
        // A null account clears the shown email to an empty text, and the spinner is hidden either
        // way.
        getBinding().backupAccountValue.setText(account != null ? account.getEmail() : "");
        getBinding().backupAccountProgressBar.setVisibility(View.GONE);
    }

    /*
     * SWITCH ACCOUNT
     */
    public final void switchAccount() {
        // After signing out, the view is reset to loading, so last-backup values from the previous
        // account are no longer shown.
        getViewModel().signOut(this);
        showLocalBackupSize();
    }

    /*
     * DATABINDING
     */
    public final DialogDriveBackupBinding getBinding() {
        return binding;
    }

    public final void setBinding(DialogDriveBackupBinding binding) {
        this.binding = binding;
    }

    public final BackupViewModel getViewModel() {
        return viewModel;
    }

    public final void setViewModel(BackupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /*
     * DI
     */
    public final DispatchingAndroidInjector getFragmentDispatchingAndroidInjector() {
        return fragmentDispatchingAndroidInjector;
    }

    @Override
    public AndroidInjector androidInjector() {
        return getFragmentDispatchingAndroidInjector();
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    /*
     * UTILS
     */
    public static void showToast(Context context, int msg) {
        util.showToast(context, msg);
    }

    /*
     * ACTIVITY LIFECYCLE
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK updates the account, and any other result leaves
        // it unchanged. The account comes from GoogleSignIn's last signed-in account, not from the
        // result intent.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            getViewModel().updateAccount(this, GoogleSignIn.getLastSignedInAccount(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set first, because every other step goes through getBinding().
        setBinding(DataBindingUtil.setContentView(this, R.layout.dialog_backup_drive_info));
        // With a lifecycle owner, LiveData used in the layout's binding expressions updates only
        // while this activity is active.
        getBinding().setLifecycleOwner(this);
        getBinding().setActivity(this);
        // A touch outside the dialog window does not finish the activity.
        setFinishOnTouchOutside(false);
        // Loading until the observers below report. They report each value once, so this runs at
        // creation only: after a stop and start the dialog keeps what they showed.
        showLocalBackupSize();

        // Setup viewmodel
        setViewModel(new ViewModelProvider(this, getViewModelFactory()).get(BackupViewModel.class));

        // Observe the view model state
        getViewModel().getAccount().observe(this, new FunctionObserverAdapter(new BackupUiCallback(this, 0)));
        getViewModel().getLastBackupFile().observe(this, new FunctionObserverAdapter(new BackupUiCallback(this, 1)));
        getViewModel().getInProgress().observe(this, new FunctionObserverAdapter(new BackupUiCallback(this, 2)));
        getViewModel().getProgress().observe(this, new FunctionObserverAdapter(new BackupUiCallback(this, 3)));

        // Called last, once the view model is assigned and all four observers are registered.
        getViewModel().initSignInClient(this);
    }
}

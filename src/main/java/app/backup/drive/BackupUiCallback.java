/*
 * Kotlin function that updates the Drive backup screen from one kind of incoming value, chosen by
 * the branch number. Branch 0 takes the signed-in Google account, 1 the last backup File, 2 the
 * in-progress Boolean, and any other number an Integer progress value. Each branch changes views
 * through backupBase and its binding, then returns Unit. Passing a value of the wrong type for the
 * branch throws ClassCastException at the cast.
 */
package app.backup.drive;

import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.model.File;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * BackupUiCallback is a Function
 * used to handle changes in some entities
 * and update the backup user-interface
 */
public final class BackupUiCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction. It picks both the case in invoke and the type the incoming value is
     * cast to.
     */
    public final int branch;

    @Override
    public final Object invoke(Object value) {
        final DriveBackupBase backupBase = this.backupBase;
        switch (this.branch) {
            case 0:
                /*
                Observe changes to a GoogleSignInAccount
                */
                final GoogleSignInAccount account = (GoogleSignInAccount) value;
                BackupUtils util = DriveBackupBase.util;
                // A null account means no one is signed in. The account label is emptied, its
                // spinner is hidden, and sign-in starts through the view model with the activity's
                // signInLauncher.
                if (account == null) {
                    backupBase.getBinding().backupAccountValue.setText("");
                    backupBase.getBinding().backupAccountProgressBar.setVisibility(View.GONE);
                    BackupViewModel viewModel = backupBase.getViewModel();
                    Context applicationContext = backupBase.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    viewModel.signIn(applicationContext, backupBase.signInLauncher);
                } else {

                    final String email = account.getEmail();

                    // The spinner is hidden in both branches, so it never stays visible once an
                    // account value arrives.
                    backupBase.getBinding().backupAccountValue.setText(email);
                    backupBase.getBinding().backupAccountProgressBar.setVisibility(View.GONE);

                }
                return Unit.INSTANCE;
            case 1:
                final File file = (File) value;
                BackupUtils util2 = DriveBackupBase.util;
                backupBase.showLastBackup(file);
                // The positive button is enabled only when a backup file is known. A null file
                // disables it.
                final boolean z2 = file != null;

                backupBase.enablePositiveButton(z2);
                return Unit.INSTANCE;
            case 2:
                final boolean booleanValue = ((Boolean) value).booleanValue();
                BackupUtils util3 = DriveBackupBase.util;
                // While work is in progress the button is forced off. When work stops, its state
                // is recomputed from lastBackupFileExists instead of simply turning on, so it
                // stays off when no backup is known.
                if (booleanValue) {
                    backupBase.getBinding().positiveButton.setEnabled(false);
                } else {
                    backupBase.enablePositiveButton(backupBase.getViewModel().lastBackupFileExists());
                }
                return Unit.INSTANCE;
            default:
                // Unboxing throws NullPointerException if a null progress value arrives.
                final int intValue = (Integer) value;
                BackupUtils util4 = DriveBackupBase.util;
                // Indeterminate mode is switched off first so the bar shows the exact value set
                // next.
                backupBase.getBinding().backupProgressBar.setIndeterminate(false);
                backupBase.getBinding().backupProgressBar.setProgress(intValue);
                TextView textView = backupBase.getBinding().backupProgressValue;
                String string2 = backupBase.getString(R.string.str_settings_backup_progress_value);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String str2 = string2;
                // The resource format string receives the boxed progress as its single argument.
                // For example, a value of 42 fills the first placeholder with 42.
                String format = String.format(str2, Arrays.copyOf(new Object[]{value}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                textView.setText(format);
                return Unit.INSTANCE;
        }
    }

    public final DriveBackupBase backupBase;

    public BackupUiCallback(DriveBackupBase driveBackupBase, int branch) {
        this.branch = branch;
        this.backupBase = driveBackupBase;
    }


}

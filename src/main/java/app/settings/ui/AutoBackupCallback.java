/*
 * Serves as both a plain action and an activity-result callback for the auto-backup settings
 * screen, with type picking the branch. Type 1 handles the result of the Google sign-in activity
 * and passes the signed-in account's name and type to the view model. Other types handle the
 * notification-permission result: granted, or no rationale needed, turns auto backup on. Otherwise
 * a rationale is shown, with a new callback of type 3 whose execute turns it on afterwards.
 */
package app.settings.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

import app.mapping.Action;
import app.mapping.PermissionUtils;

/**
 * The result type that onActivityResult receives depends on type. Type 1 expects an ActivityResult
 * and every other type expects a Boolean, so a mismatch fails with a ClassCastException.
 */
public final class AutoBackupCallback implements Action, ActivityResultCallback {
    public final int type;
    public final AutoBackupSettingsFragment fragment;

    public AutoBackupCallback(AutoBackupSettingsFragment autoBackupSettingsFragment, int type) {
        this.type = type;
        this.fragment = autoBackupSettingsFragment;
    }

    /**
     * Both branches turn auto backup on in the fragment. This is the action run after the
     * permission rationale, through the type 3 callback.
     */
    @Override
    public void execute() {
        AutoBackupSettingsFragment autoBackupSettingsFragment = this.fragment;
        switch (this.type) {
            case 1:
                AutoBackupSettingsFragmentFactory autoBackupSettingsFragmentFactory = AutoBackupSettingsFragment.Companion;
                autoBackupSettingsFragment.applyAutoBackup(true);
                return;
            default:
                AutoBackupSettingsFragmentFactory autoBackupSettingsFragmentFactory2 = AutoBackupSettingsFragment.Companion;
                autoBackupSettingsFragment.applyAutoBackup(true);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        AutoBackupSettingsFragment autoBackupSettingsFragment = this.fragment;
        switch (this.type) {
            default: {
                boolean booleanValue = (Boolean) obj;
                AutoBackupSettingsFragmentFactory autoBackupSettingsFragmentFactory = AutoBackupSettingsFragment.Companion;
                // Turns auto backup on if permission was granted, and also if it was refused with
                // no rationale to show, so a permanently refused permission does not block the
                // setting.
                if (booleanValue || !autoBackupSettingsFragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    autoBackupSettingsFragment.applyAutoBackup(true);
                    return;
                } else {
                    // Type 3 selects execute's default branch, so auto backup is turned on once
                    // the rationale flow runs this action.
                    AutoBackupCallback autoBackupCallback = new AutoBackupCallback(autoBackupSettingsFragment, 3);
                    PermissionUtils.showPostNotificationPermissionRationale(autoBackupSettingsFragment, autoBackupSettingsFragment.notificationPermissionLauncher, autoBackupCallback);
                    return;
                }
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                AutoBackupSettingsFragmentFactory autoBackupSettingsFragmentFactory = AutoBackupSettingsFragment.Companion;
                // -1 is Activity.RESULT_OK
                if (activityResult.getResultCode() == -1) {
                    com.google.android.gms.tasks.Task<GoogleSignInAccount> signedInAccountFromIntent = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(activityResult.getData());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signedInAccountFromIntent, "getSignedInAccountFromIntent(...)");
                    autoBackupSettingsFragment.getClass();
                    try {
                        // getResult throws the ApiException when sign-in failed, and that skips
                        // the account update below.
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) signedInAccountFromIntent.getResult(com.google.android.gms.common.api.ApiException.class);
                        AutoBackupViewModel viewModel = autoBackupSettingsFragment.viewModel;
                        // Passes the application context rather than the fragment's context, so
                        // the view model does not hold on to the fragment's activity.
                        Context applicationContext = autoBackupSettingsFragment.requireContext().getApplicationContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        // A missing account gives null for both name and type, and the view model
                        // receives those nulls.
                        Account nameAccount = googleSignInAccount != null ? googleSignInAccount.getAccount() : null;
                        String accountName = nameAccount != null ? nameAccount.name : null;
                        Account typeAccount = googleSignInAccount != null ? googleSignInAccount.getAccount() : null;
                        String accountType = typeAccount != null ? typeAccount.type : null;
                        viewModel.updateAccount(applicationContext, accountName, accountType);
                    } catch (com.google.android.gms.common.api.ApiException e) {
                        // The status code is turned into text for the toast; a duration of 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(autoBackupSettingsFragment.getContext(), com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()), 0).show();
                    }
                } else {
                    // Any result other than OK, including the user backing out, is logged with its
                    // extras and shown as a short toast of the result.
                    String simpleName = autoBackupSettingsFragment.getClass().getSimpleName();
                    Intent data = activityResult.getData();
                    Object extras = data != null ? data.getExtras() : null;
                    Log.e("Drararex", simpleName + " - " + activityResult + " - " + extras);
                    Toast.makeText(autoBackupSettingsFragment.getContext(), activityResult.toString(), 0).show();
                }
                return;
            }
        }
    }
}

package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.backup.AutoBackupResult;
import app.backup.AutoBackupScheduler;
import app.backup.BackupMetadataStore;
import app.backup.DriveBackupHelper;
import app.data.Settings;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;
import app.velbedex.BluetoothEventHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of the auto backup settings screen: the settings and the result of the last automatic
 * backup. Every change loads the settings, cancels the scheduled backup, saves the change and
 * publishes the saved settings; scheduleAutoBackup then enqueues the work again while auto backup
 * is possible.
 */
public final class AutoBackupViewModel extends ViewModel {

    public final LoadSettingsUseCase loadSettingsUseCase;
    public final LoadUseCase saveSettingsUseCase;
    public final AutoBackupScheduler backupWorker;
    public final DriveBackupHelper driveBackupHelper;
    public final BackupMetadataStore backupMetadataRepository;
    public final MutableLiveData<Settings> settingsState = new MutableLiveData<>();
    public final MutableLiveData<AutoBackupResult> lastResult = new MutableLiveData<>();
    /** Set while the sign-in asked for by switching auto backup on is open. */
    public boolean enableOnSignIn;

    public AutoBackupViewModel(LoadSettingsUseCase loadSettingsUseCase,
                               LoadUseCase saveSettingsUseCase,
                               AutoBackupScheduler backupWorker,
                               DriveBackupHelper driveBackupHelper,
                               BackupMetadataStore backupMetadataRepository) {
        Intrinsics.checkNotNullParameter(loadSettingsUseCase, "loadSettings");
        Intrinsics.checkNotNullParameter(saveSettingsUseCase, "updateSettings");
        Intrinsics.checkNotNullParameter(backupWorker, "autoBackupScheduler");
        Intrinsics.checkNotNullParameter(driveBackupHelper, "driveBackupHelper");
        Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
        this.loadSettingsUseCase = loadSettingsUseCase;
        this.saveSettingsUseCase = saveSettingsUseCase;
        this.backupWorker = backupWorker;
        this.driveBackupHelper = driveBackupHelper;
        this.backupMetadataRepository = backupMetadataRepository;
    }

    public final MutableLiveData<Settings> getSettings() {
        return this.settingsState;
    }

    public final MutableLiveData<AutoBackupResult> getLastResult() {
        return this.lastResult;
    }

    public final void loadData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.lastResult.setValue(this.backupMetadataRepository.loadAutoBackupResult(context));
        this.loadSettingsUseCase.executeAsync(context, new WorkHourValueConsumer(this, 0));
    }

    /**
     * Saves the enabled flag. Enabling while no account is shown first asks the user to sign in;
     * the flag is then saved with the chosen account in updateAccount, so a cancelled sign-in
     * leaves the setting as it was.
     */
    public final void updateEnableAutoBackup(Activity activity, boolean enabled, CharSequence accountName, ActivityResultLauncher<Intent> signInLauncher) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(signInLauncher, "signInLauncher");
        this.enableOnSignIn = enabled && (accountName == null || accountName.length() == 0);
        if (this.enableOnSignIn) {
            // The switch shows the stored setting again until the sign-in succeeds.
            this.loadSettingsUseCase.executeAsync(activity, new WorkHourValueConsumer(this, 0));
            signInLauncher.launch(this.driveBackupHelper.getSignInClient(activity.getApplicationContext()).getSignInIntent());
        } else {
            this.loadSettingsUseCase.executeAsync(activity, new SettingsChangeConsumer(this, activity, enabled, 0));
        }
    }

    public final void updateAutoBackupOverWifiOnly(Context context, boolean wifiOnly) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.loadSettingsUseCase.executeAsync(context, new SettingsChangeConsumer(this, context, wifiOnly, 1));
    }

    /**
     * Stores the account backups go to; null name and type clear it.
     */
    public final void updateAccount(Context context, String accountName, String accountType) {
        Intrinsics.checkNotNullParameter(context, "context");
        BluetoothEventHandler saveAccount = new BluetoothEventHandler(this, context, accountName, accountType, 4);
        boolean enable = this.enableOnSignIn;
        this.enableOnSignIn = false;
        this.loadSettingsUseCase.executeAsync(context, settings -> saveAccount.accept(enable ? ((Settings) settings).setAutoBackupEnabled(true) : settings));
    }

    /**
     * Signs out, clears the stored account and starts the sign-in for another one.
     */
    public final void switchAccount(Activity activity, ActivityResultLauncher<Intent> signInLauncher) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(signInLauncher, "signInLauncher");
        this.enableOnSignIn = false;
        GoogleSignInClient signInClient = this.driveBackupHelper.getSignInClient(activity.getApplicationContext());
        signInClient.signOut().addOnCompleteListener(new BluetoothEventHandler(this, activity, signInLauncher, signInClient, 3));
    }

    /**
     * Enqueues the periodic backup when auto backup is enabled and has an account. Work already
     * scheduled in the same version is kept.
     */
    public final void scheduleAutoBackup(Context context, Settings settings) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settings, "settings");
        if (settings.canAutoBackup()) {
            String accountType = settings.getAutoBackupAccountType();
            this.backupWorker.enqueue(context, settings.isAutoBackupOverWifiOnly(), settings.getAutoBackupAccountName(), accountType == null ? "" : accountType);
        }
    }
}

package app.settings.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.mapping.PermissionUtils;
import app.presenter.BackupSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;

/**
 * Positive buttons of the backup settings dialogs. Type 1 backs the database up to external
 * storage, type 0 restores it from there; both first ask for the storage permission when it is
 * missing. Type 2 is that permission dialog and opens the app's settings to grant it.
 */
public final class BackupDialogCallback implements DialogInterface.OnClickListener {
    public final BackupSettingsFragment fragment;
    public final int type;

    public BackupDialogCallback(BackupSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        BackupSettingsFragment fragment = this.fragment;
        if (this.type == 2) {
            PermissionUtils.startAppDetailsSettingsActivity(fragment);
            return;
        }
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            fragment.showSdPermissionDialog();
            return;
        }
        BackupSettingsPresenter presenter = (BackupSettingsPresenter) fragment.presenter;
        if (this.type == 1) {
            presenter.backupToSd(fragment.requireActivity());
        } else {
            presenter.restoreFromSd(fragment.requireActivity());
        }
    }
}

package preferences;

import android.content.DialogInterface;
import android.content.Intent;

import app.mapping.PermissionUtils;

import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;

/**
 * Buttons of the auto record settings message dialogs. Type 1 (no paired devices) opens the
 * Bluetooth settings to pair one, type 2 (no linked devices) only closes, and type 3 (auto
 * recording on Bluetooth can't be enabled) opens the app's settings to grant the permissions.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final AutoRecordSettingsFragment fragment;
    public final int type;

    public ConfirmDialogListener(AutoRecordSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        switch (this.type) {
            case 1:
                this.fragment.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                return;
            case 2:
                return;
            default:
                PermissionUtils.startAppDetailsSettingsActivity(this.fragment);
        }
    }
}

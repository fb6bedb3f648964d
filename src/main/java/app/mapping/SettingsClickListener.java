/*
 * Handles a dialog's buttons: positive opens the app details screen in system settings through
 * PermissionUtils for the held fragment. Any other button cancels the dialog, which also fires its
 * cancel listener if one is set.
 */
package app.mapping;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public SettingsClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PermissionUtils.startAppDetailsSettingsActivity(fragment);
        } else {
            dialog.cancel();
        }
    }

}

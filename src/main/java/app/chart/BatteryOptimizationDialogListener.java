/*
 * Handles the button clicks of a dialog in one of two modes fixed at construction. Only the
 * positive button does anything. Mode 0 builds a settings intent and hands it to the controller's
 * appSettingsLauncher. Any other mode defers to controller.openAppSettings.
 */
package app.chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

public final class BatteryOptimizationDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VitalsMenuController controller;
    public final Activity activity;

    public BatteryOptimizationDialogListener(VitalsMenuController controller, Activity activity, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent();
                    VitalsMenuController controller = this.controller;
                    Activity activity = this.activity;

                    // While battery optimization still applies, the app asks the system to exempt
                    // this package; otherwise it falls back to the app's details page.
                    if (VitalsMenuController.isBatteryOptimizationActive(activity)) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    }

                    // A null result means no installed activity handles the intent, and launching
                    // it would throw ActivityNotFoundException, so a toast is shown instead.
                    if (intent.resolveActivityInfo(activity.getPackageManager(), 0) != null) {
                        ActivityResultLauncher appSettingsLauncher = controller.appSettingsLauncher;

                        // If the launcher has not been set on the controller, the click does
                        // nothing, with no feedback.
                        if (appSettingsLauncher != null) {
                            appSettingsLauncher.launch(intent);
                        }
                    } else {
                        Toast.makeText(activity, "Seems Your device doesn't have optimizer view",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Covers every mode value other than 0.
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    controller.openAppSettings(activity);
                }
                break;
        }
    }

}

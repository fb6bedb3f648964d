package app.mapping;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ee.dalnorix.drararex.R;

import app.chart.TripDispatcher;
import app.velbedex.BluetoothEventHandler;
import app.velmetro.DialogClickListener;

/**
 * Runtime permission checks and requests for location, Bluetooth and notifications. Only static
 * helpers live here, so the class is never instantiated.
 */
public abstract class PermissionUtils {

    public static boolean hasFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below API 29 there is no separate background permission; fine location covers it.
     */
    public static boolean hasBackgroundLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasFineLocationPermission(context);
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Bluetooth connect permission exists only from API 31; older devices always have it.
     */
    public static boolean hasBluetoothConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers the fine location request. Fine granted runs onGranted; coarse only runs
     * onCoarseGranted while a rationale can still be shown; otherwise onDenied runs and the app
     * settings are offered. The launcher takes a String[] of permissions; the type parameter only
     * follows the field it is assigned to.
     */
    @SuppressWarnings("unchecked")
    public static <I> ActivityResultLauncher<I> createFineLocationPermissionResultLauncher(Fragment fragment, Action onGranted, Action onCoarseGranted, Action onDenied) {
        return (ActivityResultLauncher<I>) fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new BluetoothEventHandler(onGranted, fragment, onCoarseGranted, onDenied, 0));
    }

    /**
     * Registers the background location request. Its result is read by the background location
     * key: granted runs onGranted, anything else runs onDenied. The launcher takes a String[] of
     * permissions; the type parameter only follows the field it is assigned to.
     */
    @SuppressWarnings("unchecked")
    public static <I> ActivityResultLauncher<I> createBackgroundLocationPermissionResultLauncher(Fragment fragment, Action onGranted, Action onDenied) {
        return (ActivityResultLauncher<I>) fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                (androidx.activity.result.ActivityResultCallback) new TripDispatcher(onGranted, onDenied, fragment, 0));
    }

    public static void requestFineLocationPermission(Fragment fragment, ActivityResultLauncher fineLocationLauncher) {
        new LocationPermissionAction(fineLocationLauncher, 0).execute();
    }

    /**
     * Fine location comes first. Once it is granted, API 29 asks for background location together
     * with it, and API 30 and later ask for background location on its own.
     */
    public static void requestBackgroundLocationPermission(Fragment fragment, ActivityResultLauncher fineLocationLauncher, ActivityResultLauncher backgroundLocationLauncher) {
        if (!hasFineLocationPermission(fragment.requireContext())) {
            requestFineLocationPermission(fragment, fineLocationLauncher);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            new LocationPermissionAction(backgroundLocationLauncher, 1).execute();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            backgroundLocationLauncher.launch(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"});
        }
    }

    /**
     * On API 29 a denial that calls for no rationale cannot be asked again, so the app settings
     * are offered instead.
     */
    public static void onBackgroundLocationDenied(Fragment fragment) {
        if (!fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            openSettings(fragment);
        }
    }

    /**
     * Asks for the connect permission only where it exists and is missing; otherwise onGranted runs
     * at once.
     */
    public static void requestBluetoothConnectPermissionIfNeeded(Context context, Action onGranted, ActivityResultLauncher<String> launcher) {
        if (hasBluetoothConnectPermission(context)) {
            onGranted.execute();
        } else {
            launcher.launch("android.permission.BLUETOOTH_CONNECT");
        }
    }

    /**
     * Asks for the notification permission only from API 33 and only while it is missing; otherwise
     * onGranted runs at once.
     */
    public static void requestPostNotificationPermissionIfNeeded(Context context, Action onGranted, ActivityResultLauncher<String> launcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            launcher.launch("android.permission.POST_NOTIFICATIONS");
        } else {
            onGranted.execute();
        }
    }

    /**
     * The positive button asks for the permission again; the other button runs onDeclined.
     */
    public static void showPostNotificationPermissionRationale(Fragment fragment, ActivityResultLauncher<String> launcher, Action onDeclined) {
        DialogHelper.createMessageDialog(fragment.requireActivity(),
                fragment.getString(R.string.str_permission_post_notifications_dialog_title),
                fragment.getString(R.string.str_permission_post_notifications_dialog_message),
                new DialogClickListener(11, launcher, onDeclined), true, false,
                fragment.getString(R.string.permissions), fragment.getString(R.string.cancel));
    }

    /**
     * Explains that the permission can now be given only in the app settings; the positive button
     * opens them.
     */
    public static void openSettings(Fragment fragment) {
        DialogHelper.createMessageDialog(fragment.requireActivity(),
                fragment.getString(R.string.str_permission_settings_dialog_title),
                fragment.getString(R.string.str_permission_settings_dialog_message),
                new SettingsClickListener(0, fragment), true, false,
                fragment.getString(R.string.settings), fragment.getString(R.string.cancel));
    }

    public static void startAppDetailsSettingsActivity(Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}

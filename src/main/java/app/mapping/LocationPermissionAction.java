/*
 * Asks for location permissions through an ActivityResultLauncher, choosing the set by kind. Kind
 * 1 asks for fine, coarse and background location, while 0 and every other value ask for fine and
 * coarse only. The result goes to whatever callback was registered with the launcher.
 */
package app.mapping;

import androidx.activity.result.ActivityResultLauncher;

public final class LocationPermissionAction implements Action {

    /**
     * Picks which permission set execute requests; only 1 differs from the default.
     */
    public final int kind;
    public final ActivityResultLauncher<String[]> launcher;

    public LocationPermissionAction(ActivityResultLauncher<String[]> launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void execute() {
        // Each branch makes one launch call and returns.
        switch (kind) {
            case 0:
                launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"});
                return;
            case 1:
                // Also asks for background location access
                launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_BACKGROUND_LOCATION"});
                return;
            default:
                launcher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"});
                return;
        }
    }

}

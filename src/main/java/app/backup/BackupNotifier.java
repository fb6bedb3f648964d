/*
 * Tells Android's backup service that app data has changed, building one BackupManager from the
 * application context on first use and reusing it after that.
 */
package app.backup;

import android.app.backup.BackupManager;
import android.content.Context;

public abstract class BackupNotifier {

    public static BackupManager backupManager;

    public static void onDataChanged(Context context) {
        if (backupManager == null) {
            // Built from the application context, so the cached manager does not keep the caller's
            // own context alive.
            backupManager = new BackupManager(context.getApplicationContext());
        }
        backupManager.dataChanged();
    }
}

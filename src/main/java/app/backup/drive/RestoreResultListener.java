/*
 * Closes the DriveRestore activity after the restore task settles. Success shows a short toast
 * from a string resource, and failure shows the exception message. Both paths then call
 * MapperRegistry.clearMappers before finish(), so the registry is cleared whether or not the
 * restore succeeded.
 */
package app.backup.drive;

import kotlin.Unit;

import android.content.Context;
import android.widget.Toast;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

import app.storage.MapperRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreResultListener implements com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {

    public final DriveRestore activity;

    public RestoreResultListener(DriveRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast checks that the success value is Unit. Any other type throws before the toast,
        // the clearing and finish.
        Unit it = (Unit) obj;
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        DriveBackupBase.showToast(applicationContext, R.string.str_backup_message_restore_successful);
        MapperRegistry.clearMappers();
        this.activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        int letter_backup_4 = DriveRestore.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(e, "e");
        String str = "Error: " + e.getMessage();
        DriveRestore drive = this.activity;
        // The activity itself serves as the toast context. A null exception message prints as
        // "Error: null".
        Toast.makeText(drive, str, 0).show();
        MapperRegistry.clearMappers();
        drive.finish();
    }
}

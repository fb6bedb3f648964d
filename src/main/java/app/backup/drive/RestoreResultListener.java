package app.backup.drive;

import ae.t_2;

import android.content.Context;
import android.widget.Toast;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;

import app.storage.MapperRegistry;

import oe.o_2;

public final class RestoreResultListener implements b6.h_2, b6.g_2 {

    public final DriveRestore activity;

    public RestoreResultListener(DriveRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result value is cast but not used.
        t_2 it = (t_2) obj;
        Context applicationContext = this.activity.getApplicationContext();
        o_2.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        DriveBackupBase.showToast(applicationContext, R.string.str_backup_message_restore_successful);
        // The mapper registry is cleared before the screen closes, on failure as well as on
        // success.
        MapperRegistry.clearMappers();
        this.activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        int letter_backup_4 = DriveRestore.DEFAULT_TYPE;
        // Throws if the exception is null, before any message is built.
        o_2.checkNotNullParameter(e, "e");
        String str = "Error: " + e.getMessage();
        DriveRestore drive = this.activity;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(drive, str, 0).show();
        MapperRegistry.clearMappers();
        drive.finish();
    }
}

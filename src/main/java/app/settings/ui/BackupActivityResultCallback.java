/*
 * Copies the app database file between the app and a document the user picked, in the direction
 * given by type, and reports success or failure with a toast. Both directions stream through copy
 * inside try-with-resources, so both streams are closed even when copying throws.
 */
package app.settings.ui;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.backup.DatabaseBackup;
import app.storage.MapperRegistry;

import drararex.db.DrararexDatabaseHelper;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;

/**
 * Result of the document picker of the backup settings screen. Type 0 restores the database from
 * the picked document, type 1 writes the database into it. No document picked does nothing.
 */
public final class BackupActivityResultCallback implements ActivityResultCallback<Uri> {
    public final BackupSettingsFragment fragment;
    public final int type;

    public BackupActivityResultCallback(BackupSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A cancelled picker delivers null, which returns before any context or file is touched.
        if (uri == null) {
            return;
        }
        Context context = this.fragment.requireContext();
        File appDb = DatabaseBackup.getAppDb(context);
        try {
            if (this.type == 0) {
                // The open database is closed first, and the mappers are dropped so they reload
                // from the restored file.
                DrararexDatabaseHelper.getInstance(context).close();
                // Opening the FileOutputStream truncates the existing database file before any
                // bytes are copied in.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(appDb)) {
                    copy(in, out);
                }
                // Runs only after the copy has completed; on IOException the mappers are left as
                // they were.
                MapperRegistry.clearMappers();
                DatabaseBackup.showToast(context, R.string.str_backup_message_restore_successful);
            } else {
                try (InputStream in = new FileInputStream(appDb);
                     OutputStream out = context.getContentResolver().openOutputStream(uri, "wt")) {
                    copy(in, out);
                }
                DatabaseBackup.showToast(context, R.string.str_backup_message_backup_successful);
            }
        } catch (IOException e) {
            // Only IOException is caught, and the toast shows its message after the fixed prefix.
            e.printStackTrace();
            Toast.makeText(context, "Backup failed! " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte file whose reads
     * fill the buffer takes writes of 8192, 8192 and 3616 bytes. Neither stream is closed or
     * flushed here; the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}

/*
 * Backs up and restores the app's SQLite database file by copying it byte for byte between the
 * app's database path and a fixed folder on external storage. Export and import both check storage
 * access first and then call copyFile. copyFile shows its own failure toasts, so callers only
 * toast on success. Import closes the shared database helper before overwriting the live file and
 * clears the mapper registry afterward.
 */
package app.backup;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import ee.dalnorix.drararex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import app.storage.MapperRegistry;
import drararex.db.DrararexDatabaseHelper;

public abstract class DatabaseBackup {
    public static void showToast(Context context, int messageId) {
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(messageId), 0).show();
    }

    /**
     * Copies the whole source into destination, starting at offset 0, and returns true on success.
     * A missing file or any I/O error shows a failure toast and returns false. FileOutputStream
     * opens the destination without append, so any old content is replaced.
     */
    public static boolean copyFile(Context context, File source, File destination) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(destination).getChannel();
            outputChannel.transferFrom(inputChannel, 0L, inputChannel.size());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Backup failed!" + e.getMessage(), 0).show();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Backup failed!", 0).show();
            return false;
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void exportDatabase(Context context) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (!externalStorageDirectory.canWrite()) {
            showToast(context, R.string.str_backup_message_storage_cant_write);
        } else if (copyFile(context, getAppDb(context), getBackupDb())) {
            showToast(context, R.string.str_backup_message_backup_successful);
        }
    }

    public static File getAppDb(Context context) {
        return context.getApplicationContext().getDatabasePath("drararex");
    }

    /**
     * Every call creates the backup folder if it is missing, including calls from the import path,
     * which only reads from it.
     */
    public static File getBackupDb() {
        File file = new File(Environment.getExternalStorageDirectory() + "/SampleVendor/DraraRex/Backup");
        File backupFile = new File(file, "drararex.db");
        if (!file.exists()) {
            file.mkdirs();
        }
        return backupFile;
    }

    public static void importDatabase(Context context) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (!externalStorageDirectory.canRead()) {
            showToast(context, R.string.str_backup_message_storage_cant_read);
            return;
        }
        File backupDb = getBackupDb();
        if (!backupDb.exists()) {
            showToast(context, R.string.str_backup_message_file_doesnt_exist);
            return;
        }
        // The open database is closed first so that no open connection keeps using the file while
        // it is overwritten.
        DrararexDatabaseHelper.getInstance(context).close();
        boolean copyFile = copyFile(context, backupDb, getAppDb(context));
        // The registry is cleared whether or not the copy succeeded.
        MapperRegistry.clearMappers();
        if (copyFile) {
            showToast(context, R.string.str_backup_message_restore_successful);
        }
    }
}

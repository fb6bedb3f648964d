/*
 * Bridges Google Drive media transfers to the backup UI. Upload and download progress callbacks
 * wrap the view model and the transfer object in a PickerFocusTask and pass it to the activity's
 * runOnUiThread. That runs it at once when already on the UI thread and queues it otherwise. Task
 * failures either launch the recovery intent carried by the exception or show the error and clear
 * the last backup file.
 */
package app.backup.drive;

import android.app.Activity;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import tasks.PickerFocusTask;

/**
 * DriveTransferProgressListener passes Google Drive upload and download progress
 * to the view model on the UI thread and handles task failures
 */
public final class DriveTransferProgressListener implements MediaHttpUploaderProgressListener, com.google.android.gms.tasks.OnFailureListener, MediaHttpDownloaderProgressListener {

    public final Activity activity;
    public final BackupViewModel viewModel;

    public DriveTransferProgressListener(Activity activity, BackupViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void progressChanged(MediaHttpUploader mediaHttpUploader) {
        // Code 17 is passed with the uploader here, and code 18 with the downloader below.
        // PickerFocusTask receives both along with the view model.
        PickerFocusTask pickerFocusTask = new PickerFocusTask(17, viewModel, mediaHttpUploader);
        activity.runOnUiThread(pickerFocusTask);
    }

    @Override
    public void progressChanged(MediaHttpDownloader mediaHttpDownloader) {
        PickerFocusTask pickerFocusTask = new PickerFocusTask(18, viewModel, mediaHttpDownloader);
        activity.runOnUiThread(pickerFocusTask);
    }

    @Override
    public void onFailure(Exception e) {
        // A UserRecoverableAuthIOException carries an intent for the user to resolve. It is
        // started for a result with request code 11, and the last backup file is left unchanged.
        if (e instanceof UserRecoverableAuthIOException) {
            activity.startActivityForResult(((UserRecoverableAuthIOException) e).getIntent(), 11);
        } else {
            // Any other failure shows the message as a short toast and sets the last backup file
            // to null.
            Toast.makeText(activity, e.getMessage(), 0).show();
            viewModel.getLastBackupFile().setValue(null);
        }
    }

}

/*
 * Coroutine body that uploads a zip file to Google Drive through DriveBackupHelper.upload and
 * reports the outcome as a Play Services Task. The coroutine machinery calls create to get a fresh
 * instance bound to a continuation, and invoke then runs invokeSuspend on that instance. Each
 * instance carries its own copy of the captured helper, Drive client, file name, file and progress
 * listener. The upload runs to completion inside invokeSuspend with no suspension point, so the
 * returned Task is already finished.
 */
package app.backup;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.services.drive.Drive;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DriveUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriveBackupHelper this$0;
    public final Drive $drive;
    public final String $fileName;
    public final File $zipFile;
    public final MediaHttpUploaderProgressListener $progressListener;

    public DriveUploadTask(DriveBackupHelper driveBackupHelper, Drive drive, String fileName, File file, MediaHttpUploaderProgressListener progressListener, Continuation continuation) {
        // Arity 2 matches the two-argument invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.this$0 = driveBackupHelper;
        this.$drive = drive;
        this.$fileName = fileName;
        this.$zipFile = file;
        this.$progressListener = progressListener;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DriveUploadTask(this.this$0, this.$drive, this.$fileName, this.$zipFile, this.$progressListener, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return invoke((CoroutineScope) scope, (Continuation) continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        // A new instance per call keeps each run tied to its own continuation.
        return ((DriveUploadTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any upload starts.
        ResultKt.throwOnFailure(result);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        DriveBackupHelper driveBackupHelper = this.this$0;
        Drive drive = this.$drive;
        String fileName = this.$fileName;
        File file = this.$zipFile;
        MediaHttpUploaderProgressListener progressListener = this.$progressListener;
        // Any exception from the upload is stored in the Task instead of propagating, so callers
        // must check the Task for failure. On success the Task result is Unit.
        try {
            driveBackupHelper.upload(drive, fileName, file, progressListener);
            taskCompletionSource.setResult(Unit.INSTANCE);
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.getTask();
    }
}

/*
 * Downloads one Drive file by id into a local file and reports the outcome as a Google Play
 * services Task instead of throwing. invokeSuspend opens the target file and streams the media
 * into it in fixed-size chunks, notifying the progress listener. It then completes the task with
 * Unit on success or with the caught exception on failure. create copies the captured Drive
 * client, id, file and listener into a new instance, and invoke runs that instance at once.
 */
package app.backup;

import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.services.drive.Drive;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DownloadTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;
    public final Drive $this_downloadTask;
    public final String $fileId;
    public final MediaHttpDownloaderProgressListener $progressListener;

    /**
     * The Drive client is the receiver of downloadTask; the id, target file and listener are
     * captured alongside it.
     */
    public DownloadTaskCoroutine(Drive drive, String str, File file, MediaHttpDownloaderProgressListener mediaHttpDownloaderProgressListener, Continuation continuation) {
        super(2, continuation);
        this.$file = file;
        this.$this_downloadTask = drive;
        this.$fileId = str;
        this.$progressListener = mediaHttpDownloaderProgressListener;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadTaskCoroutine(this.$this_downloadTask, this.$fileId, this.$file, this.$progressListener, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before any file is touched.
        ResultKt.throwOnFailure($result);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        File file = this.$file;
        Drive drive = this.$this_downloadTask;
        String fileId = this.$fileId;
        MediaHttpDownloaderProgressListener progressListener = this.$progressListener;
        try {
            // Opening the stream creates or truncates the file. The resource block closes it
            // before the task completes, so success means the stream has been closed.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                Drive.Files.Get get = drive.files().get(fileId);
                // Fetches the media in 524288-byte (512 KiB) pieces, and the listener is told of
                // progress as those pieces arrive.
                get.getMediaHttpDownloader().setChunkSize(524288);
                get.getMediaHttpDownloader().setProgressListener(progressListener);
                get.executeMediaAndDownloadTo(fileOutputStream);
            }
            taskCompletionSource.setResult(Unit.INSTANCE);
        } catch (Exception e) {
            // Any exception, including one from opening the file, becomes the task's failure; a
            // partly written file stays in place.
            taskCompletionSource.setException(e);
        }
        // The download runs synchronously on the calling thread, so the returned Task is already
        // complete.
        return taskCompletionSource.getTask();
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        // Each invoke clones through create and runs the clone immediately with Unit as the resume
        // value.
        return ((DownloadTaskCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

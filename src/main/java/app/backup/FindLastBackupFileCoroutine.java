/*
 * Runs DriveBackupHelper.findLastBackupFile against a captured Drive client and wraps the outcome
 * in a Google Play services Task. The returned value becomes the task's result, and any exception
 * becomes its failure, so invokeSuspend does not throw for a failed lookup. Each instance carries
 * the helper and the client; create clones them for a run, and invoke starts the clone
 * immediately.
 */
package app.backup;

import com.google.api.services.drive.Drive;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FindLastBackupFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Drive $this_findLastBackupFileTask;
    public final DriveBackupHelper this$0;

    public FindLastBackupFileCoroutine(DriveBackupHelper driveBackupHelper, Drive drive, Continuation continuation) {
        super(2, continuation);
        this.this$0 = driveBackupHelper;
        this.$this_findLastBackupFileTask = drive;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new FindLastBackupFileCoroutine(this.this$0, this.$this_findLastBackupFileTask, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((CoroutineScope) obj, (Continuation) obj2);
    }

    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before the Drive lookup starts.
        ResultKt.throwOnFailure($result);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        DriveBackupHelper driveBackupHelper = this.this$0;
        Drive drive = this.$this_findLastBackupFileTask;
        try {
            // The lookup runs synchronously on the calling thread, so the task is complete by the
            // time it is returned.
            taskCompletionSource.setResult(driveBackupHelper.findLastBackupFile(drive));
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.getTask();
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation continuation) {
        // Each invoke clones through create and runs the clone at once with Unit as the resume
        // value.
        return ((FindLastBackupFileCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

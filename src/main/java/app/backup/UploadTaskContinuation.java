/*
 * Keeps the suspended state of DriveBackupHelper.uploadTask: result stores the resume value and
 * label records where to continue.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadTaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DriveBackupHelper this$0;

    public UploadTaskContinuation(DriveBackupHelper driveBackupHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = driveBackupHelper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as a resumption; uploadTask is
        // re-entered with null arguments, so it must read its state from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadTask(null, null, null, null, this);
    }
}

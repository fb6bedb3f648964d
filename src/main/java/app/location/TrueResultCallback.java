/*
 * Binder callback that completes its task with Boolean true when the reported status succeeds, or
 * with an ApiException otherwise, through TaskUtil; onComplete does nothing.
 */
package app.location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TrueResultCallback extends FusedLocationCallbackStub {
    public final TaskCompletionSource taskSource;

    public TrueResultCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onStatusResult(zzl statusResult) {
        TaskUtil.setResultOrApiException(statusResult.getStatus(), Boolean.valueOf(true), taskSource);
    }

    @Override
    public final void onComplete() {
        // no-op
    }
}

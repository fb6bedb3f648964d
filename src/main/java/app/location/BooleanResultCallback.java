/*
 * Binder status callback that completes a TaskCompletionSource when the service reports a Status:
 * TaskUtil sets the Boolean fixed at construction as the result on success, or an ApiException
 * otherwise.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {
    public final TaskCompletionSource taskSource;
    public final Boolean result;

    public BooleanResultCallback(Boolean result, TaskCompletionSource taskSource) {
        this.result = result;
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, result, taskSource);
    }
}

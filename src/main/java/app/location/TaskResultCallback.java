/*
 * Binder callback that settles a task and relays completion: a status result sets the
 * TaskCompletionSource through TaskUtil, and onComplete calls dispatcher.zzf, which posts a
 * FlushNotifier to the holder's listener.
 */
package app.location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends FusedLocationCallbackStub {
    public final TaskCompletionSource taskSource;
    public final LocationCallbackDispatcher dispatcher;

    public TaskResultCallback(TaskCompletionSource taskSource, LocationCallbackDispatcher dispatcher) {
        this.taskSource = taskSource;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onStatusResult(zzl statusResult) {
        TaskUtil.setResultOrApiException(statusResult.getStatus(), taskSource);
    }

    @Override
    public final void onComplete() {
        dispatcher.zzf();
    }
}

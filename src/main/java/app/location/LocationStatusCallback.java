/*
 * Completes a TaskCompletionSource from the service's callback. LocationStatusCallbackStub decodes
 * the Status and Location, and TaskUtil sets the Location as the result when the status succeeds,
 * or an ApiException otherwise.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusCallback extends LocationStatusCallbackStub {
    public final TaskCompletionSource taskSource;

    public LocationStatusCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    public final void onLocationStatus(Status status, Location location) {
        TaskUtil.setResultOrApiException(status, location, taskSource);
    }
}

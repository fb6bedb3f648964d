/*
 * Task callbacks for Drive work, built around a BackupViewModel and an integer mode. Completion
 * and failure arrive separately, so a failed task runs both callbacks. Both mode values take the
 * same failure path.
 */
package app.backup.drive;

import kotlin.jvm.internal.Intrinsics;

/**
 * BackupCompleteListener clears a value of the view model when a task completes
 * and forwards task failures to the view model's failure listener
 */
public final class BackupCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void>, com.google.android.gms.tasks.OnFailureListener {

    /**
     * Selects the failure branch. Only 1 has its own case, and every other value falls to default,
     * which runs the same three steps.
     */
    public final int mode;
    public final BackupViewModel viewModel;

    public BackupCompleteListener(BackupViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        // The task is checked for null but not otherwise read. onComplete fires after success and
        // failure alike, so the account value becomes null in both cases.
        Intrinsics.checkNotNullParameter(task, "it");
        viewModel.getAccount().setValue(null);
    }

    @Override
    public void onFailure(Exception e) {
        switch (mode) {
            case 1: {
                // The in-progress flag is turned off before the listener runs, so a listener
                // reading it sees the operation as over. With no listener set, the exception is
                // dropped.
                viewModel.getInProgress().setValue(Boolean.FALSE);
                com.google.android.gms.tasks.OnFailureListener failureListener = viewModel.getFailureListener();
                if (failureListener != null) {
                    failureListener.onFailure(e);
                    return;
                }
                return;
            }
            default: {
                viewModel.getInProgress().setValue(Boolean.FALSE);
                com.google.android.gms.tasks.OnFailureListener failureListener = viewModel.getFailureListener();
                if (failureListener != null) {
                    failureListener.onFailure(e);
                    return;
                }
                return;
            }
        }
    }
}

package app.backup.drive;

import oe.o_2;

/**
 * BackupCompleteListener clears a value of the view model when a task completes
 * and forwards task failures to the view model's failure listener
 */
public final class BackupCompleteListener implements b6.f_2, b6.g_2 {

    public final int mode;
    public final BackupViewModel viewModel;

    public BackupCompleteListener(BackupViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete(b6.l_2 task) {
        o_2.checkNotNullParameter(task, "it");
        viewModel.signInLiveData.setValue(null);
    }

    @Override
    public void onFailure(Exception e) {
        // Both modes end the in-progress state before passing the failure on. The failure listener
        // is optional and may be null.
        switch (mode) {
            case 1: {
                viewModel.getInProgress().setValue(Boolean.FALSE);
                b6.g_2 failureListener = viewModel.getFailureListener();
                if (failureListener != null) {
                    failureListener.onFailure(e);
                    return;
                }
                return;
            }
            default: {
                viewModel.getInProgress().setValue(Boolean.FALSE);
                b6.g_2 failureListener = viewModel.getFailureListener();
                if (failureListener != null) {
                    failureListener.onFailure(e);
                    return;
                }
                return;
            }
        }
    }
}

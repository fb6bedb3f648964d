package app.backup.drive;

import ae.t_2;

import com.google.api.services.drive.model.File;

public final class BackupResultCallback implements ne.l_2 {

    public final int mode;
    public final BackupViewModel viewModel;

    public BackupResultCallback(BackupViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 stores the returned File, which may be null. Every other mode ends the
        // in-progress state, then notifies the optional success listener.
        switch (mode) {
            case 0:
                this.viewModel.getLastBackupFile().setValue((File) value);
                return t_2.a;
            default:
                this.viewModel.getInProgress().setValue(Boolean.FALSE);
                b6.h_2 successListener = this.viewModel.getSuccessListener();
                if (successListener != null) {
                    successListener.onSuccess(t_2.a);
                }
                return t_2.a;
        }
    }

}

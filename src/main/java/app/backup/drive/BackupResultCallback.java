/*
 * Kotlin one-argument function that writes a Drive result into BackupViewModel. The mode fixed at
 * construction selects what invoke does with its argument.
 */
package app.backup.drive;

import kotlin.Unit;

import com.google.api.services.drive.model.File;

public final class BackupResultCallback implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final BackupViewModel viewModel;

    public BackupResultCallback(BackupViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Mode 0 stores the value, cast to a Drive File and possibly null, as the last backup
        // file. Any other mode ignores the value, clears the in-progress flag and calls the
        // success listener with Unit if one is set.
        switch (mode) {
            case 0:
                this.viewModel.getLastBackupFile().setValue((File) value);
                return Unit.INSTANCE;
            default:
                this.viewModel.getInProgress().setValue(Boolean.FALSE);
                com.google.android.gms.tasks.OnSuccessListener successListener = this.viewModel.getSuccessListener();
                if (successListener != null) {
                    successListener.onSuccess(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }

}

/*
 * Puts the Settings it receives into the view model's settingsState; both types do the same.
 */
package app.settings.ui;

import app.data.Settings;
import app.function.LifecycleCallback;

public final class WorkHourValueConsumer implements LifecycleCallback {
    public final int type;
    public final AutoBackupViewModel viewModel;

    public WorkHourValueConsumer(AutoBackupViewModel autoBackupViewModel, int type) {
        this.type = type;
        this.viewModel = autoBackupViewModel;
    }

    @Override
    public final void accept(Object obj) {
        Settings settings = (Settings) obj;
        switch (this.type) {
            case 0:
                // setValue must run on the main thread; callers pass this consumer as the callback
                // for asynchronous saves.
                this.viewModel.settingsState.setValue(settings);
                return;
            default:
                this.viewModel.settingsState.setValue(settings);
                return;
        }
    }
}

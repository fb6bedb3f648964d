/*
 * Applies one settings change when given the current Settings. Type 2 is built from the
 * auto-record presenter: it restarts or stops the charger listener while the view is shown, then
 * notifies the presenter with the settings captured at construction. Type 1 sets the Wi-Fi-only
 * backup flag, and any other type sets auto backup on or off. Either way it cancels pending backup
 * work, then saves asynchronously, and the saved settings are pushed into the view model's state.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;

import ee.dalnorix.drararex.domain.service.receiver.BootReceiver;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;

import app.data.Settings;
import app.function.LifecycleCallback;
import app.presenter.AutoRecordSettingsPresenter;

public final class SettingsChangeConsumer implements LifecycleCallback {
    public final int type;
    public final boolean value;
    public final Object target;
    public final Object argument;

    /**
     * For any type other than 1, context must be an Activity, because accept casts it to Activity.
     */
    public SettingsChangeConsumer(AutoBackupViewModel viewModel, Context context, boolean value, int type) {
        this.type = type;
        this.target = viewModel;
        this.argument = context;
        this.value = value;
    }

    public SettingsChangeConsumer(AutoRecordSettingsPresenter autoRecordSettingsPresenter, boolean value, Settings settings) {
        this.type = 2;
        this.target = autoRecordSettingsPresenter;
        this.value = value;
        this.argument = settings;
    }

    /**
     * obj is cast to Settings before the switch for every type, even type 2, which uses the
     * captured settings instead.
     */
    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Settings settings = (Settings) obj;
        switch (type) {
            case 2: {
                AutoRecordSettingsPresenter presenter = (AutoRecordSettingsPresenter) this.target;
                if (presenter.isViewAvailable()) {
                    BootReceiver.Companion.startChargerListenerService(((AutoRecordSettingsFragment) presenter.view).getActivity(), this.value);
                }
                presenter.notifyStateChanged((Settings) this.argument);
                return;
            }

            case 1: {
                Settings backup = settings.setAutoBackupOverWifiOnly(this.value);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backup, "setAutoBackupOverWifiOnly(...)");
                AutoBackupViewModel viewModel = (AutoBackupViewModel) this.target;
                // Pending backup work is cancelled before the new settings are saved, so no job
                // runs under the old setting.
                viewModel.backupWorker.cancelWork();

                // Type 1 of this consumer puts the saved Settings into settingsState once the save
                // finishes.
                LifecycleCallback callback = new WorkHourValueConsumer(viewModel, 1);
                viewModel.saveSettingsUseCase.executeAsync((Context) this.argument, backup, callback);
                return;
            }

            default: {
                Settings backup = settings.setAutoBackupEnabled(this.value);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backup, "setAutoBackupEnabled(...)");
                AutoBackupViewModel viewModel = (AutoBackupViewModel) this.target;
                viewModel.backupWorker.cancelWork();

                LifecycleCallback callback = new WorkHourValueConsumer(viewModel, 1);
                viewModel.saveSettingsUseCase.executeAsync((Activity) this.argument, backup, callback);
                return;
            }
        }
    }
}

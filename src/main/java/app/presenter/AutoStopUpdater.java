/*
 * Writes one integer auto-stop value into a loaded Settings object and saves it through the
 * presenter. The constructor fixes the value and a selector, and accept() chooses the setting from
 * that selector.
 */
package app.presenter;

import app.data.Settings;
import app.function.LifecycleCallback;

public final class AutoStopUpdater implements LifecycleCallback {

    // Selects which setting accept() updates.
    public final int type;
    public final AutoRecordSettingsPresenter presenter;
    /**
     * Written as given, with no range check on this path.
     */
    public final int value;

    public AutoStopUpdater(AutoRecordSettingsPresenter presenter, int value, int type) {
        super();
        this.type = type;
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Settings instance, or the cast throws ClassCastException.
        Settings settings = (Settings)o;
        AutoRecordSettingsPresenter presenter;
        switch(this.type) {
            case 0:
                presenter = this.presenter;
                presenter.saveAutoRecordSettings(settings.setAutoStopDelayInMinutes(this.value));
                break;
            // Any type other than 0 sets the minimum number of matching routes, so types 1 and 5
            // behave the same.
            default:
                presenter = this.presenter;
                presenter.saveAutoRecordSettings(settings.setMinMatchingRoutesForAutoStop(this.value));
        }

    }
}

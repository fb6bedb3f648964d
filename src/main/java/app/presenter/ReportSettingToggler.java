/*
 * Turns one of six report display options on or off in a loaded Settings object and saves it
 * through the presenter. The selector picks the option: 0 notes, 1 weekday, 2 date and time, 3
 * address name, 4 private addresses, and anything else pause addresses. Every branch pairs the
 * save with a new ViewUpdateSubscriber bound to the current view.
 */
package app.presenter;

import app.data.Settings;
import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;
import app.function.LifecycleCallback;

public final class ReportSettingToggler implements LifecycleCallback {

    /**
     * The on/off value written into whichever report option type selects.
     */
    public final boolean enabled;
    // Selects which setting accept() updates.
    public final int type;
    public final ReportSettingsPresenter presenter;

    public ReportSettingToggler(ReportSettingsPresenter presenter, boolean enabled, int type) {
        super();
        this.type = type;
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Settings instance, or the cast throws ClassCastException.
        Settings settings = (Settings)o;
        ReportSettingsPresenter presenter;
        switch(this.type) {
            case 0:
                presenter = this.presenter;
                // Every branch needs the presenter's view to be a ReportSettingsFragment, because
                // the subscriber is built from that cast.
                presenter.saveSettings(settings.setUseNotesOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            case 1:
                presenter = this.presenter;
                presenter.saveSettings(settings.setShowWeekdayOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            case 2:
                presenter = this.presenter;
                presenter.saveSettings(settings.setShowDateAndTimeOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            case 3:
                presenter = this.presenter;
                presenter.saveSettings(settings.setShowAddressNameOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            case 4:
                presenter = this.presenter;
                presenter.saveSettings(settings.setShowPrivateAddressesOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            // Any value outside 0 to 4, such as 5 or -1, falls through to the pause-addresses
            // option.
            default:
                presenter = this.presenter;
                presenter.saveSettings(settings.setShowPauseAddressesOnReport(this.enabled), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
        }

    }
}

/*
 * Writes a money amount into a loaded Settings object and saves it with a subscriber that updates
 * the report settings view. Type 0 sets the reimbursement and any other type sets the fringe
 * benefit.
 */
package app.presenter;

import app.data.Settings;
import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;
import app.function.LifecycleCallback;

public final class ReportAmountUpdater implements LifecycleCallback {

    /**
     * Stored as a double and written unchanged into the selected setting.
     */
    public final double amount;
    // Selects which setting accept() updates.
    public final int type;
    public final ReportSettingsPresenter presenter;

    public ReportAmountUpdater(ReportSettingsPresenter presenter, double amount, int type) {
        super();
        this.type = type;
        this.presenter = presenter;
        this.amount = amount;
    }

    @Override
    public final void accept(Object o) {
        // The argument must be a Settings instance, or the cast throws ClassCastException.
        Settings settings = (Settings)o;
        ReportSettingsPresenter presenter;
        switch(this.type) {
            case 0:
                presenter = this.presenter;
                // A new ViewUpdateSubscriber is built for each save, so the presenter's view must
                // be a ReportSettingsFragment at the moment accept() runs.
                presenter.saveSettings(settings.setReimbursement(this.amount), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
                break;
            // Any type other than 0, for example 1 or 9, sets the fringe benefit.
            default:
                presenter = this.presenter;
                presenter.saveSettings(settings.setFringeBenefit(this.amount), new ViewUpdateSubscriber(presenter, (ReportSettingsFragment)presenter.view));
        }

    }
}

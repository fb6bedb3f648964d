/*
 * Each method changes one report setting. It loads the current Settings asynchronously through
 * loadUseCase with the view's context, and a callback built with the new value sets that one field
 * and saves. The driver name goes through CallbackDispatcher kind 4, the amounts through
 * ReportAmountUpdater, and the flags through ReportSettingToggler.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;

import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

public final class ReportSettingsPresenter extends UseCasePresenter {

    public ReportSettingsPresenter(LoadSettingsUseCase loadSettingsUseCase, LoadUseCase loadUseCase) {
        super(loadSettingsUseCase, loadUseCase);
    }

    public void updateDriver(String driverName) {
        // The view's context is read synchronously before the load starts, so a view must be
        // attached when any update method is called.
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new CallbackDispatcher(4, this, driverName));
    }

    public void updateFringeBenefit(double fringeBenefit) {
        // The last argument is the selector that ReportAmountUpdater switches on: fringe benefit
        // passes 1 and reimbursement passes 0.
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportAmountUpdater(this, fringeBenefit, 1));
    }

    public void updateReimbursement(double reimbursement) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportAmountUpdater(this, reimbursement, 0));
    }

    public void updateShowAddressNameOnReport(boolean showAddressNameOnReport) {
        // The last argument is the selector ReportSettingToggler switches on; each of the six flag
        // methods passes a distinct value from 0 to 5.
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, showAddressNameOnReport, 3));
    }

    public void updateShowDatetimeOnReport(boolean showDatetimeOnReport) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, showDatetimeOnReport, 2));
    }

    public void updateShowPauseAddressesOnReport(boolean showPauseAddressesOnReport) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, showPauseAddressesOnReport, 5));
    }

    public void updateShowPrivateAddressOnReport(boolean showPrivateAddressOnReport) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, showPrivateAddressOnReport, 4));
    }

    public void updateShowWeekdayOnReport(boolean showWeekdayOnReport) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, showWeekdayOnReport, 1));
    }

    public void updateUseNotesOnReport(boolean useNotesOnReport) {
        loadUseCase.executeAsync(((ReportSettingsFragment) view).getContext(), new ReportSettingToggler(this, useNotesOnReport, 0));
    }
}

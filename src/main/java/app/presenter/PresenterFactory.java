/*
 * Maps a screen's presenter name to a newly built presenter. Each presenter is wired with shared
 * observables from their getInstance accessors and with use cases from UseCaseFactory, most of
 * them built with the given context. Names are compared with exact, case-sensitive equals, so
 * callers must pass the same literal as the branch here, spelling included. An unknown name
 * returns null, and a null name throws NullPointerException at the first equals. Constructors bind
 * their arguments by position, so each argument order must follow that constructor's parameter
 * list rather than the factory method names.
 */
package app.presenter;

import android.content.Context;

import app.observable2.ClockObservable;
import app.observable2.ConfigObservable;
import app.observable2.NetworkObservable;
import app.observable2.PlaybackObservable;
import app.observable2.SessionObservable;
import app.observable2.StateObservable;
import app.observable2.StorageObservable;
import app.observable2.SyncObservable;
import app.observable2.UserObservable;
import app.usecase2.UseCaseFactory;
import bluetooth.BluetoothHelper;
import location.LocationProviders;

public abstract class PresenterFactory {

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    // Get presenter
    public static BaseViewPresenter getPresenter(String presenterName, Context context) {
        // Stays null when no branch matches; callers must handle a null presenter.
        BaseViewPresenter presenter = null;

        if (presenterName.equals("main_presenter")) {
            // The main dashboard is the only presenter here built with both ClockObservable and
            // SyncObservable, together with the recording-state, auto-record, geocoding, trip and
            // default-car use cases.
            presenter = new DashboardPresenter(
                    ClockObservable.getInstance(),
                    SyncObservable.getInstance(),
                    UseCaseFactory.getFindRecordingStateUseCase(context),
                    UseCaseFactory.getListenRecordingStateChangeUseCase(context),
                    UseCaseFactory.getCanAutoRecordUseCase(context),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    UseCaseFactory.getAutoInsertTripUseCase(context),
                    UseCaseFactory.getUpdateAddressesOnTrips(context),
                    UseCaseFactory.getFindDefaultCarUseCase(context),
                    UseCaseFactory.getCrudRecordingTripUseCase(context)
            );
        } else if (presenterName.equals("dashboard_trip_presenter")) {
            // Only needs user state plus the trip and velmetro statistics use cases.
            presenter = new DashboardPresenter2(
                    UserObservable.getInstance(),
                    UseCaseFactory.getCalculateTripStatsUseCase(context),
                    UseCaseFactory.getCalculateVelmetroStatsUseCase(context)
            );
        } else if (presenterName.equals("trips_main_presenter2")) {
            // TripPresenter takes UserObservable and StorageObservable from the same getInstance
            // accessors that the trip editor and several others use below.
            presenter = new TripPresenter(
                    UserObservable.getInstance(),
                    StorageObservable.getInstance(),
                    UseCaseFactory.getCreateTempTripUseCase(context),
                    UseCaseFactory.getValidateTripUseCase(context),
                    UseCaseFactory.getFindAddressUseCase(context),
                    UseCaseFactory.getInsertAddressUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getSaveDefaultCarUseCase(context)
            );
        } else if (presenterName.equals("trips_list_presenter")) {
            // TripsListPresenter gets its twelve use cases first and StorageObservable last;
            // getCopyTripUseCase is the one among them built without the context.
            presenter = new TripsListPresenter(
                    UseCaseFactory.getFindTripsByDateGroupsUseCase(context),
                    UseCaseFactory.getCreateTripsFilterNameValueUseCase(context),
                    UseCaseFactory.getDeleteTripUseCase(context),
                    UseCaseFactory.getUpdateTripUseCase(context),
                    UseCaseFactory.getUpdateReasonUseCase(context),
                    UseCaseFactory.getCopyTripUseCase(),
                    UseCaseFactory.getCreateTempTripUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getFindRouteEventsUseCase(context),
                    UseCaseFactory.getFindPrecedingTripUseCase(context),
                    UseCaseFactory.getMergeTripsUseCase(context),
                    UseCaseFactory.getShiftOdometers(context),
                    StorageObservable.getInstance()
            );
        } else if (presenterName.equals("trips_editor_presenter2")) {
            // getFindAddressGeocoderUseCase is called twice here, filling the sixth and seventh
            // constructor slots of TripsEditorPresenter.
            presenter = new TripsEditorPresenter(
                    ClockObservable.getInstance(),
                    UserObservable.getInstance(),
                    StorageObservable.getInstance(),
                    UseCaseFactory.getCreateTempTripUseCase(context),
                    UseCaseFactory.getInsertAddressUseCase(context),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    UseCaseFactory.getFindAddressUseCase(context),
                    UseCaseFactory.getInsertTripUseCase(context),
                    UseCaseFactory.getUpdateTripUseCase(context),
                    UseCaseFactory.getDeleteTripUseCase(context),
                    UseCaseFactory.getDeleteRouteUseCase(context),
                    UseCaseFactory.getFindReasonByRouteUseCase(context),
                    UseCaseFactory.getValidateTripUseCase(context),
                    UseCaseFactory.getFindRouteEventsUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context)
            );
        } else if (presenterName.equals("cars_presenter_list")) {
            // Of the three car presenters, only the list one receives the
            // delete-with-foreign-holders use case; the two selectors below take UserObservable
            // instead.
            presenter = new CarsShowTripsPresenter(
                    SessionObservable.getInstance(),
                    UseCaseFactory.getFindAllCarsUseCase(context),
                    UseCaseFactory.getDeleteCarUseCase(context),
                    UseCaseFactory.getDeleteCarWithForeignHolders(context)
            );
        } else if (presenterName.equals("cars_presenter_selector")) {
            // The single and multi car selectors take identical arguments; only the presenter
            // class differs.
            presenter = new CarsSingleSelectPresenter(
                    UserObservable.getInstance(),
                    SessionObservable.getInstance(),
                    UseCaseFactory.getFindAllCarsUseCase(context),
                    UseCaseFactory.getDeleteCarUseCase(context)
            );
        } else if (presenterName.equals("cars_presenter_multi_selector")) {
            presenter = new CarsMultiSelectPresenter(
                    UserObservable.getInstance(),
                    SessionObservable.getInstance(),
                    UseCaseFactory.getFindAllCarsUseCase(context),
                    UseCaseFactory.getDeleteCarUseCase(context)
            );
        } else if (presenterName.equals("reasons_presenter_selector")) {
            // Both reason selectors take StorageObservable before the four reason use cases, while
            // the editable list below gets the same four use cases without it.
            presenter = new ReasonsSingleSelectPresenter(
                    StorageObservable.getInstance(),
                    UseCaseFactory.getFindReasonsUseCase(context),
                    UseCaseFactory.getUpdateReasonUseCase(context),
                    UseCaseFactory.getInsertReasonUseCase(context),
                    UseCaseFactory.getDeleteReasonUseCase(context)
            );
        } else if (presenterName.equals("reasons_presenter_list")) {
            presenter = new ReasonsEditPresenter(
                    UseCaseFactory.getFindReasonsUseCase(context),
                    UseCaseFactory.getUpdateReasonUseCase(context),
                    UseCaseFactory.getInsertReasonUseCase(context),
                    UseCaseFactory.getDeleteReasonUseCase(context)
            );
        } else if (presenterName.equals("reasons_presenter_multi_selector")) {
            presenter = new ReasonsMultiSelectPresenter(
                    StorageObservable.getInstance(),
                    UseCaseFactory.getFindReasonsUseCase(context),
                    UseCaseFactory.getUpdateReasonUseCase(context),
                    UseCaseFactory.getInsertReasonUseCase(context),
                    UseCaseFactory.getDeleteReasonUseCase(context)
            );
        } else if (presenterName.equals("company_presenter_selecter")) {
            // The key is spelled "company_presenter_selecter", and callers must use that spelling;
            // NetworkObservable is what carries the picked company back to the opener.
            presenter = new CompanySelectorPresenter(
                    NetworkObservable.getInstance(),
                    UseCaseFactory.getFindCompaniesUseCase(context),
                    UseCaseFactory.getInsertCompanyUseCase(context),
                    UseCaseFactory.getUpdateCompanyUseCase(context),
                    UseCaseFactory.getDeleteCompanyUseCase(context)
            );
        } else if (presenterName.equals("company_presenter_list")) {
            // The list variant gets the same four company use cases as the selector but no
            // observable, since a tap there opens the editor instead of returning a value.
            presenter = new CompanyListPresenter(
                    UseCaseFactory.getFindCompaniesUseCase(context),
                    UseCaseFactory.getInsertCompanyUseCase(context),
                    UseCaseFactory.getUpdateCompanyUseCase(context),
                    UseCaseFactory.getDeleteCompanyUseCase(context)
            );
        } else if (presenterName.equals("settings_presenter")) {
            // Takes no dependencies, like FeedbackPresenter.
            presenter = new SettingsPresenter();
        } else if (presenterName.equals("general_settings_presenter")) {
            // General settings is the only settings presenter given the change-language use case,
            // besides load and update.
            presenter = new GeneralSettingsPresenter(
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getChangeLanguageUseCase(context),
                    UseCaseFactory.getUpdateSettingsUseCase(context)
            );
        } else if (presenterName.equals("trip_settings_presenter")) {
            presenter = new TripSettingsPresenter(
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getUpdateSettingsUseCase(context)
            );
        } else if (presenterName.equals("work_hour_presenter")) {
            presenter = new WorkHourPresenter(
                    UseCaseFactory.getLoadWorkHoursUseCase(context),
                    UseCaseFactory.getSaveWorkHoursUseCase(context)
            );
        } else if (presenterName.equals("report_settings_presenter")) {
            presenter = new ReportSettingsPresenter(
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getUpdateSettingsUseCase(context)
            );
        } else if (presenterName.equals("auto_record_settings_presenter")) {
            // A new BluetoothHelper is created for each auto-record settings presenter, and it
            // also gets the car list use case.
            presenter = new AutoRecordSettingsPresenter(
                    new BluetoothHelper(),
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getFindAllCarsUseCase(context),
                    UseCaseFactory.getUpdateSettingsUseCase(context)
            );
        } else if (presenterName.equals("backup_settings_presenter")) {
            // Backup settings receives only the load use case; nothing here gives it an update use
            // case.
            presenter = new BackupSettingsPresenter(
                    UseCaseFactory.getLoadSettingsUseCase(context)
            );
        } else if (presenterName.equals("addresses_expandable_list_presenter")) {
            // The expandable and flat address lists share the insert, delete and can-delete use
            // cases and StateObservable; the flat list additionally takes ConfigObservable and the
            // ungrouped find use case.
            presenter = new AddressesExpListPresenter(
                    UseCaseFactory.getFindGroupedAddressesUseCase(context),
                    UseCaseFactory.getInsertAddressUseCase(context),
                    UseCaseFactory.getDeleteAddressUseCase(context),
                    UseCaseFactory.getCanDeleteAddressUseCase(context),
                    StateObservable.getInstance()
            );
        } else if (presenterName.equals("addresses_list_presenter")) {
            presenter = new AddressesListPresenter(
                    ConfigObservable.getInstance(),
                    UseCaseFactory.getFindAddressesUseCase(context),
                    UseCaseFactory.getInsertAddressUseCase(context),
                    UseCaseFactory.getDeleteAddressUseCase(context),
                    UseCaseFactory.getCanDeleteAddressUseCase(context),
                    StateObservable.getInstance()
            );
        } else if (presenterName.equals("address_dialog_presenter")) {
            // The address dialog's order differs from the lists: StateObservable comes third and
            // the insert use case last.
            presenter = new AddressDialogPresenter(
                    UseCaseFactory.getFindAddressesUseCase(context),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    StateObservable.getInstance(),
                    UseCaseFactory.getInsertAddressUseCase(context)
            );
        } else if (presenterName.equals("address_map_presenter_state_select")) {
            // getLoadShowTipOnAddressMapUseCase takes no context; by position it fills the third
            // constructor slot.
            presenter = new AddressMapPresenter2(
                    StateObservable.getInstance(),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    UseCaseFactory.getLoadShowTipOnAddressMapUseCase(),
                    UseCaseFactory.getFindAddressesUseCase(context)
            );
        } else if (presenterName.equals("velmetro_map_presenter_state_select")) {
            // VelmetroEditorPresenter.navigateToMapView opens the map with this name, so renaming
            // it requires changing both places.
            presenter = new VelmetroAddressMapPresenter(
                    StateObservable.getInstance(),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context),
                    UseCaseFactory.getLoadShowTipOnAddressMapUseCase(),
                    UseCaseFactory.getFindAddressesUseCase(context),
                    UseCaseFactory.getFindFuellingsAddressesUseCase(context)
            );
        } else if (presenterName.equals("address_map_presenter_state_existing")) {
            // By position, getInsertAddressUseCase becomes the presenter's saveAddressUseCase,
            // which onSaveClicked runs on the edited address.
            presenter = new AddressMapExistingPresenter(
                    UseCaseFactory.getInsertAddressUseCase(context),
                    StateObservable.getInstance(),
                    UseCaseFactory.getLoadShowTipOnAddressMapUseCase(),
                    UseCaseFactory.getFindAddressesUseCase(context)
            );
        } else if (presenterName.equals("feedback_presenter")) {
            presenter = new FeedbackPresenter();
        } else if (presenterName.equals("velmetro_editor_presenter")) {
            // Arguments bind by position: the fifth fills saveVelmetroUseCase and the sixth fills
            // validateVelmetroUseCase, whatever the factory method names say. The location
            // provider may be null; onStop checks for that.
            presenter = new VelmetroEditorPresenter(
                    SyncObservable.getInstance(),
                    UserObservable.getInstance(),
                    UseCaseFactory.getCreateTempVelmetroUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getValidateVelmetroUseCase(context),
                    UseCaseFactory.getInsertVelmetroUseCase(context),
                    UseCaseFactory.getUpdateVelmetroUseCase(context),
                    UseCaseFactory.getDeleteVelmetroUseCase(context),
                    LocationProviders.getLocationProvider(context),
                    StateObservable.getInstance(),
                    UseCaseFactory.getFindAddressGeocoderUseCase(context)
            );
        } else if (presenterName.equals("fuellings_list_presenter")) {
            // The fuellings list reuses the delete and update velmetro use cases that the velmetro
            // editor also receives, plus the update car use case.
            presenter = new FuellingsListPresenter(
                    UseCaseFactory.getFindFuellingsByDateGroupsUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context),
                    UseCaseFactory.getDeleteVelmetroUseCase(context),
                    UseCaseFactory.getCreateFuellingsFilterNameValueUseCase(context),
                    UseCaseFactory.getUpdateVelmetroUseCase(context),
                    UseCaseFactory.getUpdateCarUseCase(context)
            );
        } else if (presenterName.equals("expenses_editor_presenter")) {
            // The expenses editor and the expense type selector below are both built with
            // PlaybackObservable.
            presenter = new ExpensesEditorPresenter(
                    UserObservable.getInstance(),
                    PlaybackObservable.getInstance(),
                    UseCaseFactory.getCreateTempExpenseUseCase(context),
                    UseCaseFactory.getLoadSettingsUseCase(context)
            );
        } else if (presenterName.equals("expense_types_presenter_selector")) {
            // The four expense type use cases are built without a context.
            presenter = new ExpenseTypeListController(
                    PlaybackObservable.getInstance(),
                    UseCaseFactory.getFindExpenseTypesUseCase(),
                    UseCaseFactory.getUpdateExpenseTypeUseCase(),
                    UseCaseFactory.getInsertExpenseTypeUseCase(),
                    UseCaseFactory.getDeleteExpenseTypeUseCase()
            );
        }

        // Nothing is cached, so two calls with the same name give two separate presenters.
        return presenter;
    }

}

/*
 * Presenter for the main dashboard that follows the trip recording state and forwards the user's
 * recording commands. onStart registers one receiver for Bluetooth and location-provider
 * broadcasts and for the local auto-record broadcast, adds observers to two observables and starts
 * loading state. onStop undoes these, disposes use cases and saves any trip in progress.
 * applyRecordingState stores the state code and pushes it through every view update and the map.
 * Navigation or updates that cannot run right away are flagged and replayed in onResume.
 */
package app.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import app.data.Trip;
import app.mapping.BundleMappers;
import app.model.GpsSignal;
import app.observable2.ClockObservable;
import app.observable2.ErrorObservable;
import app.observable2.SyncObservable;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import app.trip.calc.TripGeocodeUseCase;
import app.trip.calc.TripRouteObservable;
import app.drararex.control.RecordingActions;
import app.usecase2.ViewErrorSubscriber;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cars.FindDefaultCarUseCase;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import geocoding.NearestAddressQuery;
import navigation.CarsNavigation;
import recording.RecordingStateInteractor;
import recording.RecordingTicker;
import recording.TripAction;
import recording.TripStorageInteractor;
import app.settings.CanAutoRecordUseCase;

public final class DashboardPresenter extends BaseViewPresenter {

    // Dependencies
    
    public final ClockObservable recordingUseCase;
    public final SyncObservable settingsUseCase;
    public final RecordingStateInteractor tripLoadUseCase;
    public final RecordingTicker saveTripUseCase;
    public final CanAutoRecordUseCase gpsUseCase;
    public final NearestAddressQuery carUseCase;
    public final TripGeocodeUseCase locationUseCase;
    public final TripRouteObservable cleanupUseCase;
    public final FindDefaultCarUseCase fuelUseCase;
    public final TripStorageInteractor tripSaveUseCase;
    
    // Event Listeners
    
    public final MainEventListener stateObserver = new MainEventListener(this, 0);
    /**
     * The three MainEventListener instances differ only by selector: stateObserver is attached to
     * recordingUseCase, tripObserver to settingsUseCase, and recordingObserver to the global
     * ErrorObservable.
     */
    public final MainEventListener tripObserver = new MainEventListener(this, 1);
    /**
     * One receiver handles both the system broadcasts and the local broadcast.
     */
    public final MainBroadcastReceiver stateReceiver = new MainBroadcastReceiver(this);
    public final MainEventListener recordingObserver = new MainEventListener(this, 2);
    
    // Instance state — mutable values that change during the activity lifecycle.
    
    public int recordingState;
    /**
     * Consumed by runPendingUpdate once the view is available; it stays set until then.
     */
    public boolean pendingUpdate = false;
    /**
     * Consumed in onResume, which clears it before posting the navigation.
     */
    public boolean pendingNavigation = false;
    public boolean trackingEnabled = false;
    public boolean sessionActive = false;
    
    public DashboardPresenter(final ClockObservable recordingTicker, final SyncObservable synchronizationObservable,
            final RecordingStateInteractor loadTripUseCase, final RecordingTicker recordingTripUseCase,
            final CanAutoRecordUseCase btConnectionStatus, final NearestAddressQuery carRepository,
            final TripGeocodeUseCase locationRepository, final TripRouteObservable routePoints,
            final FindDefaultCarUseCase fillupsRepository, final TripStorageInteractor saveTripUseCase) {

        this.recordingUseCase = recordingTicker;
        this.settingsUseCase = synchronizationObservable;
        this.tripLoadUseCase = loadTripUseCase;
        this.saveTripUseCase = recordingTripUseCase;
        this.gpsUseCase = btConnectionStatus;
        this.carUseCase = carRepository;
        this.locationUseCase = locationRepository;
        this.cleanupUseCase = routePoints;
        this.fuelUseCase = fillupsRepository;
        this.tripSaveUseCase = saveTripUseCase;
    }

    // -----------------------------------------------------------------------
    //   Lifecycle
    // -----------------------------------------------------------------------
    
    @Override
    public void onStart() {
        super.onStart();

        // System broadcasts for Bluetooth on or off and location-provider changes.
        IntentFilter btIntentFilter = new IntentFilter();
        btIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btIntentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        IntentFilter filter = new IntentFilter();
        // An app-local action delivered through LocalBroadcastManager, so it needs a separate
        // filter and registration.
        filter.addAction("ee.dalnorix.drararex.ACTION_AUTORECORD_STATE_CHANGED");

        Context context = ((MainFragment) view).getContext();
        // getContext is null when the fragment is detached; both registrations are then skipped.
        if (context != null) {
            context.registerReceiver(stateReceiver, btIntentFilter);
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
            broadcaster.registerReceiver(stateReceiver, filter);
        }

        recordingUseCase.addObserver(stateObserver);
        settingsUseCase.addObserver(tripObserver);
        // The recording state is loaded once per start, and its observer receives the fragment.
        tripLoadUseCase.executeAsync(new MainRecordingActionObserver(this, (MainFragment) view));
        gpsUseCase
                .executeAsync(((MainFragment) view).getContext(),
                new AutoRecordingStatusObserver(this, (MainFragment) view));
        // This subscriber is built with a null view, so the cleanup result is not tied to any
        // screen.
        cleanupUseCase.executeAsync(new ViewErrorSubscriber(null));
    }

    @Override
    public void onStop() {
        super.onStop();

        recordingUseCase.removeObserver(stateObserver);
        settingsUseCase.removeObserver(tripObserver);

        Context context = ((MainFragment) view).getContext();

        // Skipped when the context is null, mirroring the guard in onStart; both registrations are
        // undone.
        if (context != null) {
            context.unregisterReceiver(stateReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        }

        try {
            // This observer is added only in setupRecordingObservers, so the removal may concern
            // one that was never added; an IllegalArgumentException from it is swallowed.
            ErrorObservable.getInstance().removeObserver(recordingObserver);
        } catch (IllegalArgumentException e) {
        }

        // Use cases are disposed before the save below, which runs through tripSaveUseCase, one
        // that is not disposed here.
        saveTripUseCase.dispose();
        gpsUseCase.dispose();
        carUseCase.dispose();
        cleanupUseCase.dispose();
        fuelUseCase.dispose();

        // Saving comes last, so a trip in states 1 to 5 is persisted at every stop.
        saveRecordingTrip();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainFragment) view).showSlidingPanels(recordingState > 1 && recordingState < 6, false);
        // Runs after the panels are restored, so a deferred update sees the current layout.
        runPendingUpdate();

        // The flag is cleared before posting so that a later resume does not navigate twice;
        // Handler.post runs the navigation after the current message.
        if (pendingNavigation) {
            pendingNavigation = false;
            new Handler().post(new NavigateToTripsRunnable(this, 0));
        }
    }

    /**
     * Same panel rule as elsewhere: panels show for states 2 to 5.
     */
    public void onLayoutFinished() {
        ((MainFragment) view).showSlidingPanels(recordingState > 1 && recordingState < 6, false);
    }

    public final boolean isForeground() {

        // Each link is checked before it is used; for example, a fragment that is not added
        // returns false without asking the activity.
        return
                view != null
                        && ((MainFragment) view)
                                .getBaseActivity() != null
                        && ((MainFragment) view).isViewAdded()
                        && ((MainFragment) view).getBaseActivity()
                        .isForeground();
    }

    public final void runPendingUpdate() {

        // The flag is cleared only when the view is available; otherwise it waits for the next
        // onResume.
        if (pendingUpdate) {
            if (isViewAvailable()) {
                pendingUpdate = false;
                new Handler()
                        .post(new NavigateToTripsRunnable(this, 1));
            }
        }
    }

    // -----------------------------------------------------------------------
    //   Recording state observers
    // -----------------------------------------------------------------------
    
    public static void setupRecordingObservers(final DashboardPresenter presenter) {

        // Registers recordingObserver on the global ErrorObservable and starts saveTripUseCase
        // with a state observer; onStop removes the first and disposes the second.
        ErrorObservable.getInstance().addObserver(presenter.recordingObserver);
        presenter.saveTripUseCase.executeAsync(new MainRecordingStateObserver(presenter,
                (MainFragment) presenter.view));
    }

    public final void applyRecordingState(int state, boolean timeout) {

        // Stored first, so updateMapView below reads the new state.
        recordingState = state;

        ((MainFragment) view).setRecordingState(recordingState);
        ((MainFragment) view).updateRecordingData(RecordingDataHolder.getInstance().getData());
        ((MainFragment) view).updateRecordingStateViews(recordingState);
        ((MainFragment) view).setStayAwake(state == 2);
        // The screen is kept awake only in state 2, and the panels show for states 2 to 5, using
        // timeout as passed in.
        MainFragment fragment = (MainFragment) view;
        fragment.updateGpsStatus(GpsSignal.get(fragment.getContext(), 0, state));
        ((MainFragment) view).showSlidingPanels(state > 1 && state < 6, timeout);
        ((MainFragment) view).updateFields();
        ((MainFragment) view).changeToTripFragment(state);
        // The map is refreshed last from the shared recording data.
        updateMapView();
    }

    // -----------------------------------------------------------------------
    //   User commands
    // -----------------------------------------------------------------------

    public void changeDistanceUnitOnService() {

        // Requires a state above 0 and a trip; the car id is sent with the request.
        if (recordingState > 0) {
            Trip trip = ((MainFragment) view).getTrip();
            if (trip != null) {
                RecordingActions.setDistanceUnitOnService(((MainFragment) view)
                        .getContext(), trip.getCar().getId());
            }
        }
    }

    public boolean isGpsProviderEnabled(final Context context) {

        return GpsSignal.isProviderEnabled(context);
    }

    public void navigateToAutoRecordSettings() {

        if (isForeground()) {
            CarsNavigation.navigateToAutoRecordSettingsView(((MainFragment) view).getBaseActivity());
        }
    }

    public void pauseRecording() {

        RecordingActions.pauseRecording(((MainFragment) view).getContext());
    }

    public void saveRecordingTrip() {

        // Only states 1 to 5 are saved; for example, state 0 or 6 saves nothing.
        if (recordingState > 0 && recordingState < 6) {
            Trip trip = ((MainFragment) view).getTrip();

            if (trip != null) {
                // A copy of the fragment arguments gets the trip fields added on top, and
                // Bundle.putAll replaces any key present in both; the chosen trip type is added
                // last.
                Bundle extras = new Bundle(((MainFragment) view).getArguments());
                extras.putAll(BundleMappers.mapTrip(trip));
                extras.putInt("trip_type_choosed", ((MainFragment) view).getTripTypeChoosed());
                tripSaveUseCase.executeAsync(TripAction.SAVE, extras,
                        new ViewErrorSubscriber((MainFragment) view));
            }
        }
    }

    public void startRecording() {

        Trip trip = ((MainFragment) view).getTrip();
        // Nothing starts without a trip, because the car id is taken from it.
        if (trip != null) {
            RecordingActions.startRecording(((MainFragment) view).getContext(), trip.getCar().getId());
        }
    }

    public void stopRecording() {

        RecordingActions.stopRecording(((MainFragment) view).getContext());
    }

    // -----------------------------------------------------------------------
    //   Map data
    // -----------------------------------------------------------------------

    public void updateMapView() {

        updateRouteOnMap(RecordingDataHolder.getInstance()
                .getData());
    }

    public final void updateRouteOnMap(final TripData data) {

        int state = recordingState;
        // States 2, 3 and 4 redraw the route, state 0 clears the map, and states 3 and 4 also
        // cancel location following. For example, state 3 both draws and cancels, while state 5
        // changes nothing.
        if (state == 2 || state == 3 || state == 4) {
            ((MainFragment) view).updateMap(data.getRouteMetadata().getPoints(), data.accuracyFloat,
                    data.events, recordingState);
        }

        if (recordingState == 0) {
            ((MainFragment) view).clearMap();
        }

        if (recordingState == 3 || recordingState == 4) {
            ((MainFragment) view).cancelFollowMyLocationOnMap();
        }
    }
}

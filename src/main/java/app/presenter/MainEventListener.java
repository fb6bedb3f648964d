/*
 * One observer class that serves three notification streams, chosen by kind: 0 trip changes, 1
 * fillup changes, and any other value recording updates carrying TripData. Each branch acts only
 * while the presenter's view is available, so events that arrive while it is unavailable are
 * dropped. Trip and fillup events only raise presenter flags for later handling. Recording events
 * update the dashboard, start at most one start-address lookup at a time through trackingEnabled,
 * and on stop either discard a short recording or save it as a new trip. Auto-stop resets the
 * recording state, and car-provided events run fuelUseCase when the recording's car differs from
 * the trip shown.
 */
package app.presenter;

import android.os.BaseBundle;
import android.os.Handler;

import app.data.Entity;
import app.data.Fillup;
import app.data.Trip;
import app.velmetro.ForwardingCallback;
import app.mapping.BundleMappers;
import app.model.GpsSignal;
import app.network.NetworkUtils;
import app.observable2.SingleObserver;
import app.recording.RecordingDataHolder;
import app.recording.TripData;
import tasks.PickerFocusTask;
import app.usecase2.ViewErrorSubscriber;
import recording.TripAction;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final class MainEventListener implements SingleObserver {

    // Selects which kind of notification this listener handles.
    public final int kind;
    public final DashboardPresenter presenter;

    public MainEventListener(DashboardPresenter dashboardPresenter, int id) {
        presenter = dashboardPresenter;
        kind = id;
    }

    @Override
    public final void onNotify(Entity entity, String action) {
        DashboardPresenter presenter = this.presenter;
        switch (kind) {
            // Trip changes do not refresh anything here. They set pendingUpdate, which the code
            // that reads the flag (runPendingUpdate, for example) acts on later.
            case 0:
                Trip trip = (Trip) entity;
                if (presenter.isViewAvailable()) {
                    presenter.pendingUpdate = true;
                    return;
                }
                return;
            // Fillup changes likewise only set pendingNavigation.
            case 1:
                Fillup fillup = (Fillup) entity;
                if (presenter.isViewAvailable()) {
                    presenter.pendingNavigation = true;
                    return;
                }
                return;
            // Every kind other than 0 and 1 treats the entity as TripData and branches on the
            // action string. An action not listed below does nothing.
            default:
                TripData tripData = (TripData) entity;
                if (presenter.isViewAvailable()) {
                    switch (action) {
                        // Speed and data updates are handled the same way. Each one refreshes the
                        // recording numbers, the GPS status derived from accuracy and recording
                        // state, and the route on the map.
                        case "ee.dalnorix.trip.TRIP_RECORD_SPEED":
                        case "ee.dalnorix.trip.TRIP_RECORD_DATA":
                            ((MainFragment) presenter.view).updateRecordingData(tripData);
                            ((MainFragment) presenter.view).updateGpsStatus(GpsSignal.get(
                                    ((MainFragment) presenter.view).getContext(),
                                    tripData.gpsAccuracy,
                                    presenter.recordingState
                            ));
                            presenter.updateRouteOnMap(tripData);
                            double latitude = tripData.getStartLatitude();
                            double longitude = tripData.getStartLongitude();
                            // All conditions must hold. Example: recordingState 3, an empty start
                            // address, no lookup in flight, non-zero coordinates and an active
                            // network start the lookup. recordingState 1 or 6, or a coordinate of
                            // exactly 0.0, skips it.
                            if (presenter.recordingState > 1
                                    && presenter.recordingState < 6
                                    && ((MainFragment) presenter.view).isStartAddressEmpty()
                                    && !presenter.trackingEnabled
                                    && latitude != 0.0
                                    && longitude != 0.0
                                    && NetworkUtils.isNetworkEnabled(((MainFragment) presenter.view).getContext())) {
                                presenter.carUseCase.executeAsync(
                                        latitude,
                                        longitude,
                                        new StartAddressObserver(presenter, (MainFragment) presenter.view)
                                );
                                // The flag is set after the request is started and cleared by
                                // StartAddressObserver. While it is true, later data events skip
                                // the lookup, so this path never has two lookups running at once.
                                presenter.trackingEnabled = true;
                            }
                            return;
                        case "ee.dalnorix.trip.TRIP_RECORD_STOPPED":
                            // Example: a distance of 250 takes the discard branch. A distance of
                            // 300 or more goes on to be saved, unless sessionActive is true, which
                            // always forces the discard branch.
                            if (tripData.getDistance() < 300.0 || presenter.sessionActive) {
                                Trip autoRecordedTrip = ((MainFragment) presenter.view).getTrip();
                                // The arguments combine the fragment's current trip, the recorded
                                // data and the trip type the user chose.
                                BaseBundle args = BundleMappers.mapRecordedTrip(autoRecordedTrip, false, tripData);
                                args.putInt("trip_type_choosed", ((MainFragment) presenter.view).getTripTypeChoosed());
                                // Posting through a Handler runs PickerFocusTask after this
                                // callback returns, on the current thread's looper.
                                new Handler().post(new PickerFocusTask(22, presenter, args));
                                ((MainFragment) presenter.view).clearRecordingData();
                                // The pending recording is removed with TripAction.DELETE and no
                                // payload. Errors are reported through the dashboard view.
                                presenter.tripSaveUseCase.executeAsync(
                                        TripAction.DELETE,
                                        null,
                                        new ViewErrorSubscriber((MainFragment) presenter.view)
                                );
                                return;
                            }
                            // Longer recordings are saved from the shared RecordingDataHolder data
                            // rather than from the event's own TripData. NewTripObserver handles
                            // the result.
                            presenter.locationUseCase.executeAsync(
                                    ((MainFragment) presenter.view).getContext(),
                                    RecordingDataHolder.getInstance().getData(),
                                    true,
                                    new NewTripObserver(presenter, (MainFragment) presenter.view)
                            );
                            return;
                        case "ee.dalnorix.trip.TRIP_RECORD_AUTO_STOPPED":
                            ((MainFragment) presenter.view).clearRecordingData();
                            presenter.tripSaveUseCase.executeAsync(
                                    TripAction.DELETE,
                                    null,
                                    new ViewErrorSubscriber((MainFragment) presenter.view)
                            );
                            // Recording state goes back to 0, and the refresh flag is raised
                            // before runPendingUpdate is called, so the dashboard refresh happens
                            // now instead of waiting.
                            presenter.applyRecordingState(0, false);
                            presenter.pendingUpdate = true;
                            presenter.runPendingUpdate();
                            return;
                        case "ee.dalnorix.trip.TRIP_RECORD_CAR_PROVIDED":
                            int carId = tripData.carId;
                            Trip currentTrip = ((MainFragment) presenter.view).getTrip();
                            // With no trip on screen nothing happens. With a trip whose car id
                            // matches the provided carId, nothing happens either. Only a different
                            // car id runs fuelUseCase, with ForwardingCallback selector 20.
                            if (currentTrip != null && carId != currentTrip.getCar().getId()) {
                                presenter.fuelUseCase.executeAsync(
                                        carId,
                                        new ForwardingCallback(20, presenter)
                                );
                            }
                            return;
                    }
                }
                return;
        }
    }
}

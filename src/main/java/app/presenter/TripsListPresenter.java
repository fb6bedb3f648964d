/*
 * Drives the trips list screen: most actions create an observer bound to this presenter and the
 * current TripsListFragment, start the matching use case asynchronously, and let the observer
 * apply the result. onStart loads filter settings, loadListData loads trips for a period and
 * filter, and onStop disposes several running use cases and removes the weak reason observer.
 * Navigation actions build Bundles from trips and hand them to CarsNavigation. Several methods
 * change the passed Trip in place before saving it.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;

import app.core.AnalyticsEvents;
import app.data.Trip;
import app.data.TripFilter;
import app.data.TripTemplate;
import app.mapping.BundleMappers;
import app.model.PeriodUnit;
import app.model.TripType;
import navigation.CarsNavigation;
import app.observable2.StorageObservable;
import app.settings.LoadSettingsUseCase;
import app.trip.calc.ContextUseCase;
import app.trip.calc.OdometerShiftUseCase;
import app.trip.calc.TripByIdObservable;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripCloneUseCase;
import app.trip.calc.TripDetailsObservable;
import app.trip.calc.TripIdUseCase;
import app.trip.calc.TripListUseCase;
import app.trip.calc.TripMergeUseCase;
import app.trip.calc.TripSummaryLoader;
import app.usecase.TripleArgUseCase;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final  class TripsListPresenter extends BaseFilterPresenter<TripFilter> {
    public final TripSummaryLoader  tripListLoader;
    public final ContextUseCase filterNameLoader;
    public final TripListUseCase tripDeleter;
    public final TripDetailsObservable tripUpdater;
    public final TripleArgUseCase templateUpdater;
    public final TripCloneUseCase tripCopier;
    public final TripCarReasonUseCase  tripsSubscription;
    public final LoadSettingsUseCase<Context> filterLoader;
    public final TripIdUseCase  tripSplitter;
    public final TripByIdObservable precedingTripFinder;
    public final TripMergeUseCase tripMerger;
    public final OdometerShiftUseCase odometerShifter;
    /**
     * Holds weak observers for reason selection; switchTripReason adds one and onStop removes it.
     */
    public final StorageObservable reasonObserverRegistry;


    public TripsListPresenter(TripSummaryLoader tripListLoader,
             ContextUseCase filterNameLoader,
                       TripListUseCase tripDeleter,
                       TripDetailsObservable tripUpdater,
                       TripleArgUseCase templateUpdater,
                       TripCloneUseCase tripCopier,
                       TripCarReasonUseCase  tripsSubscription,
                       LoadSettingsUseCase filterLoader,
            TripIdUseCase tripSplitter,
                       TripByIdObservable precedingTripFinder,
                       TripMergeUseCase tripMerger,
                       OdometerShiftUseCase odometerShifter,
                       StorageObservable reasonObserverRegistry){

        this.tripListLoader  =tripListLoader;
        this.filterNameLoader  =filterNameLoader;
        this.tripDeleter  =tripDeleter;
        this.tripUpdater  =tripUpdater;
        this.templateUpdater  =templateUpdater;
        this.tripCopier  =tripCopier;
        this.tripsSubscription  =tripsSubscription;
        this.filterLoader  =filterLoader;
        this.tripSplitter  =tripSplitter;
        this.precedingTripFinder  =precedingTripFinder;
        this.tripMerger  =tripMerger;
        this.odometerShifter  =odometerShifter;
        this.reasonObserverRegistry  =reasonObserverRegistry;
    }

    public void copyTrip(Trip trip) {
        TripsListEditorObserver observer = new TripsListEditorObserver(this, (TripsListFragment) this.view);
        Trip data = trip;
        this.tripCopier.executeAsync(data, observer);
    }

    /**
     * Progress is shown before the given trips are deleted as one batch; TripsListRefreshObserver
     * handles the outcome.
     */
    public void delete(List<Trip> data){
        ((TripsListFragment) this.view).showProgress(true);
        TripsListRefreshObserver observer = new TripsListRefreshObserver(this, (TripsListFragment) this.view);
        tripDeleter.executeAsync(data, observer);
    }

    public void findPrecedingTrip(Trip data) {
        // TripsListActionHandler is shared with splitTrip, which passes 1 instead of 0 along with
        // the trip.
        TripsListActionHandler callback = new TripsListActionHandler(this, data,0);
        precedingTripFinder.executeAsync(data.getId(), callback, this.view);
    }

    @Override
    public void loadFilterNameValuePairs() {
        Context context = ((TripsListFragment) this.view).getContext();
    TripsFilterObserver observer = new TripsFilterObserver(this, (TripsListFragment) this.view);
    filterNameLoader.executeAsync(context, observer);
    }

    public void mergeTrips(Trip first, Trip second) {
     TripsListMergeObserver observer = new TripsListMergeObserver(this, (TripsListFragment) this.view);
     tripMerger.setTrips(first, second).executeAsync(observer);
    }

    public void navigateToParentRouteView(List<Trip> data) {
        Bundle args = new Bundle();
        ArrayList idList = new ArrayList();
        int i = 0;
        Iterator tripIter = data.iterator();

        while(tripIter.hasNext()) {
            Trip  t = (Trip)tripIter.next();
            // Only trips with a positive route id are collected, capped at 300 ids; the loop still
            // walks the rest of the list but adds nothing more.
            if (t.getRouteId() > 0 && i < 300) {
                idList.add(t.getId());
                ++i;
            }
        }

        // With no routed trips, including an empty input list, nothing is navigated to and a
        // message is shown instead.
        if (idList.size() > 0) {
            args.putIntegerArrayList("trip_id_list", idList);

            boolean meetsLimit;
            // meets_the_limit is true only when the cap was reached: 350 routed trips give 300 ids
            // and true, while 120 give 120 ids and false.
            if (i >= 300) {
                meetsLimit = true;
            } else {
                meetsLimit = false;
            }

            args.putBoolean("meets_the_limit", meetsLimit);
            CarsNavigation.navigateToTripsListRouteFragment(((TripsListFragment) this.view).getBaseActivity(), args);
        } else {
            ((TripsListFragment) this.view).showMessage(R.string.str_trip_message_no_routes_to_show_on_map);
        }
    }

    public void navigateToRouteView(Trip data, boolean showTimeline) {
        Bundle args = new Bundle();
        Trip trip = data;
        args.putAll(BundleMappers.mapTrip(trip));
        // The route screen receives the full trip bundle plus key_allow_split set to true and the
        // caller's timeline flag.
        args.putBoolean("key_allow_split", true);
        args.putBoolean("key_show_timeline", showTimeline);
        CarsNavigation.navigateToRouteFragment(((TripsListFragment) this.view).getBaseActivity(), args);
    }

    public void navigateToTripEditorView(Trip data) {
        CarsNavigation.navigateToTripsEditor(((TripsListFragment) this.view).getBaseActivity(), BundleMappers.mapTrip(data));
    }

    @Override
    public void onStart() {
        Context context = ((TripsListFragment) this.view).getContext();
        // Filter settings are loaded first and delivered to TripsListSubscriber.
        TripsListSubscriber observer = new TripsListSubscriber(this, (TripsListFragment) this.view);
        filterLoader.executeAsync(context, observer);
    }

    @Override
    public void onStop() {
        // Disposes the list loader, filter-name loader, copier, trips subscription and filter
        // loader, and removes the weak reason observer that switchTripReason registered.
        tripListLoader.dispose();
        filterNameLoader.dispose();
        tripCopier.dispose();
        this.tripsSubscription.dispose();
        filterLoader.dispose();
        reasonObserverRegistry.removeWeakObserver();
    }

    public void removeAsTemplate(Trip data) {
        TripTemplate reason = data.getReason();
        TripTemplate stub = reason;
        Integer reasonId = stub.getId();
        String reasonName = stub.getName();
        // Passes 0 as the template trip id where setAsTemplate passes the trip's own id; the
        // reason id and name are sent the same way in both methods.
        Integer templateTripId = 0;
        TripsListReloadObserver observer = new TripsListReloadObserver(this, (TripsListFragment) this.view);
        templateUpdater.executeAsync(reasonId, reasonName, templateTripId, observer);
    }

    public void setAsTemplate(Trip data) {
        TripTemplate reason = data.getReason();
        TripTemplate stub = reason;
        Integer reasonId = stub.getId();
        String reasonName = stub.getName();

        Integer templateTripId = data.getId();
        TripsListReloadObserver  observer = new TripsListReloadObserver(this, (TripsListFragment) this.view);
        templateUpdater.executeAsync(reasonId, reasonName, templateTripId, observer);
        // The analytics event is sent as soon as the request starts, not after it succeeds.
        AnalyticsEvents.sendSetAsTemplateEvent(((TripsListFragment) this.view).getBaseActivity());
    }

    public void shiftOdometers( Trip trip, double startOdometer, double endOdometer) {
        ((TripsListFragment) this.view).showProgress(true);
        // Progress is shown, then the trip and both new odometer values, boxed to Double, go to
        // the shifter; this observer is built with the number 2 rather than with the view.
        TripsListObserver  observer = new TripsListObserver(this, 2);
        Trip  shiftedTrip = trip;
        Double  startValue = startOdometer;
        Double  endValue = endOdometer;
        odometerShifter.executeAsync(shiftedTrip, startValue, endValue, observer);
    }

    public  void splitTrip( Trip data) {
        // Trips without a route, with a route id of 0 or below, cannot be split, so the dialog is
        // shown and no use case runs.
        if (data.getRouteId() < 1) {
            ((TripsListFragment)this.view).showCantSplitDialog();
            return;
        }

        Integer routeId = data.getRouteId();
        TripsListActionHandler callback = new TripsListActionHandler(this, data,1);
        tripSplitter.executeAsync(routeId, callback, this.view);
    }

    public void switchTripReason(Trip  data) {
        TripReasonListener observer = new TripReasonListener(this, data);
        // The listener is registered before navigating, so it is already in place when the reason
        // selector opens.
        reasonObserverRegistry.addWeakObserver(observer);
        CarsNavigation.navigateToReasonsSelectorView(((TripsListFragment) this.view).getBaseActivity());
    }

    public void updateTripNotes(Trip  data , String notes) {
        // The notes are written into the caller's Trip before saving, so the in-memory trip is
        // changed even if the save later fails.
        data.setNotes(notes);
        TripsRefreshObserver observer = new TripsRefreshObserver(this, (TripsListFragment) this.view);
        tripUpdater.executeAsync(data, observer);
    }

    public void updateTripType( Trip data) {
        // Toggles the type in place: BUSINESS becomes PRIVATE, and any other type, PRIVATE
        // included, becomes BUSINESS.
        if (data.getType() == TripType.BUSINESS) {
            data.setType(TripType.PRIVATE);
        } else {
            data.setType(TripType.BUSINESS);
        }

        TripsRefreshObserver observer = new TripsRefreshObserver(this, (TripsListFragment) this.view);
        tripUpdater.executeAsync(data, observer);
    }

    @Override
    public void loadListData(PeriodUnit periodUnit, TripFilter tripFilter) {
        // Configures the summary loader with period grouping, the filter and the fragment's
        // Context in a builder chain, then executes it with TripsRenderSubscriber to render the
        // result.
        this.tripListLoader.setPeriodGroup(periodUnit).setFilterArguments(tripFilter).setContext(((TripsListFragment) this.view).getContext()).executeAsync(new TripsRenderSubscriber(this, (TripsListFragment) this.view));
    }

}

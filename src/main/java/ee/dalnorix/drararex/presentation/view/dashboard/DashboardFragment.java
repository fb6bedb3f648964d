/*
 * Hosts two stacked ViewPager2 pagers whose child fragments show trip and fuel statistics for one
 * car, and passes presenter results on to those pages. The fragment's arguments Bundle is the
 * shared state: car fields, the current page state and the period and tank choices live there. It
 * is restored from the base activity under "dashboard_trip_fragment" in onCreateView and saved
 * back in onDestroy. onCreateView must run first, because it builds the page-state map, adapters
 * and pagers. Child pages are found by fixed tags, so listeners are wired later in
 * onLayoutFinished, and both stat sets reload on a car change and on the first resume after a
 * stop.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.ClickDispatcher;
import app.chart.CurrentPageChecker;
import app.chart.DashboardClickListener;
import app.chart.DashboardFragmentListener;
import app.chart.DashboardPage;
import app.chart.DashboardPagerAdapter;
import app.chart.DashboardTask;
import app.chart.FuelPage;
import app.chart.PeriodChangeListener;
import app.chart.PitPagerAdapter;
import app.chart.TripPage;
import app.chart.ViewHolderBundle;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.widgets.RotationPageTransformer;

import app.core.BackgroundExecutor;

import app.data.Car;
import app.data.DistanceSummary;
import app.data.VelbeDex;
import app.data.PeriodStats;

import app.presenter.DashboardPresenter2;

import app.mapping.BundleMappers;

public class DashboardFragment
        extends BaseFragment<DashboardPresenter2>
        implements View.OnKeyListener {
    /**
     * Set in onStop and consumed in onResume, so stats reload once when the dashboard comes back
     * to the foreground; onCreateView clears it for a new view.
     */
    public boolean needsRefresh;
    public ViewHolderBundle holder;
    public final ClickDispatcher toolbarClickListener = new ClickDispatcher(0, this);
    public final DashboardClickListener moreClickListener = new DashboardClickListener(this);
    /**
     * The four listeners share one class and differ by index; onLayoutFinished attaches them to
     * the trip period, trip type, tank one and tank two controls.
     */
    public final PeriodChangeListener periodChangeListener = new PeriodChangeListener(this, 0);
    public final PeriodChangeListener fuelTankOneListener = new PeriodChangeListener(this, 1);
    public final PeriodChangeListener fuelTankTwoListener = new PeriodChangeListener(this, 2);
    public final PeriodChangeListener tripTypeClickListener = new PeriodChangeListener(this, 3);

    public DashboardPagerAdapter ttcAdapter;
    public PitPagerAdapter tripPitAdapter;
    /**
     * Filled in onCreateView with key 0 for TripPage and key 1 for FuelPage; getCurrentPageState
     * looks pages up by key.
     */
    public SparseArray pageStates;
    public DashboardFragmentListener dashboardFragmentListener;

    public static DashboardFragment newInstance(String tag) {
        final DashboardFragment fragment = new DashboardFragment();
        final Bundle args = new Bundle();
        args.putString("presenter_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tag lookups return null until the adapter has added the page with that tag, and callers
     * use the result directly, so they must run after the pagers have created their pages.
     */
    public DashboardFuelTtc getFuelTtcFragment() {
        return (DashboardFuelTtc) ttcAdapter.fragmentManager.findFragmentByTag("f201");
    }

    public DashboardTripPit getTripPitFragment() {
        return (DashboardTripPit) tripPitAdapter.fragmentManager.findFragmentByTag("f100");
    }

    public DashboardTripTtc getTripTtcFragment() {
        return (DashboardTripTtc) ttcAdapter.fragmentManager.findFragmentByTag("f200");
    }

    public ViewHolderBundle getViewHolder() {
        return holder;
    }

    public final DashboardFuelPit getFuelPitFragment() {
        return (DashboardFuelPit) tripPitAdapter.fragmentManager.findFragmentByTag("f101");
    }

    /**
     * The car id defaults to 0 and the tank number to 1 when the Bundles hold no value.
     */
    public final void loadVelmetroStats2() {
        presenter.loadVelmetroStats(
                requireArguments().getInt("car_id", 0),
                getFuelPitFragment().requireArguments().getInt("key_tank_nbr", 1),
                getFuelPitFragment().getPeriod());
    }

    /**
     * A fragment that is not added counts as being in the initial state, so callers see nothing to
     * undo.
     */
    public boolean isDashboardInitialState() {
        return !isAdded() || getCurrentPageState().getState() == 0;
    }

    /**
     * The key defaults to 0, so with no saved state the trip page is current; only keys 0 and 1
     * exist, and any other value yields null.
     */
    public final DashboardPage getCurrentPageState() {
        final int currentState = requireArguments().getInt("key_current_state", 0);
        return (DashboardPage) pageStates.get(currentState);
    }

    public final void loadTripStats2() {
        presenter.loadTripStats(
                requireArguments().getInt("car_id", 0),
                getTripPitFragment().getPeriod());
    }

    public final void applyCar(final Car car) {
        // The car fields are merged first, so they persist even when the UI update below is
        // skipped; the listener must also implement CurrentPageChecker for the cast to work.
        requireArguments().putAll(BundleMappers.mapCar(car));
        if (isAdded() && dashboardFragmentListener != null
                && ((CurrentPageChecker) dashboardFragmentListener).isCurrentlyShown()) {
            requireActivity().setTitle(car.getName());
            final DashboardFuelPit pit = getFuelPitFragment();
            // For example, a car with 2 tanks gives 1 and the tank selectors are shown, while 1
            // tank gives 0 and they become INVISIBLE, still taking up layout space.
            final int tankNbr = car.getNbrOfTanks() > 1 ? 1 : 0;
            pit.views.tanksLayout.setVisibility(tankNbr == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void sendScreenToAnalytics() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frg_dashboard, container, false);

        needsRefresh = false;
        pageStates = new SparseArray(2);
        pageStates.put(0, new TripPage(this));
        pageStates.put(1, new FuelPage(this));

        holder = new ViewHolderBundle();
        holder.pitPager = view.findViewById(R.id.id_dashboard_pit_pager);
        holder.ttcPager = view.findViewById(R.id.id_dashboard_ttc_pager);
        holder.headerView = view.findViewById(R.id.id_dashboard_trip_new_more);
        holder.firstSpacer = view.findViewById(R.id.id_dashboard_section1);
        holder.secondSpacer = view.findViewById(R.id.id_dashboard_section2);
        holder.thirdSpacer = view.findViewById(R.id.id_dashboard_section3);
        holder.fourthSpacer = view.findViewById(R.id.id_dashboard_section4);
        holder.tripMore = view.findViewById(R.id.id_dashboard_trip_more);
        holder.tripNew = view.findViewById(R.id.id_dashboard_trip_new);
        holder.toggle = view.findViewById(R.id.id_dashboard_toggle);
        holder.logsView = view.findViewById(R.id.id_dashboard_toggle_trip_icon);
        holder.editorView = view.findViewById(R.id.id_dashboard_toggle_fuel_icon);

        // Restores the Bundle saved by the previous instance before the pagers are built, so that
        // updatePage below uses the restored page state.
        requireArguments().putAll(getBaseActivity().getViewArgs("dashboard_trip_fragment"));

        // Both adapters use the child fragment manager, which is the manager the tag getters
        // search.
        tripPitAdapter = new PitPagerAdapter(getChildFragmentManager(), getLifecycle());
        ttcAdapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());

        // Keeps the page next to the visible one created, so both pages of each pager stay
        // reachable by tag.
        final int offscrPageLimit = 1;
        final ViewPager2 pitPager = holder.pitPager;
        final PitPagerAdapter pitPagerAdapter = tripPitAdapter;
        pitPager.setOffscreenPageLimit(offscrPageLimit);
        pitPager.setAdapter(pitPagerAdapter);
        pitPager.setPageTransformer(new RotationPageTransformer());
        // Swiping is disabled, so pages change only through DashboardPage.updatePage.
        pitPager.setUserInputEnabled(false);

        final ViewPager2 ttcPager = holder.ttcPager;
        final DashboardPagerAdapter ttcPagerAdapter = ttcAdapter;
        ttcPager.setOffscreenPageLimit(offscrPageLimit);
        ttcPager.setAdapter(ttcPagerAdapter);
        ttcPager.setPageTransformer(new RotationPageTransformer());
        ttcPager.setUserInputEnabled(false);

        // Shows the page for the restored state with false; toggleToInitialState passes true
        // instead.
        getCurrentPageState().updatePage(false);
        addOnGlobalLayoutListener(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The saved arguments are what the next instance merges in during onCreateView.
        getBaseActivity().setViewArgs("dashboard_trip_fragment", getArguments());
    }

    @Override
    public void onDestroyView() {
        // The toolbar belongs to the activity, so its listener is released with this view and set
        // again in onLayoutFinished when a new view is laid out.
        requireActivity().findViewById(R.id.id_toolbar).setOnClickListener(null);
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a back key-down is forwarded, and only to a parent that handles keys; every other
        // event falls through and returns false, so it is not consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    if (getParentFragment() instanceof View.OnKeyListener) {
                        return ((View.OnKeyListener) getParentFragment()).onKey(v, keyCode, event);
                    }
                }
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onLayoutFinished() {
        // Runs after layout, when the tagged child pages exist; the posted task with zero delay
        // runs on a later pass of the main loop, after these listeners are set.
        if (isAdded()) {
            requireActivity().findViewById(R.id.id_toolbar)
                    .setOnClickListener(toolbarClickListener);
            holder.tripMore.setOnClickListener(moreClickListener);
            holder.tripNew.setOnClickListener(moreClickListener);
            holder.toggle.setOnClickListener(moreClickListener);
            getTripPitFragment().setPeriodChangeListener(periodChangeListener);
            getTripPitFragment().setTripTypeClickListener(tripTypeClickListener);
            getFuelPitFragment().tankOneListener = fuelTankOneListener;
            getFuelPitFragment().tankTwoListener = fuelTankTwoListener;
            requireView().postDelayed(new DashboardTask(this, 0), 0L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.removeCarObserver();
        if (needsRefresh) {
            loadTripStats2();
            loadVelmetroStats2();
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        // DashboardTask 1 runs off the main thread, and needsRefresh is set so that the next
        // onResume reloads both stat sets.
        BackgroundExecutor.executeOnBackground(new DashboardTask(this, 1));
        super.onStop();
        needsRefresh = true;
    }

    /**
     * The car is stored in the arguments first, so both loads read its id.
     */
    public void setCar(final Car car) {
        applyCar(car);
        loadTripStats2();
        loadVelmetroStats2();
    }

    public void setDashboardFragmentListener(final DashboardFragmentListener listener) {
        this.dashboardFragmentListener = listener;
    }

    public void setVelmetroStats(final VelbeDex stats) {
        getFuelPitFragment().setData(stats);
        getFuelTtcFragment().setData(stats);
    }

    public void setTitle(final String unitAbbrString) {
        final Car car = BundleMappers.mapCar(requireArguments());
        // A car id above 0 means a car is stored, whose name is used as the title; otherwise the
        // given text is shown.
        requireActivity().setTitle(car.getId() > 0 ? car.getName() : unitAbbrString);
    }

    public void setTripStats(final PeriodStats stats) {
        // Takes the value at the last index of the trip-stats SparseArray, which is the entry with
        // the highest key, so the array must hold at least one entry.
        final DistanceSummary summary = (DistanceSummary) stats.getTripStats().valueAt(stats.getTripStats().size() - 1);
        getTripPitFragment().setData(summary, stats.getDistanceUnit());
        getTripTtcFragment().setData(stats);
        // Applying the car from the stats keeps the title and the tank selectors in line with the
        // data just shown.
        applyCar(stats.getCar());
    }

    public void toggleToInitialState() {
        final DashboardPage currentPage = getCurrentPageState();
        // Toggles only away from a non-initial state; toggleToState gives the key of the page to
        // show, and that page then updates with true.
        if (isAdded() && currentPage.getState() != 0) {
            final DashboardPage page = (DashboardPage) pageStates.get(currentPage.toggleToState());
            page.updatePage(true);
        }
    }
}

/*
 * Drives the main recording screen: a pager inflated into the header container, a status row with
 * start, stop and pause controls, and two sliding panels (dashboard figures and map) that are
 * inflated lazily from view stubs. Recording values arrive through updateRecordingData, are
 * written into the fragment's arguments Bundle and are then drawn by renderRecordingData and
 * updateFields. That Bundle is the shared state: onDestroy hands it to the activity under
 * "main_fragment" and onCreate merges it back. onCreateView must finish bindViews before
 * bindClickListeners and inflateTripPager, because both read views. Panel text is only written
 * after showSlidingPanels(true, ...) has created the panels.
 */
package ee.dalnorix.drararex.presentation.view.dashboard;

import app.chart.AutoRecordDialogAction;
import app.chart.BackPressCallback;
import app.chart.CurrentPageChecker;
import app.chart.DashboardPagerController;
import app.chart.DispatchRunnable;
import app.chart.FuelPanelLayoutListener;
import app.chart.MainFragmentCallback;
import app.chart.MainViews;
import app.chart.PanelLayoutHolder;
import app.chart.PanelStateListener;
import app.chart.SlidingPanelListener;
import app.chart.SlidingPanelViews;
import app.chart.TripFormListener;
import app.chart.TripPanelLayoutListener;
import app.chart.ViewHolderBundle;
import app.chart.VitalsMenuController;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.LayoutUtils;
import com.google.android.gms.maps.model.LatLng;

import androidx.activity.result.contract.ActivityResultContracts;

import app.data.Car;
import app.data.Trip;
import app.format.FormatUtils;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.mapping.PermissionUtils;
import app.model.DistanceUnit;
import app.model.GpsSignal;
import app.presenter.DashboardPresenter;
import app.recording.TripData;
import app.drararex.control.TaskDispatcher;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripFragment;
import ee.dalnorix.drararex.presentation.view.widgets.MapPaddingRequester;
import ee.dalnorix.drararex.presentation.view.widgets.PagerAnimations;
import ee.dalnorix.drararex.presentation.view.widgets.PanelTouchCallback;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;
import ee.dalnorix.drararex.presentation.view.widgets.TripMapFragment;

import app.resources.ColorResources;

import app.settings.AutoRecordingStatus;

import androidx.core.view.ViewCompat;

import text.TextFormat;

import java.util.List;

public class MainFragment extends BaseFragment<DashboardPresenter> implements View.OnClickListener,
										MapPaddingRequester, View.OnKeyListener {

	/**
	 * Filled by bindViews. Every click, status and state method reads it, so it is null until
	 * onCreateView has run.
	 */
	public MainViews views;
	/**
	 * Stays null until showSlidingPanels runs with fromMain true. onCreateView resets it for each
	 * new layout so that the new layout's stub is inflated again.
	 */
	public SlidingPanelViews dashboardPanel;
	/**
	 * Built the same way as dashboardPanel from the map stub. Most callers null-check it, but
	 * requestMapPadding does not.
	 */
	public PanelLayoutHolder mapPanel;
	/**
	 * Replaced on every onCreateView by inflateTripPager. getTrip checks it for null; setCar,
	 * setTrip, getTripTypeChoosed and updateStartAddress do not, so they need a created view.
	 */
	public DashboardPagerController pagerController;
	/**
	 * Supplies the menu provider in onViewCreated and turns the vitals icons off in onResume.
	 */
	public final VitalsMenuController vitalsMenuHelper = new VitalsMenuController();
	/**
	 * Static, and cleared in onDestroy so it does not outlive the fragment. onCreateView detaches it from its old
	 * parent before inflating again, so a previous view never stays attached to a stale container.
	 */
	public static View rootView;
	public final TripFormListener tripFormListener = new TripFormListener(this);
	public final CurrentPageChecker currentPageChecker = new CurrentPageChecker(this);
	public final BackPressCallback backPressCallback = new BackPressCallback(this);
	/**
	 * Registered as the panel listener of the map panel, not the dashboard panel.
	 */
	public final SlidingPanelListener panelListennder = new SlidingPanelListener(this);
	/**
	 * Registered as the panel listener of the dashboard panel.
	 */
	public final PanelStateListener panelListener = new PanelStateListener(this);
	/**
	 * All three launchers are assigned in the constructor, because activity-result registration
	 * has to happen before the fragment is created.
	 */
	public final ActivityResultLauncher fineLocationLauncher;
	public final ActivityResultLauncher backgroundLocationLauncher;
	public final ActivityResultLauncher notificationPermissionLauncher;
	/**
	 * Added to the dashboard panel's view tree; fuelPanelLayoutListener goes on the map panel's
	 * view tree.
	 */
	public final TripPanelLayoutListener tripPanelLayoutListener = new TripPanelLayoutListener(this);
	public final FuelPanelLayoutListener fuelPanelLayoutListener = new FuelPanelLayoutListener(this);

	/**
	 * True only for 0, 1, 5, 6 and 7; any other value is false, 2 included. For example, state 2
	 * gives false, so updateRecordingStateViews hides menuAnchor and shows the duration text.
	 */
	public static boolean isIdleRecordingState(int recState) {
		return recState == 0 ||
			recState == 1 ||
			recState == 5 ||
			recState == 6 ||
			recState == 7;
	}

	/**
	 * The tag is stored under "presenter_tag". clearRecordingData keeps that key when it wipes
	 * everything else.
	 */
	public static MainFragment newInstance(String typeRes) {
		MainFragment tf = new MainFragment();
		Bundle args = new Bundle();
		args.putString("presenter_tag", typeRes);
		tf.setArguments(args);
		return tf;
	}

	/**
	 * Each callback gets this fragment and a distinct integer code, and that code selects its
	 * behaviour. The fine-location launcher gets two callbacks, the other launchers one each.
	 */
	public MainFragment() {
		this.fineLocationLauncher = PermissionUtils.createFineLocationPermissionResultLauncher(this,
			new MainFragmentCallback(this, 1),
			new MainFragmentCallback(this, 2),
			new TaskDispatcher(20));
		this.backgroundLocationLauncher = PermissionUtils.createBackgroundLocationPermissionResultLauncher(this, new MainFragmentCallback(this, 3), new TaskDispatcher(20));
		this.notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainFragmentCallback(this, 4));
	}

	/**
	 * Does nothing while the map panel is not inflated. Assumes the stored map fragment is a
	 * TripMapFragment.
	 */
	public void cancelFollowMyLocationOnMap() {
		if (mapPanel != null) {
			((TripMapFragment)mapPanel.mapFragment).cancelFollowMyLocation();
		}
	}

	/**
	 * Acts only for p == 2. It moves the pager to page 1 unless page 1 is already showing or a
	 * fake drag is running. When the fragment is visible it animates over 300 ms across the pager
	 * width; otherwise it jumps without animation.
	 */
	public void changeToTripFragment(int p) {
		if (p == 2) {
			DashboardPagerController tpc = pagerController;
			if (tpc.viewPager.getCurrentItem() != 1 && !tpc.viewPager.isFakeDragging()) {
				if (tpc.mainFragment.isVisible()) {
					PagerAnimations.setCurrentItem(tpc.viewPager, 1, 300L, tpc.viewPager.getWidth());
				} else {
					tpc.viewPager.setCurrentItem(1, false);
				}
			}
		}
	}

	/**
	 * Does nothing while the map panel is not inflated.
	 */
	public void clearMap() {
		if (mapPanel != null) {
			((TripMapFragment)mapPanel.mapFragment).clearMap();
		}
	}

	/**
	 * Copies the tag aside before clear() and writes it back afterwards, so only the key set by
	 * newInstance survives in the arguments.
	 */
	public void clearRecordingData() {
		Bundle args = requireArguments();
		String s = args.getString("presenter_tag");
		args.clear();
		args.putString("presenter_tag", s);
		TripFragment tpf = pagerController.getTripFragment();
		// The trip fragment can be missing when the pager has not created it yet.
		if (tpf != null) {
			tpf.clearTripData();
		}
	}

	/**
	 * Builds the trip from the trip fragment's arguments. Returns null when either the pager or
	 * the trip fragment is absent.
	 */
	public Trip getTrip() {
		if (pagerController != null && pagerController.getTripFragment() != null) {
			return BundleMappers.mapTrip(pagerController.getTripFragment().requireArguments());
		}
		return null;
	}

	/**
	 * Returns 0 when the key was never stored. Nothing here guards against a missing trip
	 * fragment.
	 */
	public int getTripTypeChoosed() {
		return pagerController.getTripFragment().requireArguments().getInt("trip_type_choosed", 0);
	}

	// Views
	public final void bindClickListeners() {
		// All five views send their clicks to onClick, which tells them apart by view id.
		views.contentContainer.setOnClickListener(this);
		views.moreLink.setOnClickListener(this);
		views.footerView.setOnClickListener(this);
		views.statusText.setOnClickListener(this);
		views.menuAnchor.setOnClickListener(this);
	}

	/**
	 * Creates a new MainViews on each call, so references to views from an earlier layout are
	 * dropped. The five drawables loaded by numeric id are the icons that updateGpsStatus places
	 * beside the GPS status text.
	 */
	public final void bindViews(View rv) {
		views = new MainViews();
		views.headerView = rv.findViewById(R.id.id_trip_main_scroller);
		views.spacer = rv.findViewById(R.id.id_trip_main_buttons_la);
		views.panelStub = rv.findViewById(R.id.id_main_trip_info_stub);
		views.tripStub = rv.findViewById(R.id.id_main_trip_map_stub);
		views.contentContainer = rv.findViewById(R.id.id_trip_main_btn_start);
		views.footerView = rv.findViewById(R.id.id_trip_main_btn_stop_enabled);
		views.overlayView = rv.findViewById(R.id.id_trip_main_btn_stop_disabled);
		views.moreLink = rv.findViewById(R.id.id_trip_main_btn_pause);
		views.fillerView = rv.findViewById(R.id.id_trip_main_btn_dashboard);
		views.tripTitle = rv.findViewById(R.id.id_trip_main_recording_state_txt);
		views.tripEmptyText = rv.findViewById(R.id.id_trip_main_recording_time_txt);
		views.fuelEmptyText = rv.findViewById(R.id.id_trip_main_recording_distance_txt);
		views.statusText = rv.findViewById(R.id.id_trip_main_recording_gps_enabled_txt);
		views.unitLabel = rv.findViewById(R.id.id_trip_main_recording_auto_status);
		views.spacer.getBackground();
		views.iconHigh = FormatUtils.getDrawable(requireContext(), 2131231003);
		views.iconMedium = FormatUtils.getDrawable(requireContext(), 2131230971);
		views.iconOff = FormatUtils.getDrawable(requireContext(), 2131231007);
		views.iconNormal = FormatUtils.getDrawable(requireContext(), 2131231006);
		views.iconSelected = FormatUtils.getDrawable(requireContext(), 2131231002);
		views.menuAnchor = rv.findViewById(R.id.id_trip_main_recording_auto_status_la);
		views.logoImage = rv.findViewById(R.id.id_trip_main_recording_bt_status);
		views.iconImage = rv.findViewById(R.id.id_trip_main_recording_ch_status);
		views.addMenuAnchor = rv.findViewById(R.id.id_add_menu_anchor);
	}

	/**
	 * Returns false when the trip fragment is absent, not only when the address is empty.
	 */
	public boolean isStartAddressEmpty() {
		TripFragment tpf = pagerController.getTripFragment();
		return tpf != null && tpf.isStartAddressEmpty();
	}

	/**
	 * Empties the header container first, so repeated onCreateView calls never stack two pagers. A
	 * new controller is then bound to the newly inflated ViewPager2.
	 */
	public final void inflateTripPager() {
		ViewGroup headerView = (ViewGroup) views.headerView;
		if (headerView.getChildCount() > 0) {
			headerView.removeAllViews();
		}
		View rv = View.inflate(getActivity(), R.layout.frg_main_viewpager, null);
		headerView.addView(rv);
		pagerController = new DashboardPagerController((ViewPager2) rv, this);
	}

	/**
	 * Background location is requested only when autoEnabled is true, the GPS provider is on and
	 * background permission is not yet granted. In any other case the flow goes to the
	 * notification-permission request. For example, onClick passes true with GPS on: if background
	 * permission is already granted, only the notification path runs.
	 */
	public final void checkLocationPermissions(boolean autoEnabled) {
		boolean isEnabled = autoEnabled && presenter.isGpsProviderEnabled(getContext()) &&
			!PermissionUtils.hasBackgroundLocationPermission(getContext());
		if (isEnabled) {
			PermissionUtils.requestBackgroundLocationPermission(this, fineLocationLauncher, backgroundLocationLauncher);
		} else {
			PermissionUtils.requestPostNotificationPermissionIfNeeded(getContext(), new MainFragmentCallback(this, 0), notificationPermissionLauncher);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Binding the callback to this fragment as lifecycle owner removes it when the fragment is
		// destroyed. onStart enables it again.
		requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
	}

	@Override
	public void onClick(View v) {
		// Start button: with GPS on it begins the permission chain. With GPS off it shows a dialog
		// whose Settings and Proceed buttons are handled by AutoRecordDialogAction.
		if (v.getId() == views.contentContainer.getId()) {
			if (presenter.isGpsProviderEnabled(getContext())) {
				checkLocationPermissions(true);
			} else {
				AutoRecordDialogAction dialogAction = new AutoRecordDialogAction(0, this);
				DialogHelper.createMessageDialog(
					getBaseActivity(),
					getString(R.string.str_recording_gps_disabled_title),
					getString(R.string.str_recording_gps_disabled_content),
					dialogAction, true, false,
					getString(R.string.settings),
					getString(R.string.proceed));
			}
		} else if (v.getId() == views.footerView.getId()) {
			presenter.stopRecording();
		} else if (v.getId() == views.moreLink.getId()) {
			presenter.pauseRecording();
		} else if (v.getId() == views.statusText.getId()) {
			// Opens the system location-source settings screen.
			getBaseActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else if (v.getId() == views.menuAnchor.getId()) {
			presenter.navigateToAutoRecordSettings();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Merges back the arguments that onDestroy saved under the same key, so recording values
		// outlive the fragment instance.
		requireArguments().putAll(getBaseActivity().getViewArgs("main_fragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		screenName = "Main Fragment";
		// rootView is static and may still be attached to a previous container, and a view cannot
		// be added to a second parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		try {
			rootView = inflater.inflate(R.layout.frg_main, container, false);
			bindViews(rootView);
			// The new layout has fresh, uninflated stubs, so both panel holders must be rebuilt by
			// showSlidingPanels.
			dashboardPanel = null;
			mapPanel = null;
			ViewCompat.setOnApplyWindowInsetsListener(rootView, new MainFragmentCallback(this, 6));
		} catch (InflateException e) {
			/* inflation failed: bind the previously inflated view again */
			bindViews(rootView);
		} finally {
			// The finally block runs on both the success path and the InflateException path, so
			// listeners, the pager and the layout listener are always set up on whatever rootView
			// holds.
			bindClickListeners();
			getBaseActivity().removeToolbarMargin();
			inflateTripPager();
			addOnGlobalLayoutListener(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the arguments Bundle under the key that onCreate reads back.
		getBaseActivity().setViewArgs(
			"main_fragment", getArguments());
		getBaseActivity().addToolbarMargin();
		pagerController.onDestroy();
		rootView = null;
	}

	/**
	 * Called after layout. It sizes the trip and fuel charts and spreads the leftover height
	 * across the four card spacers, then always refreshes the presenter and the fields, even when
	 * the dashboard fragment is absent.
	 */
	@Override
	public void onLayoutFinished() {
		DashboardFragment df = this.pagerController.getDashboardFragment();
		BaseActivity ac = getBaseActivity();
		if (df != null && df.getTripTtcFragment() != null) {
			View spacerTripDashboard = df.getTripTtcFragment().getViewHolder().chart;

			int[] dashboardPos = new int[2];
			spacerTripDashboard.getLocationOnScreen(dashboardPos);
			int dashboardY = dashboardPos[1];

			// The chart height is the distance from the chart's top on screen to the bottom of the
			// screen. For example, on a 2000 px screen with the chart top at 1900 px this gives
			// 100 px, and at density 2 that is raised to the 120 dp minimum of 240 px.
			int spacerHeight = LayoutUtils.getScreenHeight(ac) - dashboardY;
			// min height is 120dp
			int minSpacerHeight = FormatUtils.dpToPx(ac, 120);
			// max height is 175dp
			int maxSpacerHeight = FormatUtils.dpToPx(ac, 175);
			if (spacerHeight < minSpacerHeight) {
				spacerHeight = minSpacerHeight;
			} else if (spacerHeight > maxSpacerHeight) {
				spacerHeight = maxSpacerHeight;
			}
			LayoutUtils.setViewHeight(df.getTripTtcFragment().getViewHolder().chart, spacerHeight);
			LayoutUtils.setViewHeight(df.getFuelTtcFragment().getViewHolder().chart, spacerHeight);

			ViewHolderBundle h = df.getViewHolder();
			// The height left for the cards is the screen height minus the pit fragment, the
			// header, the chart height just chosen and 2 px.
			int cardsVerticalSpace = (
					LayoutUtils.getScreenHeight(ac) - df.getTripPitFragment().getView().getHeight()
					- h.headerView.getHeight() - spacerHeight - 2);

			// These are running totals, so thirdEndSpace is the combined height of the first three
			// spacers.
			int firstEndSpace = h.firstSpacer.getHeight();
			int secondEndSpace = firstEndSpace + h.secondSpacer.getHeight();
			int thirdEndSpace = secondEndSpace + h.thirdSpacer.getHeight();

			int minSpace = FormatUtils.dpToPx(ac, 5);
			// The surplus is split four ways, one share per spacer, with 5 dp as the floor.
			// Example: 1000 px available and 600 px already in spacers gives 100 px for each
			// spacer.
			int computedSpace = (cardsVerticalSpace - thirdEndSpace) / 4;
			if (computedSpace < minSpace) {
				computedSpace = minSpace;
			}
			// Spacers are resized only when there is a positive surplus; otherwise their current
			// heights stay.
			if (cardsVerticalSpace > thirdEndSpace) {
				LayoutUtils.setViewHeight(h.firstSpacer, computedSpace);
				LayoutUtils.setViewHeight(h.secondSpacer, computedSpace);
				LayoutUtils.setViewHeight(h.thirdSpacer, computedSpace);
				LayoutUtils.setViewHeight(h.fourthSpacer, computedSpace);
			}
		}
		presenter.onLayoutFinished();
		updateFields();
	}

	@Override
	public void onResume() {
		super.onResume();
		vitalsMenuHelper.toggleVitalsMenuIcons(requireActivity(), false);
	}

	@Override
	public void onStart() {
		super.onStart();
		backPressCallback.setEnabled(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = requireActivity();
		// The provider is bound to the view lifecycle, so it is removed when the view is
		// destroyed.
		activity.addMenuProvider(vitalsMenuHelper.createMenuProvider(this), getViewLifecycleOwner());
		// Only on restore from saved state is the runnable posted, which defers it until the
		// view's message queue processes it.
		if (savedInstanceState != null) {
			view.post(new DispatchRunnable(0, this));
		}
	}

	// Data binding
	public void renderRecordingData() {
		Bundle args = requireArguments();
		DistanceUnit distUnit = DistanceUnit.get(args.getInt("key_recording_distance_unit_id"));
		double distance = args.getDouble("key_recording_distance", 0);
		// Converts the stored distance from KM into the unit saved with the recording.
		double factoredDistance = distUnit.getFactoredAmountAsDouble(distance, DistanceUnit.KM);
		double speed = args.getDouble("current_speed", 0);
		// The int cast truncates the speed rather than rounding it. For example, 57.9 in the
		// target unit is shown as "57".
		String speedRounded = String.valueOf((int) distUnit.getFactoredAmountAsDouble(speed, DistanceUnit.KM));
		String distanceString = FormatUtils.getDistanceString(getContext(), factoredDistance, distUnit);
		String durationString = FormatUtils.getTimeString(args.getLong("key_recording_duration", 0));
		views.tripEmptyText.setText(durationString);
		views.fuelEmptyText.setText(distanceString);
		if (dashboardPanel != null && mapPanel != null) {
			if (pagerController != null && pagerController.getTripFragment() != null) {
				double distanceDouble = factoredDistance / 1000.0;
				double offset = pagerController.getTripFragment().requireArguments().getDouble("odometer_start");
				// Example: a factored distance of 2500 with odometer_start 12000 gives 12002.5.
				double odometer =  distanceDouble + offset;
				String s = FormatUtils.getDistanceString(getContext(), factoredDistance, null);
				String s1 = requireActivity().getString(distUnit.getAbbrStringResourceId());
				// The unit abbreviation followed by "/h" is used as the speed unit on both panels.
				String s2 = TextFormat.concat(s1, "/h");
				((TextView)dashboardPanel.speedText).setText(speedRounded);
				((TextView)mapPanel.speedText).setText(speedRounded);
				((TextView)dashboardPanel.durationText).setText(durationString);
				dashboardPanel.distanceText.setText(s);
				dashboardPanel.odometerEndText.setText(FormatUtils.formatOdometer(odometer));
				((TextView)dashboardPanel.speedUnitText).setText(s2);
				dashboardPanel.distanceUnitText.setText(s1);
				((TextView)mapPanel.speedUnitText).setText(s2);
			}
		}
	}

	@Override
	public void requestMapPadding() {
		// In landscape the spacer sits at the side, so its width becomes left padding. In portrait
		// its height becomes bottom padding. Top padding is 35 dp in both cases.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int spacerWidth = views.spacer.getWidth();
			((TripMapFragment) mapPanel.mapFragment).setMapPadding(
					spacerWidth, FormatUtils.dpToPx(requireContext(), 35), 0, 0);
		} else {
			int spacerHeight = views.spacer.getHeight();
			((TripMapFragment) mapPanel.mapFragment).setMapPadding(
					0, FormatUtils.dpToPx(requireContext(), 35), 0, spacerHeight);
		}
	}

	/**
	 * No null check; the trip fragment must already exist.
	 */
	public void setCar(Car car) {
		pagerController.getTripFragment().setCar(car);
	}

	/**
	 * Only stores the state. The views change on the next updateFields call.
	 */
	public void setRecordingState(int state) {
		requireArguments().putInt("key_recording_state", state);
	}

	/**
	 * The dashboard panel always receives the flag, but the map panel receives it only while it is
	 * open.
	 */
	public void setStayAwake(boolean awake) {
		if (dashboardPanel != null) {
			((SlidingPanel) dashboardPanel.panel).setStayAwake(awake);
		}
		if (mapPanel != null && ((SlidingPanel) mapPanel.panel).isOpen()) {
			((SlidingPanel) mapPanel.panel).setStayAwake(awake);
		}
	}

	public void setTrip(Trip trip) {
		pagerController.getTripFragment().setRecordingTrip(trip);
	}

	/**
	 * Does nothing unless the fragment is added. A ViewStub can be inflated only once, so the null
	 * checks decide between first inflation with fromMain true and merely showing or hiding an
	 * existing panel's handle.
	 */
	public void showSlidingPanels(boolean fromMain, boolean withAnim) {
		if (isAdded()) {
			/* dashboard panel */
			if (fromMain && dashboardPanel == null) {
				View trackPanel = views.panelStub.inflate();

				dashboardPanel = new SlidingPanelViews();
				dashboardPanel.panel = (SlidingPanel)trackPanel;
				dashboardPanel.statusBarBack = trackPanel.findViewById(R.id.id_dashboard_status_bar_back);
				dashboardPanel.dashboardTable = trackPanel.findViewById(R.id.str_trip_dashboard_table);

				dashboardPanel.speedLabel = trackPanel.findViewById(R.id.id_dashboard_speed_label);
				dashboardPanel.speedText = trackPanel.findViewById(R.id.id_dashboard_speed);
				dashboardPanel.speedUnitText = trackPanel.findViewById(R.id.id_dashboard_speed_unit);
				dashboardPanel.durationText = trackPanel.findViewById(R.id.id_dashboard_duration);
				dashboardPanel.distanceText = trackPanel.findViewById(R.id.id_dashboard_distance);
				dashboardPanel.distanceUnitText = trackPanel.findViewById(R.id.id_dashboard_distance_unit);
				dashboardPanel.odometerEndText = trackPanel.findViewById(R.id.id_dashboard_odometer_end);
				dashboardPanel.clockText = trackPanel.findViewById(R.id.id_dashboard_clock);

				((SlidingPanel)dashboardPanel.panel).setOnPanelTouchListener((PanelTouchCallback) getBaseActivity());
				((SlidingPanel)dashboardPanel.panel).setTopMostView(views.spacer);
				((SlidingPanel)dashboardPanel.panel).setOnPanelListener(panelListener);
				((SlidingPanel)dashboardPanel.panel).getViewTreeObserver().addOnGlobalLayoutListener(tripPanelLayoutListener);
			} else {
				if (dashboardPanel != null) {
					((SlidingPanel)dashboardPanel.panel).showHandle(fromMain, withAnim);
				}
			}

			/* map panel */
			if (fromMain && mapPanel == null) {
				// Any map fragment still registered under R.id.map from an earlier view is
				// removed. executePendingTransactions finishes the removal before the stub
				// recreates the container.
				FragmentManager manager = getBaseActivity().getFragmentManager();
				Fragment fragment = manager.findFragmentById(R.id.map);
				if (fragment != null) {
					manager
						.beginTransaction()
						.remove(fragment)
						.commitAllowingStateLoss();
					manager.executePendingTransactions();
				}
				View mapPanelView = views.tripStub.inflate();
				FragmentManager fm = getBaseActivity().getFragmentManager();
				// Reuses a map fragment if one exists under R.id.map; otherwise adds a new
				// TripMapFragment and commits it at once.
				TripMapFragment tmf = (TripMapFragment)fm.findFragmentById(R.id.map);
				if (tmf == null) {
					tmf = new TripMapFragment();
					fm.beginTransaction()
						.replace(R.id.map, tmf)
						.commitAllowingStateLoss();
					fm.executePendingTransactions();
				}

				mapPanel = new PanelLayoutHolder();
				mapPanel.panel = (SlidingPanel)mapPanelView;
				mapPanel.statusBarBack = mapPanelView.findViewById(R.id.id_dashboard_status_bar_back);
				mapPanel.speedText = (TextView)mapPanelView.findViewById(R.id.id_map_speed);
				mapPanel.speedUnitText = (TextView)mapPanelView.findViewById(R.id.id_map_speed_unit);
				mapPanel.buttonsBack = mapPanelView.findViewById(R.id.id_map_buttons_back);
				// Read back from the fragment manager so that it matches whichever instance
				// actually got attached.
				mapPanel.mapFragment = (TripMapFragment) getBaseActivity().getFragmentManager().findFragmentById(R.id.map);
				if (mapPanel.mapFragment != null) {
					((TripMapFragment)mapPanel.mapFragment).setParent(this);
				}

				((SlidingPanel)mapPanel.panel).setOnPanelTouchListener((PanelTouchCallback) getBaseActivity());
				((SlidingPanel)mapPanel.panel).setTopMostView(views.spacer);
				((SlidingPanel)mapPanel.panel).setOnPanelListener(panelListennder);
				((SlidingPanel)mapPanel.panel).getViewTreeObserver().addOnGlobalLayoutListener(fuelPanelLayoutListener);
			} else {
				if (mapPanel != null) {
					((SlidingPanel)mapPanel.panel).showHandle(fromMain, withAnim);
				}
			}
		}
	}

	/**
	 * Each flag independently chooses between the on and off text or between the green and red
	 * tint. SRC_IN recolours the icon pixels without changing their shape.
	 */
	public void updateAutoRecordingStatus(AutoRecordingStatus status) {
		int autoStatusText;
		int btColor;
		int chargerColor;

		if (status.canAutoRecord()) {
			autoStatusText = R.string.str_auto_recording_status_on;
		} else {
			autoStatusText = R.string.str_auto_recording_status_off;
		}
		if (status.canAutoRecordOnBluetooth()) {
			btColor = R.color.clr_circle_green_700;
		} else {
			btColor = R.color.clr_circle_red_700;
		}
		if (status.canAutoRecordOnCharger()) {
			chargerColor = R.color.clr_circle_green_700;
		} else {
			chargerColor = R.color.clr_circle_red_700;
		}

		views.unitLabel.setText(autoStatusText);
		views.logoImage.setColorFilter(
			ColorResources.getColor(requireContext(), btColor), PorterDuff.Mode.SRC_IN);
		views.iconImage.setColorFilter(
			ColorResources.getColor(requireContext(), chargerColor), PorterDuff.Mode.SRC_IN);
	}

	@SuppressLint("SetTextI18n")
	public void updateFields() {
		if (isAdded()) {
			Bundle args = requireArguments();
			int state = args.getInt("key_recording_state", 0);
			// The unit comes from "car_distance_unit_value", which is not the key
			// renderRecordingData reads, so the two methods can show different units.
			int distUnitId = args.getInt("car_distance_unit_value", 0);
			DistanceUnit distUnit = DistanceUnit.get(distUnitId);
			String speedunit = getString(distUnit.getAbbrStringResourceId());
			if (dashboardPanel != null) {
				((TextView)dashboardPanel.speedUnitText).setText(speedunit + "/h");
				dashboardPanel.distanceUnitText.setText(speedunit);
				// The clock is refreshed only when this method runs, not continuously.
				dashboardPanel.clockText.setText(FormatUtils.formatTimeInstance(System.currentTimeMillis()));
			}
			if (mapPanel != null) {
				((TextView)mapPanel.speedUnitText).setText(speedunit + "/h");
			}
			updateRecordingStateViews(state);
			// The trip fragment is refreshed only once its view has been added.
			TripFragment tpf = pagerController.getTripFragment();
			if (tpf != null && tpf.isViewAdded()) {
				tpf.updateFields();
			}
		}
	}

	/**
	 * Ordinals 1 and 5 both use iconHigh. An ordinal above 5 matches no case and leaves the status
	 * text as it was.
	 */
	public void updateGpsStatus(GpsSignal s) {
		// cases follow the declaration order of the GpsSignal constants
		switch (s.ordinal()) {
		case 0:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconMedium, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_disabled);
			break;
		case 1:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconHigh, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_enabled);
			break;
		case 2:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconOff, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_locating);
			break;
		case 3:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconNormal, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_poor);
			break;
		case 4:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconSelected, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_good);
			break;
		case 5:
			views.statusText.setCompoundDrawablesWithIntrinsicBounds(views.iconHigh, null, null, null);
			views.statusText.setText(R.string.str_trip_main_gps_status_excellent);
			break;
		}
	}

	/**
	 * The map is updated only while the map panel is open. pos is reduced to the boolean pos == 2.
	 */
	public void updateMap(List<LatLng> l, float distance, List<RecordEvent> events, int pos) {
		if (mapPanel != null && ((SlidingPanel) mapPanel.panel).isOpen()) {
			((TripMapFragment)mapPanel.mapFragment).updateMap(l, distance, events, pos == 2);
		}
	}

	/**
	 * Values are written into the arguments before rendering, so renderRecordingData and the state
	 * saved in onDestroy see the same data.
	 */
	public void updateRecordingData(TripData ts) {
		Bundle args = requireArguments();
		args.putLong("key_recording_duration", ts.tripDuration);
		args.putDouble("key_recording_distance", ts.getFactoredDistance());
		args.putInt("key_recording_distance_unit_id", ts.getDistanceUnit().getId());
		args.putDouble("start_latitude", ts.getStartLatitude());
		args.putDouble("start_longitude", ts.getStartLongitude());
		args.putDouble("end_latitude", ts.lastLatitude);
		args.putDouble("end_longitude", ts.lastLongitude);
		args.putInt("gps_accuracy", ts.gpsAccuracy);
		args.putDouble("current_speed", ts.getCurrentSpeed());
		args.putLong("time_start", ts.getTripStartTime());
		renderRecordingData();
	}

	// UI state handling
	public void updateRecordingStateViews(int state) {
		// Idle states clear the title but keep its previous text colour. State 2 shows "started"
		// in red, and every other non-idle state shows "paused" in blue.
		if ((state == 0)
				|| (state == 1)
				|| (state == 5)
				|| (state == 6)
				|| (state == 7)) {
			views.tripTitle.setText("");
		} else if (state == 2) {
			views.tripTitle.setText(getString(R.string.str_trip_started));
			views.tripTitle.setTextColor(ColorResources.getColor(requireContext(), R.color.clr_circle_red_700));
		} else {
			views.tripTitle.setText(getString(R.string.str_trip_paused));
			views.tripTitle.setTextColor(ColorResources.getColor(requireContext(), R.color.clr_txt_blue));
		}
		views.menuAnchor.setVisibility(isIdleRecordingState(state) ? View.VISIBLE : View.GONE);
		views.tripEmptyText.setVisibility(isIdleRecordingState(state) ? View.GONE : View.VISIBLE);
		views.fuelEmptyText.setVisibility(isIdleRecordingState(state) ? View.INVISIBLE : View.VISIBLE);
		// Example: state 2 hides the start control and shows pause and stop. State 1 is idle but
		// still shows stop and hides the disabled-stop overlay. State 0 hides stop and shows the
		// overlay.
		views.contentContainer.setVisibility((state == 2)
				? View.INVISIBLE : View.VISIBLE);
		views.moreLink.setVisibility((state == 2)
				? View.VISIBLE : View.INVISIBLE);
		views.footerView.setVisibility((isIdleRecordingState(state)
				&& (state != 1))
				? View.INVISIBLE : View.VISIBLE);
		views.overlayView.setVisibility((!isIdleRecordingState(state)
				|| (state == 1))
				? View.INVISIBLE : View.VISIBLE);
	}

	public void updateStartAddress(Address address) {
		pagerController.getTripFragment().updateStartAddress(address);
	}

}

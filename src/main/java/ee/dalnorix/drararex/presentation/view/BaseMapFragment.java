package ee.dalnorix.drararex.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.chart.AutoRecordDialogAction;
import app.core.ScreenTracker;
import app.mapping.DialogHelper;
import app.model.AppConfig;
import app.model.MapType;
import app.trips.CompletionTask;
import app.ui.LayoutUtils;
import app.ui.MapLayoutListener;
import app.ui.MapSheetViews;
import app.ui.ViewHost;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;

import ee.dalnorix.drararex.R;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The base class for applications screens containing Google Maps.
 * Allows customisation that is based on the implementation.
 */
public abstract class BaseMapFragment extends Fragment implements ViewHost,
        OnMapReadyCallback, MenuProvider {

    /**
     * Used as the screen name in the debug log and in screen tracking from onStart; null is sent
     * to the tracker as an empty string.
     */
    public String screenName;
    public GoogleMap map;
    /**
     * True only when the fragment starts with no saved state to restore.
     */
    public boolean isFirstCreate;
    public Menu menu;
    public MapSheetViews views;
    /**
     * Its id is passed as the preselected choice of the map type dialog.
     */
    public MapType mapType = MapType.NORMAL;

    /**
     * A delay of 0 commits at once into rootLayout; any other value posts the commit on the view
     * after that many milliseconds. commitAllowingStateLoss does not throw after state was saved,
     * but the change can then be lost on restore.
     */
    public void addFragment(Fragment fragment, String tag, long delay) {
        if (delay == 0L) {
            getChildFragmentManager().beginTransaction().replace(views.rootLayout.getId(), fragment, tag)
                    .setReorderingAllowed(true).commitAllowingStateLoss();
        } else {
            // requireView throws if the fragment has no view when this is called.
            requireView().postDelayed(new CompletionTask(this, fragment, tag, 10), delay);
        }
    }

    /**
     * Colours the transparent toolbar and its menu depending on the night mode.
     */
    public void colouriseToolbar() {
        if (AppConfig.nightMode.isNightMode(requireActivity())) {
            LayoutUtils.colouriseToolbar(getBaseActivity(), R.color.clr_transparent, R.color.clr_white, menu);
        } else {
            LayoutUtils.colouriseToolbar(getBaseActivity(), R.color.clr_transparent,
                    R.color.clr_actionbar_sub_background_dark, menu);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so it carries no activity theme;
        // throws when the fragment is not attached.
        return requireActivity().getApplicationContext();
    }

    /**
     * @param tag a fragment identifier.
     * @return a fragment reference or null if not found.
     */
    public Fragment getFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Gets the padding required on the top of the layout:
     * the toolbar height plus twice the status bar height.
     *
     * @return the padding value.
     */
    public int getPaddingTop() {
        // For example, a 56 px toolbar and a 24 px status bar give 56 + 24 * 2 = 104 px.
        return LayoutUtils.getToolbarHeight(getBaseActivity())
                + (LayoutUtils.getStatusBarHeight(getBaseActivity()) * 2);
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    /**
     * Records whether the fragment is created for the first time.
     *
     * @param savedInstanceState the previous state if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only when there is no previous state to restore.
        isFirstCreate = savedInstanceState == null;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_settings, menu);
        // Must be stored before colouriseToolbar, which tints this menu; until then menu is null.
        this.menu = menu;
        colouriseToolbar();
    }

    /**
     * Generates the UI for the fragment.
     *
     * @param inflater           which generates the views.
     * @param container          the main container.
     * @param savedInstanceState any previous state data.
     * @return the generated view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.frg_map, container, false);

        getBaseActivity().removeToolbarMargin();

        // Load all the UI components.
        views = new MapSheetViews();
        views.rootLayout = view.findViewById(R.id.id_base_map_fragment);
        views.mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        views.primaryFab = view.findViewById(R.id.id_base_map_show_graph_fab);
        // Both buttons start hidden and are shown only through showBottomSheetFabs.
        views.primaryFab.hide();
        views.secondaryFab = view.findViewById(R.id.id_base_map_show_timeline_fab);
        views.secondaryFab.hide();
        views.contentView = view.findViewById(R.id.id_dashboard_status_bar_back);
        // A new view holds a new map fragment, so onStart requests its map again.
        map = null;

        // Returning the insets unchanged replaces the root layout's default inset handling, so no
        // system bar padding is applied here; contentView fills the status bar area instead.
        ViewCompat.setOnApplyWindowInsetsListener(views.rootLayout, (v, insets) -> insets);

        // The status bar background takes the height of the status bar.
        LayoutUtils.setViewHeight(views.contentView, LayoutUtils.getStatusBarHeight(getBaseActivity()));

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A non-null map stops onStart from requesting the map again.
        this.map = googleMap;

        if (AppConfig.nightMode.isNightMode(requireActivity())) {
            // The night style is applied only in night mode; day mode keeps the default style.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night));
        }

        googleMap.getUiSettings().setMapToolbarEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Finish the map setup once the layout has been done.
        View view = getView();
        final ViewTreeObserver.OnGlobalLayoutListener listener =
                new MapLayoutListener(this, view);
        // The rest of the map setup waits for the layout, since it may need the final view size.
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(listener);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_settings) {

            // Launch the map settings.
            AutoRecordDialogAction action = new AutoRecordDialogAction(8, this);

            final String dialogTitle = getString(R.string.str_map_type_title);
            // mapType.getId() selects the checked entry, so this order has to match the MapType
            // ids.
            final String[] optionTypes = {
                    getString(MapType.NORMAL.getStringResourceId()),
                    getString(MapType.HYBRID.getStringResourceId()),
                    getString(MapType.SATELLITE.getStringResourceId()),
                    getString(MapType.TERRAIN.getStringResourceId())};

            DialogHelper.createSingleChoiceDialog(
                    requireActivity(),
                    dialogTitle,
                    optionTypes,
                    mapType.getId(),
                    action);
            return true;
        } else if (menuItem.getItemId() == android.R.id.home) {
            requireActivity().onBackPressed();
            return true;
        }
        // False leaves the item to other menu providers and the activity.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Transparent while this screen is visible; onPause restores the default colours for other
        // screens.
        LayoutUtils.setStatusBarColor(getBaseActivity(), R.color.clr_transparent);
        colouriseToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restore the status bar and toolbar colours.
        LayoutUtils.setStatusBarColor(getBaseActivity(), R.color.clr_actionbar_sub_background_dark);
        LayoutUtils.colouriseToolbar(getBaseActivity(), R.color.clr_actionbar_sub_background, R.color.clr_white, menu);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    /**
     * Starts the map if it is required.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs only until the map is ready, so returning to a started map repeats neither the map
        // request nor the screen tracking.
        if (map == null) {
            views.mapFragment.getMapAsync(this);
            Log.d("Drararex", "View: " + screenName);
            ScreenTracker.getInstance()
                    .sendScreenName(
                            getBaseActivity(),
                            screenName != null ? screenName : "",
                            getClass());
            // Verify that Google Play services is available.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireActivity()) != ConnectionResult.SUCCESS) {
                // Stored in the arguments so the choice survives recreation; requireArguments
                // throws if the fragment was created without arguments.
                requireArguments().putBoolean("key_show_bottom_sheet", true);
                mapNotAvailable();
            }
        }
    }

    /**
     * Registers the menu provider once the view has been created.
     *
     * @param view               generated view.
     * @param savedInstanceState any previous state data.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Tying the provider to the view lifecycle removes the menu when the view is destroyed and
        // avoids adding it twice.
        super.onViewCreated(view, savedInstanceState);

        // The menu follows the lifecycle of the view.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner());
    }

    public void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Called from onStart when Google Play services is not available.
     */
    abstract public void mapNotAvailable();

    abstract public void showMap();

    public void setGraphFabListener(View.OnClickListener listener) {
        views.primaryFab.setOnClickListener(listener);
    }

    public void setTimelineFabListener(View.OnClickListener listener) {
        views.secondaryFab.setOnClickListener(listener);
    }


    @Override
    public void showErrorMessage(Exception exception) {

    }

    @Override
    public void showProgress(boolean visible) {

    }

    /**
     * The secondary button follows display. The primary button is shown only when both display and
     * timelineVisible are true.
     */
    public void showBottomSheetFabs(boolean display, boolean timelineVisible) {
        if (display) {
            views.secondaryFab.show();
            if (timelineVisible) {
                views.primaryFab.show();
            } else {
                views.primaryFab.hide();
            }
        } else {
            views.secondaryFab.hide();
            views.primaryFab.hide();
        }
    }

}

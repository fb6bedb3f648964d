/*
 * Shows an address above a street view panorama in a bottom sheet whose height fills the screen
 * below the toolbar and status bar. The inflated view is kept in the static cachedView and reused
 * across instances. The street view fragment inside that view is found through the activity's
 * fragment manager, and the cached view is cleared only when the activity finishes or changes
 * configuration. The arguments bundle holds the address and position; newInstance and updateFields
 * write them. When the panorama becomes ready, the stored position is applied and the ready
 * listener is notified, and setBottomSheetReadyListener handles the case where the listener
 * arrives after the panorama.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import app.chart.ClickDispatcher;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.widgets.StreetViewFragment;

import app.format.FormatUtils;

import app.mapping.BundleMappers;

import app.ui.BottomSheetReadyListener;
import app.ui.LayoutUtils;

import addressui.BottomSheetTouchListener;
import addressui.AddressMapSaveClickListener;
import addressui.AddressSheetViews;

public class AddressMapBottomSheetFragment extends BaseBottomSheetFragment
        implements OnStreetViewPanoramaReadyCallback, View.OnKeyListener{

    /**
     * Null until onStreetViewPanoramaReady runs. onStart requests the panorama only while this is
     * null, and setPosition does nothing until then.
     */
    public StreetViewPanorama streetViewPanorama;
    public AddressSheetViews sheetViews;
    /**
     * Static, so it outlives this fragment and is shared by every instance in the process.
     */
    public static View cachedView;

    public static AddressMapBottomSheetFragment newInstance() {
        AddressMapBottomSheetFragment fragment = new AddressMapBottomSheetFragment();
        // An empty bundle, so getArguments is non-null for setSaveButton and updateFields.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound again whenever a different view is passed. The panorama fragment is looked up in
     * the activity's platform fragment manager, not in this fragment's.
     */
    public final void initSheetViews(View view) {
        // Compares by identity: a newly inflated view has a different save button, which triggers
        // rebinding, while the same view keeps the existing holder.
        if (sheetViews == null || sheetViews.saveButton != view.findViewById(R.id.id_save_btn)) {
            sheetViews = new AddressSheetViews();
            sheetViews.streetViewFragment = (StreetViewFragment) getActivity().getFragmentManager().findFragmentById(R.id.streetviewpanorama);
            sheetViews.nameText = view.findViewById(R.id.id_address_name);
            sheetViews.addressText = view.findViewById(R.id.id_address_address);
            sheetViews.saveButton = view.findViewById(R.id.id_save_btn);
        }
    }

    public final void fitHeightToScreen(View v) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // For example, a 2000 px display with a 150 px toolbar and a 60 px status bar gives a
        // height of 1790 px.
        params.height = (metrics.heightPixels - LayoutUtils.getToolbarHeight((BaseActivity) getActivity()) - LayoutUtils.getStatusBarHeight((BaseActivity) getActivity()));
        v.setLayoutParams(params);
    }

    public Address getAddress() {
        // Rebuilt from the arguments on every call, so it reflects the latest updateFields.
        return BundleMappers.mapAddress(getArguments());
    }

    public final void setSaveButton(boolean visible, AddressMapSaveClickListener clickListener) {
        // A null listener keeps whatever listener the button already has.
        if (clickListener != null) {
            sheetViews.saveButton.setOnClickListener(clickListener);
        }
        sheetViews.saveButton.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout; the visibility is
        // also recorded under form_dirty in the arguments.
        getArguments().putBoolean("form_dirty", visible);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view that is still attached to an old parent must be detached before it can be
        // returned and added to a new container.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        }
        // If inflation throws InflateException, cachedView keeps the earlier view, which the
        // finally block then sets up again.
        try {
            cachedView = inflater.inflate(R.layout.frg_map_btm_sheet_address, container, false);
        } catch (InflateException e) {
            // Keep using the previously inflated view
        } finally {
            // Runs for both outcomes: turns off system window fitting, sizes the view to the
            // screen, and rebinds the holder if the view changed.
            cachedView.setFitsSystemWindows(false);
            fitHeightToScreen(cachedView);
            initSheetViews(cachedView);
        }
        return cachedView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back pressed while the sheet is collapsed, inside an AddressMapFragment with unsaved
        // changes, shows the confirmation dialog and consumes the key; every other case goes to
        // the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (!isExpanded()) {
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof AddressMapFragment) {
                            AddressMapFragment addressMapFragment = (AddressMapFragment) parentFragment;
                            if (addressMapFragment.isFormDirty()) {
                                addressMapFragment.showFormDirtyDialog();
                                return true;
                            }
                        }
                    }
            }
        }
        return super.onKey(view, keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the panorama only while it is missing; the result arrives in
        // onStreetViewPanoramaReady.
        if (streetViewPanorama == null)
            ((StreetViewFragment) sheetViews.streetViewFragment).getStreetViewPanoramaAsync(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The street view fragment in the cached view lives as long as the activity, so the view
        // is dropped only with the activity.
        if (requireActivity().isFinishing() || requireActivity().isChangingConfigurations()) {
            cachedView = null;
        }
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        // A null panorama leaves everything unset, so the next onStart requests it again.
        if (panorama != null) {
            ClickDispatcher clickListener = new ClickDispatcher(12, this);
            BottomSheetTouchListener touchListener = new BottomSheetTouchListener(this);
            streetViewPanorama = panorama;
            streetViewPanorama.setOnStreetViewPanoramaChangeListener(touchListener);
            this.setPeekClickListener(clickListener);
            Bundle args = getArguments();
            if (args != null) {
                // The position is restored only when newInstance or updateFields stored a latitude
                // key; updateFields also refreshes the text views here.
                if (args.containsKey("key_latitude")) {
                    LatLng position = new LatLng(args.getDouble("key_latitude"), args.getDouble("key_longitude"));
                    updateFields(BundleMappers.mapAddress(args), position);
                    setPosition(position);
                }
            }
            // The street view fragment gets a touch listener only when a coordinator layout was
            // supplied through setBottomSheetReadyListener.
            if (coordinatorLayout != null) {
                BottomSheetTouchListener touchListener1 = new BottomSheetTouchListener(this);
                ((StreetViewFragment) sheetViews.streetViewFragment).setTouchListener(touchListener1);
            }
            if (bottomSheetReadyListener != null) {
                bottomSheetReadyListener.bottomSheetReady();
            }
        }
    }

    @Override
    public void setBottomSheetReadyListener(BottomSheetReadyListener bottomSheetReadyListener, CoordinatorLayout coordinatorLayout) {
        super.setBottomSheetReadyListener(bottomSheetReadyListener, coordinatorLayout);
        // If the panorama is already ready, this does the listener work that
        // onStreetViewPanoramaReady skipped; otherwise that callback does it later.
        if (streetViewPanorama != null) {
            if (this.coordinatorLayout != null) {
                BottomSheetTouchListener touchListener = new BottomSheetTouchListener(this);
                ((StreetViewFragment) sheetViews.streetViewFragment).setTouchListener(touchListener);
            }
            if (this.bottomSheetReadyListener != null) {
                this.bottomSheetReadyListener.bottomSheetReady();
            }
        }
    }

    public void setPosition(final LatLng latLng) {
        if (streetViewPanorama != null) {
            streetViewPanorama.setPosition(latLng);
        }
    }

    public void updateFields(Address address, LatLng position) {
        // Merged into the arguments instead of replacing them, so other keys such as form_dirty
        // survive; a null position leaves any stored key_latitude and key_longitude unchanged.
        Bundle args = getArguments();
        Bundle bundle = new Bundle();
        bundle.putAll(BundleMappers.mapAddress(address));
        if (position != null) {
            bundle.putDouble("key_latitude", position.latitude);
            bundle.putDouble("key_longitude", position.longitude);
        }
        args.putAll(bundle);
        // The text views are updated only while the fragment is attached; a detached call just
        // updates the arguments, which onStreetViewPanoramaReady reads later.
        if (isAdded()) {
            // An empty address falls back to the coordinates at 6 decimal places, or to empty text
            // when there is no position.
            String positionText = (position == null ? "" : FormatUtils.formatDouble(position.latitude, 6) + ", " + FormatUtils.formatDouble(position.longitude, 6));
            ((TextView) sheetViews.nameText).setText(address.getName());
            ((TextView) sheetViews.addressText).setText((!address.getAddress().isEmpty() ? address.getAddress() : positionText));
        }
    }

    public static AddressMapBottomSheetFragment newInstance(Address address, LatLng position) {
        AddressMapBottomSheetFragment fragment = new AddressMapBottomSheetFragment();
        Bundle args = new Bundle();
        args.putAll(BundleMappers.mapAddress(address));
        // Without a position no latitude key is stored, so onStreetViewPanoramaReady skips
        // restoring the position.
        if (position != null) {
            args.putDouble("key_latitude", position.latitude);
            args.putDouble("key_longitude", position.longitude);
        }
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * Shows a Google map where the user places or drags a primary address marker, with saved addresses
 * drawn around it and a bottom sheet holding the address form. The fragment's arguments bundle is
 * the shared state: it holds the current position under address_latitude/address_longitude, the
 * starting position under key_initial_*, the presenter tag and the map type. After the base class
 * calls showMap, the fragment wires map listeners, attaches or reuses the bottom sheet and hands
 * control to the presenter, which calls back into the drawing and bottom sheet methods here. The
 * Up button first collapses an expanded sheet, then asks for confirmation if the form is dirty.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import addressui.AddressMapCallbacks;
import addressui.AddressMapDialogClickListener;
import addressui.AddressMapSaveClickListener;
import addressui.MarkerDragListener;
import addressui.MessageDialogRunnable;
import app.map.delegate.MapLongClickAdapter;
import app.drararex.control.TaskDispatcher;
import app.model.MapType;
import app.presenter.AddressMapPresenter;
import app.presenter.PresenterFactory;
import app.ui.BottomSheetReadyListener;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.mapping.PermissionUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseMapFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressMapFragment extends BaseMapFragment implements BottomSheetReadyListener {

    /**
     * Assigned in showMap and null before then; showSaveButton, updateBottomSheet,
     * updateStreetViewPanorama and getBottomSheetAddress dereference it without a check, so they
     * need showMap to have run first.
     */
    public AddressMapBottomSheetFragment bottomSheetFragment;
    public AddressMapPresenter presenter;

    /**
     * Null until drawPrimaryLocationMarker runs; hasNoPrimaryAddressMarker reports exactly this
     * null check.
     */
    public com.google.android.gms.maps.model.Marker primaryMarker;
    public com.google.android.gms.maps.model.Circle primaryCircle;

    /**
     * Markers for saved addresses, rebuilt by drawSavedLocationsMarkers and read by
     * highlightSelectedMarker and removeAlphaFromMarkers; the primary marker is never in this
     * list.
     */
    public final ArrayList<com.google.android.gms.maps.model.Marker> savedMarkers = new ArrayList<>();

    /**
     * Built as a field initializer, so it exists before any lifecycle callback;
     * getLastKnownLocation passes it to requestFineLocationPermission when fine location is not
     * yet granted.
     */
    public final ActivityResultLauncher<String[]> locationPermissionLauncher =
            PermissionUtils.createFineLocationPermissionResultLauncher(this, new AddressMapCallbacks(this),
                    new AddressMapCallbacks(this),
                    new TaskDispatcher(20));

    public final AddressMapSaveClickListener saveButtonListener = new AddressMapSaveClickListener(this);
    public final MarkerDragListener markerDragListener = new MarkerDragListener(this);

    /**
     * The incoming coordinates are copied twice: address_* is the live position that later edits
     * overwrite, and key_initial_* stays as the snapshot isFormDirty compares against. Missing
     * coordinates become 0, which hasPrimaryAddressPosition reads as no position.
     */
    public static AddressMapFragment newInstance(String presenterTag, Bundle args) {
        AddressMapFragment fragment = new AddressMapFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        bundle.putDouble("key_initial_latitude", args.getDouble("address_latitude", 0));
        bundle.putDouble("key_initial_longitude", args.getDouble("address_longitude", 0));
        bundle.putString("presenter_tag", presenterTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void mapNotAvailable() {
    }

    /**
     * Uses moveCamera, so the camera jumps straight to position at the given zoom with no
     * animation.
     */
    public void animateCamera(LatLng position, float zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoom);
        this.map.moveCamera(cameraUpdate);
    }

    /**
     * The presenter is told first; the street view is only pointed at the stored position when one
     * is set, so the (0, 0) default is never sent to the sheet.
     */
    @Override
    public void bottomSheetReady() {
        presenter.bottomSheetIsReady();
        if (hasPrimaryAddressPosition()) {
            updateStreetViewPanorama(getPosition());
        }
    }

    /**
     * The primary marker is draggable and sits at zIndex 1, above saved markers at zIndex 0. The
     * circle radius of 50 is in metres, as Maps circles are. The position is then written back
     * into the arguments so getPosition and getAddress return it.
     */
    public void drawPrimaryLocationMarker(LatLng position) {
        primaryMarker = this.map.addMarker(new MarkerOptions()
                .position(position)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(presenter.getPrimaryLocationMarkerIconResId()))
                .zIndex(1f));

        primaryCircle = this.map.addCircle(new CircleOptions()
                .center(position)
                .radius(50)
                .strokeWidth(5f)
                .strokeColor(ContextCompat.getColor(requireContext(), R.color.clr_map_circle_stroke_blue))
                .fillColor(ContextCompat.getColor(requireContext(), R.color.clr_map_circle_fill_blue)));

        Bundle args = requireArguments();
        args.putDouble("address_latitude", position.latitude);
        args.putDouble("address_longitude", position.longitude);

        updateStreetViewPanorama(position);
    }

    /**
     * The list is cleared but old markers are not removed here, so the map is expected to have
     * been cleared, as showMap does. Each saved address not under the primary marker gets a grey
     * circle and a marker tagged with its Address.
     */
    public void drawSavedLocationsMarkers(List<Address> addresses) {
        savedMarkers.clear();
        boolean hasPrimaryMarker = hasPrimaryAddressPosition();
        // Read from the arguments, so this is (0, 0) when no position is stored; hasPrimaryMarker
        // tells that case apart.
        LatLng primaryLocation = getPosition();

        for (Address address : addresses) {
            LatLng addressPosition = new LatLng(address.getLatitude(), address.getLongitude());
            // LatLng equality needs identical coordinates, and this compares against the stored
            // position while the skip test below compares against the marker's own position.
            boolean addressSameAsPrimary = primaryLocation.equals(addressPosition);
            
            // Skip the address that sits under the primary marker
            if (hasNoPrimaryAddressMarker() || !addressPosition.equals(primaryMarker.getPosition())) {
                com.google.android.gms.maps.model.Marker savedMarker = this.map.addMarker(new MarkerOptions()
                        .position(addressPosition)
                        .draggable(false)
                        .title(presenter.getMarkerTitle(address))
                        .snippet(presenter.getMarkerSnippet(address))
                        .icon(BitmapDescriptorFactory.fromResource(presenter.getSavedLocationMarkerIconResId()))
                        .alpha(hasPrimaryMarker && !addressSameAsPrimary ? 0.6f : 1.0f)
                        .zIndex(addressSameAsPrimary ? 1 : 0));

                // Only a marker that was actually returned gets tagged, tracked and given a
                // circle.
                if (savedMarker != null) {
                    // Storing the Address as the tag lets code that only holds the Marker read the
                    // address back.
                    savedMarker.setTag(address);
                    savedMarkers.add(savedMarker);

                    this.map.addCircle(new CircleOptions()
                            .center(addressPosition)
                            .radius(50)
                            .strokeWidth(5f)
                            .strokeColor(ContextCompat.getColor(requireContext(), R.color.clr_map_circle_stroke_grey))
                            .fillColor(ContextCompat.getColor(requireContext(), R.color.clr_map_circle_fill_grey)));
                }
            }
        }
    }

    /**
     * Built from the whole arguments bundle, so it reflects changes made by setPrimaryAddress and
     * drawPrimaryLocationMarker.
     */
    public Address getAddress() {
        return BundleMappers.mapAddress(requireArguments());
    }

    public Address getBottomSheetAddress() {
        return bottomSheetFragment.getAddress();
    }

    /**
     * With permission the location is fetched now; otherwise the launcher asks for it, and its
     * AddressMapCallbacks handle the answer.
     */
    public void getLastKnownLocation() {
        if (PermissionUtils.hasFineLocationPermission(requireContext())) {
            fetchLastKnownLocation();
        } else {
            PermissionUtils.requestFineLocationPermission(this, locationPermissionLauncher);
        }
    }

    /**
     * Each missing coordinate defaults to 0, so an empty bundle yields (0, 0).
     */
    public LatLng getPosition() {
        Bundle args = requireArguments();
        double latitude = args.getDouble("address_latitude", 0);
        double longitude = args.getDouble("address_longitude", 0);
        return new LatLng(latitude, longitude);
    }

    public boolean hasNoPrimaryAddressMarker() {
        return primaryMarker == null;
    }

    /**
     * A position counts as set only when latitude or longitude is non-zero. The default (0, 0)
     * reads as unset.
     */
    public boolean hasPrimaryAddressPosition() {
        LatLng position = getPosition();
        return position.latitude != 0 || position.longitude != 0;
    }

    /**
     * A null marker leaves every alpha as it is. Otherwise only the matching saved marker becomes
     * opaque and the rest drop to 0.6; the primary marker is not touched.
     */
    public void highlightSelectedMarker(com.google.android.gms.maps.model.Marker marker) {
        if (marker != null) {
            for (com.google.android.gms.maps.model.Marker savedMarker : savedMarkers) {
                savedMarker.setAlpha(savedMarker.equals(marker) ? 1 : .6f);
            }
        }
    }

    /**
     * The presenter is looked up by the tag stored by newInstance and linked to this view here,
     * before onStart and showMap call into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = "Address Map Fragment";
        presenter = (AddressMapPresenter) PresenterFactory.getPresenter(requireArguments().getString("presenter_tag"), getContext());
        presenter.setView(this);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_info_settings, menu);
        this.menu = menu;
        colouriseToolbar();
    }

    /**
     * Up is consumed only when a sheet exists and is expanded, which collapses it, or when the
     * form is dirty, which opens the confirmation dialog; every other case falls through to super.
     * The info item shows the tip with no delay.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home && bottomSheetFragment != null) {
            if (bottomSheetFragment.isExpanded()) {
                bottomSheetFragment.collapse();
                return true;
            } else if (isFormDirty()) {
                showFormDirtyDialog();
                return true;
            }
        } else if (id == R.id.menu_info) {
            showTip(0);
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    public void removeAlphaFromMarkers() {
        for (com.google.android.gms.maps.model.Marker marker : savedMarkers) {
            marker.setAlpha(1);
        }
    }

    /**
     * putAll overwrites keys the mapped bundle shares with the arguments and leaves others, such
     * as key_initial_* and presenter_tag, unless the mapper also writes them.
     */
    public void setPrimaryAddress(Address address) {
        Bundle args = requireArguments();
        args.putAll(BundleMappers.mapAddress(address));
    }

    public void setTitle(String title) {
        requireActivity().setTitle(title);
    }

    /**
     * Posting to the view's message queue defers the call until the current UI work finishes;
     * nothing happens while there is no sheet.
     */
    public void showBottomSheetPeek(boolean animateMyLocationButton) {
        if (bottomSheetFragment != null) {
            requireView().post(() -> bottomSheetFragment.showBottomSheetPeek(animateMyLocationButton, this, false, true));
        }
    }

    /**
     * The map type comes from key_map_type and defaults to NORMAL. clear() removes every marker
     * and circle, so the presenter must redraw them after mapIsReady. The listeners are installed
     * again on each call.
     */
    @Override
    public void showMap() {
        this.map.setMapType(MapType.get(requireArguments().getInt("key_map_type", MapType.NORMAL.getId())).getTypeConstantId());
        this.map.clear();
        this.map.setOnMarkerDragListener(markerDragListener);
        this.map.setOnMarkerClickListener(new AddressMapCallbacks(this));
        this.map.setOnMapLongClickListener(new MapLongClickAdapter(new AddressMapCallbacks(this)));
        this.map.setOnMapClickListener(new AddressMapCallbacks(this));

        // After recreation the fragment manager restores the sheet, so it is found by its tag and
        // reused instead of a second one being added.
        if (bottomSheetFragment == null) {
            if (getFragment("bottom_sheet_tag") == null) {
                bottomSheetFragment = AddressMapBottomSheetFragment.newInstance();
                addFragment(bottomSheetFragment, "bottom_sheet_tag", 0);
            } else {
                bottomSheetFragment = (AddressMapBottomSheetFragment) getFragment("bottom_sheet_tag");
            }
        }
        bottomSheetFragment.setBottomSheetReadyListener(this, views.rootLayout);
        // The position passed is the stored one, possibly (0, 0), along with whether this is the
        // first creation.
        presenter.mapIsReady(getPosition(), isFirstCreate);
    }

    public void showSaveButton() {
        bottomSheetFragment.setSaveButton(true, saveButtonListener);
    }

    public void showSavedMessage() {
        Toast.makeText(getActivity(), R.string.str_address_new_position_saved, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The dialog runnable is posted on the view, so it shows after delayMillis; its click listener
     * is built with 1, while the dirty-form dialog uses 0.
     */
    public void showTip(long delayMillis) {
        AddressMapDialogClickListener clickListener =
                new AddressMapDialogClickListener(this, 1);
        FragmentActivity act = requireActivity();
        String title = act.getString(R.string.str_title_dialog_tip);
        String positiveButton = act.getString(R.string.gotit);
        String negativeButton = act.getString(R.string.close);
        int layoutResId = presenter.getTipLayoutResId();
        requireView().postDelayed(new MessageDialogRunnable(this, act, layoutResId, title, clickListener,
                positiveButton, negativeButton), delayMillis);
    }

    public void updateBottomSheet(Address address, LatLng position) {
        bottomSheetFragment.updateFields(address, position);
    }

    public void updateStreetViewPanorama(LatLng position) {
        bottomSheetFragment.setPosition(position);
    }

    /**
     * The permission is checked again, so without it nothing is fetched. The success listener
     * receives the last known location, which Play services may report as null.
     */
    public final void fetchLastKnownLocation() {
        if (PermissionUtils.hasFineLocationPermission(getContext())) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
            fusedLocationClient.getLastLocation().addOnSuccessListener(new AddressMapCallbacks(this));
        }
    }

    // Dirty only when the form was edited and the position moved away from the initial one
    public final boolean isFormDirty() {
        Bundle args = requireArguments();
        Address address = getBottomSheetAddress();
        // A key_initial_* value that is missing reads as 0.0. The tolerance is 1e-7 degrees: an
        // initial 59.43700 against a sheet value of 59.43701 differs by 1e-5, so latitude counts
        // as changed.
        boolean latitudeChanged = Math.abs(address.getLatitude() - args.getDouble("key_initial_latitude")) > 0.0000001;
        boolean longitudeChanged = Math.abs(address.getLongitude() - args.getDouble("key_initial_longitude")) > 0.0000001;
        // All three must hold: the sheet flagged the form dirty, the peek is visible, and
        // latitude or longitude moved. A move along one axis alone is dirty.
        return bottomSheetFragment.getArguments().getBoolean("form_dirty", false)
                && bottomSheetFragment.isPeekVisible() && (latitudeChanged || longitudeChanged);
    }

    /**
     * The message and positive button text come from the presenter; the listener is built with 0
     * to tell it apart from the tip dialog's listener.
     */
    public final void showFormDirtyDialog() {
        AddressMapDialogClickListener listener = new AddressMapDialogClickListener(this, 0);
        Context context = requireActivity();
        String title = context.getString(R.string.str_title_trips_close);
        String message = context.getString(presenter.getFormDirtyMessageResId());
        String positiveButton = context.getString(presenter.getFormDirtyPositiveBtnResId());
        String negativeButton = context.getString(R.string.no);
        DialogHelper.createMessageDialog(getBaseActivity(), title, message, listener, true, false, positiveButton, negativeButton);
    }
}

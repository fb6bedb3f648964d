package app.trips;

import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.cars.editor.SpinnerItemSelectedListener;
import app.trip.ui.AddressFinder;
import app.trip.ui.RouteResultCallback;
import app.ui.BottomSheetReadyHandler;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseMapFragment;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import kotlin.jvm.functions.Function0;

/**
 * A task run later, chosen by kind. 10 adds a child fragment to a map screen, 11 opens the
 * address sheet of a route screen for a tapped marker and looks up its address, 12 starts
 * listening to a spinner's selection.
 */
public final class CompletionTask implements Runnable {

    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public CompletionTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // The delayed commit of BaseMapFragment.addFragment.
                ((BaseMapFragment) target).addFragment((Fragment) first, (String) second, 0L);
                break;
            }
            case 11: {
                BaseRouteFragment fragment = (BaseRouteFragment) target;
                Marker marker = (Marker) first;
                LatLng position = marker.getPosition();
                // One sheet serves every marker: it is added on the first tap and refilled on the
                // next ones. It shows the coordinates until the address lookup answers.
                AddressMapBottomSheetFragment sheet = fragment.addressBottomSheet;
                if (sheet == null || !sheet.isAdded()) {
                    sheet = AddressMapBottomSheetFragment.newInstance(new Address(""), position);
                    fragment.addressBottomSheet = sheet;
                    fragment.addFragment(sheet, "address_bottom_sheet_tag", 0L);
                } else {
                    sheet.updateFields(new Address(""), position);
                    sheet.setPosition(position);
                }
                sheet.setBottomSheetReadyListener(new BottomSheetReadyHandler(fragment), fragment.views.rootLayout);
                ((AddressFinder) second).findAddress(position, new RouteResultCallback(fragment, marker, 1));
                break;
            }
            default: {
                // Posted after the spinner's first selection, so only choices the user makes run
                // the callback.
                ((Spinner) target).setOnItemSelectedListener(
                        new SpinnerItemSelectedListener((Function0) first, (CarsEditorFragment) second));
                break;
            }
        }
    }
}

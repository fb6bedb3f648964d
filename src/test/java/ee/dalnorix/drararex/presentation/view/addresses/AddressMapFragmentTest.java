/*
 * Tests the address map, which opens in a SubActivity from the addresses list or from the address
 * dialog. The press helper turns map coordinates into screen points through the map's projection
 * and sends down, move and up events to the map's view, which is how a long press picks a place
 * and how a drag moves a marker. The Robolectric Geocoder shadow is given a prepared result, so a
 * picked place gets an address line. The tests check the outcome in the address dialog, in a toast
 * and in what MapperRegistry stores.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import app.format.FormatUtils;
import app.presenter.AddressMapPresenter2;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import geocoding.AndroidGeocoder;

public class AddressMapFragmentTest extends EntityListTestCase {

    @Test
    public void aLongPressOnTheMapPicksThePlaceOfANewAddress() {
        AddressesExpListFragment list = openAddresses();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        idle();
        AddressDialog dialog = (AddressDialog) list.getParentFragmentManager().findFragmentByTag("address_dialog_fragment");
        // In this flow, tapping the dialog's errorText starts the map SubActivity that startNext
        // then picks up.
        dialog.views.errorText.performClick();
        ActivityController<SubActivity> sub = startNext(top, SubActivity.class);
        AddressMapFragment map = mapOf(sub);
        android.location.Address found = new android.location.Address(Locale.US);
        found.setAddressLine(0, "Market square 3, Tallinn, Estonia");
        // The presenter's lookup chain is followed down to the Android Geocoder so that its shadow
        // can return the prepared address for any point.
        Geocoder geocoder = ((AndroidGeocoder) ((AddressMapPresenter2) map.presenter).addressLookup.locator.geocoder).geocoder;
        shadowOf(geocoder).setFromLocation(List.of(found));
        Point point = map.map.getProjection().toScreenLocation(new LatLng(59.44, 24.75));
        // The press starts and ends at the same point, so it is a long press without a drag.
        press(map, point, point);
        // The expected values are taken from the marker and not from the LatLng above, because the
        // place passed through whole screen pixels on the way.
        LatLng picked = map.primaryMarker.getPosition();
        map.bottomSheetFragment.sheetViews.saveButton.performClick();
        settle();

        // Save finishes the map screen; finish then returns to top, where the dialog has to
        // receive the result.
        assertTrue(sub.get().isFinishing());
        finish(sub, top);
        // The dialog keeps only the first two comma parts of the geocoded line, "Market square 3,
        // Tallinn, Estonia", and drops the country.
        assertEquals("Market square 3, Tallinn", dialog.views.addressText.getText().toString());
        // errorText shows the picked place as latitude and longitude, each formatted with 7
        // decimals and joined by ", ".
        assertEquals(FormatUtils.formatDouble(picked.latitude, 7) + ", " + FormatUtils.formatDouble(picked.longitude, 7), dialog.views.errorText.getText().toString());
        dialog.views.nameText.setText("Shop");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The new address is looked up by its address text because the test has no id for it.
        Address shop = MapperRegistry.getAddressMapper(context).find("Market square 3, Tallinn");
        assertEquals("Shop", shop.getName());
        assertEquals(picked.latitude, shop.getLatitude(), 1e-9);
        assertEquals(picked.longitude, shop.getLongitude(), 1e-9);
    }

    @Test
    public void draggingTheMarkerOfAStoredAddressAndSavingMovesIt() {
        Address home = MapperRegistry.getAddressMapper(context).insert(new Address("Home", "Home street 1").setLatitude(59.437).setLongitude(24.7536));
        ActivityController<SubActivity> sub = openMapOfFirstAddress(openAddresses());
        AddressMapFragment map = mapOf(sub);
        // The drag starts on the screen point of the stored marker at 59.437, 24.7536.
        Point point = map.map.getProjection().toScreenLocation(map.primaryMarker.getPosition());
        // A move of 60 px right and 40 px down has to change the latitude by more than 1e-6, which
        // the next assertion checks.
        press(map, point, new Point(point.x + 60, point.y + 40));
        LatLng moved = map.primaryMarker.getPosition();
        assertNotEquals(59.437, moved.latitude, 1e-6);
        map.bottomSheetFragment.sheetViews.saveButton.performClick();
        settle();

        // Saving a moved stored address is confirmed by a toast, and the new position is written
        // under the same id.
        assertEquals(context.getString(R.string.str_address_new_position_saved), ShadowToast.getTextOfLatestToast());
        Address stored = MapperRegistry.getAddressMapper(context).find(home.getId());
        assertEquals(moved.latitude, stored.getLatitude(), 1e-9);
        assertEquals(moved.longitude, stored.getLongitude(), 1e-9);
    }

    @Test
    public void theMapTipIsShownUntilTheUserHasGotIt() {
        MapperRegistry.getAddressMapper(context).insert(new Address("Home", "Home street 1").setLatitude(59.437).setLongitude(24.7536));
        AddressesExpListFragment list = openAddresses();
        ActivityController<SubActivity> sub = openMapOfFirstAddress(list);
        idleFor(1);
        Dialog tip = ShadowDialog.getLatestDialog();
        // On the first map the tip dialog is the most recent one, and OK marks it as seen.
        assertEquals(context.getString(R.string.str_title_dialog_tip), latestDialogTitle());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        finish(sub, top);

        // Opening the map a second time shows no new dialog, so the latest dialog is still the tip
        // from the first pass.
        sub = openMapOfFirstAddress(list);
        idleFor(1);
        // The marker is checked first so that the missing dialog cannot come from a map that has
        // not loaded yet.
        assertNotNull(mapOf(sub).primaryMarker);
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    private AddressesExpListFragment openAddresses() {
        // Drawer position 5 is the addresses list.
        return openDrawerScreen(5, "addresses_list_fragment");
    }

    private ActivityController<SubActivity> openMapOfFirstAddress(AddressesExpListFragment list) {
        // The map button in group 0, row 0 opens the map of that address in a SubActivity.
        list.adapter.getChildView(0, 0, false, null, list.expandableList).findViewById(R.id.id_address_list_map_btn).performClick();
        return startNext(top, SubActivity.class);
    }

    private static AddressMapFragment mapOf(ActivityController<SubActivity> sub) {
        settle();
        return (AddressMapFragment) sub.get().getSupportFragmentManager().findFragmentByTag("address_map_fragment");
    }

    /** A long press on the map at {@code from} that is let go at {@code to}; a marker's pin stands just above its point. */
    private static void press(AddressMapFragment map, Point from, Point to) {
        View canvas = map.views.mapFragment.requireView();
        long down = SystemClock.uptimeMillis();
        // Every event carries the same down time, so the three form one gesture, and each y is 5
        // px higher, where the marker's pin stands just above its point.
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.x, from.y - 5, 0));
        // The clock moves on between down and move, before the finger starts moving.
        idleFor(1);
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to.x, to.y - 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to.x, to.y - 5, 0));
        settle();
    }
}

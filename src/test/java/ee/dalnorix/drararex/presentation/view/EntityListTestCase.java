package ee.dalnorix.drararex.presentation.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.DistanceUnit;
import app.model.TripType;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.TopActivity;

/**
 * What the tests of the cars, reasons, addresses and companies screens share: data put in through the app's
 * storage, a row's menu, and the dialog shown last.
 */
public abstract class EntityListTestCase extends AppTestCase {

    protected ActivityController<TopActivity> top;

    /** Starts the app and opens drawer entry {@code entry}, whose list screen has the fragment tag {@code tag}. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T openDrawerScreen(int entry, String tag) {
        top = startApp();
        openDrawerEntry(top.get(), entry);
        settle();
        return (T) top.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The dialog fragment {@code tag} that the list screen {@code list} shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T shownDialog(Fragment list, String tag) {
        idle();
        return (T) list.getParentFragmentManager().findFragmentByTag(tag);
    }

    protected Car storeCar(String name, double odometer) {
        return MapperRegistry.getCarsMapper(context).insert(new Car(name).setRegistryNbr("ABC 123").setOwnerType(TripType.PRIVATE)
                .setDistanceUnit(DistanceUnit.getDefault()).setOdometer(odometer));
    }

    /** A trip of {@code car} between two addresses for {@code reason} (the first stored one when null). */
    protected Trip storeTrip(Car car, TripTemplate reason, double start, double end, String from, String to) {
        if (reason == null) {
            reason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        }
        Trip trip = new Trip(car, TripType.BUSINESS, 1_700_000_000_000L, start, reason).setOdometerEnd(end).setTimeEnd(1_700_000_900_000L)
                .setAddressStart(new Address(from)).setAddressEnd(new Address(to));
        return MapperRegistry.getTripsMapper(context).insert(trip, new ArrayList<>(), null);
    }

    /** Taps a row's menu button, then the item {@code itemId} of the menu it shows. */
    protected static void pickFromRowMenu(View menuButton, int itemId) {
        menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    protected static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    /** Presses OK in an entity's dialog. */
    protected static void ok(DialogFragment dialog) {
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The text of view {@code textId} in each row of a list, once the app's background work is done. */
    protected static List<String> rowTexts(ListAdapter adapter, ListView list, int textId) {
        settle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }
}

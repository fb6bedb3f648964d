/*
 * Drives the settings screen and the screens its rows open under Robolectric, using AppTestCase
 * steps such as startApp, startNext, openDrawerEntry, idle and waitUntil. Each test opens a screen
 * with openSettingsRow and waits until the fragment's arguments hold the loaded settings. It then
 * changes values through rows and dialogs and polls the stored Settings with waitForSettings until
 * the change shows. Finally it finishes the screens and reopens them to compare the shown values.
 * The dialog steps (press, chooseItem, typeAndPress, listOf) accept both the platform and the
 * androidx AlertDialog, and they call idle after each click so queued work runs before the next
 * step. Work hour tests reach their screen through defineWorkHours, which first switches work
 * hours on.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import app.data.Car;
import app.data.Settings;
import app.data.TimeRange;
import app.format.FormatUtils;
import app.model.DistanceUnit;
import app.model.TripType;
import app.model.Weekday;
import app.settings.ui.WorkHourViewHolder;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;

/**
 * The settings screen (drawer entry 7) and the screens its rows open: each change is saved, and shown again
 * when the screen is opened anew.
 */
public class SettingsTest extends AppTestCase {

    @Test
    public void generalSettingsAreSavedAndShownAgain() {
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_general_la);
        GeneralSettingsFragment general = fragment(sub, "general_settings_fragment");
        // No view is read until the loaded settings are in the fragment's arguments; the languages
        // key serves as the sign that they arrived.
        waitUntil(() -> general.requireArguments().containsKey("settings_languages"));
        // The starting state is kept so that the toggle can be checked against its opposite,
        // whatever the stored default is.
        boolean notAssigned = general.settingsViews.notAssignedSwitch.isChecked();

        general.settingsViews.unitsRow.performClick();
        // chooseItem takes a list position, and the unit's id is passed as that position, so this
        // step relies on the dialog listing units in id order.
        chooseItem(DistanceUnit.MIL.getId());
        waitForSettings(settings -> settings.getDistanceUnit() == DistanceUnit.MIL);
        general.settingsViews.currencyRow.performClick();
        typeAndPress("$", DialogInterface.BUTTON_POSITIVE);
        waitForSettings(settings -> "$".equals(settings.getCurrencySymbol()));
        general.settingsViews.notAssignedRow.performClick();
        // One tap toggles the value, and waiting for any value other than the recorded one avoids
        // depending on the default.
        waitForSettings(settings -> settings.getShowNotAssignedMileage() != notAssigned);
        finish(sub, top);

        // A second SubActivity is opened for the same row after the first was finished, so its
        // views are filled from what was saved.
        GeneralSettingsFragment shown = fragment(openSettingsRow(top, R.id.id_settings_general_la), "general_settings_fragment");
        waitUntil(() -> shown.requireArguments().containsKey("settings_languages"));
        // The units row shows the unit's abbreviation string, so the expected text is read from
        // the same resource rather than from the id.
        assertEquals(context.getString(DistanceUnit.MIL.getAbbrStringResourceId()), shown.settingsViews.unitsText.getText().toString());
        assertEquals("$", shown.settingsViews.currencyText.getText().toString());
        assertEquals(!notAssigned, shown.settingsViews.notAssignedSwitch.isChecked());
    }

    @Test
    public void tripSettingsAreSavedAndShownAgain() {
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_trip_la);
        TripSettingsFragment trip = fragment(sub, "trip_settings_fragment");
        waitUntil(() -> trip.requireArguments().containsKey("settings_default_trip_type"));
        // checked() casts to Checkable, so the switch row may be any checkable view.
        boolean lastTrip = checked(trip.settingsViews.lastTripSwitch);

        trip.settingsViews.defaultTripTypeLayout.performClick();
        // The dialog offers the types with ids 1 and 2, in that order.
        chooseItem(TripType.PRIVATE.getId() - 1);
        // The wait ends only when PRIVATE is stored, which proves the tapped position mapped to
        // that type.
        waitForSettings(settings -> settings.getDefaultTripType() == TripType.PRIVATE);
        trip.settingsViews.odoDecimalLayout.performClick();
        // The wait is for true after one tap, so this step needs decimal odometer readings to
        // start off.
        waitForSettings(Settings::isUseDecimalOnOdometer);
        trip.settingsViews.lastTripLayout.performClick();
        waitForSettings(settings -> settings.getUseLastTrip() != lastTrip);
        finish(sub, top);

        TripSettingsFragment shown = fragment(openSettingsRow(top, R.id.id_settings_trip_la), "trip_settings_fragment");
        waitUntil(() -> shown.requireArguments().containsKey("settings_default_trip_type"));
        assertEquals(context.getString(TripType.PRIVATE.getStringResourceId()), shown.settingsViews.defaultTripTypeText.getText().toString());
        assertTrue(checked(shown.settingsViews.odoDecimalSwitch));
        assertEquals(!lastTrip, checked(shown.settingsViews.lastTripSwitch));
    }

    @Test
    public void reportSettingsAreSavedAndShownAgain() {
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_report_la);
        ReportSettingsFragment report = fragment(sub, "report_settings_fragment");
        waitUntil(() -> report.requireArguments().containsKey("settings_reimburse"));
        boolean weekday = checked(report.settingsViews.weekdaySwitch);

        report.settingsViews.driverLayout.performClick();
        typeAndPress("Jane Roe", DialogInterface.BUTTON_POSITIVE);
        waitForSettings(settings -> "Jane Roe".equals(settings.getDriver()));
        report.settingsViews.reimbursementLayout.performClick();
        typeAndPress("0.25", DialogInterface.BUTTON_POSITIVE);
        // Exact double equality holds here because 0.25 is a power of two fraction and parses to
        // exactly the literal's value.
        waitForSettings(settings -> settings.getReimbursement() == 0.25);
        report.settingsViews.weekdayLayout.performClick();
        waitForSettings(settings -> settings.getShowWeekdayOnReport() != weekday);
        finish(sub, top);

        ReportSettingsFragment shown = fragment(openSettingsRow(top, R.id.id_settings_report_la), "report_settings_fragment");
        waitUntil(() -> shown.requireArguments().containsKey("settings_reimburse"));
        assertEquals("Jane Roe", shown.settingsViews.driverText.getText().toString());
        // String.valueOf(0.25) gives "0.25", the text the reimbursement row must show after
        // reopening.
        assertEquals(String.valueOf(0.25), shown.settingsViews.reimbursementText.getText().toString());
        assertEquals(!weekday, checked(shown.settingsViews.weekdaySwitch));
    }

    @Test
    public void workHoursAreSavedAndShownAgain() {
        // defineWorkHours returns the trip settings screen with the define row already tapped, and
        // startNext picks up the activity that the tap started.
        ActivityController<SubActivity> tripSettings = defineWorkHours();
        TripSettingsFragment trip = fragment(tripSettings, "trip_settings_fragment");
        ActivityController<SubActivity> sub = startNext(tripSettings, SubActivity.class);
        WorkHourFragment workHours = fragment(sub, "work_hour_settings_fragment");
        // The rows are read only once the adapter is set.
        waitUntil(() -> workHours.adapter != null);

        // Any weekday row could open the dialog: applyWorkdays sends the picked range to every
        // workday. That is why Friday is read back below although its row was not tapped.
        row(workHours, 1).dayLayout.performClick();
        // idle lets the dialog fragment be committed before it is looked up by tag.
        idle();
        WorkHourDialog day = fragment(sub, "work_hours_dialog_fragment");
        day.dialogViews.applyWorkdays.performClick();
        day.dialogViews.startTime.performClick();
        pickTime(sub, 8, 0);
        day.dialogViews.endTime.performClick();
        pickTime(sub, 16, 30);
        press(day.getDialog(), DialogInterface.BUTTON_POSITIVE);
        // The default work hours may already give Friday a range: wait for the picked end.
        String end = FormatUtils.formatTimeInstance(timeOfDay(16, 30));
        // Formatted times are compared because timeOfDay keeps today's date and the current
        // seconds, so raw millis from storage and from timeOfDay need not match.
        Settings saved = waitForSettings(settings -> end.equals(FormatUtils.formatTimeInstance(settings.getWorkHours().getRangeForDay(Weekday.FRIDAY).getEnd())));
        TimeRange friday = saved.getWorkHours().getRangeForDay(Weekday.FRIDAY);
        // The start is checked only after the end matched, from the same saved range.
        assertEquals(FormatUtils.formatTimeInstance(timeOfDay(8, 0)), FormatUtils.formatTimeInstance(friday.getStart()));
        finish(sub, tripSettings);

        // The define row is tapped again on the still open trip settings screen, so a fresh work
        // hours screen reads the stored hours.
        trip.settingsViews.defineWorkHoursLayout.performClick();
        WorkHourFragment shown = fragment(startNext(tripSettings, SubActivity.class), "work_hour_settings_fragment");
        waitUntil(() -> shown.adapter != null);
        // This is the text expected on each workday row, built from the range string resource with
        // the saved start and end.
        String range = context.getString(R.string.str_settings_define_work_hours_range,
                FormatUtils.formatTimeInstance(friday.getStart()), FormatUtils.formatTimeInstance(friday.getEnd()));
        for (int position = 0; position < 7; position++) {
            WorkHourViewHolder row = row(shown, position);
            // A row counts as a workday unless its label is Saturday or Sunday. Each workday must
            // show the range, and each weekend row must not.
            boolean workday = !row.dayText.getText().toString().equals(context.getString(R.string.saturday))
                    && !row.dayText.getText().toString().equals(context.getString(R.string.sunday));
            assertEquals(workday, range.equals(row.rangeText.getText().toString()));
        }
    }

    /**
     * The en-rEG qualifier selects a locale whose week the test expects to begin on Saturday.
     */
    @Test
    @Config(qualifiers = "en-rEG")
    public void aWeekThatStartsOnSaturdayListsEachWeekdayOnceForItsWorkHours() {
        WorkHourFragment workHours = fragment(startNext(defineWorkHours(), SubActivity.class), "work_hour_settings_fragment");
        waitUntil(() -> workHours.adapter != null);
        // The set of the seven row labels must hold seven distinct days, so no day is repeated or
        // left out when the week starts on Saturday.
        Set<String> days = new HashSet<>();
        for (int position = 0; position < 7; position++) {
            days.add(row(workHours, position).dayText.getText().toString());
        }
        assertEquals(context.getString(R.string.saturday), row(workHours, 0).dayText.getText().toString());
        assertEquals(7, days.size());
    }

    /** Trip settings with work hours switched on and their row tapped; the work hours screen is next. */
    private ActivityController<SubActivity> defineWorkHours() {
        ActivityController<SubActivity> tripSettings = openSettingsRow(startApp(), R.id.id_settings_trip_la);
        TripSettingsFragment trip = fragment(tripSettings, "trip_settings_fragment");
        // The use work hours key in the arguments marks that the loaded settings arrived.
        waitUntil(() -> trip.requireArguments().containsKey("settings_use_work_hours"));
        trip.settingsViews.useWorkHoursLayout.performClick();
        // Waiting for true after one tap assumes that work hours start switched off.
        waitForSettings(Settings::getUseWorkHours);
        // This tap starts the work hours activity, which callers take with startNext.
        trip.settingsViews.defineWorkHoursLayout.performClick();
        return tripSettings;
    }

    @Test
    public void autoRecordOnBluetoothWithTheDeviceLinkedToACar() {
        // A car is stored first so that the link dialog's spinner can offer it. Its id is compared
        // later with the saved link.
        int carId = MapperRegistry.getCarsMapper(context).insert(new Car("Volvo").setOwnerType(TripType.PRIVATE).setDistanceUnit(DistanceUnit.getDefault())).getId();
        // The shadow adapter is enabled and holds one bonded, named device, so the device dialog
        // lists a single entry at position 0.
        BluetoothDevice kit = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(kit).setName("Car kit");
        shadowOf(kit).setAlias("Car kit");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Set.of(kit));
        shadowOf(adapter).setEnabled(true);
        // The connect and location permissions are granted before the app starts.
        shadowOf((Application) context).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        ActivityController<TopActivity> top = startApp();
        AutoRecordSettingsFragment autoRecord = fragment(openSettingsRow(top, R.id.id_settings_auto_record_la), "auto_record_settings_fragment");
        waitUntil(() -> autoRecord.requireArguments().containsKey("settings_bluetooth_devices"));

        // Item 0 of the device list is the only bonded device; it is clicked, then the dialog is
        // confirmed.
        autoRecord.settingsViews.deviceLayout.performClick();
        ((ListView) listOf(ShadowDialog.getLatestDialog())).performItemClick(null, 0, 0);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A single stored address shows that the choice was saved. The link row is then awaited to
        // become enabled before it is tapped.
        waitForSettings(settings -> settings.getPairedDevicesAddresses().length == 1);
        waitUntil(() -> autoRecord.settingsViews.linkDeviceLayout.isEnabled());

        autoRecord.settingsViews.linkDeviceLayout.performClick();
        // The link dialog fragment is added under the parent fragment manager, so the test polls
        // for its tag.
        waitUntil(() -> autoRecord.getParentFragmentManager().findFragmentByTag("link_device_to_vehicle_dialog_fragment") != null);
        DialogFragment link = (DialogFragment) autoRecord.getParentFragmentManager().findFragmentByTag("link_device_to_vehicle_dialog_fragment");
        View window = link.getDialog().getWindow().getDecorView();
        // The dialog window is measured and laid out by hand so that its list creates the first
        // row, which holds the car spinner.
        layout(window);
        // Row 0 belongs to the one paired device.
        Spinner car = listOf(link.getDialog()).getChildAt(0).findViewById(R.id.id_linked_device_car);
        // indexOfCar finds the car by name, because its position in the spinner is not fixed here.
        car.setSelection(indexOfCar(car, "Volvo"));
        // Another layout and idle let work from the selection run before the positive button is
        // pressed.
        layout(window);
        idle();
        press(link.getDialog(), DialogInterface.BUTTON_POSITIVE);
        // Exactly one link must be stored, and it must carry the inserted car's id.
        waitForSettings(settings -> settings.getLinkedBtDevices().size() == 1 && settings.getLinkedBtDevices().get(0).getCarId() == carId);

        autoRecord.settingsViews.enableBtSwitch.performClick();
        waitForSettings(Settings::isAutoRecordingOnBtEnabled);
        waitUntil(() -> autoRecord.settingsViews.enableBtSwitch.isChecked());
        // The row must show the quantity string for one linked device.
        assertEquals(context.getResources().getQuantityString(R.plurals.str_settings_auto_record_linked_devices_count, 1, 1),
                autoRecord.settingsViews.linkDeviceText.getText().toString());
    }

    @Test
    public void theDatabaseRowSwitchesTheStoreAndNamesIt() {
        // A car is stored in the current database so that the two stores can be told apart.
        MapperRegistry.getCarsMapper(context).insert(new Car("Volvo").setOwnerType(TripType.PRIVATE).setDistanceUnit(DistanceUnit.getDefault()));
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 7);
        SettingsFragment settings = fragment(top, "settings_fragment");
        String database = settings.settingsViews.databaseText.getText().toString();
        // The row shows databaseName() for the store in use.
        assertEquals(SettingsFragment.databaseName(), database);

        // The store switch is checked without waiting, so the tap must switch to db type 0 at
        // once. That store has no car, and the row must show a different name.
        settings.settingsViews.databaseLayout.performClick();
        assertEquals(0, DraraRexApp.getDbType());
        assertFalse(hasCar("Volvo"));
        assertNotEquals(database, settings.settingsViews.databaseText.getText().toString());
        assertEquals(SettingsFragment.databaseName(), settings.settingsViews.databaseText.getText().toString());
        // Leaving for drawer entry 3 and returning builds a new settings fragment, which must
        // still name the new store.
        openDrawerEntry(top.get(), 3);
        openDrawerEntry(top.get(), 7);
        SettingsFragment again = fragment(top, "settings_fragment");
        assertEquals(SettingsFragment.databaseName(), again.settingsViews.databaseText.getText().toString());

        // A second tap switches back; the first name returns and the stored car is found again.
        again.settingsViews.databaseLayout.performClick();
        assertEquals(database, again.settingsViews.databaseText.getText().toString());
        assertTrue(hasCar("Volvo"));
    }

    @Test
    public void thePrivacyRowOpensThePolicyPage() {
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 7);
        SettingsFragment settings = fragment(top, "settings_fragment");
        // The tap must start a view intent for the policy page, read from the shadow of the top
        // activity.
        settings.settingsViews.privacyPolicyLayout.performClick();
        Intent intent = shadowOf(top.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://privacy-policy.example/home"), intent.getData());
    }

    /** Opens the settings screen through the drawer and taps the row {@code rowId}, whose screen SubActivity shows. */
    static ActivityController<SubActivity> openSettingsRow(ActivityController<TopActivity> top, int rowId) {
        openDrawerEntry(top.get(), 7);
        // The settings fragment lives in the top activity. The tapped row starts SubActivity,
        // which startNext returns.
        fragment(top, "settings_fragment").requireView().findViewById(rowId).performClick();
        return startNext(top, SubActivity.class);
    }

    /**
     * Pending work runs first so that fragment transactions are committed before the lookup. The
     * cast is unchecked, so a wrong expected type fails only where the result is used, and an
     * unknown tag yields null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(ActivityController<? extends FragmentActivity> activity, String tag) {
        idle();
        return (T) activity.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until the settings stored in the preferences match, and returns them. */
    Settings waitForSettings(Predicate<Settings> saved) {
        // The stored settings are read anew on each poll.
        waitUntil(() -> saved.test(MapperRegistry.getSettingsMapper(context).readSettings(context)));
        idle();
        // After idle, the settings are read once more, so the returned copy includes writes that
        // finished during idle.
        return MapperRegistry.getSettingsMapper(context).readSettings(context);
    }

    /** Presses a button of an android.app or an androidx AlertDialog. */
    static void press(Dialog dialog, int which) {
        // Each AlertDialog type has its own getButton, and any other dialog type fails the cast.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // idle lets work posted by the click handler run before the caller continues.
        idle();
    }

    static boolean checked(View view) {
        // The cast fails for a view that is not Checkable.
        return ((Checkable) view).isChecked();
    }

    static ListView listOf(Dialog dialog) {
        return dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
    }

    /** Taps item {@code position} of the choice dialog on top. */
    static void chooseItem(int position) {
        // The position is passed both as position and as id, with no item view.
        listOf(ShadowDialog.getLatestDialog()).performItemClick(null, position, position);
        idle();
    }

    /** Types {@code text} into the input dialog on top and presses {@code which}. */
    static void typeAndPress(String text, int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first EditText found depth first in the dialog's window gets the text.
        EditText input = (EditText) findView(dialog.getWindow().getDecorView(), EditText.class::isInstance);
        input.setText(text);
        press(dialog, which);
    }

    /** The first view under {@code view} that matches, depth first. */
    static View findView(View view, Predicate<View> match) {
        // The view itself is tested before its children, so a match at the root is returned at
        // once.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree matched.
        return null;
    }

    private static void pickTime(ActivityController<SubActivity> sub, int hour, int minute) {
        // The previous click must already have shown the time picker under this tag; updateTime
        // sets it, and the positive button confirms.
        DialogFragment picker = fragment(sub, "date_time_dialog_fragment_2");
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        dialog.updateTime(hour, minute);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static long timeOfDay(int hour, int minute) {
        // The date and seconds are today's and only hour and minute change; run at 10:15:42,
        // timeOfDay(16, 30) gives today 16:30:42, which is why callers compare formatted times.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    private static WorkHourViewHolder row(WorkHourFragment fragment, int position) {
        // Layout first makes the RecyclerView bind its view holders.
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        layout(fragment.recyclerView);
        return (WorkHourViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void layout(View view) {
        // An exact 1080 by 1920 size lets the view measure and lay out with no real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static int indexOfCar(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The adapter's items are compared by equals with the name, so they must be the name
            // strings.
            if (name.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // A missing name fails the test rather than selecting a wrong entry.
        throw new AssertionError(name + " is not offered");
    }

    private boolean hasCar(String name) {
        // Only the cars in the store currently in use are searched.
        return MapperRegistry.getCarsMapper(context).findAll().stream().anyMatch(car -> name.equals(car.getName()));
    }
}

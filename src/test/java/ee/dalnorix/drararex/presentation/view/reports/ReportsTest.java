/*
 * Drives the reports screen in the top activity end to end. Trips and fuellings are stored through
 * the mappers, and choices are made by clicking, by spinners, by the car, company and reason pick
 * screens and by date pickers. The open helper picks a format, marks reports paid, taps Open,
 * takes the viewer intent from the chooser that was started, and turns the report file into text
 * with read. Assertions are therefore plain text searches for formatted values. Without
 * payAndClick, Open shows the purchase dialog, which one test drives on its own. assertLogged
 * checks which analytics events were written to the log.
 */
package ee.dalnorix.drararex.presentation.view.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import app.billing.BillingProvider;
import app.data.Car;
import app.data.Car2;
import app.data.Fillup;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.model.DatePeriod;
import app.model.DistanceUnit;
import app.model.TripType;
import app.report.ReportDefaults;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The reports screen (drawer entry 2) as a user drives it: the choices, Open and Send, and the purchase dialog that
 * stands in their way while reports are unpaid. Reports are paid here by test code alone.
 */
public class ReportsTest extends AppTestCase {

    /**
     * One hour in milliseconds, used to place trips and fuellings at offsets from the period
     * start.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Indexed together with FORMAT_VIEWS: 0 is PDF, 1 is XLS and 2 is CSV. Loops use one index to
     * pick the view and to build the file name.
     */
    private static final String[] FORMATS = {".pdf", ".xls", ".csv"};
    private static final int[] FORMAT_VIEWS = {R.id.reports_file_type_pdf, R.id.reports_file_type_xls, R.id.reports_file_type_csv};

    /**
     * Records placed after this instant fall in the default report period. Records placed 24 hours
     * before it fall outside.
     */
    private final long periodStart = ReportDefaults.defaultPeriod.getPeriodStart();

    @Test
    public void tripAndFuelReportsInEachFormatHoldThePeriodsRowsAndTotals() throws Exception {
        // A freshly started app already has a car and a reason, and the first of each is reused
        // here.
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        // The two in-period trips run 4810.0 to 4822.4 and 4822.4 to 4826.1, that is 12.4 and 3.7,
        // for a total of 16.1. The trip ending at 4733.3 lies before the period and must not show.
        MapperRegistry.getTripsMapper(context).insert(new Trip(car, TripType.BUSINESS, periodStart + HOUR, 4810.0, reason)
                .setTimeEnd(periodStart + 2 * HOUR).setOdometerEnd(4822.4).setNotes("Gate 2; ring twice"), null, null);
        addTrip(car, TripType.PRIVATE, periodStart + 3 * HOUR, 4822.4, 4826.1, reason);
        addTrip(car, TripType.BUSINESS, periodStart - 24 * HOUR, 4700.0, 4733.3, reason);
        // In period: litres 40.5 + 30.25 = 70.75 and cost 61.2 + 45.8 = 107.0. The 19.87 litre
        // fuelling a day earlier must be left out.
        addFuelling(car, periodStart + HOUR, 4800, 40.5, 61.2);
        addFuelling(car, periodStart + 2 * HOUR, 4950, 30.25, 45.8);
        addFuelling(car, periodStart - 24 * HOUR, 4600, 19.87, 30.1);
        ActivityController<TopActivity> top = reportsScreen();

        for (int i = 0; i < 3; i++) {
            // The trips category is clicked again in every round because the round before ended on
            // fuellings.
            click(top, R.id.reports_category_trips);
            String trips = open(top, "trip_report", i);
            for (double value : new double[]{4822.4, 4826.1, 16.1, 12.4, 3.7}) {
                assertTrue(FORMATS[i] + " " + value + "\n" + trips, trips.contains(FormatUtils.formatOdometer(value)));
            }
            assertFalse(trips.contains(FormatUtils.formatOdometer(4733.3)));
            // A CSV cell that holds the separator is quoted.
            assertTrue(trips, i != 2 || trips.contains(";\"Gate 2; ring twice\";"));
            // The total label must contain the unit abbreviation, which shows that the label's
            // placeholder was filled in.
            String unit = "(" + context.getString(car.getDistanceUnit().getAbbrStringResourceId()) + ")";
            String total = context.getString(R.string.str_report_lbl_distance_total, unit);
            assertTrue(total, total.contains(unit) && trips.contains(total));

            click(top, R.id.reports_category_fuellings);
            String fuel = open(top, "fuel_report", i);
            for (double value : new double[]{40.5, 30.25, 70.75, 107.0}) {
                assertTrue(FORMATS[i] + " " + value + "\n" + fuel, fuel.contains(FormatUtils.formatDouble(value, 2)));
            }
            assertFalse(fuel.contains(FormatUtils.formatDouble(19.87, 2)));
        }
        // Opening each category logs its own report event.
        assertLogged("REPORT", "TRIPS_REPORT");
        assertLogged("REPORT", "FUELLINGS_REPORT");
    }

    @Test
    public void thePickedCompanyTheVehicleAndThePeriodHeadEveryFormatAndTheSentReport() throws Exception {
        MapperRegistry.getCompanyMapper(context).insert(new Car2("Example Ltd").setRegistryNbr("EX-4711"));
        // A driver is saved in the settings so the report's user line has a value to show.
        MapperRegistry.getSettingsMapper(context).saveSettings(MapperRegistry.getSettingsMapper(context).readSettings(context).setDriver("Mari Maasikas"), context);
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        ActivityController<TopActivity> top = reportsScreen();

        // The company row opens a pick screen in a sub activity. Finishing it hands the choice
        // back to the reports screen.
        click(top, R.id.reports_company_layout);
        ActivityController<SubActivity> companies = startNext(top, SubActivity.class);
        pick(companies, "company_selector_fragment", "Example Ltd");
        finish(companies, top);
        assertEquals("Example Ltd", ((TextView) top.get().findViewById(R.id.reports_company_name)).getText().toString());

        // Formatted the same way the report prints the period, so a plain text search can find
        // them.
        String start = FormatUtils.formatDateInstance(periodStart);
        String end = FormatUtils.formatDateInstance(ReportDefaults.defaultPeriod.getPeriodEnd());
        for (int i = 0; i < 3; i++) {
            String report = open(top, "trip_report", i);
            // The values themselves, and the labelled lines that carry them.
            for (String line : new String[]{"Example Ltd", "EX-4711", car.getName(), car.getRegistryNbr(), "Mari Maasikas", start, end,
                    context.getString(R.string.str_report_lbl_vehicle_name, car.getName()),
                    context.getString(R.string.str_report_lbl_vehicle_reg_nbr, car.getRegistryNbr()),
                    context.getString(R.string.str_report_lbl_vehicle_user, "Mari Maasikas"), context.getString(R.string.str_report_lbl_period, start, end)}) {
                assertTrue(FORMATS[i] + " " + line + "\n" + report, report.contains(line));
            }
        }
        // Send starts a chooser that wraps an ACTION_SEND intent. The format picked last in the
        // loop was index 2 and stays selected, so the attached file is the CSV.
        payAndClick(top, R.id.reports_send_button);
        Intent send = awaitStarted(top).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.str_report_send_subject, start, end), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("trip_report.csv", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Clearing the company empties its name on screen and drops it from the next report.
        click(top, R.id.reports_company_clear);
        assertEquals("", ((TextView) top.get().findViewById(R.id.reports_company_name)).getText().toString());
        assertFalse(open(top, "trip_report", 2).contains("Example Ltd"));
    }

    @Test
    public void theCarTripTypeReasonAndCustomPeriodPickedOnTheScreenChooseTheTrips() throws Exception {
        // Of the van's trips, only the one ending at 1011.1 is a business trip with the picked
        // reason on a day inside the custom period. The excluded end or start values each belong
        // to one rejected trip: 1022.2 the private trip, 1033.3 the other reason, 1044.4 the trip
        // after the period and 1055.5 the other car.
        Car van = MapperRegistry.getCarsMapper(context).insert(new Car("Delivery van").setRegistryNbr("VAN-1")
                .setOwnerType(TripType.BUSINESS).setDistanceUnit(DistanceUnit.KM));
        Car other = MapperRegistry.getCarsMapper(context).findAll().get(0);
        TripTemplate visit = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Client visit"));
        TripTemplate otherReason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        addTrip(van, TripType.BUSINESS, noonOn(2024, 5), 1000.0, 1011.1, visit);
        addTrip(van, TripType.PRIVATE, noonOn(2024, 5), 1011.1, 1022.2, visit);
        addTrip(van, TripType.BUSINESS, noonOn(2024, 6), 1022.2, 1033.3, otherReason);
        addTrip(van, TripType.BUSINESS, noonOn(2024, 12), 1033.3, 1044.4, visit);
        addTrip(other, TripType.BUSINESS, noonOn(2024, 5), 1044.4, 1055.5, visit);
        ActivityController<TopActivity> top = reportsScreen();

        click(top, R.id.reports_car_layout);
        ActivityController<SubActivity> cars = startNext(top, SubActivity.class);
        pick(cars, "cars_selector_fragment", "Delivery van");
        finish(cars, top);
        click(top, R.id.reports_reasons_layout);
        ActivityController<SubActivity> reasons = startNext(top, SubActivity.class);
        pick(reasons, "reasons_multi_selector_fragment", "Client visit");
        finish(reasons, top);
        select(top, R.id.reports_trip_type_spinner, context.getString(TripType.BUSINESS.getStringResourceId()));
        select(top, R.id.reports_period_spinner, context.getString(DatePeriod.CUSTOM.getStringResourceId()));
        // Choosing the custom period opens date pickers one after another. setDate answers
        // whichever is on top, so the first call sets the start and the second sets the end.
        setDate(2024, 1);
        setDate(2024, 10);

        assertEquals("Delivery van", ((TextView) top.get().findViewById(R.id.reports_car_name)).getText().toString());
        assertEquals("Client visit", ((TextView) top.get().findViewById(R.id.reports_reasons_names)).getText().toString());
        assertEquals(context.getString(R.string.str_reports_period_range, FormatUtils.formatDateInstance(noonOn(2024, 1)),
                FormatUtils.formatDateInstance(noonOn(2024, 10))), ((TextView) top.get().findViewById(R.id.reports_period_custom_text)).getText().toString());
        // Format index 2 reads the report as CSV.
        String report = open(top, "trip_report", 2);
        assertTrue(report, report.contains(FormatUtils.formatOdometer(1011.1)));
        for (double excluded : new double[]{1022.2, 1033.3, 1044.4, 1055.5}) {
            assertFalse(excluded + "\n" + report, report.contains(FormatUtils.formatOdometer(excluded)));
        }
    }

    @Test
    public void unpaidReportsShowThePurchaseDialogWhoseSampleOpensAndWhoseBuyButtonLeavesThemUnpaid() throws Exception {
        // No payAndClick is used here, so each Open shows the purchase dialog instead of a report.
        ActivityController<TopActivity> top = reportsScreen();
        for (int i = 0; i < 3; i++) {
            click(top, FORMAT_VIEWS[i]);
            click(top, R.id.reports_open_button);
            DialogFragment purchase = (DialogFragment) top.get().getSupportFragmentManager().findFragmentByTag("purchase_dialog_fragment");
            assertNotNull(purchase);
            purchase.getDialog().findViewById(R.id.id_dialog_purchase_sample_btn).performClick();
            idle();
            // The sample is written under a _sample name, and its bytes must equal the bundled
            // asset of the same format.
            Intent viewer = awaitStarted(top).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("trip_report_sample" + FORMATS[i], viewer.getData().getLastPathSegment());
            try (InputStream asset = context.getAssets().open("trip_report" + FORMATS[i])) {
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(FormatUtils.getFileFromAppDir(context, "trip_report_sample" + FORMATS[i]).toPath()));
            }
            // The dialog is dismissed so the next round's lookup by tag finds a new dialog rather
            // than this one.
            purchase.dismiss();
            idle();
        }
        // The format is still CSV from the loop's last round, hence the fuel sample file name.
        click(top, R.id.reports_category_fuellings);
        click(top, R.id.reports_open_button);
        DialogFragment purchase = (DialogFragment) top.get().getSupportFragmentManager().findFragmentByTag("purchase_dialog_fragment");
        purchase.getDialog().findViewById(R.id.id_dialog_purchase_sample_btn).performClick();
        idle();
        assertEquals("fuel_report_sample.csv", ((Intent) awaitStarted(top).getParcelableExtra(Intent.EXTRA_INTENT)).getData().getLastPathSegment());
        assertLogged("REPORT", "SAMPLE_TRIPS_REPORT");
        assertLogged("REPORT", "SAMPLE_FUELLINGS_REPORT");

        ((AlertDialog) purchase.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertLogged("PURCHASE", "PURCHASE_BUTTON_CLICK");
        assertEquals(context.getString(R.string.str_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingProvider.getBilling(top.get()).hasReportsPurchase());
    }

    @Test
    public void theMenuOpensTheReportSettings() {
        ActivityController<TopActivity> top = reportsScreen();
        // performIdentifierAction returns true when the menu item was handled.
        assertTrue(top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0));
        ActivityController<SubActivity> settings = startNext(top, SubActivity.class);
        assertNotNull(settings.get().getSupportFragmentManager().findFragmentByTag("report_settings_fragment"));
    }

    private static long noonOn(int year, int day) {
        // clear() drops the current time's fields, so the result depends on nothing but year, day,
        // March and noon in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.MARCH, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    /** Answers the date picker on top with a day in March. */
    private static void setDate(int year, int day) {
        // The cast assumes the dialog on top is the date picker that the previous click opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, Calendar.MARCH, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Selects the first entry whose displayed value equals the text, and fails with an
     * AssertionError when no entry matches.
     */
    private static void select(ActivityController<TopActivity> top, int spinnerId, String entry) {
        Spinner spinner = top.get().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(entry + " is no choice");
    }

    /** Taps the row that shows {@code name} in the list screen {@code tag}, once the list has loaded. */
    private static void pick(ActivityController<SubActivity> sub, String tag, String name) {
        ListView list = ((ListFragment) sub.get().getSupportFragmentManager().findFragmentByTag(tag)).getListView();
        int[] position = {-1};
        // The list may still be loading, so the scan is repeated until a row shows the name. If
        // several rows match, the last one wins.
        waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), name)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        // The click goes through the list's item listener with a freshly built row view, its
        // position and its id.
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], list.getItemIdAtPosition(position[0]));
        idle();
    }

    /**
     * Searches the view tree depth first for a text view whose text equals the given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addTrip(Car car, TripType type, long start, double odometerStart, double odometerEnd, TripTemplate reason) {
        // Every trip lasts one hour and runs from odometerStart to odometerEnd.
        MapperRegistry.getTripsMapper(context).insert(new Trip(car, type, start, odometerStart, reason).setTimeEnd(start + HOUR)
                .setOdometerEnd(odometerEnd), null, null);
    }

    private void addFuelling(Car car, long time, double odometer, double litres, double cost) {
        // Full-tank fuelling in tank 1 at the given odometer, with litres and total cost as given.
        MapperRegistry.getFuellingsMapper(context).insert(new Fillup().setCar(car).setTime(time).setTankNumber(1).setOdometer(odometer)
                .setAmountInLitres(litres).setTotalCost(cost).setFullTank(true));
    }

    private static ActivityController<TopActivity> reportsScreen() {
        ActivityController<TopActivity> top = startApp();
        // Drawer entry 2 is the reports screen.
        openDrawerEntry(top.get(), 2);
        return top;
    }

    /**
     * Marks reports paid, as test code alone may; the store is asked again on every resume, so it is done just
     * before the tap.
     */
    private static void payAndClick(ActivityController<TopActivity> top, int id) {
        // The flag is set directly on the billing object that the activity uses.
        BillingProvider.getBilling(top.get()).reportsPurchased = true;
        click(top, id);
    }

    private static void click(ActivityController<? extends Activity> activity, int id) {
        activity.get().findViewById(id).performClick();
        // idle runs the tasks the click posted, so the click's effects can be seen once it
        // returns.
        idle();
    }

    /** Picks the format, taps Open, and reads back the file that the viewer is handed. */
    private String open(ActivityController<TopActivity> top, String name, int format) throws Exception {
        click(top, FORMAT_VIEWS[format]);
        payAndClick(top, R.id.reports_open_button);
        // The started activity is a chooser, and the intent for the viewer travels in its
        // EXTRA_INTENT.
        Intent viewer = awaitStarted(top).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(name + FORMATS[format], viewer.getData().getLastPathSegment());
        return read(FormatUtils.getFileFromAppDir(context, name + FORMATS[format]));
    }

    static Intent awaitStarted(ActivityController<? extends Activity> activity) {
        Intent[] started = new Intent[1];
        // Polls until the activity has started something. Each call takes the next started intent
        // off the shadow's queue, so one call matches one start.
        waitUntil(() -> (started[0] = shadowOf(activity.get()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The text of a PDF, XLS (cells joined by ';') or CSV report. */
    static String read(File file) throws Exception {
        StringBuilder text = new StringBuilder();
        // PDF pages are numbered from 1, and each page's text is followed by a line break.
        if (file.getName().endsWith(".pdf")) {
            PdfReader reader = new PdfReader(file.getPath());
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            reader.close();
        } else if (file.getName().endsWith(".xls")) {
            // Reads the first sheet of the workbook only, one line per row.
            Workbook workbook = Workbook.getWorkbook(file);
            Sheet sheet = workbook.getSheet(0);
            for (int row = 0; row < sheet.getRows(); row++) {
                for (Cell cell : sheet.getRow(row)) {
                    text.append(cell.getContents()).append(';');
                }
                text.append('\n');
            }
            workbook.close();
        } else {
            // CSV is read as UTF-8 text as it is.
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /** An analytics event (SELECT_CONTENT) that the Firebase stand-in logged. */
    public static void assertLogged(String type, String item) {
        // The item name must be followed by ',' or '}', so an item whose name merely begins with
        // the expected one does not count.
        assertTrue(type + "/" + item, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("content_type=" + type)
                        && (log.msg.contains("item_name=" + item + ",") || log.msg.contains("item_name=" + item + "}"))));
    }
}

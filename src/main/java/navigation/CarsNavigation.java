/*
 * Turns a drawer position or a screen tag into a fragment and hands it to the activity, either at
 * once or through a SubActivity intent. Drawer clicks use navigateToView by position. The typed
 * navigateTo helpers call startSubActivity, which packs the tag, arguments and presenter tag into
 * the intent; the SubActivity later hands these same values to navigateToView by tag. Both
 * navigateToView overloads end in show, which logs and drops a null fragment. SUB_VIEW_PRESENTERS
 * is static state, filled once when the class loads, that supplies a presenter tag when none was
 * given.
 */
package navigation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import ee.dalnorix.drararex.presentation.view.feedback.FeedbackFragment;
import ee.dalnorix.drararex.presentation.view.logpager.LogPagerFragment;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.SettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

/**
 * Opens the app's screens. The drawer's screens replace the content of the top activity; every
 * other screen opens in a SubActivity, which reads the screen's tag, arguments and presenter tag
 * from its intent and comes back here to build the screen.
 */
public final class CarsNavigation {

    /**
     * Fragment tags of the drawer's screens, by drawer position.
     */
    public static final String[] DRAWER_VIEW_TAGS = {
            "main_fragment",
            "trips_list_fragment",
            "reports_fragment",
            "cars_list_fragment",
            "reasons_list_fragment",
            "addresses_list_fragment",
            "company_list_fragment",
            "settings_fragment",
            "feedback_fragment"
    };

    /**
     * The presenter of each SubActivity screen that has one, used when the intent names none.
     */
    public static final Map<String, String> SUB_VIEW_PRESENTERS = new HashMap<>();

    static {
        // Keys match the tag cases of navigateToView(activity, tag, args, presenterTag), and the
        // values equal the presenter tags the typed helpers below pass explicitly. The auto backup
        // settings, cars editor and both route screens are built without a presenter tag, so they
        // have no entry and a lookup for them yields null.
        SUB_VIEW_PRESENTERS.put("trips_editor_fragment", "trips_editor_presenter2");
        SUB_VIEW_PRESENTERS.put("velmetro_editor_fragment", "velmetro_editor_presenter");
        SUB_VIEW_PRESENTERS.put("cars_selector_fragment", "cars_presenter_selector");
        SUB_VIEW_PRESENTERS.put("cars_multi_selector_fragment", "cars_presenter_multi_selector");
        SUB_VIEW_PRESENTERS.put("company_selector_fragment", "company_presenter_selecter");
        SUB_VIEW_PRESENTERS.put("reasons_selector_fragment", "reasons_presenter_selector");
        SUB_VIEW_PRESENTERS.put("reasons_multi_selector_fragment", "reasons_presenter_multi_selector");
        SUB_VIEW_PRESENTERS.put("addresses_multi_selector_fragment", "addresses_list_presenter");
        SUB_VIEW_PRESENTERS.put("address_map_fragment", "address_map_presenter_state_select");
        SUB_VIEW_PRESENTERS.put("expense_types_selector_fragment", "expense_types_presenter_selector");
        SUB_VIEW_PRESENTERS.put("general_settings_fragment", "general_settings_presenter");
        SUB_VIEW_PRESENTERS.put("trip_settings_fragment", "trip_settings_presenter");
        SUB_VIEW_PRESENTERS.put("work_hour_settings_fragment", "work_hour_presenter");
        SUB_VIEW_PRESENTERS.put("report_settings_fragment", "report_settings_presenter");
        SUB_VIEW_PRESENTERS.put("auto_record_settings_fragment", "auto_record_settings_presenter");
        SUB_VIEW_PRESENTERS.put("backup_settings_fragment", "backup_settings_presenter");
    }

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private CarsNavigation() {
    }

    /**
     * Shows the drawer's screen at the given position in the top activity. Extras go to the
     * screen's arguments where the screen takes them.
     */
    public static void navigateToView(BaseActivity activity, int position, Bundle extras) {
        // The position indexes the tag array before the switch, so a position outside 0–8 throws
        // ArrayIndexOutOfBoundsException here and nothing is shown. Cases must stay aligned with
        // DRAWER_VIEW_TAGS: position 3, for example, pairs the tag cars_list_fragment with a
        // CarsListFragment.
        String tag = DRAWER_VIEW_TAGS[position];
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = MainFragment.newInstance("main_presenter");
                break;
            case 1:
                // Only positions 1, 3 and 4 pass the extras on; the other drawer screens never see
                // them.
                fragment = LogPagerFragment.newInstance(extras);
                break;
            case 2:
                fragment = ReportsFragment2.companion.newInstance();
                break;
            case 3:
                fragment = CarsListFragment.newInstance("cars_presenter_list", extras);
                break;
            case 4:
                fragment = ReasonsFragment.newInstance("reasons_presenter_list", extras);
                break;
            case 5:
                fragment = AddressesExpListFragment.newInstance("addresses_expandable_list_presenter");
                break;
            case 6:
                fragment = CompanyFragment.newInstance("company_presenter_list");
                break;
            case 7:
                fragment = SettingsFragment.newInstance("settings_presenter");
                break;
            case 8:
                fragment = FeedbackFragment.newInstance("feedback_presenter");
                break;
            default:
                break;
        }
        show(activity, fragment, tag);
    }

    /**
     * Builds the SubActivity's screen for the tag. Without a presenter tag the screen's own
     * presenter is used.
     */
    public static void navigateToView(BaseActivity activity, String tag, Bundle args, String presenterTag) {
        // A missing tag is logged and ignored rather than thrown, so a SubActivity whose intent
        // has no fragment_tag shows no screen.
        if (tag == null) {
            Log.w("Drararex", "CarsNavigation - no view tag given");
            return;
        }
        // An explicit presenter tag always wins, and only null falls back to the map. For example,
        // tag cars_multi_selector_fragment with a null presenter tag becomes
        // cars_presenter_multi_selector, while a tag with no map entry keeps null.
        if (presenterTag == null) {
            presenterTag = SUB_VIEW_PRESENTERS.get(tag);
        }
        // Screens that take arguments always get a Bundle, never null, even when the intent
        // carried no fragment_args.
        if (args == null) {
            args = new Bundle();
        }
        Fragment fragment = null;
        switch (tag) {
            case "trips_editor_fragment":
                fragment = TripsEditorFragment.newInstance(presenterTag, args);
                break;
            case "velmetro_editor_fragment":
                fragment = VelmetroEditorFragment.newInstance(presenterTag, args);
                break;
            // Single and multi selection build the same fragment class; here the two tags differ
            // only in the presenter tag handed to it.
            case "cars_selector_fragment":
            case "cars_multi_selector_fragment":
                fragment = CarsListFragment.newInstance(presenterTag, args);
                break;
            case "company_selector_fragment":
                fragment = CompanyFragment.newInstance(presenterTag);
                break;
            case "reasons_selector_fragment":
            case "reasons_multi_selector_fragment":
                fragment = ReasonsFragment.newInstance(presenterTag, args);
                break;
            case "addresses_multi_selector_fragment":
                fragment = AddressesListFragment.newInstance(presenterTag, args);
                break;
            case "address_map_fragment":
                fragment = AddressMapFragment.newInstance(presenterTag, args);
                break;
            case "expense_types_selector_fragment":
                fragment = ExpenseTypesFragment.newInstance(presenterTag);
                break;
            // The settings screens, like the company and expense type selectors, receive only the
            // presenter tag; args are not passed to them.
            case "general_settings_fragment":
                fragment = GeneralSettingsFragment.newInstance(presenterTag);
                break;
            case "trip_settings_fragment":
                fragment = TripSettingsFragment.newInstance(presenterTag);
                break;
            case "work_hour_settings_fragment":
                fragment = WorkHourFragment.newInstance(presenterTag);
                break;
            case "report_settings_fragment":
                fragment = ReportSettingsFragment.newInstance(presenterTag);
                break;
            case "auto_record_settings_fragment":
                fragment = AutoRecordSettingsFragment.newInstance(presenterTag);
                break;
            case "backup_settings_fragment":
                fragment = BackupSettingsFragment.newInstance(presenterTag);
                break;
            // The last four screens are built without the presenter tag. The auto backup screen
            // also ignores args, while the others receive them.
            case "auto_backup_settings_fragment":
                fragment = AutoBackupSettingsFragment.Companion.newInstance();
                break;
            case "cars_editor_fragment":
                fragment = CarsEditorFragment.Companion.newInstance(args);
                break;
            case "trip_route_fragment":
                // Route screens are made with the no-argument constructor and get args through
                // setArguments, which has to run before the fragment is attached.
                fragment = new TripRouteFragment();
                fragment.setArguments(args);
                break;
            case "trips_list_route_fragment":
                fragment = new TripListRouteFragment();
                fragment.setArguments(args);
                break;
            // An unknown tag leaves fragment null, which show then logs and skips.
            default:
                break;
        }
        show(activity, fragment, tag);
    }

    /**
     * Shared end of both navigateToView overloads: a null fragment is logged with its tag instead
     * of reaching changeFragment, so an unknown tag or an unhandled case never replaces the
     * current screen.
     */
    public static void show(BaseActivity activity, Fragment fragment, String tag) {
        if (fragment == null) {
            Log.w("Drararex", "CarsNavigation - no view for tag " + tag);
            return;
        }
        activity.changeFragment(fragment, tag);
    }

    /**
     * Opens the screen in a new SubActivity.
     */
    public static void startSubActivity(BaseActivity activity, String tag, Bundle args, String presenterTag) {
        // SubActivity reads the three extras back under these keys. args and presenterTag may be
        // null, and navigateToView by tag then substitutes an empty Bundle and the mapped
        // presenter.
        Intent intent = new Intent(activity, SubActivity.class);
        intent.putExtra("fragment_tag", tag);
        intent.putExtra("fragment_args", args);
        intent.putExtra("presenter_tag", presenterTag);
        activity.startActivity(intent);
    }

    /**
     * The typed helpers below fix the screen tag and, for most screens, the same presenter tag
     * that SUB_VIEW_PRESENTERS would supply anyway.
     */
    public static void navigateToTripsEditor(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "trips_editor_fragment", args, "trips_editor_presenter2");
    }

    public static void navigateToVelmetroEditorView(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "velmetro_editor_fragment", args, "velmetro_editor_presenter");
    }

    /**
     * No presenter tag is passed: the route screens are built without one, and the map has no
     * entry for them.
     */
    public static void navigateToRouteFragment(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "trip_route_fragment", args, null);
    }

    public static void navigateToTripsListRouteFragment(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "trips_list_route_fragment", args, null);
    }

    /**
     * The cars editor is built from its args alone through its companion, so no presenter tag is
     * passed.
     */
    public static void navigateToCarsEditorView(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "cars_editor_fragment", args, null);
    }

    /**
     * Helpers without caller arguments send a fresh empty Bundle, so the selector starts with no
     * preset values.
     */
    public static void navigateToCarsSelectorView(BaseActivity activity) {
        startSubActivity(activity, "cars_selector_fragment", new Bundle(), "cars_presenter_selector");
    }

    public static void navigateToCompanySelectorView(BaseActivity activity) {
        startSubActivity(activity, "company_selector_fragment", new Bundle(), "company_presenter_selecter");
    }

    public static void navigateToCarsMultiSelectorView(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "cars_multi_selector_fragment", args, "cars_presenter_multi_selector");
    }

    public static void navigateToReasonsSelectorView(BaseActivity activity) {
        startSubActivity(activity, "reasons_selector_fragment", new Bundle(), "reasons_presenter_selector");
    }

    public static void navigateToReasonsMultiSelectorView(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "reasons_multi_selector_fragment", args, "reasons_presenter_multi_selector");
    }

    public static void navigateToAddressesListMultiSelectorView(BaseActivity activity, Bundle args) {
        startSubActivity(activity, "addresses_multi_selector_fragment", args, "addresses_list_presenter");
    }

    /**
     * The presenter tag picks the map's state: selecting a new place or showing a stored address.
     */
    public static void navigateToAddressMapView(BaseActivity activity, Bundle args, String presenterTag) {
        // If the caller passes null, navigateToView by tag falls back to
        // address_map_presenter_state_select from the map.
        startSubActivity(activity, "address_map_fragment", args, presenterTag);
    }

    public static void navigateToExpenseTypesSelectorView(BaseActivity activity) {
        startSubActivity(activity, "expense_types_selector_fragment", new Bundle(), "expense_types_presenter_selector");
    }

    /**
     * Each settings screen opens with an empty Bundle and its own presenter tag; the settings
     * fragments take only that tag.
     */
    public static void navigateToGeneralSettingsView(BaseActivity activity) {
        startSubActivity(activity, "general_settings_fragment", new Bundle(), "general_settings_presenter");
    }

    public static void navigateToTripSettingsView(BaseActivity activity) {
        startSubActivity(activity, "trip_settings_fragment", new Bundle(), "trip_settings_presenter");
    }

    public static void navigateToWorkHourSettingsView(BaseActivity activity) {
        startSubActivity(activity, "work_hour_settings_fragment", new Bundle(), "work_hour_presenter");
    }

    public static void navigateToReportSettingsView(BaseActivity activity) {
        startSubActivity(activity, "report_settings_fragment", new Bundle(), "report_settings_presenter");
    }

    public static void navigateToAutoRecordSettingsView(BaseActivity activity) {
        startSubActivity(activity, "auto_record_settings_fragment", new Bundle(), "auto_record_settings_presenter");
    }

    public static void navigateToBackupSettingsView(BaseActivity activity) {
        startSubActivity(activity, "backup_settings_fragment", new Bundle(), "backup_settings_presenter");
    }

    public static void navigateToAutoBackupSettingsView(BaseActivity activity) {
        // The auto backup screen is built through its companion with neither presenter tag nor
        // args, so the empty Bundle sent here goes unused.
        startSubActivity(activity, "auto_backup_settings_fragment", new Bundle(), null);
    }
}

/*
 * Reads and writes the app's Settings in the SharedPreferences file named settings, with one key
 * per option and a default for each missing key. readSettings builds a fresh Settings and caches
 * it in the settings field. loadSettings returns that cache and reads only while the cache is
 * null. saveSettings and saveLanguage write with apply and then call readSettings so the cache
 * reflects the write; saveWorkHours patches the cached object in place. Language names come from
 * the localeHolder's list of code and name pairs.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import app.backup.BackupNotifier;
import app.core.LocaleHelper;
import app.data.LanguageInfo;
import app.data.Settings;
import app.data.WeekSchedule;
import app.model.DistanceUnit;
import app.model.TimeConstraint;
import app.model.TripType;
import app.trips.RecordingSession;
import ee.dalnorix.drararex.DraraRexApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class SettingsMapper {
    /**
     * Supplies languages, a list of pairs whose first element is a locale code and whose second is
     * a display name.
     */
    public final RecordingSession localeHolder;

    /**
     * Cache of the last read; it is null until readSettings or loadSettings runs.
     */
    public Settings settings;

    public SettingsMapper(RecordingSession localeHolder) {
        this.localeHolder = localeHolder;
    }

    /**
     * Example: for key k, the value under k_VERSION defaults to 1. A first call with 1 returns
     * true and writes nothing, while a call with 2 stores 2 and returns false; the next call with
     * 2 then returns true.
     */
    public boolean isWorkVersionSameAndUpdateIfNot(Context context, String key, int newVersion) {
        SharedPreferences prefs = getPreferences(context);
        String versionKey = key + "_VERSION";
        int oldVersion = prefs.getInt(versionKey, 1);
        Log.i("Drararex", "SettingsMapper - saved version of work manager '" + key + "' is " + oldVersion + " - update version is " + newVersion);
        if (oldVersion == newVersion) {
            return true;
        }
        prefs.edit().putInt(versionKey, newVersion).apply();
        return false;
    }

    public static String loadLocale(Context context) {
        // Returns an empty string when no language has been saved.
        return getPreferences(context).getString("language", "");
    }

    public static int resolveThemeId(Context context) {
        return getPreferences(context).getInt("theme_id", AppCompatDelegate.getDefaultNightMode());
    }

    public final Settings readSettings(Context context) {
        SharedPreferences prefs = getPreferences(context);
        Settings settings = new Settings();
        settings.setDriver(prefs.getString("driver_name", ""));
        String localeCode = loadLocale(context);
        String localeName = "";
        ArrayList<StringPair> languages = (ArrayList<StringPair>) this.localeHolder.languages;
        // Matching ignores case and does not stop early, so the last matching pair wins. With no
        // match the name stays empty.
        for (StringPair lang : languages) {
            if (localeCode.equalsIgnoreCase(lang.first)) {
                localeName = lang.second;
            }
        }
        // Names keep the list order, so a position in this array is the same index that
        // saveLanguage expects.
        String[] languageNames = new String[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            languageNames[i] = languages.get(i).second;
        }
        settings.setLanguage(new LanguageInfo(localeCode, localeName, languageNames));
        settings.setDistanceUnit(DistanceUnit.get(prefs.getInt("distance_unit_id", DistanceUnit.getDefault().getId())));
        settings.setUseLastTrip(prefs.getBoolean("use_last_trip", true));
        settings.setOpenTripEditorAfterRecording(prefs.getBoolean("open_trip_editor_after_recording", false));
        settings.setUseWorkHours(prefs.getBoolean("use_work_hours", false));
        settings.setWorkHours(loadWorkHours(context));
        settings.setDefaultTripType(TripType.get(prefs.getInt("default_trip_type", TripType.BUSINESS.getId())));
        settings.setUseNotesOnReport(prefs.getBoolean("use_notes_on_report", true));
        settings.setShowPrivateAddressesOnReport(prefs.getBoolean("show_private_addresses_on_report", true));
        settings.setShowAddressNameOnReport(prefs.getBoolean("show_address_name_on_report", false));
        settings.setShowDateAndTimeOnReport(prefs.getBoolean("show_date_and_time_on_report", true));
        settings.setShowWeekdayOnReport(prefs.getBoolean("show_weekday_on_report", false));
        settings.setShowPauseAddressesOnReport(prefs.getBoolean("show_pause_addresses_on_report", false));
        // Defaults to the euro sign.
        settings.setCurrencySymbol(prefs.getString("currency_symbol", "\u20ac"));
        settings.setShowNotAssignedMileage(prefs.getBoolean("show_not_assigned_mileage", true));
        // A database type of 0 is shown as Memory, and any other value as Database.
        settings.setDatabaseType(DraraRexApp.getDbType() == 0 ? "Memory" : "Database");
        // The amount is kept as the raw bits of a double in a long. The default of 0 bits decodes
        // to 0.0, and saveSettings writes with doubleToRawLongBits, so the value round-trips
        // exactly.
        settings.setReimbursement(Double.longBitsToDouble(prefs.getLong("reimbursement_amount", 0)));
        settings.setFringeBenefit(Double.longBitsToDouble(prefs.getLong("benefit_amount", 0)));
        settings.setAutoRecordingOnBtEnabled(prefs.getBoolean("auto_recording_enabled", false));
        settings.setAutoRecordingOnChEnabled(prefs.getBoolean("auto_recording_ch_enabled", false));
        settings.setStartRecordingOnBtMove(prefs.getBoolean("start_recording_on_bt_move", true));
        // This reads the same settings file, since MODE_PRIVATE is 0; a missing set becomes an
        // empty array.
        Set<String> deviceAddresses = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getStringSet("paired_device_addresses", new HashSet(0));
        settings.setPairedDevicesAddresses(deviceAddresses.toArray(new String[deviceAddresses.size()]));
        settings.setMinMatchingRoutesForAutoStop(prefs.getInt("minimum_matching_routes_for_auto_stop", 0));
        settings.setAutoStopDelayInMinutes(prefs.getInt("auto_stop_time_in_minutes", 5));
        settings.setLinkedBtDevices(prefs.getString("linked_bt_devices", ""));
        // Enums are stored by id and mapped back with get; when the key is unset, the OFF id is
        // passed.
        settings.setRecordTimeConstraint(TimeConstraint.get(prefs.getInt("record_time_constraint", TimeConstraint.OFF.getId())));
        settings.setUseDecimalOnOdometer(prefs.getBoolean("use_decimal_on_odometer", false));
        settings.setRecordingNotificationSoundUri(prefs.getString("recording_notification_sound", null));
        settings.setAutoBackupEnabled(prefs.getBoolean("auto_backup_enabled", false));
        settings.setAutoBackupAccountName(prefs.getString("auto_backup_account_name", null));
        settings.setAutoBackupAccountType(prefs.getString("auto_backup_account_type", null));
        settings.setAutoBackupOverWifiOnly(prefs.getBoolean("auto_backup_over_wifi_only", false));
        settings.setTheme(prefs.getInt("theme_id", AppCompatDelegate.getDefaultNightMode()));
        // Each call replaces the cache with a new object, so Settings objects returned earlier are
        // not updated.
        this.settings = settings;
        return this.settings;
    }

    public Settings loadSettings(Context context) {
        if (this.settings == null) {
            // The first call fills the cache; later calls return it even if the preferences
            // changed outside this class.
            readSettings(context);
        }
        return this.settings;
    }

    public WeekSchedule loadWorkHours(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return WeekSchedule.fromJson(prefs.getString("work_hours", ""));
    }

    /**
     * The index selects from localeHolder.languages and must be within that list, or ArrayList.get
     * throws; the saved code is that entry's first element.
     */
    public Settings saveLanguage(int index, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        ArrayList<StringPair> languages = (ArrayList<StringPair>) localeHolder.languages;
        editor.putString("language", languages.get(index).first);
        editor.apply();
        // After saving, the backup notifier and the locale cache are told. Then readSettings
        // rebuilds the cached Settings so its language name matches the new code.
        BackupNotifier.onDataChanged(context);
        LocaleHelper.cacheSavedLocale(context);
        return readSettings(context);
    }

    public Settings saveSettings(Settings update, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Addresses go into a set, so duplicates collapse and order is lost: [A, A, B] reads back
        // as two entries.
        Set<String> pairedDevicesAddresses = new HashSet(Arrays.asList(update.getPairedDevicesAddresses()));
        editor.putString("driver_name", update.getDriver());
        editor.putInt("distance_unit_id", update.getDistanceUnit().getId());
        editor.putBoolean("use_last_trip", update.getUseLastTrip());
        editor.putBoolean("open_trip_editor_after_recording", update.getOpenTripEditorAfterRecording());
        editor.putBoolean("use_work_hours", update.getUseWorkHours());
        editor.putInt("default_trip_type", update.getDefaultTripType().getId());
        editor.putBoolean("use_notes_on_report", update.getUseNotesOnReport());
        editor.putBoolean("show_private_addresses_on_report", update.getShowPrivateAddressesOnReport());
        editor.putBoolean("show_address_name_on_report", update.getShowAddressNameOnReport());
        editor.putBoolean("show_date_and_time_on_report", update.getShowDateAndTimeOnReport());
        editor.putBoolean("show_weekday_on_report", update.getShowWeekdayOnReport());
        editor.putBoolean("show_pause_addresses_on_report", update.getShowPauseAddressesOnReport());
        editor.putLong("reimbursement_amount", Double.doubleToRawLongBits(update.getReimbursement()));
        editor.putLong("benefit_amount", Double.doubleToRawLongBits(update.getFringeBenefit()));
        editor.putString("currency_symbol", update.getCurrencySymbol());
        editor.putBoolean("show_not_assigned_mileage", update.getShowNotAssignedMileage());
        editor.putBoolean("auto_recording_enabled", update.isAutoRecordingOnBtEnabled());
        editor.putBoolean("auto_recording_ch_enabled", update.isAutoRecordingOnChEnabled());
        editor.putBoolean("start_recording_on_bt_move", update.isStartRecordingOnBtMove());
        editor.putStringSet("paired_device_addresses", pairedDevicesAddresses);
        editor.putInt("minimum_matching_routes_for_auto_stop", update.getMinMatchingRoutesForAutoStop());
        editor.putInt("auto_stop_time_in_minutes", update.getAutoStopDelayInMinutes());
        editor.putString("linked_bt_devices", update.getLinkedBtDevicesJson());
        editor.putInt("record_time_constraint", update.getRecordTimeConstraint().getId());
        editor.putBoolean("use_decimal_on_odometer", update.isUseDecimalOnOdometer());
        // A missing sound URI is written as null, which is also what the read side's null default
        // yields.
        editor.putString("recording_notification_sound", update.getRecordingNotificationSoundUri() == null ? null : update.getRecordingNotificationSoundUri().toString());
        editor.putBoolean("auto_backup_enabled", update.isAutoBackupEnabled());
        editor.putString("auto_backup_account_name", update.getAutoBackupAccountName());
        editor.putString("auto_backup_account_type", update.getAutoBackupAccountType());
        editor.putBoolean("auto_backup_over_wifi_only", update.isAutoBackupOverWifiOnly());
        editor.putInt("theme_id", update.getTheme());
        // One apply commits every key together. The in-memory preferences change at once, so
        // readSettings below sees the new values before the disk write finishes.
        editor.apply();
        BackupNotifier.onDataChanged(context);
        return readSettings(context);
    }

    public void saveWorkHours(Context context, WeekSchedule workHours) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("work_hours", workHours.toJson());
        editor.apply();
        // Updates the cached object in place instead of rereading, and only when a cache exists.
        if (this.settings != null) {
            this.settings.setWorkHours(workHours);
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE; every preference this class touches lives in this one file.
        return context.getSharedPreferences("settings", 0);
    }
}

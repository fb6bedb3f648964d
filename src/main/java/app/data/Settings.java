/*
 * Holds the user settings as public fields with defaults, read through getters and written through
 * setters, most of which return the same object for chaining. Several getters replace a null field
 * with an empty string or a new empty object, which is not stored back. Linked Bluetooth devices
 * can be set as a list or from a JSON array string, and getLinkedBtDevicesJson writes the same
 * keys the string setter reads, so the two round-trip. The can methods combine stored switches
 * with device state passed in by the caller.
 */
package app.data;

import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;

import app.model.DistanceUnit;
import app.model.TimeConstraint;
import app.model.TripType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Settings
{
    /**
     * Default currency symbol; getCurrencySymbol turns a null value into an empty string.
     */
    public String currencySymbol = "€";
    public boolean showNotAssignedMileage = true;
    /**
     * Taken from DistanceUnit.getDefault() when the object is constructed.
     */
    public DistanceUnit distanceUnit = DistanceUnit.getDefault();

    /**
     * New settings default to business trips and to a recording time constraint of OFF.
     */
    public TripType defaultTripType = TripType.BUSINESS;
    public double reimbursement;
    public double fringeBenefit;
    public boolean useWorkHours = false;
    /**
     * Can stay null; getWorkHours then hands out a fresh WeekSchedule on each call without storing
     * it.
     */
    public WeekSchedule workHours;
    public boolean useLastTrip = true;
    public boolean openTripEditorAfterRecording = false;
    public boolean useNotesOnReport = true;
    public boolean showPrivateAddressesOnReport = true;
    public boolean showAddressNameOnReport = false;
    public boolean showDateAndTimeOnReport = true;
    public boolean showWeekdayOnReport = false;
    public boolean showPauseAddressesOnReport = false;
    public TimeConstraint recordTimeConstraint = TimeConstraint.OFF;
    /**
     * canAutoBackup reads only the account name of these two; the type is kept for callers.
     */
    public String autoBackupAccountName;
    public String autoBackupAccountType;
    public boolean autoBackupOverWifiOnly = false;
    /**
     * The Bluetooth and charger auto-recording switches start false as unset booleans.
     */
    public boolean autoRecordingOnBtEnabled;
    public boolean startRecordingOnBtMove = true;
    /**
     * Read by canAutoRecordOnBluetooth, which treats null or a zero-length array as no paired
     * devices.
     */
    public String[] pairedDevicesAddresses;
    /**
     * Raw list of LinkedBtDevice entries; getLinkedBtDevices reports null as a new empty list.
     */
    public List linkedBtDevices;
    public boolean autoRecordingOnChEnabled;
    /**
     * Defaults are 0 for minMatchingRoutesForAutoStop and 5 for autoStopDelayInMinutes; the
     * setters store any value without range checks.
     */
    public int minMatchingRoutesForAutoStop = 0;
    public int autoStopDelayInMinutes = 5;
    public LanguageInfo language;
    public Uri recordingNotificationSoundUri;
    /**
     * getDriver reports a null driver as an empty string.
     */
    public String driver;

    public boolean useDecimalOnOdometer = false;
    public boolean autoBackupEnabled = false;
    /**
     * Captured from AppCompatDelegate.getDefaultNightMode() when this object is created, so later
     * changes to the global mode do not update it.
     */
    public int theme = AppCompatDelegate.getDefaultNightMode();

    public Settings()
    {
    }

    /**
     * The argument is discarded and no field changes.
     */
    public void setDatabaseType(String type)
    {
        // intentionally empty
    }

    public boolean canAutoBackup()
    {
        // Backup needs the switch on and a non-null, non-empty account name; the account type is
        // not checked.
        if (autoBackupEnabled && autoBackupAccountName != null && !autoBackupAccountName.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean canAutoRecordOnBluetooth(boolean bluetoothAvailable, boolean permissionsGranted, boolean carDockConnected)
    {
        // The getter is read twice, and a null array short-circuits before length is touched.
        // Recording also needs Bluetooth available, permissions granted, a car dock connected and
        // the stored switch on; startRecordingOnBtMove plays no part here.
        boolean hasPairedDevices = getPairedDevicesAddresses() != null && getPairedDevicesAddresses().length > 0;
        return bluetoothAvailable && hasPairedDevices && permissionsGranted && carDockConnected
                && isAutoRecordingOnBtEnabled();
    }

    public boolean canAutoRecordOnCharger(boolean chargerConnected)
    {
        // Both the stored switch and the caller's charger state must be true.
        return isAutoRecordingOnChEnabled() && chargerConnected;
    }

    public String getAutoBackupAccountName()
    {
        return autoBackupAccountName;
    }

    public String getAutoBackupAccountType()
    {
        return autoBackupAccountType;
    }

    public int getAutoStopDelayInMinutes()
    {
        return autoStopDelayInMinutes;
    }

    public String getCurrencySymbol()
    {
        return currencySymbol == null ? "" : currencySymbol;
    }

    public TripType getDefaultTripType()
    {
        return defaultTripType;
    }

    public DistanceUnit getDistanceUnit()
    {
        return distanceUnit;
    }

    public String getDriver()
    {
        return driver == null ? "" : driver;
    }

    public double getFringeBenefit()
    {
        return fringeBenefit;
    }

    public LanguageInfo getLanguage()
    {
        return language;
    }

    public List<LinkedBtDevice> getLinkedBtDevices()
    {
        // The fresh list returned for a null field is not stored, so items added to it are lost;
        // pass a list to setLinkedBtDevices to keep changes.
        return linkedBtDevices == null ? new ArrayList<LinkedBtDevice>() : linkedBtDevices;
    }

    public String getLinkedBtDevicesJson()
    {
        // Each device becomes an object with device_address, device_name and car_id, the keys
        // setLinkedBtDevices(String) parses; for example one device with car id 3 yields a
        // one-element array whose object holds car_id 3.
        JSONArray linkedBtDevicesJSONArray = new JSONArray();

        for (LinkedBtDevice linkedBtDevice : getLinkedBtDevices()) {
            JSONObject pairDeviceJsonObject = new JSONObject();
            try {
                pairDeviceJsonObject.put("device_address", linkedBtDevice.deviceAddress);
                pairDeviceJsonObject.put("device_name", linkedBtDevice.deviceName);
                pairDeviceJsonObject.put("car_id", linkedBtDevice.carId);
            } catch (JSONException e) {
                // A put failure is only printed; the partly filled object is still appended, so
                // the array length always equals the device count.
                e.printStackTrace();
            }
            linkedBtDevicesJSONArray.put(pairDeviceJsonObject);
        }

        return linkedBtDevicesJSONArray.toString();
    }

    public int getMinMatchingRoutesForAutoStop()
    {
        return minMatchingRoutesForAutoStop;
    }

    public boolean getOpenTripEditorAfterRecording()
    {
        return openTripEditorAfterRecording;
    }

    public String[] getPairedDevicesAddresses()
    {
        return pairedDevicesAddresses;
    }

    public TimeConstraint getRecordTimeConstraint()
    {
        return recordTimeConstraint;
    }

    public Uri getRecordingNotificationSoundUri()
    {
        return recordingNotificationSoundUri;
    }

    public double getReimbursement()
    {
        return reimbursement;
    }

    public boolean getShowAddressNameOnReport()
    {
        return showAddressNameOnReport;
    }

    public boolean getShowDateAndTimeOnReport()
    {
        return showDateAndTimeOnReport;
    }

    public boolean getShowNotAssignedMileage()
    {
        return showNotAssignedMileage;
    }

    public boolean getShowPauseAddressesOnReport()
    {
        return showPauseAddressesOnReport;
    }

    public boolean getShowPrivateAddressesOnReport()
    {
        return showPrivateAddressesOnReport;
    }

    public boolean getShowWeekdayOnReport()
    {
        return showWeekdayOnReport;
    }

    public boolean getUseLastTrip()
    {
        return useLastTrip;
    }

    public boolean getUseNotesOnReport()
    {
        return useNotesOnReport;
    }

    public boolean getUseWorkHours()
    {
        return useWorkHours;
    }

    public WeekSchedule getWorkHours()
    {
        // A null schedule yields a new default WeekSchedule on each call, not stored, so edits to
        // it are kept only if passed to setWorkHours.
        return workHours == null ? new WeekSchedule() : workHours;
    }

    public boolean isAutoBackupEnabled()
    {
        return autoBackupEnabled;
    }

    public boolean isAutoBackupOverWifiOnly()
    {
        return autoBackupOverWifiOnly;
    }

    public boolean isAutoRecordingOnBtEnabled()
    {
        return autoRecordingOnBtEnabled;
    }

    public boolean isAutoRecordingOnChEnabled()
    {
        return autoRecordingOnChEnabled;
    }

    public boolean isStartRecordingOnBtMove()
    {
        return startRecordingOnBtMove;
    }

    public boolean isUseDecimalOnOdometer()
    {
        return useDecimalOnOdometer;
    }

    public Settings setAutoBackupAccountName(String backupAccountName)
    {
        this.autoBackupAccountName = backupAccountName;
        return this;
    }

    public Settings setAutoBackupAccountType(String backupAccountType)
    {
        this.autoBackupAccountType = backupAccountType;
        return this;
    }

    public Settings setAutoBackupEnabled(boolean autoBackupEnabled)
    {
        this.autoBackupEnabled = autoBackupEnabled;
        return this;
    }

    public Settings setAutoBackupOverWifiOnly(boolean autoBackupOverWifiOnly)
    {
        this.autoBackupOverWifiOnly = autoBackupOverWifiOnly;
        return this;
    }

    public Settings setAutoRecordingOnBtEnabled(boolean autoRecordingOnBtEnabled)
    {
        this.autoRecordingOnBtEnabled = autoRecordingOnBtEnabled;
        return this;
    }

    public Settings setAutoRecordingOnChEnabled(boolean autoRecordingOnChEnabled)
    {
        this.autoRecordingOnChEnabled = autoRecordingOnChEnabled;
        return this;
    }

    public Settings setAutoStopDelayInMinutes(int autoStopDelayInMinutes)
    {
        this.autoStopDelayInMinutes = autoStopDelayInMinutes;
        return this;
    }

    public Settings setCurrencySymbol(String currencySymbol)
    {
        this.currencySymbol = currencySymbol;
        return this;
    }

    public Settings setDefaultTripType(TripType defaultTripType)
    {
        this.defaultTripType = defaultTripType;
        return this;
    }

    public Settings setDistanceUnit(DistanceUnit distanceUnit)
    {
        this.distanceUnit = distanceUnit;
        return this;
    }
    
    public Settings setDriver(String driver)
    {
        this.driver = driver;
        return this;
    }

    public Settings setFringeBenefit(double fringeBenefit)
    {
        this.fringeBenefit = fringeBenefit;
        return this;
    }

    /**
     * This setter, setWorkHours, setLinkedBtDevices(String) and
     * setRecordingNotificationSoundUri(String) return void, so they cannot sit in a setter chain.
     */
    public void setLanguage(LanguageInfo language)
    {
        this.language = language;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getLinkedBtDevices.
     */
    public Settings setLinkedBtDevices(List<LinkedBtDevice> linkedBtDevices)
    {
        this.linkedBtDevices = linkedBtDevices;
        return this;
    }

    public void setLinkedBtDevices(String linkedBtDevicesStringJSON)
    {
        try {
            // The list is replaced before parsing, so an empty string leaves an empty list, and a
            // failure in the outer array keeps only the entries added before it, none if the
            // string itself cannot be parsed.
            linkedBtDevices = new ArrayList();

            if (!linkedBtDevicesStringJSON.isEmpty()) {
                JSONArray linkedBtDevicesJSONArray = new JSONArray(linkedBtDevicesStringJSON);
                JSONObject jsonObject;
                LinkedBtDevice linkedBtDevice;

                for (int i = 0; i < linkedBtDevicesJSONArray.length(); i++) {
                    jsonObject = linkedBtDevicesJSONArray.getJSONObject(i);
                    try {
                        // An entry missing any of the three keys, or whose car_id getInt cannot
                        // read as an int, is printed and skipped while the loop goes on to the
                        // next entry.
                        linkedBtDevice = new LinkedBtDevice(jsonObject.getString("device_address"),
                                jsonObject.getString("device_name"), jsonObject.getInt("car_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        linkedBtDevice = null;
                    }

                    if (linkedBtDevice != null)
                        linkedBtDevices.add(linkedBtDevice);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Settings setMinMatchingRoutesForAutoStop(int minMatchingRoutesForAutoStop)
    {
        this.minMatchingRoutesForAutoStop = minMatchingRoutesForAutoStop;
        return this;
    }

    public Settings setOpenTripEditorAfterRecording(boolean openTripEditorAfterRecording)
    {
        this.openTripEditorAfterRecording = openTripEditorAfterRecording;
        return this;
    }

    public Settings setPairedDevicesAddresses(String[] pairedDevicesAddresses)
    {
        // The array reference is kept as given, null included; canAutoRecordOnBluetooth treats
        // null and empty alike.
        this.pairedDevicesAddresses = pairedDevicesAddresses;
        return this;
    }

    public Settings setRecordTimeConstraint(TimeConstraint recordTimeConstraint)
    {
        this.recordTimeConstraint = recordTimeConstraint;
        return this;
    }

    public void setRecordingNotificationSoundUri(String uriString)
    {
        // A null string leaves the current sound URI unchanged.
        if (uriString != null) {
            recordingNotificationSoundUri = Uri.parse(uriString);
        }
    }

    public Settings setRecordingNotificationSoundUri(Uri recordingNotificationSoundUri)
    {
        // Stores the Uri as given, null included, so unlike the String overload this one can clear
        // the sound.
        this.recordingNotificationSoundUri = recordingNotificationSoundUri;
        return this;
    }

    public Settings setReimbursement(double reimbursement)
    {
        this.reimbursement = reimbursement;
        return this;
    }

    public Settings setShowAddressNameOnReport(boolean showAddressNameOnReport)
    {
        this.showAddressNameOnReport = showAddressNameOnReport;
        return this;
    }

    public Settings setShowDateAndTimeOnReport(boolean showDateAndTimeOnReport)
    {
        this.showDateAndTimeOnReport = showDateAndTimeOnReport;
        return this;
    }

    public Settings setShowNotAssignedMileage(boolean showNotAssignedMileage)
    {
        this.showNotAssignedMileage = showNotAssignedMileage;
        return this;
    }

    public Settings setShowPauseAddressesOnReport(boolean showPauseAddressesOnReport)
    {
        this.showPauseAddressesOnReport = showPauseAddressesOnReport;
        return this;
    }

    public Settings setShowPrivateAddressesOnReport(boolean showPrivateAddressesOnReport)
    {
        this.showPrivateAddressesOnReport = showPrivateAddressesOnReport;
        return this;
    }

    public Settings setShowWeekdayOnReport(boolean showWeekdayOnReport)
    {
        this.showWeekdayOnReport = showWeekdayOnReport;
        return this;
    }

    public Settings setStartRecordingOnBtMove(boolean startRecordingOnBtMove)
    {
        this.startRecordingOnBtMove = startRecordingOnBtMove;
        return this;
    }
    
    /**
     * Stores the mode value only; nothing here applies it to AppCompatDelegate.
     */
    public Settings setTheme(int theme)
    {
        this.theme = theme;
        return this;
    }

    public Settings setUseDecimalOnOdometer(boolean useDecimalOnOdometer)
    {
        this.useDecimalOnOdometer = useDecimalOnOdometer;
        return this;
    }

    public Settings setUseLastTrip(boolean useLastTrip)
    {
        this.useLastTrip = useLastTrip;
        return this;
    }

    public Settings setUseNotesOnReport(boolean useNotesOnReport)
    {
        this.useNotesOnReport = useNotesOnReport;
        return this;
    }

    public Settings setUseWorkHours(boolean useWorkHours)
    {
        this.useWorkHours = useWorkHours;
        return this;
    }

    public void setWorkHours(WeekSchedule workHours)
    {
        this.workHours = workHours;
    }

    public int getTheme()
    {
        return theme;
    }
   
}

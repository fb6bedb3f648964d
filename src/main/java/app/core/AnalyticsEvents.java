/*
 * Sends the app's user actions to Firebase Analytics as select_content events. Each send method
 * fixes a content category, such as TRIP, BACKUP or REPORT, and an item name. It routes them
 * through logSelectContent, which builds the parameter bundle and logs it on the analytics
 * instance for the given context. Only the new-trip event does anything besides logging.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.TripType;
import app.rater.RatePrompts;

public abstract class AnalyticsEvents {
    /**
     * Every event in this class passes through here: type fills the content-type parameter and id
     * fills the item-name parameter of one select_content event.
     */
    public static void logSelectContent(Context context, String type, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void sendShiftTripsEvent(Context context) {
        logSelectContent(context, "TRIP", "SHIFT_TRIPS");
    }

    public static void sendChangeDistanceFactorEvent(Context context) {
        logSelectContent(context, "TRIP", "CHG_DISTANCE_FACTOR");
    }

    public static void sendNewTripEvent(Context context,TripType tripType) {
        // Any trip type other than BUSINESS, including null, is logged as a private trip; for
        // example, a null tripType gives NEW_TRIP_PRIVATE.
        boolean businessTrip = tripType== TripType.BUSINESS;
        logSelectContent(context, "TRIP", businessTrip ? "NEW_TRIP_BUSINESS" : "NEW_TRIP_PRIVATE");
        // After logging, a new trip is also reported to RatePrompts.setEvent; no other method here
        // calls anything beyond logSelectContent.
        RatePrompts.setEvent(context);
    }

    /**
     * False means a partial velmetro.
     */
    public static void sendNewVelmetroEvent(Context context,boolean full) {
        logSelectContent(context, "VELMETRO", full ? "NEW_VELMETRO_FULL" : "NEW_VELMETRO_PARTIAL");
    }

    public static void sendMergeTripsEvent(Context context) {
        logSelectContent(context, "TRIP", "MERGE_TRIPS");
    }

    public static void sendSplitTripEvent(Context context) {
        logSelectContent(context, "TRIP", "SPLIT_TRIP");
    }

    public static void sendSetAsTemplateEvent(Context context) {
        logSelectContent(context, "TRIP", "SET_AS_TEMPLATE");
    }

    /**
     * true selects the trips report id and false the fuellings one; the sample variant below reads
     * the same flag and uses ids prefixed with SAMPLE_.
     */
    public static void sendReportEvent(Context context, boolean tripsLog) {
        logSelectContent(context, "REPORT", tripsLog ? "TRIPS_REPORT" : "FUELLINGS_REPORT");
    }

    public static void sendSampleReportEvent(Context context, boolean tripsLog) {
        logSelectContent(context, "REPORT", tripsLog ? "SAMPLE_TRIPS_REPORT" : "SAMPLE_FUELLINGS_REPORT");
    }

    /**
     * Drive and SD backups and restores share the BACKUP category, so the direction and target are
     * carried only by the item id.
     */
    public static void sendBackupToDriveEvent(Context context) {
        logSelectContent(context, "BACKUP", "BACKUP_TO_DRIVE");
    }

    public static void sendRestoreFromDriveEvent(Context context) {
        logSelectContent(context, "BACKUP", "RESTORE_FROM_DRIVE");
    }

    public static void sendBackupToSdEvent(Context context) {
        logSelectContent(context, "BACKUP", "BACKUP_TO_SD");
    }

    public static void sendRestoreFromSdEvent(Context context) {
        logSelectContent(context, "BACKUP", "RESTORE_FROM_SD");
    }

    public static void sendAutoBackupSuccessEvent(Context context) {
        logSelectContent(context, "BACKUP", "AUTO_BACKUP_SUCCESS");
    }

    public static void sendAutoBackupFailureEvent(Context context) {
        logSelectContent(context, "BACKUP", "AUTO_BACKUP_FAILURE");
    }

    public static void sendShowCheckBackupNotificationEvent(Context context) {
        logSelectContent(context, "BACKUP", "CHECK_BACKUP_NOTIFICATION");
    }

    /**
     * Purchase and rating events each have a category of their own, so their ids stay apart from
     * the trip ids.
     */
    public static void sendPurchaseButtonClickEvent(Context context) {
        logSelectContent(context, "PURCHASE", "PURCHASE_BUTTON_CLICK");
    }

    public static void sendPurchaseSuccessfulEvent(Context context) {
        logSelectContent(context, "PURCHASE", "PURCHASE_SUCCESSFUL");
    }

    public static void sendRateEvent(Context context) {
        logSelectContent(context, "RATING", "RATE");
    }

    public static void sendRateLaterEvent(Context context) {
        logSelectContent(context, "RATING", "RATE_LATER");
    }

    public static void sendRateDismissedEvent(Context context) {
        logSelectContent(context, "RATING", "RATE_DISMISSED");
    }

    /**
     * The automatic-recording events share the TRIP category with manual trip actions and are told
     * apart only by their item ids.
     */
    public static void sendAutoRecordOnBluetoothEvent(Context context) {
        logSelectContent(context, "TRIP", "AUTO_RECORDING_BT");
    }

    public static void sendAutoRecordOnChargerEvent(Context context) {
        logSelectContent(context, "TRIP", "AUTO_RECORDING_CH");
    }

    public static void sendTripAutoSaveOnMatchEvent(Context context) {
        logSelectContent(context, "TRIP", "AUTO_RECORDING_STOP_MATCH");
    }

    public static void sendTripAutoSaveOnDelayEvent(Context context) {
        logSelectContent(context, "TRIP", "AUTO_RECORDING_STOP_DELAY");
    }

    public static void sendRecordEvent(Context context) {
        logSelectContent(context, "TRIP", "RECORDING");
    }
}

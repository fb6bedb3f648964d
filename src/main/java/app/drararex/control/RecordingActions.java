/*
 * Static helpers that turn recording commands into asynchronous calls on the interact-recording
 * use case, each passing a RecordingAction, an int argument and a TaskDispatcher of type 0, whose
 * accept ignores a Boolean value. The start, resume and generic paths also launch a settings load,
 * and the manual and automatic start paths report an analytics event first. Separate helpers give
 * a short vibration and decide from a time constraint and a weekly schedule whether recording is
 * allowed now.
 */
package app.drararex.control;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import app.core.AnalyticsEvents;
import app.data.WeekSchedule;
import app.format.FormatUtils;
import app.recording.NotificationHelper;
import app.recording.RecordingDataHolder;
import app.model.TimeConstraint;
import recording.RecordingAction;
import app.usecase2.UseCaseFactory;

public abstract class RecordingActions {

    public static void autoResumeRecording(Context context) {
        // Resume carries no mode, so the int argument is 0.
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.AUTOMATIC_RESUME, 0, new TaskDispatcher(0));

        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new app.velbedex.RecordingActions(context, 9));
    }

    public static void autoStartRecording(Context context, int trigger, int recordingMode) {
        // The event is sent before the start is requested, so its state check sees the state as it
        // was before this start.
        sendAutoRecordingEvent(context, trigger);

        // Unlike the other actions, this one also hands over a second callback, built with code
        // 10.
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.AUTOMATIC_START, recordingMode, new TaskDispatcher(0), new app.velbedex.RecordingActions(context, 10));

        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new app.velbedex.RecordingActions(context, 9));
    }

    // Reports the trigger (1 bluetooth, 2 charger, 3 manual) while the recording state is at most 1.
    public static void sendAutoRecordingEvent(Context context, int trigger) {
        int recordingState = RecordingDataHolder.getInstance().getData().getState();
        if (recordingState <= 1) {
            // The triggers are checked separately, so any value other than 1, 2 or 3 sends
            // nothing; trigger 2 with state 1 sends the charger event, while trigger 2 with state
            // 2 sends none.
            if (trigger == 1) {
                AnalyticsEvents.sendAutoRecordOnBluetoothEvent(context);
            }
            if (trigger == 2) {
                AnalyticsEvents.sendAutoRecordOnChargerEvent(context);
            }
            if (trigger == 3) {
                AnalyticsEvents.sendRecordEvent(context);
            }
        }
    }

    public static void vibrate(Context context) {
        if (context != null) {
            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // API 26 and up vibrate with the effect from NotificationHelper; older versions
                // use a fixed 100 ms pulse.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(NotificationHelper.createVibrationEffect());
                } else {
                    vibrator.vibrate(100L);
                }
            }
        }
    }

    public static void pauseRecording(Context context) {
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.PAUSE, 0, new TaskDispatcher(0));
    }

    public static void destroyRecordingServiceAndDeleteRecordingTrip(Context context) {
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.DESTROY_AND_DELETE, 0, new TaskDispatcher(0));
    }

    public static void destroyRecording(Context context) {
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.DESTROY, 0, new TaskDispatcher(0));
    }

    public static void executeRecordingAction(Context context, RecordingAction action, int recordingMode) {
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, action, recordingMode, new TaskDispatcher(0));

        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new app.velbedex.RecordingActions(context, 9));
    }

    public static boolean canRecord(TimeConstraint recordTimeConstraint, WeekSchedule week) {
        boolean canRecord = true;
        // OFF always allows recording and skips the schedule, so week may be null then; WORK_HOURS
        // allows it only when the current minute count is in the schedule's range, and any other
        // constraint only when it is outside, e.g. an in-range time gives true for WORK_HOURS and
        // false for the rest.
        if ((recordTimeConstraint != TimeConstraint.OFF) && ((recordTimeConstraint == TimeConstraint.WORK_HOURS) != week.isInRange(FormatUtils.getTimeInMinutes()))) {
            canRecord = false;
        }
        Log.d("Drararex", "ReceiverActions - Record time constraint is " + recordTimeConstraint + "; Can record: " + canRecord);
        return canRecord;
    }

    public static void setDistanceUnitOnService(Context context, int unit) {
        // The unit travels in the int slot that other actions use for the recording mode.
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.CHANGE_DISTANCE_UNIT, unit, new TaskDispatcher(0));
    }

    public static void startRecording(Context context, int recordingMode) {
        sendAutoRecordingEvent(context, 3);

        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.START, recordingMode, new TaskDispatcher(0));
    }

    public static void stopRecording(Context context) {
        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.STOP, 0, new TaskDispatcher(0));
    }
}

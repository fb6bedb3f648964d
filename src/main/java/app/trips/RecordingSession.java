package app.trips;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import app.recording.RecordingDataHolder;
import app.recording.SaveTripJob;
import app.recording.TripData;
import app.storage.StringPair;
import app.trip.calc.TripDecoratorFactory;
import app.usecase2.UseCaseFactory;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.service.RecordService;

import java.util.ArrayList;

/**
 * Built with a Context, it is the settings store that MapperRegistry hands to SettingsMapper: it
 * holds the languages the settings offer, each as code and display name. Built without one, it is
 * the recording session of RecordService, which starts and resumes the recording of a trip.
 */
public final class RecordingSession {

    /**
     * Code in first, display name in second. The empty code follows the system language.
     */
    public final ArrayList<StringPair> languages = new ArrayList<>();

    /**
     * The RecordService this session records for.
     */
    public Object service;

    public RecordingSession() {
    }

    public RecordingSession(Context context) {
        languages.add(new StringPair("", context.getString(R.string.str_settings_language_system)));
        languages.add(new StringPair("en", "English"));
        languages.add(new StringPair("et", "Eesti"));
    }

    /**
     * The data of the trip being recorded, shared by the whole process.
     */
    public static TripData getTripData() {
        return RecordingDataHolder.getInstance().getData();
    }

    /**
     * Handles the start and resume actions. A start while nothing is recorded begins a new
     * recording first; while recording already runs the action is ignored.
     */
    public void handleServiceIntent(Context context, Intent intent) {
        RecordService recordService = (RecordService) this.service;
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "ee.dalnorix.trip.ACTION_START":
            case "ee.dalnorix.trip.ACTION_RESUME":
            case "ee.dalnorix.trip.ACTION_RESUME_FROM_NOTIFICATION":
            case "ee.dalnorix.trip.ACTION_AUTO_RESUME":
            case "ee.dalnorix.trip.ACTION_AUTO_START":
                break;
            default:
                Log.d("Drararex", "RecordingSession - Ignored action: " + action);
                return;
        }
        int state = getTripData().getState();
        if (state == 2) {
            return;
        }
        if (state == 0) {
            Log.d("Drararex", "RecordingSession - New recording");
            RecordingDataHolder.getInstance().resetData();
            startNewRecording(recordService, intent);
        }
        recordService.start();
    }

    /**
     * Builds the trip of a new recording for the car sent with the intent (0 takes the default car)
     * and saves it as the recording trip. Its start odometer follows the car's odometer.
     */
    public void startNewRecording(RecordService recordService, Intent intent) {
        Context context = recordService.getApplicationContext();
        int carId = intent.getIntExtra("ee.dalnorix.trip.TRIP_RECORD_CAR_PROVIDED", 0);
        Trip trip = new Trip().setId(-1);
        trip.setCar(new Car("").setId(carId));
        trip.setReason(new TripTemplate("").setId(-1));
        UseCaseFactory.getCreateTempTripUseCase(context).executeAsync(TripDecoratorFactory.of(context, trip, true, false),
                new SaveTripJob(carId, this, UseCaseFactory.getCrudRecordingTripUseCase(context)));
    }
}

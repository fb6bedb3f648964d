/*
 * Bundles several unrelated callbacks in one class: each interface method reads the four slot
 * fields as whatever types its path needs, and for subscribe and accept the variant picks the
 * path. apply checks a fillup against the stored list and returns validation errors.
 * onActivityResult handles a location permission result, and onComplete starts a sign-in flow.
 * subscribe updates a trip template or writes an exported route to a file. accept saves backup
 * settings, reacts to Bluetooth connect and disconnect events, or submits a route trip. Each slot
 * must hold the exact type its branch casts it to, or a ClassCastException follows.
 */
package app.velbedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.data.Fillup;
import app.data.RouteMetadata;
import app.data.RouteSummary;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.mapping.Action;
import app.mapping.PermissionUtils;
import app.model.ValidationError;
import app.presenter.TripEditorNewTripObserver;
import app.presenter.TripsEditorPresenter;
import recording.RecordingAction;
import app.settings.ui.AutoBackupViewModel;
import app.settings.ui.WorkHourValueConsumer;
import app.recording.TripData;
import app.trip.calc.RouteExporter;
import app.trip.calc.RouteTripArgs;
import app.trip.calc.TripExportObservableBuilder;
import app.drararex.control.RecordingActions;
import app.drararex.control.TaskDispatcher;
import app.ui.ViewHost;
import app.usecase.TripleArgUseCase;
import app.usecase2.UseCaseFactory;

import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.domain.service.receiver.BluetoothReceiver;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callback shared by several screens and use cases; {@link #variant} selects which behaviour it has.
 */
public final class BluetoothEventHandler implements io.reactivex.functions.Function, io.reactivex.ObservableOnSubscribe, com.google.android.gms.tasks.OnCompleteListener, io.reactivex.functions.Consumer, ActivityResultCallback {
    /**
     * Only subscribe and accept branch on this value: subscribe handles 1 and treats anything else
     * as export, accept handles 4, 5 and 6 and treats anything else as the trip editor path;
     * FuelRecordUseCase passes 0 for the apply path.
     */
    public final int variant;
    /**
     * The meaning of first through fourth depends on the path: in variant 6 first is a Context,
     * while in variant 4 it is an AutoBackupViewModel.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BluetoothEventHandler(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Always builds variant 6 and stores context first and action second, which is the reverse of
     * the variant 5 slot order; accept case 6 reads the slots in this order.
     */
    public BluetoothEventHandler(BluetoothReceiver bluetoothReceiver, Context context, String action, TripData tripData, LinkedBtDevice linkedBtDevice) {
        this.variant = 6;
        this.first = context;
        this.second = action;
        this.third = tripData;
        this.fourth = linkedBtDevice;
    }

    @Override
    public final Object apply(Object value) {
        // The incoming value is the list of stored fillups; the fillup to check, the strict flag
        // and the unit cost come from slots two to four.
        List<Fillup> fillups = (List<Fillup>) value;
        ArrayList arrayList = new ArrayList();
        Fillup fillup = (Fillup) this.second;
        Boolean strict = (Boolean) this.third;
        // In strict mode a missing car, or a car id of zero or less, adds CAR_EMPTY; in lax mode
        // the car is not required.
        if (strict.booleanValue() && (fillup.getCar() == null || fillup.getCar().getId() <= 0)) {
            arrayList.add(ValidationError.CAR_EMPTY);
        }
        if (fillup.getCar() != null && fillup.getCar().getId() > 0) {
            for (Fillup other : fillups) {
                // Matches on the same car id and flags a duplicate odometer with the same tank
                // number on a different record, or an odometer and date that run opposite ways;
                // for example 1200 km with an earlier date than a 1000 km record trips it. The
                // break keeps it to one error.
                if (fillup.getCar().getId() == other.getCar().getId() && ((fillup.getOdometer() == other.getOdometer() && fillup.getId() != other.getId() && fillup.getTankNumber() == other.getTankNumber()) || ((fillup.getOdometer() > other.getOdometer() && FormatUtils.getDatePart(fillup.getTime(), 0) < FormatUtils.getDatePart(other.getTime(), 0)) || (fillup.getOdometer() < other.getOdometer() && FormatUtils.getDatePart(fillup.getTime(), 0) > FormatUtils.getDatePart(other.getTime(), 0))))) {
                    arrayList.add(ValidationError.ODOMETER_NOT_CHRONOLOTICAL);
                    break;
                }
            }
        }
        boolean booleanValue = strict.booleanValue();
        Double unitCost = (Double) this.fourth;
        // Zero checks run only in strict mode, and each zero value adds its own error, so all
        // three can appear together.
        if (booleanValue) {
            double amount = fillup.getAmount();
            double totalCost = fillup.getTotalCost();
            if (amount == 0.0d) {
                arrayList.add(ValidationError.FUEL_AMOUNT_ZERO);
            }
            if (unitCost.doubleValue() == 0.0d) {
                arrayList.add(ValidationError.UNIT_COST_ZERO);
            }
            if (totalCost == 0.0d) {
                arrayList.add(ValidationError.TOTAL_COST_ZERO);
            }
        }
        // Runs in both modes, but any zero input counts as matching; for amount 40 and total 60
        // the derived unit cost is 1.5, so a unit cost of 1.5 passes and 1.52 fails the 0.005
        // tolerance.
        if (!FuelRecordUseCase.areAmountsMatching(fillup.getAmount(), unitCost.doubleValue(), fillup.getTotalCost())) {
            arrayList.add(ValidationError.AMOUNTS_NOT_MATCHING);
        }
        // An empty list means the fillup passed; errors appear in check order.
        return arrayList;
    }

    @Override
    public final void onActivityResult(Object value) {
        // The map is keyed by permission name with a Boolean grant; a missing key counts as
        // denied.
        Map result = (Map) value;
        Action onError = (Action) this.first;
        Boolean fineGranted = (Boolean) result.get("android.permission.ACCESS_FINE_LOCATION");
        // Fine location granted runs the first action and nothing else.
        if (fineGranted != null ? fineGranted.booleanValue() : false) {
            onError.execute();
            return;
        }
        Boolean coarseGranted = (Boolean) result.get("android.permission.ACCESS_COARSE_LOCATION");
        // Coarse only: if the rationale can still be shown, the third action runs; otherwise the
        // fourth action runs and the app settings screen opens.
        if (coarseGranted != null ? coarseGranted.booleanValue() : false) {
            androidx.fragment.app.Fragment activity = (androidx.fragment.app.Fragment) this.second;
            Action dialogOnPermanentlyDenied = (Action) this.fourth;
            if (activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                Action onFinePermissionAlreadyGranted = (Action) this.third;
                onFinePermissionAlreadyGranted.execute();
                return;
            }
            dialogOnPermanentlyDenied.execute();
            PermissionUtils.openSettings(activity);
            return;
        }
        ((Action) this.fourth).execute();
        PermissionUtils.openSettings((androidx.fragment.app.Fragment) this.second);
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        // The task result is not inspected; the account is cleared through updateAccount with
        // nulls before the sign-in intent is launched.
        AutoBackupViewModel viewModel = (AutoBackupViewModel) this.first;
        viewModel.updateAccount((Activity) this.second, null, null);
        com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient = (com.google.android.gms.auth.api.signin.GoogleSignInClient) this.fourth;
        Intent signInIntent = signInClient.getSignInIntent();
        ((ActivityResultLauncher) this.third).launch(signInIntent);
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter subscriber) {
        switch (this.variant) {
            case 1: {
                TripleArgUseCase useCase = (TripleArgUseCase) this.first;
                // The second slot is the template id and the third is the trip id, which becomes
                // both the template trip and its stored id.
                TripTemplate find = useCase.repository.find(((Integer) this.second).intValue());
                Integer num = (Integer) this.third;
                Trip templateTrip = useCase.filter.find(num.intValue());
                int intValue = num.intValue();
                String name = (String) this.fourth;
                // A null or empty name keeps the template's existing name.
                if (name != null && !name.isEmpty()) {
                    find.setName(name);
                }
                find.setTemplateTrip(templateTrip);
                find.setTemplateTripId(intValue);
                // Exactly one item is emitted: the template the repository returns after the
                // update.
                TripTemplate update = useCase.repository.update(find);
                io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) subscriber;
                emitter.onNext(update);
                emitter.onComplete();
                return;
            }
            default: {
                TripExportObservableBuilder builder = (TripExportObservableBuilder) this.first;
                RouteExporter routeExporter = builder.writer;
                Context context = (Context) this.second;
                // The route text is built before the file is opened; the target name is "route."
                // plus the exporter's file type, so each export overwrites the last one.
                String route = routeExporter.generateRoute(context, (RouteSummary) this.third, (Trip) this.fourth);
                File file = null;
                try {
                    file = FormatUtils.getFileFromAppDir(context, "route." + routeExporter.getFileType());
                    // Try-with-resources closes the writer even when append or flush throws, and
                    // the exception then reaches the catch below.
                    try (FileWriter fileWriter = new FileWriter(file)) {
                        fileWriter.append((CharSequence) route);
                        fileWriter.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the write error is signalled instead of a file.
                    ((io.reactivex.ObservableEmitter) subscriber).onError(e);
                    return;
                }
                // On success the file is emitted once, then the stream completes.
                io.reactivex.ObservableEmitter emitter = (io.reactivex.ObservableEmitter) subscriber;
                emitter.onNext(file);
                emitter.onComplete();
                return;
            }
        }
    }

    @Override
    public final void accept(Object value) {
        Object firstArg = this.first;
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        switch (this.variant) {
            case 4: {
                // Variant 4: the third and fourth slots become the backup account name and type on
                // the incoming settings, and pending backup work is cancelled before the save
                // starts.
                Settings settings = (Settings) value;
                AutoBackupViewModel viewModel = (AutoBackupViewModel) firstArg;
                Context context = (Context) secondArg;
                String accountName = (String) thirdArg;
                String accountType = (String) fourthArg;
                Settings updatedSettings = settings.setAutoBackupAccountName(accountName).setAutoBackupAccountType(accountType);
                viewModel.backupWorker.cancelWork();
                viewModel.saveSettingsUseCase.executeAsync(context, updatedSettings, new WorkHourValueConsumer(viewModel, 1));
                return;
            }
            case 5: {
                // Variant 5: receives the trip state, then loads settings into a new variant 6
                // handler, so the recording decision sees both the trip state and the settings.
                TripData tripData = (TripData) value;
                BluetoothReceiver receiver = (BluetoothReceiver) firstArg;
                String intentAction = (String) thirdArg;
                LinkedBtDevice device = (LinkedBtDevice) fourthArg;
                Context context = (Context) secondArg;
                int defaultCode = BluetoothReceiver.DEFAULT_CODE;
                UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new BluetoothEventHandler(receiver, context, intentAction, tripData, device), new app.velbedex.RecordingActions(context, 7));
                return;
            }
            case 6: {
                Settings settings = (Settings) value;
                int defaultCode = BluetoothReceiver.DEFAULT_CODE;
                // Only the trip state is read from the trip data; the connect and disconnect rules
                // below branch on it.
                int state = ((TripData) thirdArg).getState();
                String intentAction = (String) secondArg;
                Context context = (Context) firstArg;
                if (intentAction.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                    RecordingAction recordingAction = RecordingAction.START_WAITING_BY_BT;
                    LinkedBtDevice device = (LinkedBtDevice) fourthArg;
                    // On connect in state 0, recording begins only if the time constraint and work
                    // hours allow it; a device set to start on move sends START_WAITING_BY_BT with
                    // its car id, and any other device auto-starts at once.
                    if (state == 0 && RecordingActions.canRecord(settings.getRecordTimeConstraint(), settings.getWorkHours())) {
                        if (device.isStartOnMove()) {
                            RecordingActions.executeRecordingAction(context, recordingAction, device.getCarId());
                            return;
                        } else {
                            RecordingActions.autoStartRecording(context, 1, device.getCarId());
                            return;
                        }
                    }
                    // In state 3, connect either waits for movement or resumes directly; other
                    // states ignore the connect.
                    if (state == 3) {
                        if (device.isStartOnMove()) {
                            RecordingActions.executeRecordingAction(context, recordingAction, device.getCarId());
                            return;
                        } else {
                            RecordingActions.autoResumeRecording(context);
                            return;
                        }
                    }
                    return;
                }
                if (intentAction.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                    // On disconnect, states 2 and 4 trigger an automatic pause and then a settings
                    // load; state 1 removes the recording service and its trip; other states are
                    // ignored.
                    if (state == 2 || state == 4) {
                        UseCaseFactory.getInteractRecordingUseCase(context).executeAsync(context, RecordingAction.AUTOMATIC_PAUSE, 0, new TaskDispatcher(0));
                        UseCaseFactory.getLoadSettingsUseCase(context).executeAsync(context, new app.velbedex.RecordingActions(context, 9));
                        return;
                    } else {
                        if (state == 1) {
                            RecordingActions.destroyRecordingServiceAndDeleteRecordingTrip(context);
                            return;
                        }
                        return;
                    }
                }
                // Intent actions other than ACL connect and disconnect change nothing.
                return;
            }
            default: {
                TripsEditorPresenter presenter = (TripsEditorPresenter) firstArg;
                List it = (List) value;
                // An empty list counts as no problems and starts the route use case with the trip,
                // its route events and metadata.
                if (it.isEmpty()) {
                    Trip trip = (Trip) secondArg;
                    List routeEvents = (List) thirdArg;
                    RouteMetadata routeMetadata = (RouteMetadata) fourthArg;
                    RouteTripArgs routeTripArgs = new RouteTripArgs(trip, routeEvents, routeMetadata);
                    Object view = presenter.view;
                    presenter.startRouteUseCase.executeAsync(routeTripArgs, new TripEditorNewTripObserver(presenter, (TripsEditorFragment) view));
                    return;
                }
                ViewHost viewHost = presenter.view;
                // With errors and no attached view, the result is dropped.
                if (viewHost != null) {
                    ((TripsEditorFragment) viewHost).showErrorsOnFormMessage();
                    return;
                }
                return;
            }
        }
    }
}

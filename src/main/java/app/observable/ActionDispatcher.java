/*
 * Packs a small action into one object that can act as an AndroidX Supplier, an RxJava Function or
 * Consumer, or an accessibility command. kind chooses the branch each method takes, and target and
 * value give it the object and integer it works on. get finds an entity by the integer id through
 * the target's repository, and apply picks which car to load for a save. accept starts a recording
 * or stores a changed setting, and perform moves a side sheet to a state. Each branch casts target
 * to its own type, so the target must match the kind.
 */
package app.observable;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import app.cars.UpdateCarUseCase;
import app.data.Settings;
import app.velbedex.FillingUpdater;
import app.velbedex.VelmetroSaveUseCase;
import app.model.DistanceUnit;
import app.model.TripType;
import app.presenter.GeneralSettingsPresenter;
import app.presenter.TripSettingsPresenter;
import app.presenter.ViewUpdateSubscriber;
import app.recording.TripData;
import app.drararex.control.RecordingActions;
import app.usecase3.SingleMappedById;

import com.google.android.material.sidesheet.SideSheetBehavior;

import ee.dalnorix.drararex.domain.service.RecordService;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;

import java.util.Objects;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public final class ActionDispatcher implements androidx.core.util.Supplier, io.reactivex.functions.Function, AccessibilityViewCommand, io.reactivex.functions.Consumer {

    /**
     * Branch selector; get and accept fall to their default branch for any value they do not list,
     * so an unlisted kind still casts target.
     */
    public final int kind;
    public final Object target;
    /**
     * Integer argument: a lookup id in get and apply, the first value handed to
     * autoStartRecording, the index given to DistanceUnit.get or TripType.get, or the sheet state
     * in perform.
     */
    public final int value;

    public ActionDispatcher(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return ((ObservableLoader) this.target).source.find(this.value);
            case 2:
                return ((FillingUpdater) this.target).fuelRepository.findDefault(this.value);
            case 7:
                return ((UpdateCarUseCase) this.target).repository.find(this.value);
            default:
                return ((SingleMappedById) this.target).repository.find(this.value);
        }
    }

    @Override
    public Object apply(Object obj) {
        TripData tripData = (TripData) obj;
        VelmetroSaveUseCase velmetroSaveUseCase = (VelmetroSaveUseCase) this.target;
        Objects.requireNonNull(velmetroSaveUseCase);
        // carId is only read from tripData when the state check passes, because the assignment
        // sits after a short-circuit. For example state 2, tripData.carId 5 and carHasChanged
        // false keep 5, while state 0 or tripData.carId 0 fall back to value.
        int carId;
        // Falls back to the given car unless a recording is running for another car that was not changed by hand
        if (tripData.getState() <= 0 || (carId = tripData.carId) <= 0 || velmetroSaveUseCase.carHasChanged) {
            carId = this.value;
        }
        return velmetroSaveUseCase.cachedCar.findDefault(carId);
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                BaseBundle baseBundle = (Bundle) obj;
                Object stateLock = RecordService.stateLock;
                RecordService service = (RecordService) target;
                // getClass throws NullPointerException on a null service, so a missing target
                // fails here rather than inside the recording call.
                service.getClass();
                // A bundle without car_id yields 0 as the car argument.
                RecordingActions.autoStartRecording(service, this.value, baseBundle.getInt("car_id", 0));
                return;
            case 5:
                Settings settings = (Settings) obj;
                GeneralSettingsPresenter generalSettingsPresenter = (GeneralSettingsPresenter) target;
                // The ViewUpdateSubscriber gets the presenter and its view cast to
                // GeneralSettingsFragment, so the view must be of that type when this runs.
                generalSettingsPresenter.saveSettings(settings.setDistanceUnit(DistanceUnit.get(this.value)), new ViewUpdateSubscriber(generalSettingsPresenter, (GeneralSettingsFragment) generalSettingsPresenter.view));
                return;
            default:
                Settings settings2 = (Settings) obj;
                TripSettingsPresenter tripSettingsPresenter = (TripSettingsPresenter) target;
                tripSettingsPresenter.saveSettings(settings2.setDefaultTripType(TripType.get(this.value)), new ViewUpdateSubscriber(tripSettingsPresenter, (TripSettingsFragment) tripSettingsPresenter.view));
                return;
        }
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.value);
        // Returning true tells the accessibility framework the command was handled.
        return true;
    }
}

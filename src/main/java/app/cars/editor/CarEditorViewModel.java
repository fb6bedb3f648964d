/*
 * Runs the car editor's save and validation flow. Both saveCar and validate first ask the
 * highest-odometer use case for a value asynchronously. The value goes to a CarValidationConsumer
 * and any failure goes to a CarSaveConsumer, and each is built with an action index that picks its
 * branch. Save outcomes land in saveCarResponse and validation outcomes in validationResponse,
 * which the UI observes. collectValidationErrors holds the rules that both paths share.
 */
package app.cars.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.Car;
import app.observable2.SessionObservable;
import app.cars.FindHighestUsedOdometerValueUseCase;
import app.cars.InsertCarUseCase;
import app.cars.UpdateCarUseCase;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CarEditorViewModel extends ViewModel {

    public final UpdateCarUseCase updateCarUseCase;
    public final InsertCarUseCase insertCarUseCase;
    public final FindHighestUsedOdometerValueUseCase findHighestOdometerUseCase;
    public final SessionObservable carChangeObservable;
    /**
     * Carries a Resource that wraps either the list of validation messages or an error.
     */
    public final MutableLiveData validationResponse;
    /**
     * Carries success(TRUE) after a stored write, success(FALSE) when validation blocked the save,
     * or an error.
     */
    public final MutableLiveData saveCarResponse;

    public CarEditorViewModel(UpdateCarUseCase updateCarUseCase,
                              InsertCarUseCase insertCarUseCase,
                              FindHighestUsedOdometerValueUseCase findHighestOdometerUseCase,
                              SessionObservable carChangeObservable) {
        Intrinsics.checkNotNullParameter(updateCarUseCase, "updateCar");
        Intrinsics.checkNotNullParameter(insertCarUseCase, "insertCar");
        Intrinsics.checkNotNullParameter(findHighestOdometerUseCase, "findHighestUsedOdometerValue");
        Intrinsics.checkNotNullParameter(carChangeObservable, "carChangeObservable");
        this.updateCarUseCase = updateCarUseCase;
        this.insertCarUseCase = insertCarUseCase;
        this.findHighestOdometerUseCase = findHighestOdometerUseCase;
        this.carChangeObservable = carChangeObservable;
        this.validationResponse = new MutableLiveData<>();
        this.saveCarResponse = new MutableLiveData<>();
    }

    public final MutableLiveData getSaveCarResponse() {
        return this.saveCarResponse;
    }

    public final MutableLiveData getValidationResponse() {
        return this.validationResponse;
    }

    public final void saveCar(Car car) {
        Intrinsics.checkNotNullParameter(car, "car");
        // Index 0 makes the validation consumer go on to insert or update when the car is valid,
        // and makes the save consumer post lookup failures to saveCarResponse.
        this.findHighestOdometerUseCase.executeAsync(car,
            new CarValidationConsumer(this, car, 0),
            new CarSaveConsumer(this, 0));
    }

    public final void validate(Car car) {
        Intrinsics.checkNotNullParameter(car, "car");
        // Index 1 only reports the messages and never writes; a lookup failure goes to
        // validationResponse instead.
        this.findHighestOdometerUseCase.executeAsync(car,
            new CarValidationConsumer(this, car, 1),
            new CarSaveConsumer(this, 1));
    }

    /**
     * Returns an empty list for a valid car, and callers treat an empty list as valid; messages
     * are added with the name rule first, then the odometer rule.
     */
    public static ArrayList collectValidationErrors(Car car, double highestOdometer) {
        ArrayList messages = new ArrayList<>();
        String name = car.getName();
        // Null and empty names both fail, but a name made only of spaces passes because only the
        // length is checked.
        if (name == null || name.length() == 0) {
            messages.add(CarValidationMessages.EMPTY_CAR_NAME);
        }
        // Equal values pass: a highest value of 12000 with a car at 12000 adds nothing, while a
        // car at 11999 adds HIGHER_ODOMETER_VALUE_EXISTS.
        if (highestOdometer > car.getOdometer()) {
            messages.add(CarValidationMessages.HIGHER_ODOMETER_VALUE_EXISTS);
        }
        return messages;
    }
}

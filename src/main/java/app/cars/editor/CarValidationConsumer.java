/*
 * Handles the highest used odometer value returned by the lookup that CarEditorViewModel starts.
 * Index 0 validates the captured car. When the car passes, it starts an update for a positive id
 * or an insert otherwise, and each reports through CarSaveConsumer. When the car fails, it posts
 * success(FALSE) to saveCarResponse. Any other index posts the validation messages to
 * validationResponse without saving anything.
 */
package app.cars.editor;

import androidx.lifecycle.MutableLiveData;

import app.data.Car;
import app.resource.Resource;
import app.resource.ResourceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class CarValidationConsumer implements io.reactivex.functions.Consumer {

    public final int actionIndex;
    public final CarEditorViewModel viewModel;
    public final Car car;

    public CarValidationConsumer(CarEditorViewModel viewModel, Car car, int actionIndex) {
        this.actionIndex = actionIndex;
        this.viewModel = viewModel;
        this.car = car;
    }

    @Override
    public final void accept(Object value) {
        CarEditorViewModel viewModel = this.viewModel;
        Car car = this.car;
        // The cast runs before the switch, so a value that is not a Double throws in every branch.
        Double odometer = (Double) value;
        switch (actionIndex) {
            case 0: {
                Intrinsics.checkNotNull(odometer);
                double odometerValue = odometer;
                if (CarEditorViewModel.collectValidationErrors(car, odometerValue).isEmpty()) {
                    // An id of 0 or below is treated as a car not yet stored: id 7 takes the
                    // update path, and id 0 takes the insert path.
                    if (car.getId() > 0L) {
                        CarSaveConsumer onSuccess = new CarSaveConsumer(viewModel, 2);
                        CarSaveConsumer onError = new CarSaveConsumer(viewModel, 3);
                        viewModel.updateCarUseCase.executeAsync(car, onSuccess, onError);
                        return;
                    } else {
                        CarSaveConsumer onSuccess = new CarSaveConsumer(viewModel, 4);
                        CarSaveConsumer onError = new CarSaveConsumer(viewModel, 5);
                        viewModel.insertCarUseCase.executeAsync(car, onSuccess, onError);
                        return;
                    }
                }
                // A failed validation is reported as a successful response carrying FALSE, not as
                // an error, so observers must check the boolean.
                viewModel.saveCarResponse.setValue(Resource.factory.success(Boolean.FALSE));
                return;
            }
            default: {
                MutableLiveData validationResponse = viewModel.validationResponse;
                ResourceFactory factory = Resource.factory;
                Intrinsics.checkNotNull(odometer);
                double odometerValue = odometer;
                // An empty list in the response means the car is valid.
                validationResponse.setValue(factory.success(
                    CarEditorViewModel.collectValidationErrors(car, odometerValue)));
                return;
            }
        }
    }
}

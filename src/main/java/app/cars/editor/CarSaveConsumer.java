/*
 * Receives outcomes from the car editor's async use cases and posts them to the view model's
 * LiveData, with actionIndex choosing the branch. Indexes 2 and 4 take a saved Car, notify
 * carChangeObservable and post success(TRUE) to saveCarResponse. Index 1 posts an error to
 * validationResponse, while 0, 3, 5 and any other value post an error to saveCarResponse. The type
 * of the value depends on the index, so each instance must be registered for the matching
 * callback.
 */
package app.cars.editor;

import androidx.lifecycle.MutableLiveData;

import app.data.Car;
import app.resource.Resource;
import app.resource.ResourceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class CarSaveConsumer implements io.reactivex.functions.Consumer {

    /**
     * Set by CarEditorViewModel as 0 for a lookup failure during save and 1 for one during
     * validation; set by CarValidationConsumer as 2 and 3 for update success and failure, and 4
     * and 5 for insert success and failure.
     */
    public final int actionIndex;
    public final CarEditorViewModel viewModel;

    public CarSaveConsumer(CarEditorViewModel viewModel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {
        CarEditorViewModel viewModel = this.viewModel;
        switch (actionIndex) {
            case 0: {
                // The cast comes before the null check: a value of the wrong type throws
                // ClassCastException, and a null throws from checkNotNull.
                Throwable throwable = (Throwable) value;
                MutableLiveData saveCarResponse = viewModel.saveCarResponse;
                ResourceFactory factory = Resource.factory;
                Intrinsics.checkNotNull(throwable);
                // LiveData.setValue must run on the main thread, so the use case has to deliver
                // its callbacks there.
                saveCarResponse.setValue(factory.error(throwable));
                return;
            }
            case 1: {
                Throwable throwable = (Throwable) value;
                MutableLiveData validationResponse = viewModel.validationResponse;
                ResourceFactory factory = Resource.factory;
                Intrinsics.checkNotNull(throwable);
                validationResponse.setValue(factory.error(throwable));
                return;
            }
            case 2: {
                Car car = (Car) value;
                Intrinsics.checkNotNull(car);
                // Observers of the session are notified before success is posted to the editor.
                viewModel.carChangeObservable.notifyActiveObserver(car);
                viewModel.saveCarResponse.setValue(Resource.factory.success(Boolean.TRUE));
                return;
            }
            case 3: {
                Throwable throwable = (Throwable) value;
                MutableLiveData saveCarResponse = viewModel.saveCarResponse;
                ResourceFactory factory = Resource.factory;
                Intrinsics.checkNotNull(throwable);
                saveCarResponse.setValue(factory.error(throwable));
                return;
            }
            case 4: {
                Car car = (Car) value;
                Intrinsics.checkNotNull(car);
                viewModel.carChangeObservable.notifyActiveObserver(car);
                viewModel.saveCarResponse.setValue(Resource.factory.success(Boolean.TRUE));
                return;
            }
            default: {
                Throwable throwable = (Throwable) value;
                MutableLiveData saveCarResponse = viewModel.saveCarResponse;
                ResourceFactory factory = Resource.factory;
                Intrinsics.checkNotNull(throwable);
                saveCarResponse.setValue(factory.error(throwable));
                return;
            }
        }
    }
}

/*
 * Builds CarEditorViewModel instances for the dependency-injection container from four providers.
 * The providers are stored at construction and are only asked for values in get, so each get call
 * queries every provider again and builds a new view model. create and newInstance are static
 * shortcuts for the two constructors.
 */
package app.cars.editor;

import app.di.Factory;
import app.di.Provider;

import app.observable2.SessionObservable;
import app.cars.FindHighestUsedOdometerValueUseCase;
import app.cars.InsertCarUseCase;
import app.cars.UpdateCarUseCase;

public final class CarEditorViewModelFactory implements Factory {

    /**
     * Raw providers: get casts their values, so each one must yield the type of the matching use
     * case or observable, or get throws ClassCastException.
     */
    public final Provider updateCarProvider;
    public final Provider insertCarProvider;
    public final Provider findHighestOdometerProvider;
    public final Provider carChangeObservableProvider;

    public CarEditorViewModelFactory(Provider updateCar,
                                     Provider insertCar,
                                     Provider findHighestUsedOdometer,
                                     Provider carChangeObservable) {
        this.updateCarProvider = updateCar;
        this.insertCarProvider = insertCar;
        this.findHighestOdometerProvider = findHighestUsedOdometer;
        this.carChangeObservableProvider = carChangeObservable;
    }

    /**
     * Equivalent to calling the constructor; the arguments keep the same order.
     */
    public static CarEditorViewModelFactory create(Provider updateCar,
                                                   Provider insertCar,
                                                   Provider findHighestUsedOdometer,
                                                   Provider carChangeObservable) {
        return new CarEditorViewModelFactory(updateCar, insertCar, findHighestUsedOdometer,
            carChangeObservable);
    }

    public static CarEditorViewModel newInstance(UpdateCarUseCase updateCar,
                                                 InsertCarUseCase insertCar,
                                                 FindHighestUsedOdometerValueUseCase findHighestUsedOdometer,
                                                 SessionObservable carChangeObservable) {
        return new CarEditorViewModel(updateCar, insertCar, findHighestUsedOdometer,
            carChangeObservable);
    }

    /**
     * The casts follow the constructor's parameter order, so providers passed in the wrong order
     * fail here at runtime rather than at compile time.
     */
    @Override
    public CarEditorViewModel get() {
        UpdateCarUseCase updateCar = (UpdateCarUseCase) this.updateCarProvider.get();
        InsertCarUseCase insertCar = (InsertCarUseCase) this.insertCarProvider.get();
        FindHighestUsedOdometerValueUseCase findHighestOdometer =
            (FindHighestUsedOdometerValueUseCase) this.findHighestOdometerProvider.get();
        SessionObservable carChangeObservable = (SessionObservable) this.carChangeObservableProvider.get();
        // Each call returns a fresh view model built from the values just obtained.
        return newInstance(updateCar, insertCar, findHighestOdometer, carChangeObservable);
    }
}

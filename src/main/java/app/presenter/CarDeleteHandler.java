/*
 * Handles both steps of deleting a car. deleteConfirmed starts the asynchronous car deletion and
 * passes a new handler as its callback. accept then receives the Boolean result: true reloads the
 * cars list, and false tells the view that the car cannot be deleted because other records still
 * refer to it.
 */
package app.presenter;

import app.data.Car;
import app.function.LifecycleCallback;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;

public final class CarDeleteHandler implements DeleteConfirmListener, LifecycleCallback {
    public final Car car;
    public final BaseCarsListPresenter presenter;

    public CarDeleteHandler(BaseCarsListPresenter presenter, Car car) {
        this.presenter = presenter;
        this.car = car;
    }

    @Override
    public void accept(Object o) {
        // The deletion result arrives as a boxed Boolean and is unboxed here.
        boolean result = (Boolean) o;
        BaseCarsListPresenter presenter = this.presenter;

        if (result) {
            presenter.loadListData();
            return;
        }

        // The failure message is shown only while the view is attached. On success the list reload
        // runs without that check.
        if (presenter.isViewAvailable()) {
            presenter.cantDeleteCarHasForeignHolders(car);
        }
    }

    @Override
    public void deleteConfirmed(Object obj) {
        Car confirmedCar = (Car) obj;
        // The new CarDeleteHandler gets the result, and the view is also passed to the use case.
        presenter.carDeletion.executeAsync(
                car,
                ((CarsListFragment) presenter.view).getContext(),
                new CarDeleteHandler(presenter, car),
                presenter.view
        );
    }
}

/*
 * Shared base for the car-list presenters. While started, it keeps one dispatcher subscribed to
 * the session observable. It loads the list through the device-linking use case, routes deletion
 * through a confirm dialog, and builds blank cars. Subclasses supply the choice mode, the
 * action-mode menu and the reaction when a car cannot be deleted. onStart and onStop must come in
 * pairs, because onStop removes the same dispatcher instance that onStart added and also disposes
 * the use case.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import app.cars.CarDeletion;
import app.cars.LinkDevicesUseCase;
import app.data.Car;
import app.velmetro.CallbackDispatcher;
import app.velmetro.ForwardingCallback;
import app.model.DistanceUnit;
import app.model.TripType;
import app.observable2.SessionObservable;

public abstract class BaseCarsListPresenter extends BaseListPresenter {

    public final LinkDevicesUseCase linkDevicesUseCase;
    public final SessionObservable sessionObservable;
    public final CarDeletion carDeletion;
    /**
     * Created once per presenter, so the observer removed in onStop is the same object that
     * onStart registered.
     */
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(4, this);

    public BaseCarsListPresenter(SessionObservable sessionObservable, LinkDevicesUseCase linkDevicesUseCase, CarDeletion carDeletion) {
        this.sessionObservable = sessionObservable;
        this.linkDevicesUseCase = linkDevicesUseCase;
        this.carDeletion = carDeletion;
    }

    public abstract void cantDeleteCarHasForeignHolders(Car car);

    public abstract int getActionModeMenuId();

    public abstract int getChoiceMode();

    @Override
    public void onStart() {
        sessionObservable.addObserver(callbackDispatcher);
    }

    @Override
    public void onStop() {
        sessionObservable.removeObserver(callbackDispatcher);
        // Also disposes the linking use case, which releases what loadListData started on it.
        linkDevicesUseCase.dispose();
    }

    @Override
    public void loadListData() {
        // Without a view there is nowhere to show the list, so no load is started.
        if (isViewAvailable()) {
            linkDevicesUseCase.executeAsync(new ForwardingCallback(16, this), this.view);
        }
    }

    /**
     * The delete itself is handed to CarDeleteHandler, built with this presenter and the car,
     * which the fragment receives with its confirmation dialog.
     */
    public void deleteCar(Car car) {
        ((CarsListFragment) this.view).showConfirmDelete(car, new CarDeleteHandler(this, car));
    }

    public int getOptionsMenuId() {
        return R.menu.menu_add_item;
    }

    /**
     * Gives a fresh car with an empty name, id -1, private trip type and the default distance
     * unit.
     */
    public Car getNewCar() {
        return new Car("")
                .setId(-1)
                .setOwnerType(TripType.PRIVATE)
                .setDistanceUnit(DistanceUnit.getDefault());
    }

}

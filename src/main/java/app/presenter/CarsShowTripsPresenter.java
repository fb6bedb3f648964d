/*
 * Car-list presenter for browsing cars: the list has no selection mode, a click opens the car for
 * editing by its position, and the action menu offers edit, delete and show-trips entries. When a
 * car cannot be deleted because others hold it, the user is offered a forced delete instead of a
 * plain refusal.
 */
package app.presenter;

import android.widget.ListView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import app.cars.CarDeletion;
import app.cars.LinkDevicesUseCase;
import app.cars.TripDeletion;
import app.data.Car;
import app.data.Entity;
import app.observable2.SessionObservable;

public final class CarsShowTripsPresenter extends BaseCarsListPresenter {

    public final TripDeletion carsNavigator;

    public CarsShowTripsPresenter(SessionObservable sessionObservable, LinkDevicesUseCase linkDevicesUseCase, CarDeletion carDeletion, TripDeletion carsNavigator) {
        super(sessionObservable, linkDevicesUseCase, carDeletion);
        this.carsNavigator = carsNavigator;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_edit_delete_showtrips_item;
    }

    @Override
    public int getChoiceMode() {
        return ListView.CHOICE_MODE_NONE;
    }

    @Override
    public void onItemClicked(int position, Entity entity) {
        onItemClicked(position, (Car) entity);
    }

    @Override
    public void onStart() {
        // Keeps the base session subscription, then sets the plain list title.
        super.onStart();
        ((CarsListFragment) this.view).setTitleList();
    }

    public void onItemClicked(int position, Car car) {
        ((CarsListFragment) this.view).onActionEdit(position);
    }

    /**
     * The dispatcher is given this presenter and the car, so the dialog's answer can act on that
     * same car.
     */
    @Override
    public void cantDeleteCarHasForeignHolders(Car car) {
        ((CarsListFragment) this.view).showForceDeleteDialog(car, new CallbackDispatcher(2, this, car));
    }
}

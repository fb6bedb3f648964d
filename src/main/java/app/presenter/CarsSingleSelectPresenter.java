/*
 * Car-list presenter for picking one car: the list has no choice mode, a click reports the car to
 * the user observable and goes back, and the action menu offers edit and delete. A car that other
 * holders still use is not deleted here; the view only shows a cannot-delete message.
 */
package app.presenter;

import android.widget.ListView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import app.cars.CarDeletion;
import app.cars.LinkDevicesUseCase;
import app.data.Car;
import app.data.Entity;
import app.observable2.SessionObservable;
import app.observable2.UserObservable;

public final class CarsSingleSelectPresenter extends BaseCarsListPresenter {

    public final UserObservable userObservable;

    public CarsSingleSelectPresenter(UserObservable activeObservable, SessionObservable sessionObservable, LinkDevicesUseCase linkDevicesUseCase, CarDeletion carDeletion) {
        super(sessionObservable, linkDevicesUseCase, carDeletion);
        this.userObservable = activeObservable;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_edit_delete_item;
    }

    @Override
    public int getChoiceMode() {
        return ListView.CHOICE_MODE_NONE;
    }

    @Override
    public void onItemClicked(int position, Entity entity) {
        // Narrows the generic entity to Car; any other entity type fails with ClassCastException.
        onItemClicked(position, (Car) entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CarsListFragment) this.view).setTitleSelector();
    }

    public void onItemClicked(int position, Car car) {
        // A null observable skips the report, but the screen still closes.
        if (this.userObservable != null) {
            this.userObservable.notifyActiveObserver(car);
        }
        ((CarsListFragment) this.view).getBaseActivity().onBackPressed();
    }

    @Override
    public void cantDeleteCarHasForeignHolders(Car car) {
        ((CarsListFragment) this.view).showCantDelete();
    }
}

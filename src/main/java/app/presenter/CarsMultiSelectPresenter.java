/*
 * Car-list presenter for choosing several cars: the list runs in multiple-choice mode and
 * selection changes are pushed to the user observable. A plain item click reports that one car and
 * leaves the screen. Deleting a car that has other holders only shows a cannot-delete message.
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

import java.util.List;

public final class CarsMultiSelectPresenter extends BaseCarsListPresenter {

    public final UserObservable userObservable;

    public CarsMultiSelectPresenter(UserObservable activeObservable, SessionObservable sessionObservable, LinkDevicesUseCase linkDevicesUseCase, CarDeletion carDeletion) {
        super(sessionObservable, linkDevicesUseCase, carDeletion);
        this.userObservable = activeObservable;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_multi_select_cab;
    }

    @Override
    public int getChoiceMode() {
        return ListView.CHOICE_MODE_MULTIPLE;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_multi_select;
    }

    @Override
    public void onItemClicked(int position, Entity entity) {
        onItemClicked(position, (Car) entity);
    }

    @Override
    public void onMultipleItemsSelected(List list, boolean state) {
        // With no user observable, the selection change is not reported anywhere.
        if (this.userObservable != null) {
            this.userObservable.notifyActiveMultiItemObserver((List) list, state);
        }
    }

    @Override
    public void onStart() {
        // Keeps the base session subscription, then switches the title to its selector form.
        super.onStart();
        ((CarsListFragment) this.view).setTitleSelector();
    }

    /**
     * Notifies before going back, so the choice is delivered while this presenter still holds its
     * view.
     */
    public void onItemClicked(int position, Car car) {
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

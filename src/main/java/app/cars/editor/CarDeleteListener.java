package app.cars.editor;

import android.content.DialogInterface;

import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;

import app.data.Car;
import app.presenter.DeleteConfirmListener;

/**
 * Buttons of the cars list's two delete dialogs. The constructor picks the dialog: (fragment,
 * listener, car) is the delete confirmation, (fragment, car, listener) the forced delete of a car
 * that trips or fillups still use. Only the positive button (-1) deletes.
 */
public final class CarDeleteListener implements DialogInterface.OnClickListener {
    // 0: delete confirmation, 1: forced delete
    public final int action;
    public final CarsListFragment fragment;
    public final DeleteConfirmListener listener;
    public final Car car;

    public CarDeleteListener(CarsListFragment fragment, DeleteConfirmListener listener, Car car) {
        this.action = 0;
        this.fragment = fragment;
        this.listener = listener;
        this.car = car;
    }

    public CarDeleteListener(CarsListFragment fragment, Car car, DeleteConfirmListener listener) {
        this.action = 1;
        this.fragment = fragment;
        this.listener = listener;
        this.car = car;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        listener.deleteConfirmed(car);
        // The confirmation was opened from the item's actions, which end with it.
        if (action == 0) {
            fragment.actionMode.destroyActionMode();
        }
    }
}

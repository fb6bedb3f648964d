/*
 * Receives selection notifications for the trip editor, and kind decides the entity type. With 0
 * the entity is a Car and goes to the presenter's onCarSelected. With any other kind it is a
 * TripTemplate and is set as the fragment's reason. Both paths first switch off the fragment's
 * update-on-resume flag, and both act only while a view is attached.
 */
package app.presenter;

import app.data.Car;
import app.data.Entity;
import app.data.TripTemplate;
import app.observable2.SingleObserver;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;

public final class TripsItemNotifyObserver implements SingleObserver {

    public final TripsItemPresenter presenter;
    // 0 handles a selected car, any other kind a selected reason
    public final int kind;

    public TripsItemNotifyObserver(TripsItemPresenter presenter, int kind) {
        super();
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void onNotify(Entity entity, String tag) {
        switch (this.kind) {
            case 0: {
                // The cast comes before the view check, so the entity must be a Car even when no
                // view is attached.
                Car __car = (Car) entity;
                if (presenter.isViewAvailable()) {
                    ((TripsItemFragment) presenter.view).setUpdateOnResume(false);
                    presenter.onCarSelected(__car);
                }
                break;
            }
            default:
            {
                TripTemplate template = (TripTemplate) entity;
                if (presenter.isViewAvailable()) {
                    ((TripsItemFragment) presenter.view).setUpdateOnResume(false);
                    ((TripsItemFragment) presenter.view).setReason(template);
                }
            }
        }
    }
}

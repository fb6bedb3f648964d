/*
 * Observer the Velmetro editor presenter uses for entity notifications; the property name is not
 * read. Mode 0 treats the entity as the active car: it marks the fragment to update on resume and
 * then sets the car. Any other mode treats the entity as an address and moves the editor's
 * location to its latitude and longitude.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import app.data.Car;
import app.data.Entity;
import app.observable2.SingleObserver;

// The mode selects which notification this listener handles: active car or trip location.
public final class VelmetroEditorListener implements SingleObserver {
    public final VelmetroEditorPresenter presenter;
    public final int mode;

    @Override
    public final void onNotify(Entity entity, String property) {
        switch (mode) {
            case 0:
                VelmetroEditorPresenter presenterObservableActiveItem = this.presenter;
                Car item = (Car) entity;
                // Both calls are skipped without a view, so a car notified while detached is not
                // applied to the fragment.
                if(presenterObservableActiveItem.isViewAvailable()) {
                    ((VelmetroEditorFragment) presenterObservableActiveItem.view).setUpdateOnResume();
                    ((VelmetroEditorFragment) presenterObservableActiveItem.view).setCar(item);
                }
                break;
            default:
                VelmetroEditorPresenter presenterObservableTripLocation = this.presenter;
                Address address = (Address) entity;
                // Only the latitude and longitude are passed on; no other address field is used
                // here.
                if (presenterObservableTripLocation.isViewAvailable()) {
                    ((VelmetroEditorFragment) presenterObservableTripLocation.view).updateLocation(address.getLatitude(), address.getLongitude());
                    break;
                }
                break;
        }
    }

    public VelmetroEditorListener(VelmetroEditorPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }
}

/*
 * Takes the Fillup loaded for the Velmetro editor, shows it in the fragment, and then asks the
 * presenter to geocode the fillup's coordinates.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import app.data.Fillup;
import app.usecase2.ViewErrorSubscriber;

public final class VelmetroEditorLocationObserver extends ViewErrorSubscriber {
    public final VelmetroEditorPresenter presenter;

    @Override
    public void onNext(Object value) {
        onNext((Fillup) value);
    }

    public void onNext(Fillup fillup) {
        if (this.presenter.isViewAvailable()) {
            ((VelmetroEditorFragment) this.presenter.view).setVelmetro(fillup);
            // Geocoding starts only when a view is present, and only after the fillup has been
            // shown.
            VelmetroEditorPresenter.geocodeCoordinates(this.presenter, fillup.getLatitude(), fillup.getLongitude());
        }
    }

    public VelmetroEditorLocationObserver(VelmetroEditorPresenter presenter, VelmetroEditorFragment view) {
        super(view);
        this.presenter = presenter;
    }
}

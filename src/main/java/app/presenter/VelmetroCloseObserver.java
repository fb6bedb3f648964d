/*
 * Handles a Fillup result by closing the velmetro editor and then passing the fillup to the active
 * observer of presenter.velmetroObservable. Both steps happen only when the view is available.
 */
package app.presenter;

import app.data.Fillup;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

public final class VelmetroCloseObserver extends ViewErrorSubscriber<Fillup> {

    public final VelmetroEditorPresenter presenter;

    public VelmetroCloseObserver(final VelmetroEditorPresenter presenter, final VelmetroEditorFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Fillup fillup) {
        if (presenter.isViewAvailable()) {
            if (presenter.isViewAvailable()) {
                ((VelmetroEditorFragment) presenter.view).close();
            }

            // Notification comes after the close and inside the availability check, so no observer
            // is told when the view is already gone.
            presenter.velmetroObservable.notifyActiveObserver(fillup);
        }
    }
}

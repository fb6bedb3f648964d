/*
 * After a velmetro fillup is saved, it sends an analytics event with the full-tank flag, closes
 * the editor and passes the fillup to the active observer of velmetroObservable. All three steps
 * are skipped when the view is no longer available.
 */
package app.presenter;

import app.core.AnalyticsEvents;
import app.data.Fillup;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

public final class VelmetroSaveObserver2 extends ViewErrorSubscriber<Fillup> {

    public final VelmetroEditorPresenter presenter;

    public VelmetroSaveObserver2(final VelmetroEditorPresenter presenter, final VelmetroEditorFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Fillup saved) {
        if (presenter.isViewAvailable()) {
            // Analytics needs both an activity and a non-null fillup; a null fillup skips the
            // event but is still passed on to the observer below.
            if (((VelmetroEditorFragment) presenter.view).getBaseActivity() != null && saved != null) {
                AnalyticsEvents.sendNewVelmetroEvent(((VelmetroEditorFragment) presenter.view).getBaseActivity(), saved.isFullTank());
            }

            if (presenter.isViewAvailable()) {
                ((VelmetroEditorFragment) presenter.view).close();
            }

            // The observer is notified only after the editor has been closed.
            presenter.velmetroObservable.notifyActiveObserver(saved);
        }
    }
}

/*
 * Bridges a delete confirmation to the reasons presenter. Nothing happens until deleteConfirmed is
 * called. Then the presenter's templateUseCase runs on the confirmed TripTemplate, and a
 * ReasonsRefreshSubscriber bound to the presenter and its view handles the result. The presenter's
 * view must be a ReasonsFragment by then, or the cast throws ClassCastException.
 */
package app.presenter;

import app.data.TripTemplate;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;

public final class ReasonDeleteConfirmListener implements DeleteConfirmListener<TripTemplate> {

    /*
    |--------------------------------------------------------------------------
    | Properties
    |--------------------------------------------------------------------------
    */

    public final ReasonsPresenter presenter;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public ReasonDeleteConfirmListener(ReasonsPresenter presenter) {
        this.presenter = presenter;
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void deleteConfirmed(TripTemplate entity) {
        this.presenter.templateUseCase.executeAsync(entity, new ReasonsRefreshSubscriber(this.presenter, (ReasonsFragment) this.presenter.view));
    }
}

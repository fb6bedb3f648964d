/*
 * Applies a trip-match suggestion to the editor and fills at most one field: the reason, if none
 * is set yet and the suggested reason has a positive id; otherwise the trip type, if none is
 * chosen and the type match count is positive.
 */
package app.presenter;

import app.model.TripType;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import app.data.TripMatch;

public final class TripEditorReasonObserver extends ViewErrorSubscriber<TripMatch>{

    public final TripsEditorPresenter  owner;

    public TripEditorReasonObserver(TripsEditorPresenter owner, TripsEditorFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(TripMatch b) {

        TripsEditorPresenter presenter = this.owner;
        if (presenter.isViewAvailable() && b != null) {
            // Because of the else-if, a call that sets the reason never also sets the type, even
            // when the type is still unchosen; a reason id of 0 falls through to the type check.
            if (!((TripsEditorFragment)  presenter.view ).isReasonSet() && b.getReason().getId() > 0) {
                ((TripsEditorFragment)  presenter.view ).setReason(b.getReason());
            } else if (!((TripsEditorFragment)  presenter.view ).isTypeChose() && b.getCountOfTypeMatch() > 0) {
                TripsEditorFragment  fragment= ((TripsEditorFragment)  presenter.view );
                TripType type  =b.getType();
                fragment.setTripType( type);
            }
        }

    }
}

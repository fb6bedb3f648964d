/*
 * Renders the loaded reason templates in the reasons view while it is available.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.usecase2.ViewErrorSubscriber;

import java.util.List;

public final class ReasonsWithNotSetSubscriber extends ViewErrorSubscriber<List<TripTemplate>> {

    public final ReasonsPresenter presenter;

    public ReasonsWithNotSetSubscriber(ReasonsPresenter presenter, ReasonsFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<TripTemplate> data) {
        ReasonsPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            if (presenter.addNotSetItemChoice()) {
                // When the presenter asks for a not-set choice, a template with the localized
                // not-set label and id -1 is put first. The received list is changed in place, so
                // it must support add.
                data.add(0, new TripTemplate(((ReasonsFragment)presenter.view).getBaseActivity().getString(R.string.str_reason_not_set)).setId(-1));
            }
            ((ReasonsFragment) presenter.view).renderListData(data);
        }
    }

}

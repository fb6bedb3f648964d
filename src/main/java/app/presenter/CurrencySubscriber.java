package app.presenter;

import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import app.data.Settings;
import app.usecase2.ViewErrorSubscriber;

/**
 * Shows the currency symbol from settings in the velmetro list header when the view is still
 * available.
 */
public final class CurrencySubscriber extends ViewErrorSubscriber<Settings> {

    public final FuellingsListPresenter presenter;

    public CurrencySubscriber(FuellingsListPresenter presenter, FuellingsListFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Settings data) {
        FuellingsListPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((FuellingsListFragment) presenter.view).setCurrency(data.getCurrencySymbol());
        }
    }

}

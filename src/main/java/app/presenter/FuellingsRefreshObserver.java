/*
 * Both branches do the same thing when the view is available. They read the view's current period
 * grouping and filter arguments and reload the list with them, so the reload keeps the present
 * grouping and filters. The mode only decides which type is cast. A payload of another non-null
 * type throws ClassCastException before any reload.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import app.data.Car;
import app.function.LifecycleCallback;

/**
 * Reloads the velmetro list when a car (mode 0) or a Boolean (any other mode) arrives. The payload
 * itself is only cast, never read.
 */
public final class FuellingsRefreshObserver implements LifecycleCallback {

    public final FuellingsListPresenter presenter;

    public final int mode;

    public FuellingsRefreshObserver(FuellingsListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object data) {
        switch (mode) {
            case 0:
                Car car = (Car) data;
                FuellingsListPresenter presenter = this.presenter;
                if (presenter.isViewAvailable()) {
                    presenter.loadListData(((FuellingsListFragment) presenter.view).getPeriodGroup(), ((FuellingsListFragment) presenter.view).getFilterArguments());
                }
                break;
            default:
                Boolean reload = (Boolean) data;
                FuellingsListPresenter presenter2 = this.presenter;
                if (presenter2.isViewAvailable()) {
                    presenter2.loadListData(((FuellingsListFragment) presenter2.view).getPeriodGroup(), ((FuellingsListFragment) presenter2.view).getFilterArguments());
                }
                break;
        }
    }
}

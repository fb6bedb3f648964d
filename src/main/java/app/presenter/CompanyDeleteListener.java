/*
 * Once the user confirms deleting a Car2, runs the presenter's delete use case with that item's
 * id; CompanyReloadObserver2, bound to the current CompanyFragment, receives the result.
 */
package app.presenter;

import app.data.Car2;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public final class CompanyDeleteListener implements DeleteConfirmListener<Car2> {

    public final CompanyPresenter owner;


    public CompanyDeleteListener(CompanyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void deleteConfirmed(Car2 data) {
        CompanyPresenter presenter = this.owner;
        presenter.deleteUseCase.setArguments(data.getId()).executeAsync(new CompanyReloadObserver2(presenter, (CompanyFragment) presenter.view));
    }
}

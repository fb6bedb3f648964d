/*
 * Handles the validation result of saving a velmetro Fillup. An empty error list continues the
 * save with the Fillup given at construction and picks the next use case by its id. A non-empty
 * list shows the errors and a form-errors message on the editor.
 */
package app.presenter;

import app.data.Fillup;
import app.model.ValidationError;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import java.util.List;

public final class VelmetroSaveObserver extends ViewErrorSubscriber<List<ValidationError>> {
    public final   VelmetroEditorPresenter owner;
    /**
     * The record being saved is kept here because onNext only receives the validation errors.
     */
    public final Fillup  velmetro;

    public VelmetroSaveObserver(VelmetroEditorPresenter owner, VelmetroEditorFragment fragment, Fillup data) {
        super(fragment);
        this.owner = owner;
        this.velmetro  = data;
    }

    @Override
    public void onNext(List<ValidationError> data) {
        // An empty list means validation passed, and the next step starts without a
        // view-availability check; the observers it creates handle the outcome.
        if (data.isEmpty()) {
            Fillup record = this.velmetro;
            // An id of 0 or below goes through validateVelmetroUseCase; a positive id goes to
            // insertAddressUseCase.
            if (record.getId() <= 0) {
                VelmetroEditorPresenter presenter = this.owner;
                VelmetroSaveObserver2 observer = new VelmetroSaveObserver2(presenter, (VelmetroEditorFragment) presenter.view);
                owner.validateVelmetroUseCase.executeAsync(record, observer);
                return;
            }

            VelmetroEditorPresenter presenter = this.owner;
            VelmetroCloseObserver observer = new VelmetroCloseObserver(presenter, (VelmetroEditorFragment) presenter.view);
            owner.insertAddressUseCase.executeAsync(record, observer);
        } else {
            VelmetroEditorPresenter presenter = this.owner;
            // Errors are shown only while the view is available and are otherwise dropped.
            if (presenter.isViewAvailable()) {
                ((VelmetroEditorFragment) presenter.view).updateValidations(data);
                ((VelmetroEditorFragment) presenter.view).showErrorsOnFormMessage();
            }
        }

    }
}

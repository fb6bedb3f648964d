package app.presenter;

import app.model.ValidationError;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import java.util.List;

/**
 * Pushes validation errors to the velmetro editor; results that arrive after the view is detached
 * are dropped.
 */
public final class VelmetroValidationObserver  extends ViewErrorSubscriber<List<ValidationError>> {


    public final VelmetroEditorPresenter owner;

    public VelmetroValidationObserver(VelmetroEditorPresenter owner, VelmetroEditorFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(List<ValidationError> data) {
        VelmetroEditorPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {

            ((VelmetroEditorFragment) presenter.view).updateValidations(data);
        }

    }


}

/*
 * Sets up the shared ReasonsPresenter for editing trip reasons. It uses choice mode 0 and the
 * edit/delete/show-trips action menu, and sets a list title on start. An item click opens the
 * editor for that position instead of returning a selection.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.usecase.AltSingleUseCase;
import app.usecase.MappedSingleUseCase;
import app.usecase.SingleUseCase;
import app.usecase.TripleArgUseCase;

public final class ReasonsEditPresenter extends ReasonsPresenter {

    public ReasonsEditPresenter(MappedSingleUseCase listUseCase,
                                TripleArgUseCase updateUseCase,
                                AltSingleUseCase insertUseCase,
                                SingleUseCase templateUseCase) {
        super(listUseCase,
                updateUseCase, insertUseCase, templateUseCase
        );
    }

    @Override
    public void onStart() {
        // The base start work runs first, then the list title is set on the fragment.
        super.onStart();
        ((ReasonsFragment) this.view).setTitleList();
    }

    @Override
    public int getChoiceMode() {
        return 0;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_edit_delete_showtrips_item;
    }

    @Override
    public void onItemClicked(int position, TripTemplate item) {
        ((ReasonsFragment) this.view).onActionEdit(position);
    }
}

/*
 * Sets up ReasonsPresenter for picking one trip reason. It uses choice mode 0 and the edit/delete
 * action menu, and sets a selector title on start. A click reports the template to
 * selectionNotifier under the tag single_selector when a notifier exists, then leaves the screen
 * through the activity's back handling.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.observable2.StorageObservable;
import app.usecase.AltSingleUseCase;
import app.usecase.MappedSingleUseCase;
import app.usecase.SingleUseCase;
import app.usecase.TripleArgUseCase;

public final class ReasonsSingleSelectPresenter extends ReasonsPresenter {


    /**
     * May be null. A click then only closes the screen.
     */
    public final StorageObservable selectionNotifier;

    public ReasonsSingleSelectPresenter(StorageObservable selectionNotifier,
                                        MappedSingleUseCase listUseCase,
                                        TripleArgUseCase updateUseCase,
                                        AltSingleUseCase insertUseCase,
                                        SingleUseCase templateUseCase){
        super(listUseCase,
                updateUseCase, insertUseCase, templateUseCase
        );
        this.selectionNotifier = selectionNotifier;
    }

    @Override
    public void onStart() {
        // The base start work runs before the selector title is set.
        super.onStart();
        ((ReasonsFragment) this.view).setTitleSelector();
    }

    @Override
    public int getChoiceMode() {
        return 0;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_edit_delete_item;
    }

    @Override
    public void onItemClicked(int position, TripTemplate template) {
         if (this.selectionNotifier != null) {
            this.selectionNotifier.notifyActiveObserver(template, "single_selector");
        }
        ((ReasonsFragment) this.view).requireActivity().onBackPressed();
    }
}

/*
 * Sets up ReasonsPresenter for picking several trip reasons at once. It uses choice mode 2 and the
 * multi-select menus, sets a selector title on start, and offers an extra not-set entry.
 * Multi-item picks go to selectionNotifier, which may be null. A single click reports that one
 * template and leaves the screen through the activity's back handling.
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

import java.util.List;

public final class ReasonsMultiSelectPresenter extends ReasonsPresenter {


    /**
     * May be null. Clicks then still close the screen, but nothing is reported.
     */
    public final StorageObservable selectionNotifier;

    public ReasonsMultiSelectPresenter(StorageObservable selectionNotifier,
                                       MappedSingleUseCase listUseCase,
                                       TripleArgUseCase updateUseCase,
                                       AltSingleUseCase insertUseCase,
                                       SingleUseCase templateUseCase) {
        super(listUseCase,
                updateUseCase, insertUseCase, templateUseCase
        );
        this.selectionNotifier = selectionNotifier;
    }


    @Override
    public void onStart() {
        super.onStart();
        ((ReasonsFragment) this.view).setTitleSelector();
    }

    @Override
    public int getChoiceMode() {
        return 2;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_multi_select_cab;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_multi_select;
    }

    @Override
    public boolean addNotSetItemChoice() {
        // Overrides the base value of false so this selector offers a not-set choice.
        return true;
    }

    @Override
    public void onMultipleItemsSelected(List<TripTemplate> items, boolean selected) {
        if (this.selectionNotifier != null) {
            // The raw List cast passes the typed template list to the notifier's multi-item
            // method.
            this.selectionNotifier.notifyActiveMultiItemObserver((List) items, selected);
        }
    }

    @Override
    public void onItemClicked(int position, TripTemplate template) {
        if (this.selectionNotifier != null) {
            this.selectionNotifier.notifyActiveObserver(template);
        }
        ((ReasonsFragment) this.view).getBaseActivity().onBackPressed();
    }


}

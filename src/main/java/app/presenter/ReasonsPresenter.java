/*
 * Holds the logic shared by the trip-reason screens on ReasonsFragment; subclasses choose the
 * choice mode, menus and click handling. listUseCase loads templates into a
 * ReasonsWithNotSetSubscriber and insertUseCase stores new ones. updateUseCase takes an id, a name
 * and a usage count, and its result reloads the list. A delete checks the usage count before
 * asking the view to confirm, and the single confirmDeleteListener receives the confirmation.
 * onStop disposes listUseCase.
 */
package app.presenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.usecase.AltSingleUseCase;
import app.usecase.MappedSingleUseCase;
import app.usecase.SingleUseCase;
import app.usecase.TripleArgUseCase;

public abstract class ReasonsPresenter extends BaseListPresenter<TripTemplate> {

    public final MappedSingleUseCase listUseCase;
    public final TripleArgUseCase updateUseCase;
    /**
     * Built during field initialisation with this presenter. It exists before the constructor body
     * runs, and the same instance is passed with every delete request.
     */
    public final ReasonDeleteConfirmListener confirmDeleteListener = new ReasonDeleteConfirmListener(this);
    public final AltSingleUseCase insertUseCase;
    public final SingleUseCase templateUseCase;

    public ReasonsPresenter(MappedSingleUseCase listUseCase,
                            TripleArgUseCase updateUseCase,
                            AltSingleUseCase insertUseCase,
                            SingleUseCase templateUseCase) {
        super();
        this.listUseCase = listUseCase;
        this.updateUseCase = updateUseCase;
        this.insertUseCase = insertUseCase;
        this.templateUseCase = templateUseCase;
    }

    public abstract int getActionModeMenuId();

    public abstract int getChoiceMode();

    @Override
    public void loadListData() {
        ReasonsWithNotSetSubscriber subscriber = new ReasonsWithNotSetSubscriber(this, (ReasonsFragment) this.view);
        this.listUseCase.executeAsync(subscriber);
    }

    public int getOptionsMenuId() {
        return R.menu.menu_add_search;
    }

    public boolean addNotSetItemChoice() {
        return false;
    }

    public boolean isReasonNameValid(String name) {
        // Only null or a zero-length name fails the check. A name made of one space passes.
        return name != null && name.length() > 0;
    }

    public void addReason(String name) {
        if (isReasonNameValid(name)) {
            TripTemplate template = new TripTemplate(name);
            ReasonAddedSubscriber subscriber = new ReasonAddedSubscriber(this, (ReasonsFragment) this.view);
            this.insertUseCase.executeAsync(template, subscriber);
        }
    }

    public void changeReason(int id, String reasonOldLabel, int reasonUsedTimes) {
        // An invalid label skips the update. Otherwise the id, label and usage count go to
        // updateUseCase in that order, and a ReasonsReloadSubscriber handles the result.
        if (isReasonNameValid(reasonOldLabel)) {
            Integer __id = id;
            String property = reasonOldLabel;
            Integer __usedTimes = reasonUsedTimes;
            ReasonsReloadSubscriber subscriber = new ReasonsReloadSubscriber(this, (ReasonsFragment) this.view);
            this.updateUseCase.executeAsync(__id, property, __usedTimes, subscriber);
        }
    }

    public void deleteReason(TripTemplate template) {
        int __usedTimes = template.getUsedTimes();
        // A reason used once or more, for example 3 times, can't be deleted. Only a count of 0 or
        // below leads to the confirm dialog.
        if (__usedTimes > 0) {
            ((ReasonsFragment) this.view).showCantDelete();
        } else {
            ((ReasonsFragment) this.view).showConfirmDelete(template, this.confirmDeleteListener);
        }
    }

    // Resets the usage count of the reason to zero
    public void removeTemplateTrip(TripTemplate template) {
        // The template's own id and name are sent unchanged together with the zero count.
        Integer __id = template.getId();
        String property = template.getName();
        Integer __usedTimes = 0;
        ReasonsReloadSubscriber reasonsReloadSubscriber = new ReasonsReloadSubscriber(this, (ReasonsFragment) this.view);
        this.updateUseCase.executeAsync(__id, property, __usedTimes, reasonsReloadSubscriber);
    }

    @Override
    public void onStop() {
        this.listUseCase.dispose();
    }
}

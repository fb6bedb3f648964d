package app.presenter;

import java.util.List;

import app.data.Entity;

/**
 * onMultipleItemsSelected is a no-op by default. Subclasses override it only when they support
 * selection mode.
 */
public abstract class BaseListPresenter<E extends Entity> extends BaseViewPresenter {

    /**
     * Loads list data and displays it in the view
     */
    public abstract void loadListData();

    /**
     * Function that should be executed when an element inside the view list is clicked
     *
     * @param position      the position of the clicked item
     * @param clickedEntity the clicked Entity (eg a Fillup)
     */
    public abstract void onItemClicked(int position, E clickedEntity);

    /**
     * Function that should be executed when an element inside the view list is long clicked,
     * aka selected in the special list selection mode
     *
     * @param selectedEntities the currently selected entities (eg the fillups that are selected)
     * @param isSelected       true if the item is currently selected, false if not
     */
    public void onMultipleItemsSelected(List<E> selectedEntities, boolean isSelected) {
    }

}

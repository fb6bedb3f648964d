/*
 * Handles popup-menu choices for two list screens, with menuKind deciding how both fragment and
 * payload are cast. In a fuellings row menu, delete builds a confirmation dialog whose
 * DialogClickListener (code 2) carries the fillup read from the row view, and edit-notes opens the
 * notes dialog for that fillup. In an address menu, delete and edit are delegated to the fragment,
 * and show-trips stores a TripFilter for the address as the trips list's arguments before
 * navigating there. The return value tells PopupMenu whether the item was consumed.
 */
package app.velmetro;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;

import app.data.Fillup;
import app.data.TripFilter;
import app.format.FormatUtils;
import app.mapping.DialogHelper;

public final class ItemMenuClickListener
        implements PopupMenu.OnMenuItemClickListener {

    /**
     * 0 means a velmetro row menu whose payload is the row's anchor View. Any other value means an
     * address menu whose payload is the Address.
     */
    public final int menuKind;
    public final BaseFragment fragment;
    public final Object payload;

    public ItemMenuClickListener(BaseFragment fragment, Object payload, int menuKind) {
        this.menuKind = menuKind;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuKind) {
            case 0: {
                FuellingsListFragment target = (FuellingsListFragment) fragment;
                int itemId = menuItem.getItemId();
                View anchor = (View) payload;
                boolean handled = true;
                if (itemId == R.id.menu_delete_item) {
                    // The fillup is recovered from tags stored on the anchor row view, not from a
                    // list position.
                    Fillup fillup = target.getEntityFromViewTags(anchor);
                    DialogClickListener listener = new DialogClickListener(2, target, fillup);
                    String title = target.getString(R.string.str_title_dialog_delete);
                    String message = target.getString(R.string.str_velmetro_delete_warning);
                    String kind = target.getString(fillup.isFullTank() ? R.string.str_velmetro_list_full_fillup : R.string.str_velmetro_list_partial_fillup);
                    // Detail text is the formatted fill-up date, then a comma, then the full or
                    // partial tank label.
                    String details = FormatUtils.formatDateInstance(fillup.getTime()) + ", " + kind;
                    String buttonText = target.getString(R.string.delete);
                    DialogHelper.createConfirmItemDialog(target.getActivity(), title, message, details, listener, buttonText);
                } else if (itemId == R.id.menu_edit_notes) {
                    target.showNotesDialog(target.getEntityFromViewTags(anchor));
                } else {
                    // Ids other than delete and edit-notes return false, so the menu treats the
                    // click as unhandled.
                    handled = false;
                }
                return handled;
            }
            default: {
                AddressesExpListFragment target = (AddressesExpListFragment) fragment;
                int itemId = menuItem.getItemId();
                Address address = (Address) payload;
                boolean handled;
                if (itemId == R.id.menu_delete_item) {
                    // Delete and edit return whatever the fragment's handler reports, not a fixed
                    // true.
                    handled = target.onActionDelete(address);
                } else if (itemId == R.id.menu_edit_item) {
                    handled = target.onActionEdit(address);
                } else {
                    if (itemId == R.id.menu_show_trips_item) {
                        Bundle args = new Bundle();
                        TripFilter filter = new TripFilter();
                        filter.setAddress(address);
                        args.putAll(filter.getFilterArgs());
                        // The filter arguments are registered for the trips list destination
                        // before the navigation call that opens it.
                        target.getBaseActivity().setViewArgs("trips_list_fragment", args);
                        target.getBaseActivity().navigateToFragment("trips_list_fragment", null);
                    }
                    // True only for show-trips. Any other unrecognised id reports the click as
                    // unhandled.
                    handled = itemId == R.id.menu_show_trips_item;
                }
                return handled;
            }
        }
    }
}

/*
 * Supplies the fillup editor's save and delete menu. On creation it inflates the menu and hands
 * both item references to the fragment. On selection it saves the form or, for a stored fillup,
 * shows a delete confirmation whose DialogClickListener of type 0 calls the presenter's delete on
 * the positive button.
 */
package app.velmetro;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.data.Fillup;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.format.FormatUtils;

public final class VelmetroEditorMenuProvider implements MenuProvider {
  public final VelmetroEditorFragment fragment;

  public VelmetroEditorMenuProvider(VelmetroEditorFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.menu_save_delete_item, menu);
    final MenuItem saveMenuItem = menu.findItem(R.id.menu_save_item);
    // The fragment keeps both items so that updateMenuItems, called right after, can change their
    // state.
    fragment.saveMenuItem = saveMenuItem;
    fragment.deleteMenuItem = menu.findItem(R.id.menu_delete_item);
    fragment.updateMenuItems();
  }

  @Override
  public boolean onMenuItemSelected(MenuItem menuItem) {
    final int id = menuItem.getItemId();
    if (id == R.id.menu_save_item) {
      fragment.saveVelmetro();
    } else if (id == R.id.menu_delete_item) {
      Fillup fuel = BundleMappers.mapVelmetro(fragment.requireArguments());
      // An id of zero or less means the fillup has not been stored, so no confirmation dialog is
      // shown.
      if (fuel.getId() <= 0) {
        return fragment.baseOnMenuItemSelected(menuItem);
      }

      DialogClickListener clickListener = new DialogClickListener(0, fragment, fuel);

      String title = fragment.getString(R.string.str_title_dialog_delete);
      String msg = fragment.getString(R.string.str_velmetro_delete_warning);
      String name = fragment.getString(fuel.isFullTank() ? R.string.str_velmetro_list_full_fillup : R.string.str_velmetro_list_partial_fillup);
      // The item line in the dialog joins the formatted fillup time with a full or partial fillup
      // label.
      String titlePartial = FormatUtils.formatDateInstance(fuel.getTime()) + ", " + name;
      String positive = fragment.getString(R.string.delete);
      DialogHelper.createConfirmItemDialog(fragment.getBaseActivity(), title, msg, titlePartial, clickListener, positive);
    }

    return fragment.baseOnMenuItemSelected(menuItem);
  }
}

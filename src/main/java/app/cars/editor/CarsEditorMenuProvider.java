/*
 * Supplies the car editor's toolbar menu. It inflates a single save item and sends that item's
 * selection to the fragment's validateAndSaveCar. Every other item goes to the fragment's base
 * handler. onMenuClosed and onPrepareMenu only defer to the interface defaults.
 */
package app.cars.editor;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import androidx.core.view.MenuProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorMenuProvider implements MenuProvider {

    public final CarsEditorFragment fragment;

    public CarsEditorMenuProvider(CarsEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_save_item, menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        CarsEditorFragment fragment = this.fragment;
        // Returning true marks the save selection as handled, so it is not passed on to other menu
        // handlers.
        if (itemId == R.id.menu_save_item) {
            fragment.validateAndSaveCar();
            return true;
        }
        // Other items, such as navigation, are handled by the fragment, and its return value tells
        // the host whether the item was consumed.
        return fragment.baseOnMenuItemSelected(menuItem);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}

/*
 * Supplies the vitals toolbar menu. On creation it inflates menu_vitals and stores the high,
 * medium and off items on the controller. It then has the controller set up the vitals popup
 * anchored at addMenuAnchor and refresh the icons. Picking any of the three vitals items shows the
 * controller's popup; all other items go to the fragment.
 */
package app.chart;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.MenuProvider;

public final class VitalsMenuProvider implements MenuProvider {

    public final VitalsMenuController controller;
    public final MainFragment fragment;

    public VitalsMenuProvider(VitalsMenuController controller, MainFragment fragment) {
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {

        // Kotlin null checks: a null menu or inflater throws NullPointerException here.
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");

        menuInflater.inflate(R.menu.menu_vitals, menu);

        // findItem returns null for ids the inflated menu lacks, so these fields can be null.
        controller.vitalsMenuItem = menu.findItem(R.id.menu_item_vitals_alert_high);
        controller.locationMenuItem = menu.findItem(R.id.menu_item_vitals_alert_medium);
        controller.notificationsMenuItem = menu.findItem(R.id.menu_item_vitals_alert_off);

        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        View addMenuAnchor = fragment.views.addMenuAnchor;
        Intrinsics.checkNotNullExpressionValue(addMenuAnchor, "addMenuAnchor");

        // Runs after the three items are stored on the controller.
        controller.initVitalItemsMenu(activity, fragment, addMenuAnchor);

        controller.toggleVitalsMenuIcons(fragment.requireActivity(), true);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        switch (menuItem.getItemId()) {
            case R.id.menu_item_vitals_alert_high:
            case R.id.menu_item_vitals_alert_medium:
            case R.id.menu_item_vitals_alert_off: {
                androidx.appcompat.view.menu.MenuPopupHelper popup = controller.vitalsPopupHelper;
                // If the popup helper is still null, nothing is shown, but the click is still
                // reported as handled.
                if (popup != null) {
                    popup.show();
                }
                return true;
            }
            default: {
                // Items other than the three vitals entries are handled by the fragment's own menu
                // logic.
                return fragment.baseOnMenuItemSelected(menuItem);
            }
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }
}

/*
 * Adds the settings menu to the reports fragment's menu host and, when its settings item is
 * picked, opens the report settings view through the fragment's base activity.
 */
package app.report;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import navigation.CarsNavigation;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

import kotlin.jvm.internal.Intrinsics;

public final class ReportsMenuProvider implements MenuProvider {

    public final ReportsFragment2 fragment;

    public ReportsMenuProvider(ReportsFragment2 reportsFragment) {
        this.fragment = reportsFragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_settings, menu);

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.menu_settings) {
            CarsNavigation.navigateToReportSettingsView(this.fragment.getBaseActivity());
            // Returning true marks the selection handled; any other item returns false so that
            // other providers or the host can process it.
            return true;
        }
        return false;
    }



}

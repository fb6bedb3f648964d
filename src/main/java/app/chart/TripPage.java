/*
 * Trip page of the dashboard pager. It reports state 0, and toggling saves and returns state 1. It
 * hides the logs icon and shows the editor icon. It opens the trips list with no arguments, or the
 * trips editor.
 */
package app.chart;

import android.os.Bundle;
import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

import navigation.CarsNavigation;

public final class TripPage extends DashboardPage {

    public TripPage(DashboardFragment fragment) {
        super(fragment);
    }

    public int getState() {
        // Index 0 in both pagers, the counterpart of FuelPage's 1.
        return 0;
    }
    
    public String getMoreString() {
        return getFragment().getString(R.string.str_dashboard_logs);
    }

    @Override
    public int toggleToState() {
        // Saves the fuel page's state, 1, under "key_current_state", then returns it.
        saveState(1);

        return 1;
    }

    @Override
    public void updateIcons() {
        ViewHolderBundle holder = getViewHolder();

        holder.logsView.setVisibility(View.GONE);
        holder.editorView.setVisibility(View.VISIBLE);
    }

    public void navigateToLogBook() {
        BaseActivity activity = (BaseActivity) getFragment().requireActivity();
        // No arguments are passed, unlike FuelPage, which sets log_page_key.
        activity.navigateToFragment("trips_list_fragment", null);
    }

    public void navigateToEditor() {
        Bundle args = new Bundle();
        CarsNavigation.navigateToTripsEditor((BaseActivity) getFragment().getActivity(), args);
    }

}

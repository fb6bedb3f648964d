/*
 * Fuel page of the dashboard pager. It reports state 1, and toggling saves and returns state 0. It
 * shows the logs icon and hides the editor icon. It opens the trips list with log_page_key set to
 * 1, or the editor screen with an empty Bundle.
 */
package app.chart;

import android.os.Bundle;
import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

import navigation.CarsNavigation;

public final class FuelPage extends DashboardPage {

    public FuelPage(DashboardFragment fragment) {
        super(fragment);
    }

    public int getState() {
        // Fixed index for this page in both pagers that DashboardPage.updatePage moves.
        return 1;
    }

    public String getMoreString() {
        return getFragment().getString(R.string.str_dashboard_logs);
    }

    @Override
    public int toggleToState() {
        // Saves the trip page's state, 0, under "key_current_state", then returns it.
        saveState(0);

        return 0;
    }

    @Override
    public void updateIcons() {
        ViewHolderBundle holder = getViewHolder();

        holder.logsView.setVisibility(View.VISIBLE);
        holder.editorView.setVisibility(View.GONE);
    }

    @Override
    public void navigateToLogBook() {
        Bundle args = new Bundle();
        // TripPage opens the same destination with null arguments, so this key is what sets the
        // fuel page's request apart.
        args.putInt("log_page_key", 1);
        BaseActivity activity = (BaseActivity) getFragment().requireActivity();
        activity.navigateToFragment("trips_list_fragment", args);
    }

    @Override
    public void navigateToEditor() {
        Bundle args = new Bundle();
        CarsNavigation.navigateToVelmetroEditorView((BaseActivity) getFragment().getActivity(), args);
    }

}

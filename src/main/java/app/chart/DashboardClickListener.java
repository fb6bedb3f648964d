/*
 * Handles three dashboard buttons by delegating to the fragment's current page state: more opens
 * the log book and new opens the editor. Toggle asks the current state for its next state key,
 * looks that key up in pageStates and refreshes the resulting page with true. Any other view id
 * does nothing.
 */
package app.chart;

import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

public final class DashboardClickListener
        implements View.OnClickListener {
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        DashboardFragment fragment = this.fragment;
        if (viewId == R.id.id_dashboard_trip_more) {
            fragment.getCurrentPageState().navigateToLogBook();

        } else if (viewId == R.id.id_dashboard_trip_new) {
            fragment.getCurrentPageState().navigateToEditor();

        } else if (viewId == R.id.id_dashboard_toggle) {
            ((DashboardPage) fragment.pageStates.get(
                fragment.getCurrentPageState().toggleToState()))
            .updatePage(true);
        }
    }
}

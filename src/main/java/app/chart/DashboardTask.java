/*
 * Runnable with three modes chosen by action. Mode 0 reposts the work as mode 2 on the background
 * executor. Mode 1 copies car_id from the arguments into the preference_dashboard preferences, and
 * mode 2 or any other nonzero value copies it back into the arguments and reloads trip and
 * velmetro stats. Modes 1 and 2 do nothing when the fragment is not attached.
 */
package app.chart;

import android.content.SharedPreferences;

import app.core.BackgroundExecutor;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

public final class DashboardTask
        implements Runnable {
    public final int action;
    public final DashboardFragment fragment;

    public DashboardTask(DashboardFragment fragment, int dispatchID) {
        this.action = dispatchID;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            DashboardFragment fragment;
            if (action == 1) {
                // Stores the car selected in the arguments
                fragment = this.fragment;
                SharedPreferences sharedPreferences = fragment.isAdded() ? fragment.requireActivity().getApplicationContext().getSharedPreferences("preference_dashboard", 0) : null;
                if (sharedPreferences != null) {
                    // car_id defaults to 0 when missing from the arguments; apply writes the
                    // preference asynchronously.
                    sharedPreferences.edit().putInt("car_id", fragment.requireArguments().getInt("car_id", 0)).apply();
                    return;
                }
                return;
            }
            // Restores the stored car into the arguments and reloads the stats
            fragment = this.fragment;
            if (!fragment.isAdded()) {
                return;
            }

            SharedPreferences sharedPreferences = fragment.isAdded() ? fragment.requireActivity().getApplicationContext().getSharedPreferences("preference_dashboard", 0) : null;
            if (sharedPreferences != null) {
                // A stored value that is missing puts 0 into the arguments.
                fragment.requireArguments().putInt("car_id", sharedPreferences.getInt("car_id", 0));
            }
            // The stats load only after the arguments hold the restored car id.
            fragment.loadTripStats2();
            fragment.loadVelmetroStats2();
            return;
        }

        DashboardFragment fragment = this.fragment;
        // Mode 0 itself reads nothing; the preference read and the stat loads happen inside the
        // reposted mode 2 task.
        BackgroundExecutor.executeOnBackground(
                new DashboardTask(fragment, 2));
    }
}

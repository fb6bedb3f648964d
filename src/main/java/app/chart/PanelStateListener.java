/*
 * Starts a ClockTicker when the sliding panel opens and removes its pending posts when the panel
 * closes. Both calls go through one Handler created at construction.
 */
package app.chart;

import android.os.Handler;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;

public final class PanelStateListener implements ee.dalnorix.drararex.presentation.view.widgets.PanelStateListener {

    public final MainFragment fragment;
    public final Handler handler;
    public final ClockTicker panelRunnable;

    public PanelStateListener(MainFragment fragment) {
        this.fragment = fragment;
        // The no-argument Handler binds to the constructing thread's Looper, and throws
        // RuntimeException on a thread without one.
        this.handler = new Handler();
        this.panelRunnable = new ClockTicker(this);
    }

    @Override
    public void onPanelClosed(SlidingPanel panel) {
        // Removes only pending posts of this runnable; a run already in progress is not stopped.
        handler.removeCallbacks(panelRunnable);
    }

    @Override
    public void onPanelOpened(SlidingPanel panel) {
        handler.post(panelRunnable);
    }

}

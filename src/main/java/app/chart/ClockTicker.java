package app.chart;

import app.format.FormatUtils;

/**
 * Reschedules itself on the holder's handler every second until it is removed from that handler.
 */
public final class ClockTicker implements Runnable {
    public final PanelStateListener holder;

    public ClockTicker(PanelStateListener holder) {
	this.holder = holder;
    }

    // Shows the current time and schedules itself again after one second
    @Override
    public void run() {
	(holder).fragment.dashboardPanel.clockText.setText(
		FormatUtils.formatTimeInstance(
		    System.currentTimeMillis()));
	(holder).handler.postDelayed(this, 1000L);
    }
}

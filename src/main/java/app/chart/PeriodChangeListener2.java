package app.chart;

import app.model.PeriodUnit;

/**
 * Notified when the selected period changes.
 */
public interface PeriodChangeListener2 { 
    /**
     * Receives the newly selected period unit after the change.
     */
    void onPeriodChange(PeriodUnit period); 
}

package app.chart;

import app.data.VelbeDex;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelTtc;

/**
 * Reads statType and velbeDex from ttc on every call, so the chart follows the latest selection
 * without holding copies.
 */
public final class FuelTtcDataSource implements ChartItem {
    public final DashboardFuelTtc ttc;
    
    public FuelTtcDataSource(DashboardFuelTtc ttc) {
        this.ttc = ttc;
    }
    
    @Override
    public int getType() {
        return ttc.statType.getId();
    }
    
    @Override
    public VelbeDex getData() {
        return ttc.velbeDex;
    }
}

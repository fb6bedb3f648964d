/*
 * Holds the report's fillup list and the totals worked out from it when the list is set.
 * setFuellings walks each Fillup once, adding distance, amount and cost to running sums. It also
 * feeds unit cost, consumption and cost per distance into three RunningStats through accumulate.
 * PdfReportWriter reads the list for its rows and these figures for its totals.
 */
package app.report2;

import java.util.List;

import app.data.Fillup;
import app.format.FormatUtils;

public final class VelmetroReportData extends ReportData {
    public double totalDistance = 0.0;
    public double totalAmount = 0.0;
    public double totalCost = 0.0;
    /**
     * Stays null until setFuellings runs.
     */
    public List fuellings;
    public final RunningStats unitCostTotals = new RunningStats();
    public final RunningStats consumptionTotals = new RunningStats();
    public final RunningStats distCostTotals = new RunningStats();

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public double getTotalCost() {
        return this.totalCost;
    }

    public List<Fillup> getFuellings() {
        return this.fuellings;
    }

    public RunningStats getUnitCostTotals() {
        return this.unitCostTotals;
    }

    public RunningStats getConsumptionTotals() {
        return this.consumptionTotals;
    }

    public RunningStats getDistCostTotals() {
        return this.distCostTotals;
    }

    /**
     * The list must not be null. The totals are never reset, so calling this twice adds every
     * velmetro again.
     */
    public void setFuellings(List<Fillup> velmetroList) {
        this.fuellings = velmetroList;
        for (Fillup next : velmetroList) {
            RunningStats runningStats;
            double consumption, costPerUnit, unitCost;
            // A velmetro with no previous odometer (0.0) adds no distance. For example, odometer
            // 12500 after 12100 adds 400.
            this.totalDistance += next.getCalculation().getLastOdometer() == 0.0 ? 0.0 : next.getOdometer() - next.getCalculation().getLastOdometer();
            this.totalAmount += next.getAmount();
            this.totalCost += next.getTotalCost();

            RunningStats runningStats2 = this.unitCostTotals;
            // Unit cost comes from the Fillup itself; consumption and cost per distance come from
            // its calculation.
            unitCost = next.getUnitCost();
            accumulate(runningStats2, unitCost);
            runningStats = this.consumptionTotals;
            consumption = next.getCalculation().getConsumption();
            accumulate(runningStats, consumption);

            runningStats = this.distCostTotals;
            costPerUnit = next.getCalculation().getCostPerDistanceUnit();
            accumulate(runningStats, costPerUnit);
        }
    }

    // only positive values are counted; a min of 0.0 means no value yet
    public static void accumulate(RunningStats runningStats, double d) {
        // Zero and negative values are skipped. For example, 1.5, 0.0 and 1.7 in turn leave min
        // 1.5, max 1.7, sum 3.2 and count 2, so getAverage gives 1.6.
        if (d > 0.0) {
            double d2 = runningStats.min;
            // The first positive value always replaces the 0.0 start; after that, only a smaller
            // value does.
            if (d2 == 0.0 ||( d2 >d)) {
                runningStats.min = d;
            }
            if (runningStats.max < d) {
                runningStats.max = d;
            }
            runningStats.sum += d;
            runningStats.count += 1.0;
        }
    }
}

/*
 * Pairs a Car calculator with EntityDates, which is the input StatsBuilder.apply casts and reads
 * to build statistics.
 */
package app.stats;

import app.data.Car;
import app.data.EntityDates;

public final class CalcBundle {
    public final Car calculator;
    public final EntityDates entities;

    public CalcBundle(Car calc, EntityDates entities) {
        this.calculator = calc;
        this.entities = entities;
    }
}

/*
 * Gathers several callback roles for reactive chains behind one class: a result or error consumer,
 * row and usage checks, trip grouping into a CalcBundle, and attaching a currency symbol. The type
 * field chooses between behaviours only in accept and the one-argument apply.
 */
package app.drararex.control;

import android.database.Cursor;
import android.util.SparseArray;

import app.data.Car;
import app.data.VelbeDex;
import app.data.Settings;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.velbedex.TripGrouper;

import java.util.List;

import app.presenter.CallbackDispatcher;

import app.stats.CalcBundle;
import app.stats.StatsParams;

public final class TaskDispatcher implements app.mapping.Action, io.reactivex.functions.Consumer, io.reactivex.functions.Function, io.reactivex.functions.Predicate, io.reactivex.functions.Function4, io.reactivex.functions.BiFunction {

    // Selects which of the combined callbacks this instance performs.
    public final int type;

    public TaskDispatcher(int i) {
        this.type = i;
    }

    public final void accept(Object value) {
        switch (this.type) {
            // Type 0 drops a Boolean result; any other type treats the value as a Throwable and
            // prints its stack trace.
            case 0:
                Boolean ignored = (Boolean) value;
                return;
            default:
                ((Throwable) value).printStackTrace();
                return;
        }
    }

    public final Object apply(Object tripsValue, Object carValue, Object periodsValue, Object paramsValue) {
        List list = (List) tripsValue;
        Car car = (Car) carValue;
        SparseArray sparseArray = (SparseArray) periodsValue;
        StatsParams statsParams = (StatsParams) paramsValue;
        // Trips are grouped by the period in the params against the sparse array, using a
        // dispatcher that carries the car and params, and the result is wrapped together with the
        // car.
        return new CalcBundle(car, TripGrouper.getGroupedTrips(list, sparseArray, statsParams.period, new CallbackDispatcher(25, car, statsParams)));
    }

    public final void execute() {
    }

    /**
     * Type 18 returns the list unchanged.
     */
    public final Object apply(Object value) {
        switch (this.type) {
            case 18:
                return ((List) value);
            default:
                // Every other type reads the value as a Cursor: true when it holds at least one
                // row, false for zero rows.
                return ((Cursor) value).getCount() > 0;
        }
    }

    public final boolean test(Object value) {
        // Passes only addresses used one or more times.
        return ((Address) value).getUsedTimes() > 0;
    }

    public final Object apply(Object stats, Object settings) {
        return ((VelbeDex) stats).setCurrency(((Settings) settings).getCurrencySymbol());
    }
}

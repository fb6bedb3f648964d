/*
 * Rebuilds an existing expense from the loaded car, type and recording state, keeping its id,
 * time, cost and notes while working out the odometer again.
 */
package app.observable;

import app.data.Car;
import app.data.Expense;
import app.data.ExpenseType;
import app.recording.TripData;

public final class EditExpenseBuilder extends ExpenseBase {

    public final boolean withDistance;

    public EditExpenseBuilder(
        Expense expense,
        Car car,
        ExpenseType type,
        boolean withDistance,
        TripData tripRecord
    ) {
        super(expense, car, type, tripRecord);
        this.withDistance = withDistance;
    }

    public Expense getExpense() {
        Expense copy = new Expense();
        copy.setId(((Expense) expense).getId());
        copy.setCar((Car) car);
        copy.setType((ExpenseType) type);
        copy.setTime(((Expense) expense).getTime());
        copy.setCost(((Expense) expense).getCost());
        double odometer = ((Expense) expense).getOdometer();
        // With no car the odometer becomes 0. With withDistance set it is the car odometer plus
        // the rounded recorded distance; otherwise the stored value is kept unless it is 0.
        // Example: car 12000, recorded 15, stored 11980 and withDistance false give 11980, while
        // stored 0 gives 12015.
        if (car != null) {
            if (withDistance) {
                odometer = ((Car) car).getOdometer() + calculateDistanceKm();
            } else if (odometer == 0.0d) {
                odometer = ((Car) car).getOdometer() + calculateDistanceKm();
            }
        } else {
            odometer = 0.0d;
        }
        copy.setOdometer(odometer);
        copy.setNotes(((Expense) expense).getNotes());
        return copy;
    }
}

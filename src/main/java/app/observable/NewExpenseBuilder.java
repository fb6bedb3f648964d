/*
 * Builds a new expense from a template, setting the id to 0 so it is stored as new.
 */
package app.observable;

import app.data.Car;
import app.data.Expense;
import app.data.ExpenseType;

public final class NewExpenseBuilder extends ExpenseBase {

    public NewExpenseBuilder(
        Object expense,
        Object car,
        Object type,
        Object tripRecord
    ) {
        super(expense, car, type, tripRecord);
    }

    public Expense getExpense() {
        Expense copy = new Expense();
        copy.setId(0);
        copy.setCar((Car) car);
        copy.setType((ExpenseType) type);
        long time = ((Expense) expense).getTime();
        // A template time of 0 is replaced by the current time.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        copy.setTime(time);
        copy.setCost(((Expense) expense).getCost());
        // The odometer is the car's odometer plus the rounded recording distance, so 12000 and 15
        // give 12015; with no car it is 0.
        copy.setOdometer(
            car != null
                ? ((Car) car).getOdometer() + calculateDistanceKm()
                : 0.0d
        );
        copy.setNotes(((Expense) expense).getNotes());
        return copy;
    }
}

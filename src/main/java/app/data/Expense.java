/*
 * Mutable expense record linking a car, a time, an odometer reading, an expense type, a cost and
 * notes. Each setter returns the same object so calls chain, and only the odometer is transformed
 * on the way in.
 */
package app.data;

import app.format.FormatUtils;

/**
 * Domain entity for expense.
 */
public final class Expense extends Entity
{
    public int id;
    public Car car;
    public long time;
    public double odometer;
    public ExpenseType type;
    public double cost;
    public String notes;

    public Car getCar()
    {
        return car;
    }

    public double getCost()
    {
        return cost;
    }

    @Override
    public int getId()
    {
        return id;
    }

    public String getNotes()
    {
        return notes;
    }

    public double getOdometer()
    {
        return odometer;
    }

    public long getTime()
    {
        return time;
    }

    public ExpenseType getType()
    {
        return type;
    }

    public Expense setCar(Car car)
    {
        this.car = car;
        return this;
    }

    public Expense setCost(double cost)
    {
        this.cost = cost;
        return this;
    }

    public Expense setId(int id)
    {
        this.id = id;
        return this;
    }

    public Expense setNotes(String notes)
    {
        this.notes = notes;
        return this;
    }

    public Expense setOdometer(double odometer)
    {
        // The odometer passes through FormatUtils.parseOdometer before it is stored, so the stored
        // value may differ from the argument; assigning the public field directly skips this step.
        this.odometer = FormatUtils.parseOdometer(odometer);
        return this;
    }

    public Expense setTime(long time)
    {
        this.time = time;
        return this;
    }

    public Expense setType(ExpenseType type)
    {
        this.type = type;
        return this;
    }
}

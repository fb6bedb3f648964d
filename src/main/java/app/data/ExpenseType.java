/*
 * Named expense category with an id and a usage counter, written through chainable setters.
 */
package app.data;

/**
 * Domain entity for expense type.
 */
public final class ExpenseType extends Entity
{
    public int id;
    public String name;
    /**
     * How many times this type is used.
     */
    public int usedTimes;

    /**
     * Only the name is set here; id and usedTimes stay 0 until their setters are called.
     */
    public ExpenseType(String name)
    {
        this.name = name;
    }

    @Override
    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getUsedTimes()
    {
        return usedTimes;
    }

    public ExpenseType setId(int id)
    {
        this.id = id;
        return this;
    }

    public ExpenseType setName(String name)
    {
        this.name = name;
        return this;
    }

    public ExpenseType setUsedTimes(int usedTimes)
    {
        this.usedTimes = usedTimes;
        return this;
    }
}

/*
 * Mutable car record with public id, name and registry number fields; the setters return the same
 * object so calls chain, and the constructor sets only the name.
 */
package app.data;

/**
 * Domain entity for car.
 */
public final class Car2 extends Entity
{
    public int id;
    public String name;
    public String registryNbr;

    public Car2(String name)
    {
        setName(name);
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

    public String getRegistryNbr()
    {
        // A null registry number is reported as an empty string, so callers need no null check.
        return registryNbr == null ? "" : registryNbr;
    }

    public Car2 setId(int id)
    {
        this.id = id;
        return this;
    }

    public Car2 setName(String name)
    {
        this.name = name;
        return this;
    }

    public Car2 setRegistryNbr(String registryNbr)
    {
        this.registryNbr = registryNbr;
        return this;
    }
}

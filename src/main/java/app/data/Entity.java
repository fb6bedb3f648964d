/*
 * Abstract base for the data classes, each of which supplies its integer id through getId.
 */
package app.data;

public abstract class Entity
{
    public Entity()
    {
    }

    public abstract int getId();
}

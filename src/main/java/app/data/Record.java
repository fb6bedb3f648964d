package app.data;

/**
 * Base type for the plain rows that the stores read from their tables and keep in memory.
 */
public abstract class Record
{
}

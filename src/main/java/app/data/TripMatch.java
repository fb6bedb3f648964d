/*
 * Holds a reason template, a trip type, a type-match count and a matching flag; the constructor
 * sets the flag true.
 */
package app.data;

import app.model.TripType;

public final class TripMatch
{
    /**
     * Can be null.
     */
    public final TripTemplate reason;
    public final TripType type;
    public final int countOfTypeMatch;
    public boolean matching;

    public TripMatch(TripTemplate reason, TripType type, int countOfTypeMatch)
    {
        this.reason = reason;
        this.type = type;
        this.countOfTypeMatch = countOfTypeMatch;
        matching = true;
    }

    public static TripMatch getEmpty()
    {
        // getEmpty gives an empty-named reason, business type and count 0 that callers can read
        // without null checks; hasMatching returning false tells it apart.
        TripMatch tripMatch = new TripMatch(new TripTemplate(""), TripType.BUSINESS, 0);
        tripMatch.matching = false;
        return tripMatch;
    }

    public int getCountOfTypeMatch()
    {
        return countOfTypeMatch;
    }

    public TripTemplate getReason()
    {
        // A null reason yields a new empty template with id -1; getType falls back to BUSINESS the
        // same way.
        return reason == null ? new TripTemplate("").setId(-1) : reason;
    }

    public TripType getType()
    {
        return type == null ? TripType.BUSINESS : type;
    }

    public boolean hasMatching()
    {
        return matching;
    }
}

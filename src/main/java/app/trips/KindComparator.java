package app.trips;

import java.util.Comparator;

import app.model.AddressUsage;

/**
 * Comparator chosen by kind. Kind 7 orders the address groups by their listing order, addresses
 * used in trips first.
 */
public final class KindComparator implements Comparator<Object> {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((AddressUsage) first).getOrder(), ((AddressUsage) second).getOrder());
    }
}

package app.trips;

import java.util.Comparator;

/**
 * Orders Long keys. Kind 5 (period keys of the grouped trip list) puts the latest key first, the
 * same newest-first order as the trips inside each period.
 */
public final class OrderComparator implements Comparator<Long> {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Long first, Long second) {
        return Long.compare(second, first);
    }
}

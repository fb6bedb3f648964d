/*
 * Decides whether a trip passes the filter arguments currently set on its TripSummaryLoader. They
 * are read on each call, so changes to loader.filterArgs take effect at once. A trip passes only
 * if each criterion holds: type, car, reason, address, period and notes pattern.
 */
package app.trip.calc;

import app.data.Entity;
import app.data.Trip;
import app.usecase2.EntityFilter;

import java.util.regex.Pattern;

public final class TripFilter implements EntityFilter {
    public final TripSummaryLoader loader;

    public TripFilter(TripSummaryLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean includeIn(Entity trip){
        return includeIn((Trip)trip);
    }

    public boolean includeIn(Trip trip) {
        app.data.TripFilter filter = loader.filterArgs;

        // No filter or a cleared filter lets every trip through.
        if (filter == null || filter.isFilterCleared())
            return true;

        final int tripType = filter.getTripTypeId();
        final int periodId = filter.getPeriodId();
        final long periodStart = filter.getPeriodStart();
        final long periodEnd = filter.getPeriodEnd();
        final Pattern notesPattern = filter.getNotesPattern();

        // An empty car, reason or address list means no restriction. A trip without a reason fails
        // a non-empty reason list, and an address match at either end is enough.
        boolean carSelected = filter.getCars().isEmpty() || filter.contains(trip.getCar().getId(), filter.getCars());
        boolean reasonSelected = filter.getReasons().isEmpty() || (trip.getReason() != null && filter.contains(trip.getReason().getId(), filter.getReasons()));
        boolean addressSelected = filter.getAddresses().isEmpty() || ((trip.getAddressStart() != null && filter.contains(trip.getAddressStart().getId(), filter.getAddresses()))
                || (trip.getAddressEnd() != null && filter.contains(trip.getAddressEnd().getId(), filter.getAddresses())));
        // Type id 0 means any type.
        boolean tripTypeSelected = (tripType == 0 || tripType == trip.getType().getId());
        // The whole notes text must match the pattern, not just part of it.
        boolean matchNotesPattern = (notesPattern == null || notesPattern.matcher(trip.getNotes()).matches());
        // Period id 0 turns off the period check; otherwise both bounds are inclusive.
        boolean periodStartSelected = periodId == 0 || trip.getTimeStart() >= periodStart && trip.getTimeStart() <= periodEnd;
        boolean periodEndSelected = periodId == 0 || trip.getTimeEnd() >= periodStart && trip.getTimeEnd() <= periodEnd;
        // trips without a stored id (id <= 0) are matched by their end time, the others by their start time
        boolean periodSelected = (trip.getId() <= 0 ? periodEndSelected : periodStartSelected);

        return tripTypeSelected && carSelected && reasonSelected && addressSelected && periodSelected && matchNotesPattern;
    }
}

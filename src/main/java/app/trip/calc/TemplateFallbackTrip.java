/*
 * Presents a trip through the TripWrapper accessors and fills its gaps from a template trip.
 * findTemplate picks the template or last trip according to settings, and the type, end time and
 * addresses fall back to it when the trip lacks them. findTemplate is evaluated again on each use
 * rather than cached.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.TripType;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class TemplateFallbackTrip extends TripWrapper {
    public final boolean useTripType;

    public TemplateFallbackTrip(Trip trip, Car car, TripTemplate template, boolean useTripType, Settings settings) {
        super(trip, car, template, settings);
        this.useTripType = useTripType;
    }

    public final Trip findTemplate() {
        // Null without a template. With the last-trip setting on, the template-or-last trip is
        // used; otherwise only the template trip.
        return (template != null ? (settings.getUseLastTrip() ? template.getTemplateOrLastTrip() : template.getTemplateTrip()) : null);
    }

    @Override
    public TripType getTripType() {
        if (useTripType || findTemplate() == null){
            TripType tripType = trip.getType();
            // A null or NOTASSIGNED type on the trip is replaced by the computed type.
            return (tripType != null && tripType != TripType.NOTASSIGNED ? tripType : computeTripType());
        }
        return findTemplate().getType();
    }

    @Override
    public long getTimeStart() {
        return trip.getTimeStart();
    }

    @Override
    public long getTimeEnd() {
        long timeStart = trip.getTimeStart();
        long timeEnd = trip.getTimeEnd();
        // A zero-length trip, whose end equals its start, gets the template's duration added to
        // its start. Without a template the unchanged end is returned.
        return timeEnd != timeStart ? timeEnd : (findTemplate() != null ? (timeStart + findTemplate().getDuration()) : trip.getTimeEnd());
    }

    @Override
    public double getOdometerStart() {
        return trip.getOdometerStart();
    }

    @Override
    public double getOdometerEnd(double defaultValue){
        return trip.getOdometerEnd();
    }

    @Override
    public Address getAddressStart() {
        Address startAddress = trip.getAddressStart();
        Trip templateTrip = findTemplate();
        // A null or empty address text counts as missing, and the template's address is used
        // instead, or null without a template. The trip's address object itself must not be null.
        return (startAddress.getAddress() == null || startAddress.getAddress().isEmpty() ?
                (templateTrip == null ? null : templateTrip.getAddressStart()) : startAddress);
    }

    @Override
    public Address getAddressEnd() {
        Address endAddress = trip.getAddressEnd();
        Trip templateTrip = findTemplate();
        return (endAddress.getAddress() == null || endAddress.getAddress().isEmpty() ?
                (templateTrip == null ? null : templateTrip.getAddressEnd()) : endAddress);
    }
}

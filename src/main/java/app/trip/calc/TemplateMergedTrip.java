/*
 * Presents a trip merged with its template or last trip and marks it with id -1 as not stored.
 * Type, end time, end odometer and, when useTemplateAddress is set, the addresses fall back to
 * template.getTemplateOrLastTrip(), so template must be non-null for those accessors. With
 * mergeTimes and a car, getOdometerStart re-bases the trip's odometer on the car's reading and
 * writes it back to the trip.
 */
package app.trip.calc;

import app.data.Car;
import app.data.Settings;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.model.TripType;
import ee.dalnorix.drararex.domain.model.entities.Address;

public final class TemplateMergedTrip extends TripWrapper {

    /**
     * Controls only the odometer re-basing in getOdometerStart.
     */
    public final boolean mergeTimes;
    public final boolean useTripType;
    public final boolean useTemplateAddress;

    public TemplateMergedTrip(Trip trip, Car car, TripTemplate template, boolean mergeTimes, boolean useTripType, boolean useTemplateAddress, Settings settings) {
        super(trip, car, template, settings);
        this.mergeTimes = mergeTimes;
        this.useTripType = useTripType;
        this.useTemplateAddress = useTemplateAddress;
    }

    @Override
    public int getId() {
        // always -1, no stored id
        return -1;
    }

    @Override
    public TripType getTripType() {
        TripType tripType = trip.getType();
        if (useTripType){
            return (tripType != null ? tripType : computeTripType());
        }
        else{
            // Without useTripType, business time gets the computed type, and any other time gets
            // the template or last trip's type.
            return (isBusinessTime() ? computeTripType() : template.getTemplateOrLastTrip().getType());
        }
    }

    @Override
    public long getTimeStart() {
        return trip.getTimeStart() != 0 ? trip.getTimeStart() : FormatUtils.getTimeInMinutes();
    }

    @Override
    public long getTimeEnd() {
        // Uses the same start as getTimeStart, so a trip with no start time gets the current time
        // in minutes. An end equal to that start means no real end yet, and the template's
        // duration is added.
        long timeStart = trip.getTimeStart() != 0 ? trip.getTimeStart() : FormatUtils.getTimeInMinutes();
        long timeEnd = trip.getTimeEnd();
        return timeEnd != timeStart ? timeEnd : timeStart + template.getTemplateOrLastTrip().getDuration();
    }

    @Override
    public double getOdometerStart() {
        if (car != null){
            double startOdometer = trip.getOdometerStart();
            double endOdometer = trip.getOdometerEnd();
            if (mergeTimes){
                trip.setOdometerStart(car.getOdometer());
                // Keeps the driven distance: start 1000, end 1050 and car at 1200 give end 1250.
                // An end of 0 or less is stored as 0.
                trip.setOdometerEnd(endOdometer > 0 ? endOdometer - (startOdometer - car.getOdometer()) : 0);
                return car.getOdometer();
            }
            else{
                return trip.getOdometerStart();
            }
        }
        return 0;
    }

    @Override
    public double getOdometerEnd(double defaultValue){
        double endOdometer = trip.getOdometerEnd();
        Trip lastOrTemplate = template.getTemplateOrLastTrip();
        if (endOdometer == 0){
            // A zero end odometer is estimated as the default plus the template's distance. With a
            // car, that distance is first converted from the template car's unit into this car's
            // unit; e.g. default 1000 plus 25 gives 1025.
            endOdometer = defaultValue + (car == null ? lastOrTemplate.getDistance() : car.getDistanceUnit().getFactoredAmountAsDouble(lastOrTemplate.getDistance(), lastOrTemplate.getCar().getDistanceUnit()));
        }
        return endOdometer;
    }

    @Override
    public Address getAddressStart() {
        Address startAddress = trip.getAddressStart();
        // The template address is used only when the flag is set and the trip's address text is
        // null or empty.
        return useTemplateAddress && (startAddress.getAddress() == null || startAddress.getAddress().isEmpty()) ?
                template.getTemplateOrLastTrip().getAddressStart() : startAddress;
    }

    @Override
    public Address getAddressEnd() {
        Address endAddress = trip.getAddressEnd();
        return useTemplateAddress && (endAddress.getAddress() == null || endAddress.getAddress().isEmpty()) ?
                template.getTemplateOrLastTrip().getAddressEnd() : endAddress;
    }
}

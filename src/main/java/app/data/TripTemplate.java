package app.data;

/**
 * Named trip template with a use count, an optional template trip and the last trip made from it.
 * Sorting puts the most used templates first, and equal counts are ordered by name ignoring case.
 * Setters return the instance so calls can be chained.
 */
public final class TripTemplate extends Entity implements Comparable<TripTemplate> {

    public int templateId;
    public String name;
    public int templateTripId;
    public int usedTimes;

    public Trip lastTrip;
    public Trip templateTrip;

    public TripTemplate(String name) {
        this.name = name;
    }

    @Override
    public int getId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(final TripTemplate o) {
        // For example, with counts of 5 and 2 the template used 5 times returns -1 and sorts
        // first. With equal counts the comparison falls through to the names.
        if (usedTimes > o.usedTimes)
            return -1;
        else if (usedTimes < o.usedTimes)
            return 1;
        else {
            // Both names must be non-null, or compareToIgnoreCase throws.
            return name.compareToIgnoreCase(o.name);
        }
    }

    public Trip getTemplateOrLastTrip() {
        // The template trip takes precedence. When it is absent the last trip is used, which may
        // also be null.
        return templateTrip == null ? lastTrip : templateTrip;
    }

    public Trip getTemplateTrip() {
        return templateTrip;
    }

    public int getTemplateTripId() {
        return templateTripId;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public boolean hasTemplateTrip() {
        return templateTrip != null;
    }

    public TripTemplate setId(int id) {
        this.templateId = id;
        return this;
    }
    public TripTemplate setLastTrip(Trip trip) {
        this.lastTrip = trip;
        return this;
    }

    public TripTemplate setName(String name) {
        this.name = name;
        return this;
    }

    public TripTemplate setTemplateTrip(Trip templateTrip) {
        this.templateTrip = templateTrip;
        return this;
    }

    public TripTemplate setTemplateTripId(int templateTripId) {
        this.templateTripId = templateTripId;
        return this;
    }

    public TripTemplate setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
        return this;
    }

}

package app.data;

import app.model.EntryField;

/**
 * Immutable data point. When created by VelbeDex.addStat, average is the mean of all values of
 * this type up to and including this one.
 */
public final class StatEntry {

    public final EntryField type;
    public final double value;
    public final double average;
    public final long time;

    public StatEntry(EntryField type, double value, double average, long time) {
        this.type = type;
        this.value = value;
        this.average = average;
        this.time = time;
    }

    public double getAverage() {
        return average;
    }

    public long getTime() {
        return time;
    }

    public EntryField getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

}

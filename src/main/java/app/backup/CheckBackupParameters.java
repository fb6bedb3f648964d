/*
 * Holds a snapshot of the values that drive a backup reminder: the last backup time, the last
 * notification time, the trip count at that notification and the current trip count. Its helpers
 * turn the stored millisecond times into whole days elapsed until now. They also measure how far
 * the trip count has moved since the last notification. Equality, hashing and printing use all
 * four fields.
 */
package app.backup;

import java.util.concurrent.TimeUnit;

public final class CheckBackupParameters {

    public final long lastBackupTime;
    public final long lastNotificationTime;
    public final int tripsCountOnLastNotificationTime;
    public final int tripsCountCurrently;

    public CheckBackupParameters(long lastBackupTime, long lastNotificationTime, int tripsCountOnLastNotificationTime, int tripsCountCurrently) {
        this.lastBackupTime = lastBackupTime;
        this.lastNotificationTime = lastNotificationTime;
        this.tripsCountOnLastNotificationTime = tripsCountOnLastNotificationTime;
        this.tripsCountCurrently = tripsCountCurrently;
    }

    public final long daysFromLastBackup() {
        // Truncates to whole days: 36 hours (129600000 ms) gives 1. A lastBackupTime of 0 gives
        // the days since 1970, and a time in the future gives 0 or a negative count.
        return TimeUnit.DAYS.convert(System.currentTimeMillis() - this.lastBackupTime, TimeUnit.MILLISECONDS);
    }

    public final long daysFromLastNotification() {
        // Uses the same truncating conversion; a notification time of 0, the store's default,
        // yields the days since 1970.
        return TimeUnit.DAYS.convert(System.currentTimeMillis() - this.lastNotificationTime, TimeUnit.MILLISECONDS);
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CheckBackupParameters))
            return false;
        CheckBackupParameters checkBackupParameters = (CheckBackupParameters) other;
        if (this.lastBackupTime != checkBackupParameters.lastBackupTime)
            return false;
        if (this.lastNotificationTime != checkBackupParameters.lastNotificationTime)
            return false;
        if (this.tripsCountOnLastNotificationTime != checkBackupParameters.tripsCountOnLastNotificationTime)
            return false;
        return this.tripsCountCurrently == checkBackupParameters.tripsCountCurrently;
    }

    public final long getLastBackupTime() {
        return this.lastBackupTime;
    }

    public final long getLastNotificationTime() {
        return this.lastNotificationTime;
    }

    public final int getTripsCountCurrently() {
        return this.tripsCountCurrently;
    }

    /**
     * Folds the four field hashes in field order with multiplier 31, consistent with equals.
     */
    public int hashCode() {
        int result = Long.hashCode(this.lastBackupTime);
        int jHashCode = Long.hashCode(this.lastNotificationTime);
        int iHashCode = Integer.hashCode(this.tripsCountOnLastNotificationTime);
        return Integer.hashCode(this.tripsCountCurrently) + ((((jHashCode + (result * 31)) * 31) + iHashCode) * 31);
    }

    public String toString() {
        return "CheckBackupParameters(lastBackupTime=" + this.lastBackupTime + ", lastNotificationTime=" + this.lastNotificationTime + ", tripsCountOnLastNotificationTime=" + this.tripsCountOnLastNotificationTime + ", tripsCountCurrently=" + this.tripsCountCurrently + ')';
    }

    /**
     * Takes the absolute difference, so a drop from 10 trips to 7 counts as 3, just like a rise
     * from 7 to 10.
     */
    public final int tripsCountChange() {
        return Math.abs(this.tripsCountCurrently - this.tripsCountOnLastNotificationTime);
    }
}

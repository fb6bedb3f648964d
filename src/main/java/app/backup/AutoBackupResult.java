/*
 * Immutable record of an automatic backup's outcome: a status, a message and a time. It is
 * compared, hashed and printed by all three fields. BackupMetadataStore writes it to shared
 * preferences and reads it back.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

public final class AutoBackupResult {

    public final BackupStatus status;
    public final String message;
    public final long time;

    /**
     * Status and message must be non-null and throw at once otherwise, so equals and hashCode can
     * dereference them without null checks.
     */
    public AutoBackupResult(BackupStatus status, String message, long time) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(message, "message");
        this.status = status;
        this.message = message;
        this.time = time;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AutoBackupResult))
            return false;
        AutoBackupResult autoBackupResult = (AutoBackupResult) other;
        if (this.status != autoBackupResult.status)
            return false;
        // Messages compare by content; status compares by identity, which matches equality for
        // enum constants.
        if (!Intrinsics.areEqual(this.message, autoBackupResult.message))
            return false;
        return this.time == autoBackupResult.time;
    }

    public final String getMessage() {
        return this.message;
    }

    public final BackupStatus getStatus() {
        return this.status;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Folds the three field hashes in field order with multiplier 31, so results that are equal by
     * equals always hash alike.
     */
    public int hashCode() {
        int result = this.status.hashCode();
        int i = this.message.hashCode();
        return java.lang.Long.hashCode(this.time) + (((result * 31) + i) * 31);
    }

    public String toString() {
        return "AutoBackupResult(status=" + this.status + ", message=" + this.message + ", time=" + this.time + ')';
    }
}

/*
 * Maps a stored string back to its BackupStatus constant through BackupStatus's shared lookup map,
 * throwing IllegalStateException for any value not in the map.
 */
package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StatusMapper {
    public StatusMapper(DefaultConstructorMarker marker) {
    }

    public final BackupStatus fromValue(String value) {
        BackupStatus status = (BackupStatus) BackupStatus.access$getMap$cp().get(value);
        if (status != null) {
            return status;
        }
        throw new IllegalStateException("Couldn't map status with enum");
    }
}

package app.backup;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome kind of the last automatic backup, stored by its value in the backup metadata. NA means
 * no automatic backup has run yet.
 */
public enum BackupStatus {
    NA("na"),
    SUCCESS("success"),
    FAILURE("failure");

    /**
     * Looks a status up by its stored value.
     */
    public static final StatusMapper mapper = new StatusMapper(null);

    private static final Map<String, BackupStatus> map = new HashMap<>();

    static {
        for (BackupStatus status : values()) {
            map.put(status.value, status);
        }
    }

    public final String value;

    BackupStatus(String value) {
        this.value = value;
    }

    public static Map<String, BackupStatus> access$getMap$cp() {
        return map;
    }

    public final String getValue() {
        return this.value;
    }
}

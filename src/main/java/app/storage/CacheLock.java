/*
 * Enum constants serving as shared monitors for synchronized blocks.
 */
package app.storage;

public enum CacheLock {
    LOADED_MAP_LOCK,
    MAPPER_REGISTRY_LOCK
}

/*
 * Operations that TripStorageInteractor performs on the stored recording trip.
 */
package recording;

public enum TripAction {
    FIND, SAVE, DELETE;
}

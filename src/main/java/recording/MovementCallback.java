/*
 * Receives the record type once movement from the start point is detected.
 */
package recording;

public interface MovementCallback {
    void detectedMovement(int recordType);
}

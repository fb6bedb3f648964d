/*
 * CancellationException subtype that carries an int stop reason, set at construction and returned
 * by getStopReason.
 */
package app.work.constraints;

import java.util.concurrent.CancellationException;

public final class WorkStoppedException extends CancellationException {

    public final int stopReason;

    public WorkStoppedException(int stopReason) {
        this.stopReason = stopReason;
    }

    public final int getStopReason() {
        return stopReason;
    }
}

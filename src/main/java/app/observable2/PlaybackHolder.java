/*
 * Holds one shared PlaybackObservable, created when the class first loads.
 */
package app.observable2;

public abstract class PlaybackHolder {
    public static final PlaybackObservable instance = new PlaybackObservable();
}

/*
 * Observable subclass whose getInstance returns the static instance field of PlaybackHolder.
 */
package app.observable2;

public final class PlaybackObservable extends Observable {
    public static PlaybackObservable getInstance() {
        return PlaybackHolder.instance;
    }
}

package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * An action posted to run later, chosen by kind. Kind 21 lets the recording map (target: the
 * TripMapFragment) follow the location again after the user moved it by hand.
 */
public final class ScheduledAction implements Runnable {

    public final int kind;
    public final Object target;

    public ScheduledAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((TripMapFragment) target).followingLocation = true;
    }
}

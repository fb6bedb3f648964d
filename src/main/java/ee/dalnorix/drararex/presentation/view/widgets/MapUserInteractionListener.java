package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * Told by the TripMapFragmentWrapper how the user touched the recording map. Moving the map stops
 * the camera from following the location; following resumes FOLLOW_AGAIN_DELAY ms after the last
 * move. A touch down and a quick tap leave the camera as it is.
 */
public final class MapUserInteractionListener {

    public static final long FOLLOW_AGAIN_DELAY = 10000;

    public final TripMapFragment fragment;

    public MapUserInteractionListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    public void onUserTouchDown() {
    }

    public void onUserScrolled() {
        fragment.followingLocation = false;
        fragment.wrapper.removeCallbacks(fragment.mapTask);
        fragment.wrapper.postDelayed(fragment.mapTask, FOLLOW_AGAIN_DELAY);
    }

    public void onUserQuickTap() {
    }
}

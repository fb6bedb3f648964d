package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TripMapFragmentWrapper extends FrameLayout
{
    // Receiver for touch/moved events
    public MapUserInteractionListener userListener;
    // Need milliseconds of last down touch to decide if this is a scroll or a tap
    public long lastDownTime = 0;

    public TripMapFragmentWrapper(Context context)
    {
        super(context);
    }
    
    /**
     * We would like to know when user has moved or scrolled map
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // A touch held longer than 150 ms counts as a scroll even without movement; a shorter one
        // is a tap. Uptime does not jump with wall-clock changes. With no userListener only the
        // down time is recorded, and every event still reaches the map.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = SystemClock.uptimeMillis();
                if (userListener != null)
                	userListener.onUserTouchDown();
                break;
            
            case MotionEvent.ACTION_UP:
                // See if we have scrolled the map
                if (SystemClock.uptimeMillis() - lastDownTime > 150)
                {
                    if (userListener != null)
                    	userListener.onUserScrolled();
                } 
                else if (userListener != null)
                	userListener.onUserQuickTap(); // It was a tap

                break;
        }

        return super.dispatchTouchEvent(event);
    }
}

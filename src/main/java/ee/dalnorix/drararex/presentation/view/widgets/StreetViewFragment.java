/*
 * Street View panorama fragment that lays a transparent, full-size TouchableWrapper over the
 * panorama view. On each down and up touch, the wrapper calls disallowInterceptTouch on the
 * listener given through setTouchListener. Every touch is still passed on, so the panorama keeps
 * handling its own gestures.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.StreetViewPanoramaFragment;

import addressui.BottomSheetTouchListener;

import app.resources.ColorResources;

public class StreetViewFragment extends StreetViewPanoramaFragment
{
    /**
     * Must be a BottomSheetTouchListener, and must be set before the first touch, because
     * dispatchTouchEvent casts it and calls it directly.
     */
    public PanelMarker touchListener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view from the superclass is cast to ViewGroup so the overlay can be added as
        // its last child, which is drawn last and offered touches first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper touchView = new TouchableWrapper(getActivity());
        view.setBackgroundColor(ColorResources.getColor(getActivity(), android.R.color.transparent));
        touchView.setBackgroundColor(ColorResources.getColor(getActivity(), android.R.color.transparent));
        ((ViewGroup) view).addView(touchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        return view;
    }
    
    public void setTouchListener(PanelMarker listener)
    {
        this.touchListener = listener;
    }

    /** Transparent layer over the panorama that reports touches to the listener. */
    public class TouchableWrapper extends FrameLayout
    {
        public TouchableWrapper(Context context)
        {
            super(context);
        }
        
        @Override
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            // Only down and up are reported; moves and cancels pass through untouched.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    ((BottomSheetTouchListener) touchListener).disallowInterceptTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    ((BottomSheetTouchListener) touchListener).disallowInterceptTouch();
                    break;
            }
            
            return super.dispatchTouchEvent(event);
        }
    }
}

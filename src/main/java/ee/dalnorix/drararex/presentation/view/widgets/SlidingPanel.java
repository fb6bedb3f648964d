/*
 * Panel that slides out from one edge of its ConstraintLayout parent, built from a handle view and
 * a content view that are found by id after inflation. The position attribute picks the edge and
 * the axis: positions 0 and 1 lay out and slide vertically, and 2 and 3 horizontally. onLayout
 * sets margins of half the handle width, and updateLayoutSize sizes the panel to the content plus
 * that half when open, or to the half alone when closed. setOpen either switches content
 * visibility at once and notifies the PanelStateListener, or sets animationState to 1 and posts
 * openRunnable. applyPendingTranslation then offsets the panel by its full size before the content
 * appears.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;


import ee.dalnorix.drararex.R;

import app.core.ResourceIds;

/**
 * Sliding up/down/left/right Panel View.
 */
public class SlidingPanel extends LinearLayout
{

    /**
     * Position used when the layout gives none; the constructor reads the position as attribute
     * index 4 with this default.
     */
    public static final int DEFAULT_POSITION;
    public final int animationDuration;
    /**
     * Set to 3 by the constructor. isAnimating treats 1 and 2 as animating, and
     * applyPendingTranslation acts on 1, 4 and 5.
     */
    public int animationState;
    /**
     * True when the latest setOpen call closes the panel. notifyPanelState uses it to choose
     * onPanelClosed over onPanelOpened, and applyPendingTranslation skips the open offset while it
     * is set.
     */
    public boolean closing;
    public View content;
    /**
     * Translation that applyPendingTranslation restores in states 4 and 5, together with
     * collapsedY.
     */
    public float collapsedX;
    public float collapsedY;
    public final PanelTouchListener handleTouchListener;
    public View handle;
    public final PanelGestureListener gestureListener;
    public final GestureDetector gestureDetector;
    public final boolean handleOnly;
    public PanelStateListener panelListener;
    /**
     * Content size set by setPanelSize, used both for the open layout size and for the full-size
     * open offset.
     */
    public int panelHeight;
    public int panelWidth;
    public final int panelPosition;
    /**
     * Starts true, so the open offset in applyPendingTranslation runs only after this has been set
     * to false; that method sets it back to true.
     */
    public boolean translationApplied = true;
    /**
     * Whether the content keeps the screen on while shown; setContentVisibility and setStayAwake
     * apply it.
     */
    public boolean stayAwake = true;
    /**
     * 1 for positions 0 and 1, otherwise 0. These match LinearLayout's VERTICAL and HORIZONTAL
     * values given to setOrientation, and also choose Y or X as the sliding axis.
     */
    public final int orientation;
    public final PanelAnimatorListener animationEndCallback = new PanelAnimatorListener(this);
    public final PanelSettleRunnable openRunnable;
    public View topMostView;
    public float slideOffset;
    
    public PanelTouchCallback touchListener;

    static
    {
        DEFAULT_POSITION = 0;
    }

    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        handleTouchListener = new PanelTouchListener(this);
        openRunnable = new PanelSettleRunnable(this);

        // Attribute indices 0, 2 and 4 are read from ResourceIds.themeAttrIds. The array is
        // recycled before the values are used.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.themeAttrIds);
        animationDuration = a.getInteger(0, 500);
        panelPosition = a.getInteger(4, DEFAULT_POSITION);
        handleOnly = a.getBoolean(2, false);
        a.recycle();
        int orient = 0;

        // Positions 0 and 1 slide along Y, so the layout is vertical; any other value, including
        // values outside 0 to 3, stays horizontal.
        if (panelPosition == 0 || panelPosition == 1)
        {
            orient = 1;
        }
        orientation = orient;
        setOrientation(orientation);
        animationState = 3;
        gestureListener = new PanelGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is turned off so that a held press is not reported as a long press by the
        // gesture listener.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Returns the translation that hides the panel down to half its handle, or shows it again,
     * along the axis set by orientation. With animate false the value is absolute. With animate
     * true it is a delta for translationXBy or translationYBy, and it is 0 when the panel already
     * sits at the target. Example with a 60 px handle at position 2: hiding without animation
     * gives -30; an animated hide from 0 gives -30 and from -30 gives 0; an animated show from -30
     * gives +30.
     */
    public final float computeHiddenTranslation(boolean visible, boolean animate)
    {
        int widthPixels = handle.getWidth() / 2;
        float divOffset = orientation == 0 ? getTranslationX() : getTranslationY();
        int position = panelPosition;
        if (position == 2 || position == 0)
        {
            if (animate)
            {
                if (visible)
                {
                    if (divOffset == 0)
                    {
                        return 0;
                    }
                    return widthPixels;
                } else
                {
                    if (divOffset != 0)
                    {
                        return 0;
                    }
                }
            } else if (visible)
            {
                return 0;
            }
            return -widthPixels;
        }
        // Positions 3 and 1 hide in the positive direction, mirroring the branch above; any other
        // position gets 0.
        if (position == 3 || position == 1)
        {
            if (animate)
            {
                if (visible)
                {
                    if (divOffset == 0)
                    {
                        return 0;
                    }
                    return -widthPixels;
                } else
                {
                    if (divOffset == 0)
                    {
                        return widthPixels;
                    }
                    return 0;
                }
            } else if (visible)
            {
                return 0;
            } else
            {
                return widthPixels;
            }
        }
        return 0;
    }

    /**
     * Notify listener for Panel state change immediately
     */
    public final void notifyPanelState()
    {
        if (panelListener != null)
        {
            if (closing)
            {
                panelListener.onPanelClosed(this);
            } else
            {
                panelListener.onPanelOpened(this);
            }
        }
    }

    /**
     * Resize the view to fit the content when it is visible, or only half the handle otherwise.
     *
     * @param vis The visibility of the content.
     */
    public final void updateLayoutSize(int vis)
    {
        // Only the field on the sliding axis changes, and it is changed in place on the params
        // object; onLayout calls this after its own setLayoutParams. Example with panelWidth 400,
        // a 60 px handle and horizontal orientation: the open width is 430 and the closed width is
        // 30.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (vis == View.VISIBLE)
        {
            if (orientation == 0)
            {
                layoutParams.width = panelWidth + (handle.getWidth() / 2);
            }
            if (orientation == 1)
            {
                layoutParams.height = panelHeight + (handle.getWidth() / 2);
            }
        } else if (handle != null && layoutParams != null)
        {
            // When onFinishInflate calls this, the layout params may not be attached yet, and the
            // null check in this hidden branch covers that case.
            if (orientation == 0)
            {
                layoutParams.width = handle.getWidth() / 2;
            }
            if (orientation == 1)
            {
                layoutParams.height = handle.getWidth() / 2;
            }
        }
    }

    /**
     * Set the current visibility for the content view
     *
     * @param vis The current visibility.
     */
    public final void setContentVisibility(int vis)
    {
        // INVISIBLE counts as shown for keep-screen-on, but it is not VISIBLE for the resize or
        // for the pending translation.
        if (vis == View.GONE)
        {
            content.setKeepScreenOn(false);
        } else
        {
            if (stayAwake)
            {
                content.setKeepScreenOn(true);
            }
        }
        // The panel is resized first and the pending offset is applied while the content is still
        // hidden; only then does its visibility change, so the content first appears already
        // offset.
        updateLayoutSize(vis);
        if (vis == View.VISIBLE)
        {
            applyPendingTranslation();
        }
        content.setVisibility(vis);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }

    /**
     * Apply Panel pending translation.
     */
    public final void applyPendingTranslation()
    {
        // Example: at position 0 with panelHeight 300 in state 1, translationY becomes -300; at
        // position 1 it would be +300. In state 4 the open offset is written and then replaced by
        // collapsedX and collapsedY in the second block.
        int state = animationState;
        if (((state == 1 && !translationApplied) || (state == 4 && !translationApplied)) && !closing)
        {
            int orientation = this.orientation;
            int distance = orientation == 1 ? panelHeight : panelWidth;
            int position = panelPosition;
            if (position == 2 || position == 0)
            {
                distance = -distance;
            }
            if (orientation == 1)
            {
                setTranslationY(distance);
            } else
            {
                setTranslationX(distance);
            }
            translationApplied = true;
        }
        // This block runs whatever the closing flag is and resets both axes.
        if (state == 4 || state == 5)
        {
            setTranslationX(collapsedX);
            setTranslationY(collapsedY);
        }
    }

    public View getContent()
    {
        return content;
    }

    public View getHandle()
    {
        return handle;
    }

    public int getPosition()
    {
        return panelPosition;
    }

    public boolean isAnimating()
    {
        // States 3, 4 and 5 count as not animating.
        return animationState == 1 || animationState == 2;
    }

    public boolean isOpen()
    {
        // The open state is the content's visibility, not a separate flag, so an animated open
        // reports true as soon as setOpen shows the content.
        return content.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Both views are required: inflation fails with a RuntimeException when either id is
        // missing.
        handle = findViewById(R.id.id_slidingpanel_handle);
        if (handle == null)
        {
            throw new RuntimeException("Your Panel must have a View whose id attribute is 'R.id.panelHandle'");
        }
        handle.setOnTouchListener(handleTouchListener);

        content = findViewById(R.id.id_slidingpanel_content);
        if (content == null)
        {
            throw new RuntimeException("Your Panel must have a View whose id attribute is 'R.id.panelContent'");
        } else
        {
            int position = panelPosition;
            // Content is made clickable for every position from 0 to 3, so touches on it are
            // consumed rather than passed to views behind the panel.
            if (position == 0 || position == 1)
            {
                content.setClickable(true);
            } else
            {
                if ((position == 2 || position == 3))
                {
                    content.setClickable(true);
                }
            }
            // Panels start closed, and onLayout later sizes the panel from this GONE state.
            setContentVisibility(GONE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Three passes set margins from half the handle width: first on the handle's container,
        // then on the content inside its RelativeLayout, and last on this panel inside its
        // ConstraintLayout. Example with a 60 px handle at position 2: the handle container gets a
        // left margin of -30, and the handle is aligned right and centred vertically. The content
        // is placed left of the handle with a right margin of -30, and the panel gets a right
        // margin of -30.
        super.onLayout(changed, l, t, r, b);

        // Set relative margin to the handle
        int position = getPosition();
        View panelHandle = getHandle();
        int handleOffset = (getHandle().getWidth() / 2);
        // Each position puts the handle container's negative margin on one side: left for 2, right
        // for 3, top for 0 and bottom for 1.
        int leftMarginHandle = position == 2 ? -handleOffset : 0;
        int rightMarginHandle = position == 3 ? -handleOffset : 0;
        int topMarginHandle = position == 0 ? -handleOffset : 0;
        int bottomMarginHandle = position == 1 ? -handleOffset : 0;

        // Each branch casts the handle's params to RelativeLayout params and its parent's params
        // to LinearLayout params, so the handle must sit in a RelativeLayout that is laid out by a
        // LinearLayout.
        if (position == 3)
        {
            RelativeLayout.LayoutParams handleLayout = (RelativeLayout.LayoutParams) panelHandle.getLayoutParams();
            LinearLayout.LayoutParams outHandleLayout = (LinearLayout.LayoutParams) ((View)panelHandle.getParent()).getLayoutParams();
            outHandleLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
            handleLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            handleLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        } 
        else if (position == 2)
        {
            RelativeLayout.LayoutParams handleLayout = (RelativeLayout.LayoutParams) panelHandle.getLayoutParams();
            LinearLayout.LayoutParams outHandleLayout = (LinearLayout.LayoutParams) ((View)panelHandle.getParent()).getLayoutParams();
            handleLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            handleLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            outHandleLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        } 
        else if (position == 0)
        {
            RelativeLayout.LayoutParams handleLayout = (RelativeLayout.LayoutParams) panelHandle.getLayoutParams();
            LinearLayout.LayoutParams outHandleLayout = (LinearLayout.LayoutParams) ((View)panelHandle.getParent()).getLayoutParams();
            handleLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            handleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            outHandleLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        } 
        else if (position == 1)
        {
            RelativeLayout.LayoutParams handleLayout = (RelativeLayout.LayoutParams) panelHandle.getLayoutParams();
            LinearLayout.LayoutParams outHandleLayout = (LinearLayout.LayoutParams) ((View)panelHandle.getParent()).getLayoutParams();
            outHandleLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
            handleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            handleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // Set relative margin to the content
        position = getPosition();
        View panelContent = getContent();
        handleOffset = (getHandle().getWidth() / 2);
        // Content margins are +half a handle on the left for 3 and on top for 1, and -half a
        // handle on the right for 2 and at the bottom for 0; positions 2 and 0 also anchor the
        // content left of or above the handle.
        leftMarginHandle = position == 3 ? handleOffset : 0;
        rightMarginHandle = position == 2 ? -handleOffset : 0;
        topMarginHandle = position == 1 ? handleOffset : 0;
        bottomMarginHandle = position == 0 ? -handleOffset : 0;

        if (position == 3 || position == 1)
        {
            RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) panelContent.getLayoutParams();
            contentLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        } 
        else if (position == 2)
        {
            RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) panelContent.getLayoutParams();
            contentLayout.addRule(RelativeLayout.LEFT_OF, getHandle().getId());
            contentLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        } 
        else if (position == 0)
        {
            RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) panelContent.getLayoutParams();
            contentLayout.addRule(RelativeLayout.ABOVE, getHandle().getId());
            contentLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        }

        // Set relative margin to panel
        position = getPosition();
        handleOffset = (getHandle().getWidth() / 2);
        // The panel's own negative margin is on the left for 3, the right for 2, the top for 1 and
        // the bottom for 0, so the panel reaches half a handle past that side of its area.
        leftMarginHandle = position == 3 ? -handleOffset : 0;
        rightMarginHandle = position == 2 ? -handleOffset : 0;
        topMarginHandle = position == 1 ? -handleOffset : 0;
        bottomMarginHandle = position == 0 ? -handleOffset : 0;

        // The cast requires the panel's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams panelLayout = (ConstraintLayout.LayoutParams) getLayoutParams();
        panelLayout.setMargins(leftMarginHandle, topMarginHandle, rightMarginHandle, bottomMarginHandle);
        setLayoutParams(panelLayout);
        // Re-applies the open or closed size now that the handle has been measured; before layout
        // its width can be 0.
        updateLayoutSize(panelContent.getVisibility());
        invalidate();
    }

    public void setOnPanelListener(PanelStateListener listener)
    {
        panelListener = listener;
    }

    public void setOnPanelTouchListener(PanelTouchCallback listener)
    {
        touchListener = listener;
    }

    /**
     * Set this Panel state.
     *
     * @param open    Whether the Panel is open/expanded.
     * @param animate Whether we want to animate the open/close transition.
     */
    public void setOpen(boolean open, boolean animate)
    {
        // Acts only when the requested state differs from the content's visibility, so a repeated
        // call with the current state does nothing.
        if (isOpen() ^ open)
        {
            boolean close;
            if (!open)
            {
                close = true;
            } else
            {
                close = false;
            }
            closing = close;
            // For an animated open, the content is shown first so that its pending offset is
            // applied. The rest is left to openRunnable, posted to the view's message queue, and
            // no listener call is made here.
            if (animate)
            {
                animationState = 1;
                if (open)
                {
                    setContentVisibility(View.VISIBLE);
                    invalidate();
                }
                post(openRunnable);
                return;
            }
            // Without animation, visibility is switched and the listener is notified in the same
            // call.
            int vis;
            if (!open)
            {
                vis = View.GONE;
            } else
            {
                vis = View.VISIBLE;
            }
            setContentVisibility(vis);
            notifyPanelState();
        }
    }

    /**
     * Set the size of the Panel.
     *
     * @param height The height (in pixels) to present the panel content.
     * @param width  The width (in pixels) to present the panel content.
     */
    public void setPanelSize(int height, int width)
    {
        // The stored sizes feed updateLayoutSize and applyPendingTranslation. Only the content's
        // params change here; the panel's own size follows when onLayout next calls
        // updateLayoutSize.
        panelHeight = height;
        panelWidth = width;
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.height = panelHeight;
        layoutParams.width = panelWidth;
        content.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * Set the Stay Awake flag when the Panel is open/expanded.
     *
     * @param awake Stay screen on while open/expanded.
     */
    public void setStayAwake(boolean awake)
    {
        stayAwake = awake;
        // A closed panel only stores the flag, and setContentVisibility applies it the next time
        // the content is shown.
        if (isOpen())
        {
            content.setKeepScreenOn(awake);
        }
    }

    /**
     * Set the topMostView for the sliding panel.
     *
     * @param topMost a View that is above the sliding panel.
     */
    public void setTopMostView(View topMost)
    {
        topMostView = topMost;
    }

    /**
     * Show/hide the handle view only.
     *
     * @param visible Whether we want to set the handle view visible or not.
     */
    public void showHandle(boolean visible, boolean animate)
    {
        // If the panel is not closed, hide all panel content.
        if (!visible)
        {
            // Hiding first closes the content without animation, so that only the half-handle size
            // is left to slide away.
            setOpen(false, false);
        }

        // Set or reset translation over X or Y
        if (orientation == 0)
        {
            // Animated moves use a relative animator of 800 ms with the delta from
            // computeHiddenTranslation; the non-animated path sets the absolute value instead.
            if (animate)
            {
                animate().translationXBy(computeHiddenTranslation(visible, animate)).setDuration(800);
            } 
            else
            {
                setTranslationX(computeHiddenTranslation(visible, animate));
            }
        } 
        else
        {
            if (animate)
            {
                animate().translationYBy(computeHiddenTranslation(visible, animate)).setDuration(800);
            } 
            else
            {
                setTranslationY(computeHiddenTranslation(visible, animate));
            }
        }
    }
}

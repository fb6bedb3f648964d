/*
 * Base fragment for a bottom sheet whose sheet and peek views are found in the layout.
 * onViewCreated builds BottomSheetViews, attaches a BottomSheetBehavior, pushes the whole view
 * below the screen, dims both backgrounds to half alpha and registers the slide callback.
 * onDestroyView unregisters the callback and drops the views. A peek height of 0 means the peek is
 * hidden. showBottomSheetPeek brings the view back on screen and animates the peek height,
 * optionally animating the map's bottom padding with it. The back key collapses an expanded sheet.
 */
package ee.dalnorix.drararex.presentation.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import bottomsheet.BottomSheetViews;

import app.ui.BottomSheetSlideCallback;
import app.ui.BottomSheetReadyListener;
import app.ui.BottomSheetListener;

import ee.dalnorix.drararex.R;

public class BaseBottomSheetFragment extends Fragment implements View.OnKeyListener {

    /**
     * Set only through setBottomSheetReadyListener, together with the ready listener.
     */
    @Nullable
    public CoordinatorLayout coordinatorLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetViews bottomSheetViews;
    public BottomSheetListener stateListener;
    public final BottomSheetSlideCallback bottomSheetCallback = new BottomSheetSlideCallback(this);
    public BottomSheetReadyListener bottomSheetReadyListener;

    public void setBottomSheetReadyListener(BottomSheetReadyListener bottomSheetReadyListener, CoordinatorLayout coordinatorLayout) {
        this.bottomSheetReadyListener = bottomSheetReadyListener;
        this.coordinatorLayout = coordinatorLayout;
    }

    public void collapse() {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built only when null. onDestroyView nulls it, so each new view gets fresh lookups, while
        // views assigned before this call are kept.
        if (null == bottomSheetViews) {
            bottomSheetViews = new BottomSheetViews();
            bottomSheetViews.sheet = view.findViewById(R.id.bottom_sheet);
            bottomSheetViews.peek = view.findViewById(R.id.bottom_sheet_peek);
        }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetViews.sheet);

        // Only on a fresh start is the peek forced to 0 (hidden). After a restore the height is
        // left as the behavior has it.
        if (savedInstanceState == null) {
            bottomSheetBehavior.setPeekHeight(0);
        }

        // Without an activity the metrics stay zero, so the translation below becomes 0 and the
        // view is not moved off screen.
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        // Moves the view one screen height down, out of sight, until showBottomSheetPeek resets
        // the translation to 0.
        view.setTranslationY(outMetrics.heightPixels);
        // The view must hold focus for onKey to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);

        // DIM
        bottomSheetViews.sheet.getBackground().mutate().setAlpha(127);
        // 127 of 255 is about half opacity. mutate() keeps the alpha change off other users of the
        // same drawable.
        bottomSheetViews.peek.getBackground().mutate().setAlpha(127);
        // Registered last, and removed with the view in onDestroyView.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the sheet is already expanded at start, both backgrounds go back to full opacity
        // (255).
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetViews.sheet.getBackground().mutate().setAlpha(255);
            bottomSheetViews.peek.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed so the behavior stops calling into this fragment, whose views are nulled on the
        // next line.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        bottomSheetViews = null;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //User has pressed a key
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //Back key has been actioned.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //Check the bottom sheets current state, and change as required
                if (isExpanded()) {
                    //This will minimize the sheet.
                    collapse();
                    //Tell the system we've handled this, so it won't do anything else.
                    return true;
                }
            }
        }
        // Every other key, and back while the sheet is not expanded, is left for the system to
        // handle.
        return false;
    }

    public boolean isExpanded() {
        return bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public boolean isPeekVisible() {
        return !(bottomSheetBehavior.getPeekHeight() == 0);
    }

    public int getState() {
        return bottomSheetBehavior.getState();
    }

    public void setState(int state) {
        bottomSheetBehavior.setState(state);
    }

    public void setStateListener(BottomSheetListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPeekClickListener(View.OnClickListener onClickListener) {
        // Must be called after onViewCreated, because the peek view is looked up there.
        bottomSheetViews.peek.setOnClickListener(onClickListener);
    }

    /**
     * acceptPeek true shows the peek and false hides it. The method acts only when that changes
     * the state, which is when acceptPeek equals isPeekHidden. For example, with the peek at 0 and
     * acceptPeek true, it animates to the peek view's height. With the peek already visible and
     * acceptPeek true, it does nothing.
     */
    public void showBottomSheetPeek(boolean acceptPeek, BaseMapFragment mapFragment, boolean hideable, boolean moveHeatToolbar) {

        View view = getView();
        if (bottomSheetBehavior != null && view != null) {

            boolean isPeekHidden = bottomSheetBehavior.getPeekHeight() == 0;

            if (acceptPeek == isPeekHidden) {

                // Undoes the off-screen translation applied in onViewCreated.
                if (view.getTranslationY() != 0) {
                    view.setTranslationY(0);
                }

                if (bottomSheetBehavior != null) {
                    if (acceptPeek) {

                        // Animates over 200 ms from 0 to the peek view's measured height. If the
                        // peek view has not been laid out, that height is 0 and the peek stays
                        // hidden.
                        ValueAnimator mAnimator = ValueAnimator.ofInt(0, getPeekHeight());
                        mAnimator.addUpdateListener(valueAnimator -> bottomSheetBehavior.setPeekHeight((Integer) valueAnimator.getAnimatedValue()));
                        mAnimator.setDuration(200);
                        mAnimator.start();

                        // hideable is applied only when showing, and the animation keeps running
                        // after this line.
                        bottomSheetBehavior.setHideable(hideable);
                    } else {
                        // Hiding is instant, with no animation.
                        bottomSheetBehavior.setPeekHeight(0);
                    }
                }

                if (moveHeatToolbar) {
                    // The map's bottom padding follows the peek: from 0 to h when showing and from
                    // h to 0 when hiding, with the top padding taken from getPaddingTop. This is
                    // skipped when the map fragment is not added or has no map.
                    int newPeekHeight = getPeekHeight();

                    if (mapFragment.isAdded() && mapFragment.map != null) {
                        int start = acceptPeek ? 0 : newPeekHeight;
                        int end = acceptPeek ? newPeekHeight : 0;
                        ValueAnimator shadowAnimator = ValueAnimator.ofInt(start, end);
                        shadowAnimator.addUpdateListener(valueAnimator -> mapFragment.map.setPadding(0, mapFragment.getPaddingTop(), 0, (Integer) valueAnimator.getAnimatedValue()));
                        shadowAnimator.setDuration(200);
                        shadowAnimator.start();
                    }
                }
            }
        }
    }

    public int getPeekHeight() {
        // Returns the measured height, which is 0 before layout.
        return bottomSheetViews.peek.getHeight();
    }

    public int getBottomSheetHeight() {
        return bottomSheetViews.sheet.getHeight();
    }
}

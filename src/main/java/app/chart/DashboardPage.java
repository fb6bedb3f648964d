/*
 * Base class for the two pages of a DashboardFragment. TripPage reports state 0 and FuelPage
 * reports state 1. Subclasses supply the state, the label text, the icon visibility and the
 * navigation targets. The base class stores a state in the fragment arguments under
 * "key_current_state". updatePage moves both pagers to the page's state index and refreshes the
 * label and icons.
 */
package app.chart;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import ee.dalnorix.drararex.presentation.view.widgets.PagerAnimations;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardPage {

    public final DashboardFragment fragment;

    public DashboardPage(DashboardFragment fragment) {
        // Throws NullPointerException at construction if fragment is null, rather than failing
        // later.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    public abstract int getState();

    public abstract int toggleToState();

    public abstract String getMoreString();

    public abstract void navigateToEditor();

    public abstract void navigateToLogBook();

    public abstract void updateIcons();

    /**
     * Only writes the value; requireArguments throws IllegalStateException if the fragment was
     * created without arguments.
     */
    public final void saveState(int newState) {
        Bundle arguments = this.fragment.requireArguments();
        arguments.putInt("key_current_state", newState);
    }

    /**
     * While dragging, both pagers animate over 600 ms, scrolling their own width. Otherwise they
     * jump without animation. Label and icons are updated after the pagers in both cases.
     */
    public final void updatePage(boolean isDragging) {
        int currentState = getState();
        ViewHolderBundle holder = getViewHolder();

        if (isDragging) {
            PagerAnimations.setCurrentItem(
                holder.pitPager,
                currentState,
                600L,
                holder.pitPager.getWidth()
            );
            PagerAnimations.setCurrentItem(
                holder.ttcPager,
                currentState,
                600L,
                holder.ttcPager.getWidth()
            );
        } else {
            holder.pitPager.setCurrentItem(currentState, false);
            holder.ttcPager.setCurrentItem(currentState, false);
        }

        holder.tripMore.setText(getMoreString());
        updateIcons();
    }
    
    public final DashboardFragment getFragment() {
        return fragment;
    }
    
    public final ViewHolderBundle getViewHolder() {
        ViewHolderBundle bundle = fragment.getViewHolder();
        // Throws if the fragment has no view holder, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(bundle, "getViewHolder(...)");
        return bundle;
    }

    static {
        // Builds one StaticInitHelper when the class loads and discards it; nothing is stored.
        new StaticInitHelper(null);
    }
}

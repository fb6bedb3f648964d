package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * Keeps an expanded flag and a component id hint for an ExpandableWidget view. It writes both
 * values to a Bundle and reads them back. On restore while expanded, it asks a CoordinatorLayout
 * parent to update the views that depend on this view.
 */
public final class ExpandableState {

  public final View view;

  public boolean expanded = false;
  public int expandedComponentId = 0;

  /**
   * The widget is cast to View, so one that is not a View throws ClassCastException.
   */
  public ExpandableState(@NonNull ExpandableWidget view) {
    this.view = ((View) view);
  }


  public int getExpandedComponentIdHint() {
    return expandedComponentId;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void onRestoreInstanceState(Bundle bundle) {
    // Missing keys fall back to false and 0; a null bundle throws NullPointerException.
    expanded            = bundle.getBoolean("expanded", false);
    expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);

    if (expanded) {
      // let the coordinator relayout the views that depend on this one
      ViewParent parent = view.getParent();
      // Any other kind of parent gets no notification.
      if (parent instanceof CoordinatorLayout) {
        ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
      }
    }
  }

  public Bundle onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentId);
    return bundle;
  }
}

/*
 * Holder of view references: a coordinator root, a content view, two floating action buttons and a
 * Google Maps SupportMapFragment. All fields start null and are assigned from outside.
 */
package app.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapSheetViews {
    public CoordinatorLayout rootLayout;
    public View contentView;
    public FloatingActionButton primaryFab;
    public FloatingActionButton secondaryFab;
    public SupportMapFragment mapFragment;
}

/*
 * View binding for the frg_map_btm_sheet_graph layout. inflate creates the view tree and hands it
 * to bind, which looks up each required child by id and wraps the chart and its left-axis title.
 * The root is itself the bottom sheet ConstraintLayout, so rootView and bottomSheetLayout hold the
 * same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.VerticalTextView;

public final class BottomSheetGraphBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    @NonNull
    public final LineChart graphChart;

    @NonNull
    public final VerticalTextView leftAxisTitle;

    public BottomSheetGraphBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomSheetLayout, @NonNull LineChart graphChart,
            @NonNull VerticalTextView leftAxisTitle) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.graphChart = graphChart;
        this.leftAxisTitle = leftAxisTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then adding by hand keeps the inflated root as the
        // result. parent must be non-null when attachToParent is true, or the addView call fails.
        View root = inflater.inflate(R.layout.frg_map_btm_sheet_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetGraphBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the null check, so a break out of this block leaves id
        // at the first missing view, which the message below then names.
        missingId: {
            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            ConstraintLayout bottomSheetLayout = (ConstraintLayout) rootView;

            // The peek text and the two x-axis title layouts must exist but are not kept as
            // fields; if any is absent, the bind still fails.
            id = R.id.bottom_sheet_peek;
            TextView bottomSheetPeek = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetPeek == null) {
                break missingId;
            }

            id = R.id.route_bottom_sheet_graph;
            LineChart graphChart = (LineChart) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (graphChart == null) {
                break missingId;
            }

            id = R.id.route_bottom_sheet_left_axis_title;
            VerticalTextView leftAxisTitle = (VerticalTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftAxisTitle == null) {
                break missingId;
            }

            id = R.id.route_bottom_sheet_x_axis_title_elevation;
            LinearLayout bottomSheetXAxisTitleElevation = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetXAxisTitleElevation == null) {
                break missingId;
            }

            id = R.id.route_bottom_sheet_x_axis_title_speed;
            LinearLayout bottomSheetXAxisTitleSpeed = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetXAxisTitleSpeed == null) {
                break missingId;
            }

            return new BottomSheetGraphBinding(bottomSheetLayout, bottomSheetLayout,
                    graphChart, leftAxisTitle);
        }
        // The resource name of the missing id goes into a NullPointerException, so a partial
        // binding is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Bottom sheet that lists a route's timeline events in a RecyclerView. onCreateView fills the view
 * holder and caps the sheet height, and setRoute builds the adapter on its first call and
 * afterwards only refreshes it. setRoute's first call uses bottomSheetViews, so onCreateView must
 * have run before it. Clicks on events and on positions reach this fragment through
 * TimelineEventConsumer, which is given code 0 for event clicks and 1 for position clicks.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import app.chart.DispatchRunnable;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.widgets.MaxHeightNestedScrollView;

import app.data.RouteSummary;

import java.util.List;

import app.format.FormatUtils;

import app.trip.ui.TimelineEventAdapter;
import app.trip.ui.TimelineEventConsumer;
import app.trip.ui.TimelineListener;
import app.trip.ui.TimelineSheetViews;

public class TripRouteTimelineFragment extends BaseBottomSheetFragment implements View.OnKeyListener {

    public TimelineSheetViews bottomSheetViews;
    public TimelineEventAdapter timelineAdapter;
    public TimelineListener eventClickListener;

    public static TripRouteTimelineFragment newInstance() {
        return new TripRouteTimelineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_map_btm_sheet_timeline, container, false);
        // The view holder is created once and refilled on every inflation.
        if (bottomSheetViews == null) {
            bottomSheetViews = new TimelineSheetViews();
        }
        bottomSheetViews.eventsList = root.findViewById(R.id.id_bottom_sheet_timeline_events);
        bottomSheetViews.sheet = root.findViewById(R.id.bottom_sheet);
        // When the view is inflated again after the adapter exists, the new RecyclerView gets a
        // fresh layout manager and the adapter it already has.
        if (timelineAdapter != null) {
            ((RecyclerView) bottomSheetViews.eventsList).setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));
            ((RecyclerView) bottomSheetViews.eventsList).setItemAnimator(new DefaultItemAnimator());
            ((RecyclerView) bottomSheetViews.eventsList).setAdapter(timelineAdapter);
        }
        Context context = requireActivity();
        int slideLayoutPanelHeight;
        // The height is based on the screen size that FormatUtils reports for the opposite
        // orientation, plus 48 dp, converted to pixels.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                slideLayoutPanelHeight = FormatUtils.dpToPx(context, FormatUtils.getScreenSizeInDp(context, Configuration.ORIENTATION_LANDSCAPE) + 48);
                break;
            default:
                slideLayoutPanelHeight = FormatUtils.dpToPx(context, FormatUtils.getScreenSizeInDp(context, Configuration.ORIENTATION_PORTRAIT) + 48);
                break;
        }
        // Halving allows the sheet at most half that height; for example, 360 dp plus 48 gives 408
        // dp, which is 816 px at density 2, so the maximum is 408 px.
        slideLayoutPanelHeight = (slideLayoutPanelHeight / 2);
        ((MaxHeightNestedScrollView) bottomSheetViews.sheet).setMaxHeight(slideLayoutPanelHeight);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting queues the runnable on the UI thread, so it runs after the work already pending
        // for this view.
        getView().post(new DispatchRunnable(24,this));
    }

    @Override
    public int getPeekHeight() {
        // With a peek height of zero, nothing of the sheet shows while it is collapsed.
        return 0;
    }

    /**
     * Addresses are dropped when no route has built the adapter yet or when the fragment is not
     * attached.
     */
    public void setAddresses(List<Address> addresses) {
        if (this.timelineAdapter != null) {
            if (isAdded()) {
                this.timelineAdapter.setAddresses(addresses);
            }
        }
    }

    public void setOnEventClickListener(TimelineListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public void setRoute(RouteSummary route, boolean showSplit) {
        if (timelineAdapter == null) {
            // hide() gives each subscriber a plain observable, so the adapter's subjects cannot be
            // cast back and fed from outside.
            this.timelineAdapter = new TimelineEventAdapter(getActivity(), route, showSplit);
            this.timelineAdapter.eventClicks.hide().subscribe(new TimelineEventConsumer(this, 0));
            this.timelineAdapter.positionClicks.hide().subscribe(new TimelineEventConsumer(this, 1));
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity().getApplicationContext());
            ((RecyclerView) bottomSheetViews.eventsList).setLayoutManager(layoutManager);
            ((RecyclerView) bottomSheetViews.eventsList).setItemAnimator(new DefaultItemAnimator());
            ((RecyclerView) bottomSheetViews.eventsList).setAdapter(timelineAdapter);
        } else {
            // Later calls reuse the adapter and replace its trip and split flag, then redraw every
            // row.
            timelineAdapter.trip = route;
            timelineAdapter.showSplit = showSplit;
            timelineAdapter.notifyDataSetChanged();
        }
    }

}

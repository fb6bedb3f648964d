/*
 * Handles both click sources of a timeline row, chosen by kind. Kind 0 forwards the bound
 * RecordEvent to the adapter's eventClicks. Any other kind treats item as the row's view holder
 * and forwards its current adapter position to positionClicks.
 */
package app.trip.ui;

import android.view.View;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public final class TimelineEventClickListener implements View.OnClickListener {

    public final TimelineEventAdapter adapter;
    public final Object item;
    public final int kind;

    public TimelineEventClickListener(TimelineEventAdapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TimelineEventAdapter eventAdapter = this.adapter;
                RecordEvent event = (RecordEvent) this.item;
                eventAdapter.eventClicks.onNext(event);
                return;
            default:
                TimelineEventAdapter timelineEventAdapter = this.adapter;
                TimelineEventViewHolder timelineEventViewHolder = (TimelineEventViewHolder) this.item;
                timelineEventAdapter.getClass();
                // The position is read at click time, so it follows any moves since binding. It is
                // RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
                timelineEventAdapter.positionClicks.onNext(Integer.valueOf(timelineEventViewHolder.getAdapterPosition()));
        }
    }
}

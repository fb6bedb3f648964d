package ee.dalnorix.drararex.presentation.view.widgets;

import app.data.RouteSummary;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

/**
 * What a map marker stands for: the recorded event it marks and, on route screens, the route the
 * event belongs to (null on the live recording map).
 */
public final class MarkerInfo {

    public final RecordEvent event;
    public final RouteSummary route;

    public MarkerInfo(RecordEvent event, RouteSummary route) {
        this.event = event;
        this.route = route;
    }
}

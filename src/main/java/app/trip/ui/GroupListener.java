package app.trip.ui;

import app.model.PeriodUnit;

/**
 * Receives the choices of the group-by popup menu of a logs list: which period to group the
 * entries by, and which groups to expand.
 */
public interface GroupListener {

    void expandList(PeriodUnit group);

    void groupList(PeriodUnit grouping);
}

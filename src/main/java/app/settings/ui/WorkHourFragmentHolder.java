/*
 * Wraps a work-hours fragment so the adapter and its click listeners can reach it.
 */
package app.settings.ui;

import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;

public final class WorkHourFragmentHolder {
    public final WorkHourFragment fragment;

    public WorkHourFragmentHolder(WorkHourFragment workHourFragment) {
        this.fragment = workHourFragment;
    }
}

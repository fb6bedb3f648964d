/*
 * Receives date/time picker results for a BaseFilterDialog's custom period and writes them into
 * the DatePeriod looked up by CUSTOM's id. Kind 0 handles the start pick: it stores the start,
 * moves the end forward if needed, refreshes the dialog, and opens a second picker whose result
 * comes back under "filterDialogPeriodEndRequestKey". Any other kind handles that end pick and
 * only stores the end. Both paths refresh the shown dates and save the spinner values.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.model.DatePeriod;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;

import java.util.Objects;

public final class FilterResultListener implements FragmentResultListener {
    public final BaseFilterDialog dialog;
    public final int kind;

    public FilterResultListener(BaseFilterDialog baseFilterDialog, int n) {
        kind = n;
        dialog = baseFilterDialog;
    }

    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        switch (kind) {
            case 0: {
                    final BaseFilterDialog dialog = this.dialog;
                    final DatePeriod filterTime = DatePeriod.get(DatePeriod.CUSTOM.getId());
                    // getLong returns 0 when "key_time" is missing from the bundle.
                    long filterTimeMillis = bundle.getLong("key_time");
                    filterTime.setPeriodStart(filterTimeMillis);
                    // Keeps the end at or after the start: e.g. end 1000 and a new start of 5000
                    // move the end to 5000.
                    if (filterTime.getPeriodEnd() < filterTimeMillis) {
                        filterTime.setPeriodEnd(filterTimeMillis);
                    }

                    dialog.fillPeriodDates();
                    // Chains straight into the end picker, seeded with the current end and start,
                    // so choosing a custom period takes two picks in a row.
                    BaseActivity.showDialogFragment(
                            dialog, DateTimeDialog2.newInstance("filterDialogPeriodEndRequestKey",
                                    0, filterTime.getPeriodEnd(), filterTime.getPeriodStart()
                            ), "date_time_dialog_fragment_2");
                    dialog.saveSpinnerValues();
                    break;
                }
            default: {
                    final BaseFilterDialog fragment = this.dialog;
                    Objects.requireNonNull(bundle);
                    final DatePeriod filterTime = DatePeriod.get(DatePeriod.CUSTOM.getId());
                    // Unlike the start branch, this stores the picked end as is, without comparing
                    // it to the start.
                    long filterTimeMillis = bundle.getLong("key_time");
                    filterTime.setPeriodEnd(filterTimeMillis);
                    fragment.fillPeriodDates();
                    fragment.saveSpinnerValues();
                    break;
                }
        }
    }

}

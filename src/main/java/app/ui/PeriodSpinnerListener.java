/*
 * Selection listener shared by a BaseFilterDialog's spinners: every selection saves the spinner
 * values, and only a change on the period spinner also refreshes the shown dates and calls
 * openCustomPeriodDialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;

public final class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BaseFilterDialog dialog;

    public PeriodSpinnerListener(BaseFilterDialog baseFilterDialog) {
        dialog = baseFilterDialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
        final BaseFilterDialog fragment = this.dialog;
        fragment.saveSpinnerValues();
        int viewId = adapterView.getId();
        // Spinners are told apart by view id, so every spinner using this listener needs a
        // distinct id.
        if (viewId == fragment.getPeriodSpinner().getId()) {
            fragment.fillPeriodDates();
            fragment.openCustomPeriodDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

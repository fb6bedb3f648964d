/*
 * One click listener class serves two BaseFilterDialog buttons, chosen by kind: 0 sends the filter
 * arguments back as a fragment result and closes the dialog, and any other value opens the custom
 * period dialog.
 */
package app.ui;

import android.view.View;

import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final BaseFilterDialog dialog;
    public final int kind;

    public FilterDialogClickListener(BaseFilterDialog baseFilterDialog, int n) {
        kind = n;
        dialog = baseFilterDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    final BaseFilterDialog dialog = this.dialog;
                    // The result key is read from the dialog's "request_key" argument, so whoever
                    // listens under that key gets the filter bundle; requireArguments throws if
                    // the dialog has no arguments.
                    dialog.getParentFragmentManager().setFragmentResult(dialog.requireArguments()
                            .getString("request_key"), dialog.filterHolder.getFilterArgs());
                    dialog.dismiss();
                    break;
                }
            default:
                {
                    final BaseFilterDialog baseFilterDialog = this.dialog;
                    baseFilterDialog.openCustomPeriodDialog();
                    break;
                }
        }
    }

}

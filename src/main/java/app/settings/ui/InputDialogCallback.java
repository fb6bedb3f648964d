package app.settings.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.format.FormatUtils;
import app.presenter.ReportSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;

/**
 * Save button of the report settings input dialogs. Type 0 saves the fringe benefit, 1 the driver
 * name and 2 the reimbursement; amounts are parsed with FormatUtils.parseDouble, so an empty field
 * saves 0. Close only dismisses.
 */
public final class InputDialogCallback implements DialogInterface.OnClickListener {
    public final ReportSettingsFragment fragment;
    public final EditText input;
    public final int type;

    public InputDialogCallback(ReportSettingsFragment fragment, EditText input, int type) {
        this.fragment = fragment;
        this.input = input;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ReportSettingsPresenter presenter = (ReportSettingsPresenter) this.fragment.presenter;
            String text = this.input.getText().toString().trim();
            switch (this.type) {
                case 0:
                    presenter.updateFringeBenefit(FormatUtils.parseDouble(text));
                    break;
                case 1:
                    presenter.updateDriver(text);
                    break;
                default:
                    presenter.updateReimbursement(FormatUtils.parseDouble(text));
            }
        }
        dialog.dismiss();
    }
}

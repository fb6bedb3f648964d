package app.settings.ui;

import android.content.DialogInterface;

import app.presenter.GeneralSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;

/**
 * Item clicks of the general settings choice dialogs. Type 0 picks the distance unit, any other
 * type the language; in both the position is the id that is saved. Cancel only closes the dialog.
 */
public final class SingleChoiceCallback implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public final int type;

    public SingleChoiceCallback(GeneralSettingsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which < 0) {
            return;
        }
        GeneralSettingsPresenter presenter = (GeneralSettingsPresenter) this.fragment.presenter;
        switch (this.type) {
            case 0:
                presenter.updateDistanceUnit(which);
                return;
            default:
                presenter.updateLanguage(which);
        }
    }
}

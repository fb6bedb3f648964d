/*
 * Continuation for asynchronous settings loads and saves; kind selects the branch and how target
 * is cast. Kind 0 sets the decimal-odometer flag on the loaded settings and saves them, chaining a
 * kind 1 callback. Kind 1 writes the saved flag into the dialog arguments, refreshes the toggle
 * and posts a fragment result. Other kinds apply the flag as show-not-assigned-mileage through a
 * GeneralSettingsPresenter.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

import app.data.Settings;
import app.usecase2.TwoArgUseCase;
import app.presenter.GeneralSettingsPresenter;
import app.presenter.ViewUpdateSubscriber;
import app.function.LifecycleCallback;

public final class OdometerResultCallback implements LifecycleCallback {

	public final int kind;
	public final Object target;
	public final boolean useDecimal;

	public OdometerResultCallback(boolean useDecimal, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.useDecimal = useDecimal;
	}

	@Override
	public void accept(Object result) {
		switch (kind) {
			case 0: {
				Settings settings = (Settings) result;
				OdometerDialog dialog = (OdometerDialog) target;
				TwoArgUseCase saver = dialog.settingsSaver;
				FragmentActivity activity = dialog.getActivity();
				saver.executeAsync(activity, settings.setUseDecimalOnOdometer(useDecimal), new OdometerResultCallback(useDecimal, 1, dialog));
				break;
			}
			case 1: {
				Settings settings = (Settings) result;
				OdometerDialog dialog = (OdometerDialog) target;
				// Skipped when the dialog is detached, since getParentFragmentManager throws when
				// the fragment has no manager.
				if (dialog.isAdded()) {
					dialog.requireArguments().putBoolean("key_use_decimal", settings.isUseDecimalOnOdometer());
					dialog.updateDecimalToggle();

					Bundle bundle = new Bundle();
					// The result carries the requested flag, while the arguments above take the
					// value the saved settings report.
					bundle.putBoolean("key_use_decimal", useDecimal);
					dialog.getParentFragmentManager().setFragmentResult(dialog.requireArguments().getString("request_key"), bundle);
				}
				break;
			}
			default: {
				Settings settings = (Settings) result;
				GeneralSettingsPresenter presenter = (GeneralSettingsPresenter) target;
				presenter.saveSettings(settings.setShowNotAssignedMileage(useDecimal), new ViewUpdateSubscriber(presenter, (GeneralSettingsFragment) presenter.view));
				break;
			}
		}
	}
}

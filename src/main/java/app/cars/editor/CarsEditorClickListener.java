/*
 * Handles taps on the car editor form, with actionIndex choosing among seven actions. Index 0
 * opens the odometer dialog seeded with the car's current odometer, and index 2 opens the distance
 * factor dialog seeded with its distance factor. Each dialog gets its own request key, and both
 * paths clear focus from the name field afterwards. Indexes 1, 5 and the default show plain
 * message dialogs for the factor, reimbursement and fringe benefit topics. Indexes 3 and 4 show a
 * "not available" message only when the owner type rules that rate out, and otherwise do nothing.
 * The branches that need the car read it through getData, which throws if the fragment's data is
 * unset.
 */
package app.cars.editor;

import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.cars.DistanceFactorDialog;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

import app.databinding.CarsEditorFragmentBinding;
import app.mapping.DialogHelper;
import app.model.TripType;

import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorClickListener implements View.OnClickListener {

    /**
     * 0 is the odometer dialog, 1 factor info, 2 the factor dialog, 3 reimbursement on a business
     * car, 4 fringe benefit on a private car, 5 the reimbursement description, and any other value
     * the fringe benefit description.
     */
    public final int actionIndex;
    public final CarsEditorFragment editor;

    public CarsEditorClickListener(CarsEditorFragment editor, int actionIndex) {
        this.actionIndex = actionIndex;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        CarsEditorFragment editor = this.editor;
        // Each index selects one click action of the car editor form.
        switch (actionIndex) {
            case 0: {
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                // Fragment.getString needs an attached context and throws IllegalStateException
                // when the fragment is detached.
                String title = editor.getString(R.string.str_velmetro_odometer_lbl);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The odometer is read at click time, so the dialog opens on the value the car
                // holds now; the other trailing arguments are fixed for this call.
                OdometerDialog dialog = OdometerDialog.newInstance(
                    "carsEditorFragmentOdometerRequestKey", title, null,
                    getData().getCar().getOdometer(), 0.0, false);
                BaseActivity.showDialogFragment(editor, dialog, "odometer_dialog_fragment");
                CarsEditorFragmentBinding binding = editor.binding;
                Intrinsics.checkNotNull(binding);
                // Done after the dialog is shown, so the name input no longer holds focus behind
                // it.
                binding.nameInput.clearFocus();
                return;
            }
            case 1: {
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached, as
                // do the later calls like it.
                String title = editor.requireActivity().getString(R.string.str_car_factor_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = editor.requireActivity().getString(R.string.str_car_factor_info);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Every message dialog in this listener uses the same shape: a title and a
                // message, then fixed arguments and an OK label.
                DialogHelper.createMessageDialog(editor.getBaseActivity(), title,
                    message, null, false, false,
                    editor.requireActivity().getString(R.string.ok), "");
                return;
            }
            case 2: {
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                String title = editor.requireActivity().getString(R.string.str_car_factor_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                DistanceFactorDialogFactory distanceFactorDialogFactory = DistanceFactorDialog.Companion;
                // The car's current distance factor seeds the dialog, read when the tap happens.
                DistanceFactorDialog dialog = distanceFactorDialogFactory.newInstance(
                    "carsEditorFragmentDistanceFactorRequestKey", title,
                    getData().getCar().getDistanceFactor());
                BaseActivity.showDialogFragment(editor, dialog, "distance_factor_dialog_fragment");
                CarsEditorFragmentBinding binding = editor.binding;
                Intrinsics.checkNotNull(binding);
                binding.nameInput.clearFocus();
                return;
            }
            case 3:
                // Reimbursement does not apply to business cars, which matches the text watcher
                // parsing reimbursement only for private cars; other owner types return without
                // any dialog.
                if (getData().getCar().getOwnerType() == TripType.BUSINESS) {
                    String title = editor.requireActivity().getString(R.string.str_car_reimbursement);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = editor.requireActivity().getString(
                        R.string.str_car_reimbursement_not_available);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    DialogHelper.createMessageDialog(editor.getBaseActivity(), title,
                        message, null, false, false,
                        editor.requireActivity().getString(R.string.ok), "");
                    return;
                }
                return;
            case 4:
                // This mirrors case 3: fringe benefit does not apply to private cars, and the text
                // watcher parses it only for business cars.
                if (getData().getCar().getOwnerType() == TripType.PRIVATE) {
                    String title = editor.requireActivity().getString(R.string.str_car_fringe_benefit);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = editor.requireActivity().getString(
                        R.string.str_car_fringe_benefit_not_available);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    DialogHelper.createMessageDialog(editor.getBaseActivity(), title,
                        message, null, false, false,
                        editor.requireActivity().getString(R.string.ok), "");
                    return;
                }
                return;
            case 5: {
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                String title = editor.requireActivity().getString(R.string.str_car_reimbursement);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = editor.requireActivity().getString(R.string.str_car_reimbursement_desc);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                DialogHelper.createMessageDialog(editor.getBaseActivity(), title,
                    message, null, false, false,
                    editor.requireActivity().getString(R.string.ok), "");
                return;
            }
            // Covers index 6 and any other value not matched above.
            default: {
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                String title = editor.requireActivity().getString(R.string.str_car_fringe_benefit);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = editor.requireActivity().getString(R.string.str_car_fringe_benefit_desc);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                DialogHelper.createMessageDialog(editor.getBaseActivity(), title,
                    message, null, false, false,
                    editor.requireActivity().getString(R.string.ok), "");
                return;
            }
        }
    }

    /**
     * In practice this never returns null: the throw helper always throws, so the null return is
     * never reached.
     */
    private CarsEditorData getData() {
        CarsEditorFragment editor = this.editor;
        CarsEditorData carsEditorData = editor.data;
        if (carsEditorData != null) {
            return carsEditorData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        return null;
    }
}

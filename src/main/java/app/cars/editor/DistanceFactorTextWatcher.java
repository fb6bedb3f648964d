package app.cars.editor;

import android.text.Editable;
import android.text.TextWatcher;

import ee.dalnorix.drararex.presentation.view.cars.DistanceFactorDialog;

import app.databinding.DialogDistanceFactorBinding;
import app.format.FormatUtils;

/**
 * Keeps a typed factor within the dialog's bounds: a value outside them is replaced by the
 * nearest bound as soon as it is typed. Values within the bounds, and 0, stay as typed.
 */
public final class DistanceFactorTextWatcher implements TextWatcher {

    public final DistanceFactorDialog dialog;

    public DistanceFactorTextWatcher(DistanceFactorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        DialogDistanceFactorBinding binding = dialog.binding;
        if (binding == null) {
            return;
        }
        double typed = FormatUtils.parseDouble(editable.toString());
        double bounded = DistanceFactorDialog.access$validateNewFactor(dialog, typed, false);
        if (bounded != typed) {
            // Setting the bound calls this watcher again, which then finds it within bounds.
            binding.newFactorInput.setText(DistanceFactorDialog.formatFactor(bounded));
            binding.newFactorInput.setSelection(binding.newFactorInput.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

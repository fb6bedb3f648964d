/*
 * Dialog that lets the user pick an integer from 0 up to a given maximum, with a title and a
 * description line. The arguments carry the title, request key, starting value, maximum and
 * description. On OK, the picked value is posted as a fragment result under key_result_value for
 * the given request key.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;

public class NumberPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set in onCreateDialog; onClick reads its current value.
     */
    public NumberPicker picker;

    /**
     * All inputs go into the arguments bundle, so the dialog can rebuild itself after recreation.
     */
    public static NumberPickerDialog newInstance(String title, String requestKey, int value, int maxValue, String description) {
        NumberPickerDialog numberPickerDialog = new NumberPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("key_request", requestKey);
        bundle.putInt("key_value", value);
        bundle.putInt("key_max_value", maxValue);
        bundle.putString("key_description", description);
        numberPickerDialog.setArguments(bundle);
        return numberPickerDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button (-1) posts a result; Cancel leaves the requester's value
        // unchanged.
        if (which == -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_result_value", this.picker.getValue());
            getParentFragmentManager().setFragmentResult(requireArguments().getString("key_request"), bundle);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View viewInflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);
        ((TextView) viewInflate.findViewById(R.id.dialog_title)).setText(requireArguments().getString("title"));
        Bundle arguments = requireArguments();
        this.picker = (NumberPicker) viewInflate.findViewById(R.id.id_dialog_numberpicker_picker);
        // The lower bound is fixed at 0; the maximum comes from the caller, and the starting value
        // defaults to 0 when it is absent.
        this.picker.setMinValue(0);
        this.picker.setMaxValue(arguments.getInt("key_max_value"));
        this.picker.setValue(arguments.getInt("key_value", 0));
        ((TextView) viewInflate.findViewById(R.id.id_dialog_numberpicker_desc)).setText(requireArguments().getString("key_description"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Unlike LinkDeviceVehicleDialog, this dialog uses the platform's own OK and Cancel
        // strings.
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setView(viewInflate);
        AlertDialog alertDialogCreate = builder.create();
        alertDialogCreate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return alertDialogCreate;
    }
}

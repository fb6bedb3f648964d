/*
 * Dialog for entering a reason name, used both to add a reason and to edit one, depending on the
 * id passed to newInstance. The OK button gets no builder listener; onStart makes this fragment
 * its plain click listener instead. A click then runs the check in onClick(View), and the dialog
 * closes only when the listener accepts the name or no listener is set. Results reach the listener
 * as the reason id, the name and the template id.
 */
package ee.dalnorix.drararex.presentation.view.reasons;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;

import app.reasons.ReasonDialogListener;

import java.util.Objects;

import app.databinding.DialogReasonBinding;

public class ReasonDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    public DialogReasonBinding binding;
    public ReasonDialogListener listener;

    public static ReasonDialog newInstance(String dialogTitle, String name, int id, int templateId) {
        ReasonDialog fragment = new ReasonDialog();
        Bundle args = new Bundle();
        args.putString("key_title", dialogTitle);
        args.putInt("key_reason_id", id);
        args.putString("key_reason_name", name);
        args.putInt("key_template_trip_id", templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogReasonBinding.inflate(getLayoutInflater());
        binding.reasonDialogTitleLayout.dialogTitle.setText(this.requireArguments().getString("key_title"));

        // -1 marks a missing id. The warning row is shown only when a name was passed and an id
        // was present, as in an edit call with id 5.
        int id = requireArguments().getInt("key_reason_id", -1);
        String name = requireArguments().getString("key_reason_name");
        if (name != null) {
            binding.reasonName.setText(name);
            binding.reasonName.requestFocus();
            binding.reasonWarning.setVisibility(id == -1 ? View.GONE : View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        // Asks for the soft keyboard to open with the dialog, because the name field takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, which shows the dialog; AlertDialog buttons exist only
        // once the dialog is shown. Replacing the button's listener here stops the dialog from
        // closing itself on every click.
        AlertDialog dialog = ((AlertDialog) requireDialog());
        Button pb = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pb.setOnClickListener(this);
    }

    public void setListener(ReasonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Bundle args = this.requireArguments();
        // Unlike in onCreateDialog, these reads default to 0 when the key is absent, and the
        // receiver treats any id below 1 as a new reason.
        int reasonId = args.getInt("key_reason_id");
        int templateId = args.getInt("key_template_trip_id");

        String name = Objects.requireNonNull(binding.reasonName.getText()).toString();
        if (listener == null || listener.isReasonValid(name)) {
            String reasonName = Objects.requireNonNull(binding.reasonName.getText()).toString();
            if (listener != null) {
                listener.onReasonDialogResult(reasonId, reasonName, templateId);
            }
            dismiss();
        } else {
            // Leaves the dialog open with an error on the field so the user can correct the name.
            binding.reasonNameLayout.setError(getString(R.string.str_validation_field_required));
        }
    }
}

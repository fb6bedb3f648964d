/*
 * Collects a company name and registry number in a dialog, pre-filled from arguments, and passes
 * them to a CompanyDialogCallback. OK does not close the dialog by itself: in onStart its button
 * gets this fragment's click handler. That handler validates the name through the callback and
 * dismisses only when the input passes. The callback is set through setListener or, when missing
 * in onCreate, taken from the parent fragment or the activity. The "key_company_id" argument is
 * returned unchanged, so the caller can tell which record was edited.
 */
package ee.dalnorix.drararex.presentation.view.comapny;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.ui.EditorFocusListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import ee.dalnorix.drararex.R;

import app.databinding.DialogCompanyBinding;

import app.company.CompanyDialogCallback;

public class CompanyDialog
        extends DialogFragment
        implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * May stay null; then validation accepts any name and no result is delivered.
     */
    public CompanyDialogCallback listener;
    public DialogCompanyBinding binding;

    public CompanyDialog() {
        // Required empty public constructor
    }

    public static CompanyDialog newInstance(Bundle extras) {
        CompanyDialog companyDialog = new CompanyDialog();
        companyDialog.setArguments(extras);
        return companyDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the listener is gone; take it from the host if the host implements it.
        if (listener == null) {
            // The parent fragment wins over the activity, and a listener already set through
            // setListener is never replaced.
            if (getParentFragment() instanceof CompanyDialogCallback) {
                listener = (CompanyDialogCallback) getParentFragment();
            } else if (getActivity() instanceof CompanyDialogCallback) {
                listener = (CompanyDialogCallback) getActivity();
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        binding = DialogCompanyBinding.inflate(getLayoutInflater());
        binding.companyDialogTitleLayout.dialogTitle.setText(requireArguments().getString("key_title"));
        // An empty default keeps the fields blank when creating a company without these keys.
        binding.companyName.setText(requireArguments().getString("key_company_name",""));
        binding.companyRegistryNumber.setText(requireArguments().getString("key_company_registry_nbr",""));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null listener here only makes the button appear; its real handler is attached in
        // onStart, after the dialog has been shown and the button exists.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setView(binding.getRoot());
        Dialog  dialog = builder.create();
        // The window is used directly and is assumed to exist right after create().
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Get the alert dialog
        AlertDialog dialog = (AlertDialog) requireDialog();
        // Hook click listener so the dialog stays open on invalid input
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(this);

        // Set in onStart, after the binding was made in onCreateDialog.
        binding.companyName.setOnFocusChangeListener(new EditorFocusListener(7,this));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public void setListener(CompanyDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A missing id reads as 0, which the caller can treat as a new company.
        int companyId = requireArguments().getInt("key_company_id");
        String companyName =  Objects.requireNonNull(binding.companyName.getText()).toString();
        String companyRegistryNbr =  Objects.requireNonNull(binding.companyRegistryNumber.getText()).toString();

        // On failure the method returns before dismiss(), so the dialog stays open with the error
        // shown on the name field.
        if (!isInputValid()) {
            return;
        }
        // Process data
        if (null != listener) listener.onCompanyDialogResult(companyId, companyName, companyRegistryNbr);
        // Hide dialog
        dismiss();
    }

    public final boolean isInputValid() {
        TextInputLayout companyNameView  = binding.companyNameLayout;
        Editable companyNameText = binding.companyName.getText();
        String companyNameString = Objects.requireNonNull(companyNameText).toString();
        // validation for name field should come from parent
        if (listener != null) {
            // The name rule belongs to the callback, for example a uniqueness or non-empty check
            // on the presenter side.
            boolean isCompanyNameValid = listener.isCompanyNameValid(companyNameString);
            if (!isCompanyNameValid) {
                companyNameView.setError(getString(R.string.str_validation_field_required));
                return false;
            }
        }
        // A valid name clears any error left from an earlier failed attempt.
        companyNameView.setError(null);
        return true;
    }
}

/*
 * Offers report purchase details plus a separate sample button, and reports the user's choice to
 * the parent fragment manager as a fragment result under the request key given to newInstance. The
 * result bundle carries "key_result": 0 for the sample button, and 1 for the details button, which
 * also sends an analytics event. Cancel posts nothing.
 */
package ee.dalnorix.drararex.presentation.view.reports;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;

import java.util.Objects;

import app.report.KeyboardHelper;
import app.core.AnalyticsEvents;

/**
 * Purchase dialog for reports, with an option to get a sample.
 *
 */
public class PurchaseDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Holds the sample button view, assigned in onCreateDialog.
     */
    public KeyboardHelper sampleButtonHolder;

    public static PurchaseDialog newInstance(String requestKey, String title) {
        PurchaseDialog fragment = new PurchaseDialog();
        Bundle args = new Bundle();
        args.putString("request_key", requestKey);
        args.putString("key_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The sample button is a plain view inside the layout, not a dialog button, so clicking it
        // posts result 0 but leaves the dialog open.
        if (v.getId() == R.id.id_dialog_purchase_sample_btn) {
            Bundle result = new Bundle();
            result.putInt("key_result", 0);
            getParentFragmentManager().setFragmentResult(requireArguments().getString("request_key"), result);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_purchase_reports, null);

        TextView title = dialogView.findViewById(R.id.dialog_title);
        title.setText(requireArguments().getString("key_title"));

        sampleButtonHolder = new KeyboardHelper();
        sampleButtonHolder.view = dialogView.findViewById(R.id.id_dialog_purchase_sample_btn);
        sampleButtonHolder.view.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both dialog buttons route to onClick(DialogInterface, int), and AlertDialog closes
        // itself after either one.
        builder.setPositiveButton(R.string.details, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button posts a result; the negative button falls through and the
        // dialog simply closes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AnalyticsEvents.sendPurchaseButtonClickEvent(getActivity());
            Bundle result = new Bundle();
            result.putInt("key_result", 1);
            getParentFragmentManager().setFragmentResult(requireArguments().getString("request_key"), result);
        }
    }
}

/*
 * Edits a distance correction factor in a dialog that shows the current value and an editable new
 * value. Both start from the "key_distance_factor" argument and are shown at four decimals. The
 * calculate, reduce and increase buttons share one DistanceFactorClickListener class, each with
 * its own integer tag. A text watcher reacts to typing in the input field. validateNewFactor
 * limits values to the allowed range, and the view binding exists only between onCreateDialog and
 * onDestroyView.
 */
package ee.dalnorix.drararex.presentation.view.cars;

import app.chart.AutoRecordDialogAction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import ee.dalnorix.drararex.R;

import kotlin.math.MathKt;

import app.databinding.DialogDistanceFactorBinding;

import app.cars.editor.DistanceFactorClickListener;
import app.cars.editor.DistanceFactorDialogFactory;
import app.cars.editor.DistanceFactorTextWatcher;

public final class DistanceFactorDialog extends DialogFragment {

    public static final DistanceFactorDialogFactory Companion = new DistanceFactorDialogFactory(null);
    public DialogDistanceFactorBinding binding;
    public ScrollView rootView;

    /**
     * Static bridge that ignores the dialog argument and delegates to validateNewFactor, so helper
     * classes can call the check through the dialog.
     */
    public static final double access$validateNewFactor(DistanceFactorDialog dialog, double input, boolean formatValue) {
        return validateNewFactor(input, formatValue);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.binding = DialogDistanceFactorBinding.inflate(this.requireActivity().getLayoutInflater());
        this.rootView = ((binding != null) ? binding.getRoot() : null);
        // checkNotNull throws at once if inflation gave no binding, so every field access below
        // can assume a live binding.
        Intrinsics.checkNotNull(binding);
        // A missing title argument sets a null title, while the factor reads below use
        // requireArguments and fail if the arguments are absent.
        this.binding.distanceFactorDialogTitle.dialogTitle.setText(this.getArguments() != null ? this.getArguments().getString("title") : null);
        Intrinsics.checkNotNull(binding);
        binding.currentFactorText.setText(formatFactor(requireArguments().getDouble("key_distance_factor")));
        Intrinsics.checkNotNull(binding);
        binding.calculateFactorButton.setOnClickListener(new DistanceFactorClickListener(this, 0));
        Intrinsics.checkNotNull(binding);
        binding.reduceFactorButton.setOnClickListener(new DistanceFactorClickListener(this, 1));
        Intrinsics.checkNotNull(binding);
        binding.increaseFactorButton.setOnClickListener(new DistanceFactorClickListener(this, 2));
        Intrinsics.checkNotNull(binding);
        binding.newFactorInput.setText(formatFactor(requireArguments().getDouble("key_distance_factor")));
        Intrinsics.checkNotNull(binding);
        binding.newFactorInput.addTextChangedListener(new DistanceFactorTextWatcher(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Only the positive button has an action; cancel passes no listener, so it just closes the
        // dialog.
        builder.setPositiveButton(R.string.ok, new AutoRecordDialogAction(10, this));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(this.rootView);
        Dialog dialog = builder.create();


        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // The animation style is set on the window's attributes after create(), which is why the
        // window must exist here.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references after the view is torn down stops the fragment from holding the
        // old view tree.
        this.binding = null;
        this.rootView = null;
    }

    // Clamps the factor to 0.8..1.2 (0 stays 0) and optionally rounds it to 4 decimals
    public static double validateNewFactor(double input, boolean formatValue) {
        // Zero is tested before the lower bound, so 0 passes through while negative values become
        // 0.8. Example: 1.23456 returns 1.2 without rounding, and 1.05678 with formatValue gives
        // roundToInt(10567.8) = 10568, so 1.0568.
        if (input == 0.0d) {
            return 0.0d;
        }
        if (input < 0.8d) {
            return 0.8d;
        }

        if (input > 1.2d) {
            return 1.2d;
        }
        return formatValue ? ((double) MathKt.roundToInt(input * 10000.0d)) / 10000.0d : input;
    }

    //string formatting function
    public static String formatFactor(double factor) {
        // Locale.UK always gives a dot as the decimal separator, so 1.05 becomes "1.0500" whatever
        // the device locale is.
        String format = String.format(Locale.UK, "%.4f", Arrays.copyOf(new Object[]{factor}, 1));
        return format;
    }
}

package ee.dalnorix.drararex.presentation.view.trips;

import tasks.PickerFocusTask;

import app.chart.PanelLayoutHolder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;
import ee.dalnorix.drararex.presentation.view.widgets.DialogShowListener;

import app.velmetro.ForwardingCallback;

import app.usecase2.UseCaseFactory;

import app.presenter.TripsListPresenter;

import app.data.Trip;

import app.format.FormatUtils;

import app.trip.ui.DistanceOdometerMode;
import app.trip.ui.OdometerClickListener2;
import app.trip.ui.OdometerMode;
import app.trip.ui.OdometerValueMode;
import app.trip.ui.OdometerShiftListener;

import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

/**
 * Dialog with six digit number pickers and an optional decimal digit picker
 * for entering an odometer or distance value.
 */
public class OdometerDialog extends DialogFragment implements DialogInterface.OnClickListener, TextWatcher, View.OnFocusChangeListener  {

    /**
     * Key for the message in the arguments
     */
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_ODOMETER = "key_odometer";
    public static final String KEY_DISTANCE = "key_distance";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ALLOW_SWITCH_DISTANCE = "key_allow_switch_distance";
    public static final String KEY_USE_DECIMAL = "key_use_decimal";

    public static final String REQUEST_KEY = "request_key";
    public static final String KEY_RESULT_ODOMETER = "key_result_odometer";

    /**
     * Holds references to the dialog's views
     */
    public final PanelLayoutHolder viewHolder = new PanelLayoutHolder();

    /**
     * Use case for updating the settings
     */
    public LoadUseCase settingsSaver;

    /**
     * Use case for loading the settings
     */
    public LoadSettingsUseCase settingsLoader;

    /**
     * Odometer controller for the trip
     */
    public OdometerShiftListener odometerController;

    /**
     * Renderers for the odometer (0) and distance (1) modes
     */
    public SparseArray typeRenderers;

    /**
     * Flag which is true if the dialog should be dismissed when paused
     */
    public boolean dismissOnPause = false;

    /**
     * Returns a new instance which renders the dialog for displaying the current odometer screen
     *
     * @param odometerMessage the message to display
     * @param odometerValue   the current odometer value i.e. 123465.0
     * @param distanceValue   the current distance value i.e. xxx km
     * @param showDistance    if the button to switch to distance shall be displayed
     * @return a new instance of a fragment used to display odometer/distance
     */
    public static OdometerDialog newInstance(String requestKey, String title, String odometerMessage, double odometerValue, double distanceValue, boolean showDistance) {
        OdometerDialog instance = new OdometerDialog();

        // Add arguments
        Bundle arguments = new Bundle();
        // This key is a literal string, not one of the KEY_ constants.
        arguments.putString("title", title);
        arguments.putString(KEY_MESSAGE, odometerMessage);
        arguments.putDouble(KEY_ODOMETER, odometerValue);
        arguments.putDouble(KEY_DISTANCE, distanceValue);
        arguments.putBoolean(KEY_ALLOW_SWITCH_DISTANCE, showDistance);
        // New dialogs always start in odometer mode (type 0).
        arguments.putInt(KEY_TYPE, 0);
        arguments.putString(REQUEST_KEY, requestKey);
        instance.setArguments(arguments);

        return instance;
    }

    /*
     * UTILITY FUNCTIONS
     */

    public final void setOdometerValue(double value) {

        // Convert double to 6 digits format
        String s = Integer.toString((int) value);
        // The integer part is right-aligned into six digits and padded with zeros on the left, so
        // 1234.5 becomes [0,0,1,2,3,4]. Digits beyond the sixth from the right are dropped, so
        // 1234567 becomes [2,3,4,5,6,7].
        int len = s.length();

        // Split 6 digit format
        int[] odometerValues = new int[6];
        int u = 6;

        // Extract the digits
        for (int i = 0; i < 6; i++) {
            odometerValues[i] = (len >= u) ? s.charAt(len - u) - '0' : 0;
            u--;
        }

        // Get the decimal value from odometerValue
        String decString = value + "";
        String[] parts = decString.split("\\.");
        // The decimal digit is the first character after the dot and is truncated, not rounded:
        // 1234.56 gives 5 and 1234.0 gives 0.
        int decValue = Integer.parseInt(parts[1].substring(0, 1));

        // Update the numberpicker
        for (int i = 0; i < 6; i++) {
            ((NumberPicker[]) viewHolder.panel)[i].setValue(odometerValues[i]);
        }

        ((NumberPicker) viewHolder.extraHandle).setValue(decValue);
    }

    /**
     * Updates the label shown on the neutral button. This button switches between
     * digits numberpickers and digits,decimal numberpickers.
     */
    public final void updateDecimalToggle() {

        // Decimals are shown only when KEY_USE_DECIMAL is set, and it defaults to false. The label
        // reads "-> .0" while decimals are hidden and ".0 ->" while they are shown.
        Button neutralButton = ((AlertDialog) requireDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
        boolean isDecimal = requireArguments().getBoolean(KEY_USE_DECIMAL, false);

        ((TextView) viewHolder.contentView).setVisibility(isDecimal ? View.VISIBLE : View.GONE);
        ((NumberPicker) viewHolder.extraHandle).setVisibility(isDecimal ? View.VISIBLE : View.GONE);

        // Toggle text on the neutral button also
        neutralButton.setText(isDecimal ? ".0 ->" : "-> .0");
    }

    public final void focusFirstPicker() {
        // Initialize view focus
        NumberPicker numPick = ((NumberPicker[]) viewHolder.panel)[0];
        // In any type other than 0, focus starts at the third picker instead of the first.
        if (requireArguments().getInt(KEY_TYPE) != 0) {
            numPick = ((NumberPicker[]) viewHolder.panel)[2];
        }
        numPick.getEditText().requestFocus();
        // The posted task runs after the current message has been handled, not immediately.
        numPick.getEditText().post(new PickerFocusTask(19, this, numPick));
    }

    /**
     * Read the odometer value from the number pickers
     *
     * @return double representation of the odometer value
     */
    public final double readOdometerValue() {

        // The six digits, the dot and the decimal are joined, so pickers 0,0,1,2,3,4 with decimal
        // 5 give "001234.5". The decimal is 0 whenever decimals are off.
        StringBuilder result = new StringBuilder();
        for (NumberPicker numberPicker: (NumberPicker[]) viewHolder.panel) {
            result.append(numberPicker.getValue());
        }
        int decValue = requireArguments().getBoolean(KEY_USE_DECIMAL, false) ? ((NumberPicker) viewHolder.extraHandle).getValue() : 0;
        return FormatUtils.parseDouble(result.append('.').append(decValue).toString());
    }

    public final OdometerMode getTypeRenderer() {
        // Type 0 maps to OdometerValueMode and type 1 to DistanceOdometerMode. typeRenderers must
        // be filled in onCreateDialog before any call.
        return (OdometerMode) typeRenderers.get(requireArguments().getInt(KEY_TYPE));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Handle cancel clicks i.e. simply close without updating the trip data
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel closes the dialog without changing the trip or delivering a result.
            dismiss();
        }

        // Handle ok click i.e. read data and update trip
        if (which == DialogInterface.BUTTON_POSITIVE) {

            getTypeRenderer().saveValue(this);

            // Read the odometer value
            double odometer = requireArguments().getDouble(KEY_ODOMETER);

            // Shift the trip's odometer readings from its current start value
            OdometerShiftListener odometerController = this.odometerController;
            // The shift happens only when a controller is set. It moves the trip's readings from
            // its current start value to the value taken from the arguments after saveValue.
            if (odometerController != null) {
                TripsListPresenter presenter = (TripsListPresenter) odometerController.host.presenter;
                Trip trip = odometerController.trip;
                presenter.shiftOdometers(trip, trip.getOdometerStart(), odometer);
            }

            getTypeRenderer().saveValue(this);

            Bundle result = new Bundle();
            result.putDouble(KEY_RESULT_ODOMETER, odometer);
            // The result is always delivered under the request key, whether or not a controller
            // was set.
            getParentFragmentManager().setFragmentResult(requireArguments().getString(REQUEST_KEY), result);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogContainer = requireActivity().getLayoutInflater().inflate(R.layout.dialog_odometer, null);

        // Define indirection between renderer and layout
        viewHolder.topSpacer = (TextView) dialogContainer.findViewById(R.id.dialog_title);
        viewHolder.bottomSpacer = (TextView) dialogContainer.findViewById(R.id.id_dlg_odometer_additional_message);
        TextView typeSwitch = (TextView) dialogContainer.findViewById(R.id.id_dlg_odometer_type_switch);
        viewHolder.marginView = typeSwitch;
        typeSwitch.setPaintFlags(typeSwitch.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.contentView = (TextView) dialogContainer.findViewById(R.id.id_number_picker_dot);
        viewHolder.extraHandle = (NumberPicker) dialogContainer.findViewById(R.id.id_number_picker_dec_1);

        settingsLoader = UseCaseFactory.getLoadSettingsUseCase(getActivity());
        settingsSaver = UseCaseFactory.getUpdateSettingsUseCase(getActivity());

        // Settings load asynchronously, so their result arrives after the dialog has been built.
        settingsLoader.executeAsync(getActivity(), new ForwardingCallback(8, this));

        // The renderers must be registered before getTypeRenderer() is called further down.
        typeRenderers = new SparseArray(2);
        typeRenderers.put(0, new OdometerValueMode());
        typeRenderers.put(1, new DistanceOdometerMode());

        // Initialize button click callback
        if (!requireArguments().getBoolean(KEY_ALLOW_SWITCH_DISTANCE, false)) {
            ((TextView) viewHolder.marginView).setVisibility(View.GONE);
        } else {
            ((TextView) viewHolder.marginView).setOnClickListener(new OdometerClickListener2(this, 0));
        }

        // Initialize message text view
        String message = requireArguments().getString(KEY_MESSAGE, "");
        // A missing message falls back to "", so a null value never reaches isEmpty() and the view
        // is hidden.
        if (message.isEmpty()) {
            ((TextView) viewHolder.bottomSpacer).setVisibility(View.GONE);
        } else {
            ((TextView) viewHolder.bottomSpacer).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.bottomSpacer).setText(message);
        }

        // Initialize number pickers
        viewHolder.panel = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            String odometerPartName = "id_number_picker_" + (i + 1);
            // The layout must define id_number_picker_1 to id_number_picker_6, leftmost first, to
            // match the digit order of setOdometerValue and readOdometerValue.
            final int odometerPartId = getResources().getIdentifier(odometerPartName, "id", requireActivity().getPackageName());
            ((NumberPicker[]) viewHolder.panel)[i] = (NumberPicker) dialogContainer.findViewById(odometerPartId);
            NumberPicker currentPicker = ((NumberPicker[]) viewHolder.panel)[i];
            currentPicker.setMinValue(0);
            currentPicker.setMaxValue(9);
            // ADD focus change listener
            currentPicker.getEditText().setOnFocusChangeListener(this);
            // ONLY accept numbers
            currentPicker.getEditText().setRawInputType(InputType.TYPE_CLASS_PHONE);
        }

        ((TextView) viewHolder.contentView).setText(FormatUtils.getDecimalSeparator());
        NumberPicker lastPicker = (NumberPicker) viewHolder.extraHandle;
        lastPicker.setMinValue(0);
        lastPicker.setMaxValue(9);
        // ADD focus change listener
        lastPicker.getEditText().setOnFocusChangeListener(this);
        // ONLY accept numbers
        lastPicker.getEditText().setRawInputType(InputType.TYPE_CLASS_PHONE);
        // The pickers must all be configured before the renderer draws into them.
        getTypeRenderer().render(this);

        // Add the dialog buttons
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, this);
        // The neutral button has no listener here. Its initial label matches decimals being
        // hidden.
        builder.setNeutralButton("-> .0", null);

        // Assign view
        builder.setView(dialogContainer);

        // Add handler for digit/digit+decimal number pickers
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 1));

        return dialog;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void afterTextChanged(Editable text) {
       // Index 6 stands for the decimal picker. Only the focused picker is processed, and the
       // method returns after handling it.
       for (int i = 0; i <= 6; i++) {
           final NumberPicker picker = (i < 6) ? ((NumberPicker[]) viewHolder.panel)[i] : (NumberPicker) viewHolder.extraHandle;
           EditText pickerEditText = picker.getEditText();
           if (!pickerEditText.hasFocus()) {
               continue;
           }

           String value = pickerEditText.getText().toString();

           int pickerValue;
           if (value == null || value.length() == 0) {
               pickerValue = -1;
           } else {
               try {
                   pickerValue = Integer.parseInt(value);
               } catch (NumberFormatException ignored) {
                   pickerValue = -1;
               }
           }


           // Empty or non-numeric text resets the picker to 0 and selects the text so the next
           // keystroke replaces it.
           if (pickerValue == -1) {
               picker.setValue(0);
               pickerEditText.setText(Integer.toString(picker.getValue()));
               pickerEditText.requestFocus();
               pickerEditText.selectAll();
               return;
           }

           picker.setValue(pickerValue);
           // A valid digit moves focus to the next picker: the sixth digit moves to the decimal
           // picker, and the decimal picker keeps focus.
           if (i < 5) {
               ((NumberPicker[]) viewHolder.panel)[i + 1].requestFocus();
               ((NumberPicker[]) viewHolder.panel)[i + 1].getEditText().requestFocus();
           } else if (i == 5) {
               ((NumberPicker) viewHolder.extraHandle).requestFocus();
               ((NumberPicker) viewHolder.extraHandle).getEditText().requestFocus();
           }

           return;
       }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            // Listen for changes
            editText.addTextChangedListener(this);
            editText.selectAll();
        } else {
            editText.removeTextChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed only when dismissOnPause was set, and this class never sets it.
        if (this.dismissOnPause) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is placed on the first picker on every resume, not just the first showing.
        focusFirstPicker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The active renderer stores its value whenever the fragment's state is saved.
        getTypeRenderer().saveValue(this);
    }
}

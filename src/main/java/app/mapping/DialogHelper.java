/*
 * Static helpers that build and show AlertDialogs for a calling Activity: free-text input with
 * suggestions, confirmation, plain messages, and single- or multi-choice lists. Most of them
 * inflate a layout that holds a dialog_title TextView and put the title there instead of using the
 * builder's own title. The notes dialogs load earlier notes from a mapper obtained through
 * MapperRegistry and pass them to createAutoCompleteDialog. That method sets up a
 * BaseAutoCompleteTextView and hands it to createInputDialog, which wraps it in layouts, adds the
 * buttons and shows the dialog. Shorter overloads of createConfirmItemDialog and
 * createMessageDialog fill in defaults and call the fuller versions.
 */
package app.mapping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.os.Build;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.BaseAutoCompleteTextView;

import java.util.List;

import app.velmetro.DialogClickListener;
import app.format.FormatUtils;
import app.storage.MapperRegistry;
import app.trip.ui.SuggestionAdapter;
import app.ui.TextFieldHelper;

public abstract class DialogHelper {
	/**
	 * Builds the suggestion field and opens it in the shared input dialog; allNotes supplies the
	 * suggestion entries through SuggestionAdapter.
	 */
	public static void createAutoCompleteDialog(Activity activity,
			String title, String content, NotesSubmitListener listener,
			List allNotes) {
		BaseAutoCompleteTextView input = new BaseAutoCompleteTextView(activity);
		final SuggestionAdapter adapter = new SuggestionAdapter(activity,
				android.R.layout.simple_spinner_dropdown_item, allNotes);
		// A threshold of 1 shows suggestions after the first typed character; the dropdown is
		// limited to 3 rows, each 45dp converted to pixels for this activity.
		input.setThreshold(1);
		input.setAdapter(adapter);
		input.setText(content);
		input.setMaxDropDownRows(3);
		input.setDropDownRowHeight(FormatUtils.dpToPx(activity, 45));
		// Hides any dropdown left open by the setText call above, so the dialog opens showing only
		// the existing text.
		input.dismissDropDown();
		// Plain text that capitalizes sentences and allows several lines; DialogClickListener
		// receives both the submit listener and the input field.
		createInputDialog(activity, title, input, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE,
				new DialogClickListener(10, listener, input));
	}

	/**
	 * Uses the localized cancel string as the negative label; data is shown in the name line of
	 * the confirm layout.
	 */
	public static void createConfirmItemDialog(Activity activity,
			String title, String message, String data,
			OnClickListener positiveListener, String positiveButton) {
		createConfirmItemDialog(activity, title, message, data,
				positiveListener, positiveButton,
				activity.getString(R.string.cancel));
	}

	/**
	 * Suggestions come from the notes stored by the fuellings mapper.
	 */
	public static void createVelmetroNotesDialog(Activity activity,
			String title, String content, NotesSubmitListener listener) {
		createAutoCompleteDialog(activity, title, content, listener,
				MapperRegistry.getFuellingsMapper(activity).getNotes());

	}

	/**
	 * Lays out the caller's field under an inflated title and shows it with Save, Clear and Close
	 * buttons; the caller chooses the keyboard through inputType.
	 */
	@SuppressLint("InflateParams")
	public static void createInputDialog(Activity activity, String title,
			final EditText input, int inputType, OnClickListener listener) {
		// Converts dp to pixels for the layout below; at density 2.0 the 10dp padding becomes 20px
		// and the 96dp minimum height becomes 192px.
		float dipScale = activity.getResources().getDisplayMetrics().density;

		final View titlelayout = activity
				.getLayoutInflater().inflate(R.layout.dialog_title, null);

		final TextView head = (TextView) titlelayout
				.findViewById(R.id.dialog_title);
		head.setText(title);

		// Multi-line mode is turned on before the requested input type is applied.
		input.setSingleLine(false);
        input.setInputType(inputType);
		input.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Below API 23 the Context-based setTextAppearance is used; from API 23 on, styling goes
        // through TextFieldHelper.apply.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            input.setTextAppearance(activity, R.style.ValueTextMedium);
        } else {
            TextFieldHelper.apply(input);
        }

		// Decimal input: keep a phone-style keyboard but accept only digits and separators
		if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
			input.setInputType(inputType);
			input.setRawInputType(InputType.TYPE_CLASS_PHONE);
			// Only these twelve characters can be typed, so both "12.5" and "12,5" are accepted as
			// input.
			input.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
		}

		// Centers the field with 10dp padding on every side and a 96dp minimum height; the
		// inflated title sits above it in the vertical main layout.
		LinearLayout dialoglayout = new LinearLayout(activity);
		dialoglayout.setGravity(Gravity.CENTER);
		dialoglayout.setPadding((int) (dipScale * 10), (int) (dipScale * 10),
                (int) (dipScale * 10), (int) (dipScale * 10));
		dialoglayout.setMinimumHeight((int) (96 * dipScale));
		dialoglayout.addView(input);

		LinearLayout mainlayout = new LinearLayout(activity);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mainlayout.addView(titlelayout);
		mainlayout.addView(dialoglayout);

		// Save and Close share one listener, which must tell them apart by the button argument;
		// Clear gets no click listener here.
		AlertDialog build = new AlertDialog.Builder(activity)
                .setView(mainlayout)
				.setPositiveButton(R.string.save, listener)
				.setNeutralButton(R.string.clear, null)
				.setNegativeButton(R.string.close, listener)
                .create();
		// The show listener receives the input field and is attached before show, so it runs when
		// the dialog first appears.
		build.setOnShowListener(new NotesDialogShowListener(input));
		build.show();

	}

	/**
	 * One listener serves the positive button and, when their flags are set, the negative and the
	 * Edit buttons; it tells them apart by the button argument.
	 */
	public static void createMessageDialog(Activity activity, CharSequence title,
			CharSequence message, OnClickListener listener, boolean isCloseButton,
			boolean isEditButton, String positiveButton, String negativeButton) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_simple_message, null);

		TextView head = (TextView) dialoglayout
				.findViewById(R.id.dialog_title);
		head.setText(title);

		TextView text = (TextView) dialoglayout
				.findViewById(R.id.id_dialog_content);
		text.setText(message);

		Builder build = new Builder(activity);
		build.setView(dialoglayout)
                .setPositiveButton(positiveButton, listener);
		if (isCloseButton) {
			build.setNegativeButton(negativeButton, listener);
		}
		if (isEditButton) {
			build.setNeutralButton(R.string.edit, listener);
		}
		build.show();
	}

	/**
	 * Uses the androidx AlertDialog builder; checkedItems gives the starting state of each item,
	 * multiChoiceListener fires on each toggle, and OK and Cancel share clickListener.
	 */
	@SuppressLint("InflateParams")
	public static void createMultiChoiceDialog(Activity activity, String title,
			CharSequence[] items, boolean[] checkedItems,
			OnMultiChoiceClickListener multiChoiceListener,
			OnClickListener clickListener) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_title, null);

		TextView head = (TextView) dialoglayout
				.findViewById(R.id.dialog_title);
		head.setText(title);
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCustomTitle(dialoglayout)
                .setMultiChoiceItems(items, checkedItems, multiChoiceListener)
                .setPositiveButton(R.string.ok, clickListener)
				.setNegativeButton(R.string.cancel, clickListener)
                .show();
	}

	/**
	 * No OK button is added, so clickListener gets item taps (which is the item index, 0 or more)
	 * as well as Cancel (which is BUTTON_NEGATIVE), and has to handle both.
	 */
	@SuppressLint("InflateParams")
	public static void createSingleChoiceDialog(Activity activity, String title,
			CharSequence[] items, int checkedItem,
			OnClickListener clickListener) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_title, null);

		TextView head = (TextView) dialoglayout
				.findViewById(R.id.dialog_title);
		head.setText(title);
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCustomTitle(dialoglayout)
                .setSingleChoiceItems(items, checkedItem, clickListener)
				.setNegativeButton(R.string.cancel, clickListener)
                .show();
	}

	/**
	 * Suggestions come from the notes stored by the trips mapper.
	 */
	public static void createTripNotesDialog(Activity activity, String title,
			String content, NotesSubmitListener listener) {
		createAutoCompleteDialog(activity, title, content, listener,
				MapperRegistry.getTripsMapper(activity).getNotes());
	}

	/**
	 * Passes a null cancel listener, so cancelling the dialog calls no listener.
	 */
	public static void createConfirmItemDialog(Activity activity,
			CharSequence title, CharSequence message, String name,
			OnClickListener positiveListener, String positiveButton,
			String negativeButton) {
		createConfirmItemDialog(activity, title, message, name,
				positiveListener, positiveButton, negativeButton, null);
	}

	/**
	 * positiveListener handles both buttons, and the caller reads the button argument; cancelling
	 * with back or outside touch goes only to cancelListener, and only when one is given.
	 */
	public static void createConfirmItemDialog(Activity activity,
			CharSequence title, CharSequence message, String name,
			OnClickListener positiveListener, String positiveButton,
			String negativeButton, OnCancelListener cancelListener) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_confirm_item,
				null);

		TextView head = (TextView) dialoglayout
				.findViewById(R.id.dialog_title);
		head.setText(title);

		TextView nameView = (TextView) dialoglayout
				.findViewById(R.id.id_dialog_confirm_name_txt);
		nameView.setText(name);

		TextView messageView = (TextView) dialoglayout
				.findViewById(R.id.id_dialog_confirm_txt);
		messageView.setText(message);

		Builder build = new Builder(activity)
				.setView(dialoglayout)
				.setPositiveButton(positiveButton, positiveListener)
				.setNegativeButton(negativeButton, positiveListener);
		if (cancelListener != null) {
			build.setOnCancelListener(cancelListener);
		}
		build.show();
	}

	/**
	 * When the activity is finishing, nothing is inflated or shown and the call returns without
	 * error.
	 */
	public static void createMessageDialog(Activity activity,
			int messageLayoutRes, String data,
			OnClickListener positiveListener, boolean hasCancel,
			String positiveButton, String negativeButton) {

		if (!activity.isFinishing()) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View dialoglayout = inflater.inflate(messageLayoutRes, null);
			createMessageDialog(activity, dialoglayout, data, positiveListener,
					hasCancel, positiveButton, negativeButton);
		}
	}

	/**
	 * dialoglayout must contain a dialog_title TextView, since data is written to it as the title;
	 * hasCancel adds a negative button that shares positiveListener.
	 */
	public static void createMessageDialog(Activity activity, View dialoglayout,
			String data, OnClickListener positiveListener, boolean hasCancel,
			String positiveButton, String negativeButton) {
		TextView head = (TextView) dialoglayout
				.findViewById(R.id.dialog_title);
		head.setText(data);

		Builder build = new Builder(activity);
		build.setView(dialoglayout);
		build.setPositiveButton(positiveButton, positiveListener);
		if (hasCancel) {
			build.setNegativeButton(negativeButton, positiveListener);
		}
		build.show();
	}

}

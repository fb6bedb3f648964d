/*
 * Edits a single expense and keeps every form value in the fragment's argument Bundle, which
 * serves as the shared state. Setters and dialog results write into that Bundle. bindArguments
 * copies it into the views and refreshes the save and delete menu items, while createTempExpense2
 * maps it back to an Expense and passes it to the presenter. Row taps open selectors or dialogs.
 * The date and odometer dialogs report back through fragment-result listeners registered in
 * onCreateView, and their request keys must match the ones used in onClick. onCreateView looks up
 * the views and onViewCreated wires them, builds the recurrence spinner, and then either creates
 * the temporary expense or rebinds the saved state.
 */
package ee.dalnorix.drararex.presentation.view.expenses;

import tasks.PickerFocusTask;

import app.chart.AutoRecordDialogAction;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.EditorFocusListener;

import app.expense.ui.ExpenseEditorMenuProvider;
import app.expense.ui.ExpenseResultListener;
import app.expense.ui.ExpenseTextDialogListener;
import app.expense.ui.OutsideTouchListener;
import app.expense.ui.RecurrenceSelectionListener;
import app.expense.ui.ReportSettingsViews;

import app.data.Car;
import app.data.Expense;
import app.data.ExpenseType;

import app.format.FormatUtils;

import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.mapping.NameValuePairFactory;

import app.presenter.ExpensesEditorPresenter;

import navigation.CarsNavigation;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.trips.DateTimeDialog2;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;

import java.util.ArrayList;

public class ExpensesEditorFragment extends BaseFragment<ExpensesEditorPresenter> implements View.OnClickListener {

	/**
	 * Copies the caller's arguments into a new Bundle before adding "presenter_tag", so the
	 * caller's own Bundle is not changed.
	 */
	public static ExpensesEditorFragment newInstance(String presenterTag, Bundle args) {
		final ExpensesEditorFragment fragment = new ExpensesEditorFragment();
		Bundle extras = new Bundle();
		extras.putAll(args);
		extras.putString("presenter_tag", presenterTag);
		fragment.setArguments(extras);
		return fragment;
	}

	// // Fields
	// ==============================================================================================
	public View rootView;
	/**
	 * False until the first onResume, so that resume does not repeat the temporary expense already
	 * created in onViewCreated; on every later resume the expense is rebuilt from the arguments.
	 */
	public boolean updateOnResume = false;
	public ReportSettingsViews inputViews;
	public MenuItem saveMenuItem;
	public MenuItem deleteMenuItem;

	public final ExpenseEditorMenuProvider menuProvider = new ExpenseEditorMenuProvider(this);

	/**
	 * The codes 0 and 1 tell the shared listener class whether a date result or an odometer result
	 * has arrived.
	 */
	public final ExpenseResultListener dateResultListener = new ExpenseResultListener(this, 0);
	public final ExpenseResultListener odometerResultListener = new ExpenseResultListener(this, 1);

	public final EditorFocusListener costFocusListener = new EditorFocusListener(3, this);

	public final RecurrenceSelectionListener editorListener = new RecurrenceSelectionListener(ExpensesEditorFragment.this);

	public final OutsideTouchListener touchListener = new OutsideTouchListener(ExpensesEditorFragment.this);

	public final void createTempExpense2(boolean update) {
		// Builds the Expense from whatever the argument Bundle holds at this moment, so every
		// setter must write its values into the arguments before calling this.
		final Expense expense = BundleMappers.mapExpense(requireArguments());
		presenter.createTempExpense(expense, update);
	}

	public final void hideKeyboardAndClearFocus() {
		// only the cost field gives up focus and hides the keyboard here
		View currentFocus = requireActivity().getCurrentFocus();
		// Only a cost field that currently has focus is affected; this runs after every click in
		// onClick, so tapping any row ends cost editing.
		if (currentFocus != null && currentFocus.getId() == inputViews.costInput.getId()) {
			getBaseActivity().hideKeyboard();
			currentFocus.clearFocus();
		}
	}

	@Override
	public boolean isFormDirty() {
		// When the form has unsaved changes, it offers a save/no dialog whose choice is handled by
		// AutoRecordDialogAction with code 1, and still returns true so the caller knows the form
		// is dirty.
		if (super.isFormDirty()) {
			final AutoRecordDialogAction actionClick = new AutoRecordDialogAction(1, ExpensesEditorFragment.this);

			final String title = getString(R.string.str_title_trips_close);
			final String message = getString(R.string.str_trip_save_warning);
			final String positive = getString(R.string.save);
			final String negative = getString(R.string.no);
			DialogHelper.createMessageDialog(getBaseActivity(), title, message, actionClick, true, false, positive, negative);
		}
		return super.isFormDirty();
	}

	public final void bindArguments() {
		// The setters can call this when the fragment is not attached, and requireArguments and
		// getString would fail then, so it returns early.
		if (!isAdded()) return;
		final Bundle arguments = requireArguments();
		// Car section
		inputViews.carInput.setText(arguments.getString("car_name"));
		// Expense type section
		inputViews.typeInput.setText(arguments.getString("expense_type_name"));
		// Title section
		inputViews.titleInput.setText(arguments.getString("expense_title", ""));
		// Date section
		((TextView) inputViews.dateInput).setText(FormatUtils.formatDateInstance(arguments.getLong("expenses_time")));
		// Cost section
		final double cost = arguments.getDouble("expenses_cost");
		// The cost is shown with two decimal places, since the second argument of formatDouble is
		// 2.
		inputViews.costInput.setText(FormatUtils.formatDouble(cost, 2));
		// Odometer section
		((TextView) inputViews.odometerInput).setText(FormatUtils.formatOdometer(arguments.getInt("expense_odometer", 0)));
		// Notes section
		((TextView) inputViews.notesInput).setText(arguments.getString("expense_notes", ""));
		// update currency unit
		final String currency = requireArguments().getString("settings_currency", "");
		// The currency label is read from the same Bundle that updateCurrency writes to.
		inputViews.costUnitInput.setText(currency);
		// update menu items
		updateMenuItems();
		final int odometerReading = requireArguments().getInt("expense_odometer", 0);
		// A missing or zero reading hides the clear button; INVISIBLE rather than GONE keeps its
		// layout space, so the row does not shift when a reading is set or cleared.
		inputViews.odometerClearButton.setVisibility(odometerReading > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public final void updateMenuItems() {
		final Bundle arguments = requireArguments();
		if (saveMenuItem != null) {
			// Save is shown for a new expense (an id of zero or less) or after any edit. For
			// example, id 0 shows save and hides delete, while id 7 with no changes hides save and
			// shows delete.
			saveMenuItem.setVisible(arguments.getBoolean("form_dirty") || arguments.getInt("expenses_id") <= 0);
		}
		// Both items can be null before the menu provider has created the menu, hence the checks.
		if (deleteMenuItem != null) {
			deleteMenuItem.setVisible(arguments.getInt("expenses_id", 0) > 0);
		}
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		if (viewId == R.id.id_expenses_editor_car_la) {
			CarsNavigation.navigateToCarsSelectorView(getBaseActivity());
		} else if (viewId == R.id.id_expenses_editor_type_la) {
			CarsNavigation.navigateToExpenseTypesSelectorView(getBaseActivity());
		} else if (viewId == R.id.id_expenses_editor_date_la) {
			final Bundle bundle = requireArguments();
			// The request key here must equal the one registered in onCreateView, or the chosen
			// date never reaches dateResultListener.
			BaseActivity.showDialogFragment(ExpensesEditorFragment.this, DateTimeDialog2.newInstance("expensesEditorExpenseDateRequestKey", 0, bundle.getLong("expenses_time"), 0), "date_time_dialog_fragment_2");
		} else if (viewId == R.id.id_expenses_editor_title_la) {
			final EditText textInput = new EditText(getBaseActivity());
			textInput.setText(requireArguments().getString("expense_title"));
			// Code 0 marks the title; the notes dialog below uses the same listener class with
			// code 1.
			final ExpenseTextDialogListener listener = new ExpenseTextDialogListener(ExpensesEditorFragment.this, textInput, 0);
			final String title = getString(R.string.str_title_expense_title);
			DialogHelper.createInputDialog(getBaseActivity(), title, textInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE, listener);
		} else if (viewId == R.id.id_expenses_editor_odometer_la) {
			final String titleStr = getString(R.string.str_expense_odometer_lbl);
			// The stored integer reading is widened to a double for the dialog.
			final double odometer = requireArguments().getInt("expense_odometer", 0);
			// The odometer dialog uses the request key that odometerResultListener is registered
			// under.
			BaseActivity.showDialogFragment(ExpensesEditorFragment.this, OdometerDialog.newInstance("expensesEditorOdometerRequestKey", titleStr, null, odometer, 0, false), "odometer_dialog_fragment");
		} else if (viewId == R.id.id_expenses_editor_notes_la) {
			final EditText textInput = new EditText(getBaseActivity());
			textInput.setText(requireArguments().getString("expense_notes"));
			final ExpenseTextDialogListener listener = new ExpenseTextDialogListener(ExpensesEditorFragment.this, textInput, 1);
			final String title = getString(R.string.str_title_expense_notes);
			DialogHelper.createInputDialog(getBaseActivity(), title, textInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE, listener);
		} else if (viewId == R.id.id_expenses_editor_odometer_clear) {
			// Clearing writes 0, marks the form dirty, and rebinds, which also hides the clear
			// button because the reading is no longer above zero.
			requireArguments().putInt("expense_odometer", 0);
			setFormDirty();
			bindArguments();
		}
		hideKeyboardAndClearFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.screenName = "Expenses Editor Fragment";
		rootView = inflater.inflate(R.layout.frg_expenses_editor, container, false);
		// The views are looked up only when inputViews is still null; later calls reuse the
		// existing holder.
		if (inputViews == null) {
			inputViews = new ReportSettingsViews();
			inputViews.carLayout = rootView.findViewById(R.id.id_expenses_editor_car_la);
			inputViews.typeLayout = rootView.findViewById(R.id.id_expenses_editor_type_la);
			inputViews.titleLayout = rootView.findViewById(R.id.id_expenses_editor_title_la);
			inputViews.costLayout = rootView.findViewById(R.id.id_expenses_editor_cost_la);
			inputViews.dateLayout = rootView.findViewById(R.id.id_expenses_editor_date_la);
			inputViews.odometerLayout = rootView.findViewById(R.id.id_expenses_editor_odometer_la);
			inputViews.recurrenceLayout = rootView.findViewById(R.id.id_expenses_editor_recurrence_la);
			inputViews.notesLayout = rootView.findViewById(R.id.id_expenses_editor_notes_la);
			inputViews.carInput = rootView.findViewById(R.id.id_expenses_editor_car_inp);
			inputViews.typeInput = rootView.findViewById(R.id.id_expenses_editor_type_inp);
			inputViews.titleInput = rootView.findViewById(R.id.id_expenses_editor_title_inp);
			inputViews.costInput = rootView.findViewById(R.id.id_expenses_editor_cost_inp);
			inputViews.costUnitInput = rootView.findViewById(R.id.id_expenses_editor_cost_unit);
			inputViews.dateInput = rootView.findViewById(R.id.id_expenses_editor_date_inp);
			inputViews.odometerInput = rootView.findViewById(R.id.id_expenses_editor_odometer_inp);
			inputViews.recurrenceSpinner = rootView.findViewById(R.id.id_expenses_editor_recurrence_spn);
			inputViews.notesInput = rootView.findViewById(R.id.id_expenses_editor_notes_inp);
			inputViews.odometerClearButton = rootView.findViewById(R.id.id_expenses_editor_odometer_clear);
		}
		setViewTopMargin(((RelativeLayout) inputViews.carLayout));
		setViewTopMargin(((RelativeLayout) inputViews.typeLayout));
		setViewTopMargin(((RelativeLayout) inputViews.titleLayout));
		setViewTopMargin(((RelativeLayout) inputViews.costLayout));
		setViewTopMargin(((RelativeLayout) inputViews.dateLayout));
		setViewTopMargin(((RelativeLayout) inputViews.odometerLayout));
		setViewTopMargin(((RelativeLayout) inputViews.recurrenceLayout));
		setViewTopMargin(((RelativeLayout) inputViews.notesLayout));

		int expensesId = requireArguments().getInt("expenses_id", -1);
		// A missing id defaults to -1, so the title reads "add" unless a positive id was passed.
		final int titleId = expensesId <= 0 ? R.string.str_title_expenses_add : R.string.str_title_expenses_edit;
		requireActivity().setTitle(titleId);
		//fade in
		rootView.setAlpha(0);

		// Both listeners take this fragment as their lifecycle owner, so they stop receiving
		// results when it is destroyed.
		getParentFragmentManager().setFragmentResultListener("expensesEditorExpenseDateRequestKey", this, dateResultListener);
		getParentFragmentManager().setFragmentResultListener("expensesEditorOdometerRequestKey", this, odometerResultListener);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume after the first, for example when returning from the car or
		// expense-type selector.
		if (updateOnResume) {
			createTempExpense2(false);
		}
		updateOnResume = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
		final Bundle arguments = requireArguments();
		final NameValuePairs recurrenceItems = NameValuePairFactory.getCostRecurrences(getContext());
		// The recurrence names and values are stored in the arguments so the spinner and the
		// selected-value lookup both read from one list.
		arguments.putStringArrayList("expense_recurrence_items", recurrenceItems.getNames());
		arguments.putIntegerArrayList("expense_recurrence_values", recurrenceItems.getValues());
		final Bundle arguments3 = requireArguments();
		final ArrayList<Integer> values = arguments3.getIntegerArrayList("expense_recurrence_values");
		final int selectedValue = arguments3.getInt("expense_recurrence_value", 0);
		// Maps the stored recurrence value to its index in the values list, so the spinner shows
		// the saved choice.
		int position = getSpinnerSelectedPositionByValue(values, selectedValue);
		final Spinner spinner = (Spinner) inputViews.recurrenceSpinner;
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_item_vehicle_type, requireArguments().getStringArrayList("expense_recurrence_items"));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(position);
		spinner.post(new PickerFocusTask(11,ExpensesEditorFragment.this,spinner));
		// Only the raw input type changes, so the cost field gets a phone-style keypad without
		// changing how the text is displayed.
		inputViews.costInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
		final Bundle savedState = savedInstanceState;
		// On first creation the temporary expense comes from the presenter; after recreation the
		// arguments already hold the form state, so rebinding is enough.
		if (savedState == null) {
			this.createTempExpense2(false);
		} else {
			bindArguments();
		}
		rootView.setOnTouchListener(touchListener);
		inputViews.carLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.typeLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.titleLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.dateLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.odometerLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.costInput.setOnFocusChangeListener(costFocusListener);
		inputViews.notesLayout.setOnClickListener(ExpensesEditorFragment.this);
		inputViews.odometerClearButton.setOnClickListener(ExpensesEditorFragment.this);
		// Pairs with the alpha of 0 set in onCreateView and fades in over 200 ms.
		if (view.getAlpha() < 1) {
			view.animate().alpha(1f).setDuration(200);
		}
	}

	// // External setters
	// ==============================================================================================

	public void setCar(Car car) {
		// The old car id is compared before putAll overwrites it. Picking the same car (3 replaced
		// by 3) leaves the form clean and passes update=false to the presenter.
		boolean isDirty = requireArguments().getInt("car_id") != car.getId();
		requireArguments().putAll(BundleMappers.mapCar(car));
		this.createTempExpense2(isDirty);
		if (isDirty) {
			setFormDirty();
		}
	}

	/**
	 * Stores the mapped expense and only rebinds; it does not mark the form dirty.
	 */
	public void setExpense(Expense expense) {
		final Bundle extras = BundleMappers.mapExpense(expense);
		requireArguments().putAll(extras);
		bindArguments();
	}

	/**
	 * Any type selection marks the form dirty, even when the same type is picked again.
	 */
	public void setExpenseType(ExpenseType expenseType) {
		final Bundle extras = BundleMappers.mapExpenseType(expenseType);
		requireArguments().putAll(extras);
		this.createTempExpense2(false);
		setFormDirty();
	}

	@Override
	public void setFormDirty() {
		super.setFormDirty();
		// Refreshes the menu so the save item appears as soon as the form becomes dirty.
		updateMenuItems();
	}

	public void setUpdateOnResume() {
		// Sets the flag back to false, so the next onResume skips rebuilding the temporary
		// expense.
		updateOnResume = false;
	}

	public void updateCurrency(String value) {
		// The currency is stored in the arguments so that later calls to bindArguments show the
		// same unit.
		requireArguments().putString("settings_currency", value);
		String res = requireArguments().getString("settings_currency", "");
		inputViews.costUnitInput.setText(res);
	}
}

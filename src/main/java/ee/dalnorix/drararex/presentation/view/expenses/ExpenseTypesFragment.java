/*
 * Shows the expense types in a list whose rows can be edited through a text-input dialog or
 * deleted through the presenter. Row actions arrive as positions and are resolved to ExpenseType
 * items through the adapter. A delete goes to the presenter, and an edit goes to an
 * InputClickListener that holds the type id and the text field. showConfirmDelete and
 * showCantDelete are public entry points for the two delete-outcome dialogs. The options menu
 * provider is tied to the view lifecycle in onViewCreated.
 */
package ee.dalnorix.drararex.presentation.view.expenses;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.expense.ui.ConfirmClickListener;
import app.expense.ui.ExpenseTypesAdapter;
import app.expense.ui.ExpenseTypesMenuProvider;
import app.expense.ui.InputClickListener;

import app.data.ExpenseType;

import app.mapping.DialogHelper;

import app.presenter.DeleteConfirmListener;
import app.presenter.ExpenseTypesPresenter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import java.util.ArrayList;

public class ExpenseTypesFragment extends BaseListFragment<ExpenseTypesPresenter, ExpenseType> {

	/**
	 * Keeps the presenter tag in the fragment arguments under "presenter_tag", so it is restored
	 * with the fragment when Android recreates it.
	 */
	public static ExpenseTypesFragment newInstance(String presenterTag) {
		final ExpenseTypesFragment fragment = new ExpenseTypesFragment();
		final Bundle args = new Bundle();
		args.putString("presenter_tag", presenterTag);
		fragment.setArguments(args);
		return fragment;
	}

	// // Fields
	// ==============================================================================================
	public final ExpenseTypesMenuProvider menuProvider = new ExpenseTypesMenuProvider(this);

	// // Abstract class implementation
	// ==============================================================================================

	@Override
	public int getPopupMenuId(ExpenseType item) {
		// The popup menu uses the same menu resource as action mode, whatever row it is opened
		// for.
		return presenter.getActionModeMenuId();
	}

	@Override
	public int getActionModeMenuId() {
		return presenter.getActionModeMenuId();
	}

	@Override
	public void initAdapter() {
		// The adapter is built only once, with an empty list, and is kept for later calls;
		// setListAdapter still runs every time, so a newly created list gets the existing adapter.
		if (adapter == null) {
			adapter = new ExpenseTypesAdapter(getActivity(), new ArrayList<>(), actionCallback);
		}
		super.setListAdapter(adapter);
	}

	@Override
	public void onActionDelete(int position) {
		// Turns the tapped position into its ExpenseType before handing the item to the presenter.
		ExpenseType trip = (ExpenseType) adapter.getItem(position);
		presenter.delete(trip);
	}

	@Override
	public void onActionEdit(int position) {

		ExpenseType expenseType = (ExpenseType) adapter.getItem(position);

		final String title = requireActivity().getResources().getString(R.string.str_title_expense_type_edit);
		final String name = expenseType.getName();
		final int id = expenseType.getId();
		// The field starts out holding the current name; the listener gets the type id together
		// with this same field, so it can read the edited text for that id when the dialog is
		// confirmed.
		final EditText input = new EditText(getBaseActivity());
		input.setText(name);
		InputClickListener inputClickListener = new InputClickListener(ExpenseTypesFragment.this, id, input);
		DialogHelper.createInputDialog(getBaseActivity(), title, input, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, inputClickListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		screenName = "Expense Types List Fragment";
		setTitleSelector();
		requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
	}

	public void setTitleSelector() {
		requireActivity().setTitle(R.string.str_title_expense_type_choose);
	}

	public void showCantDelete() {
		final String title = getString(R.string.str_title_dialog_unable_delete);
		final String message = getString(R.string.str_expense_type_delete_unable);
		final String ok = getString(R.string.ok);
		final String cancel = getString(R.string.cancel);
		DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, ok, cancel);
		// Ends the action mode after showing the dialog, so the selection from the failed delete
		// does not stay active.
		actionMode.destroyActionMode();
	}

	public void showConfirmDelete(ExpenseType item, DeleteConfirmListener deleteConfirmListener) {
		// Wraps the caller's listener together with the item; the dialog shows the item's name
		// next to the warning text.
		ConfirmClickListener confirmClickListener = new ConfirmClickListener(ExpenseTypesFragment.this, deleteConfirmListener, item, 0);
		final String title = getString(R.string.str_title_dialog_delete);
		final String message = getString(R.string.str_expense_type_delete_warning);
		final String name = item.getName();
		final String positive = getString(R.string.delete);
		DialogHelper.createConfirmItemDialog(getActivity(), title, message, name, confirmClickListener, positive);
	}

	@Override
	public Bundle getTripsFilterArgs(ExpenseType item) {
		// Expense types provide no filter arguments, so this returns null.
		return null;
	}

}

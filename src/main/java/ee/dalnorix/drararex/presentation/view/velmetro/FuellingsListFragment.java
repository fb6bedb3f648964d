/*
 * Shows fuelling records in an expandable list and connects list interactions to dialogs and the
 * presenter. Filter state lives in the fragment arguments. showFilterDialog copies them into a
 * FuellingsFilterDialog, and results come back through a listener registered in onCreateView under
 * the same request key. onDestroy stores the arguments in the activity under
 * fuellings_list_fragment, and getArgumentsFromActivity reads them back from that key. Clicks and
 * action-mode actions lead to multi-selection, the notes input dialog, delete confirmation or the
 * editor.
 */
package ee.dalnorix.drararex.presentation.view.velmetro;

import app.chart.ClickDispatcher;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.velmetro.DialogClickListener;
import app.velmetro.VelmetroListAdapter;
import app.velmetro.ForwardingCallback;

import app.data.Fillup;
import app.data.FuelFilter;

import java.util.List;

import app.model.PeriodUnit;

import androidx.collection.LongSparseArray;

import app.presenter.FuellingsListPresenter;

import app.mapping.DialogHelper;

import app.ui.ListActionType;

import app.expense.ui.ConfirmClickListener;

public class FuellingsListFragment extends BaseLogsFragment<FuellingsListPresenter, FuelFilter, Fillup, VelmetroListAdapter> {

    /**
     * Kept as final fields so the same listener instances are registered on every onCreateView and
     * handed to each new adapter; each holds a reference to this fragment.
     */
    public final ForwardingCallback filterResultListener = new ForwardingCallback(0, this);
    public final ClickDispatcher adapterListener = new ClickDispatcher(8, this);

    public static FuellingsListFragment newInstance(String presenterTag) {
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);

        FuellingsListFragment fragment = new FuellingsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle getArgumentsFromActivity() {
        // Returns what onDestroy last saved under fuellings_list_fragment, so argument state can
        // outlive a single fragment instance.
        BaseActivity activity = getBaseActivity();
        return activity.getViewArgs("fuellings_list_fragment");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = "Fuellings List Fragment";

        // The key must match the one passed to FuellingsFilterDialog.newInstance below. Passing
        // this as the lifecycle owner makes the fragment manager drop the listener once the
        // fragment is destroyed.
        this.getParentFragmentManager().setFragmentResultListener("fuellingsFilterArgsChangeRequestKey", this, filterResultListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity activity = getBaseActivity();
        // Runs after super.onDestroy and hands the current arguments to the activity for the next
        // instance to pick up.
        activity.setViewArgs("fuellings_list_fragment", getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // Defaults grouping to month when no group id is set, and writes the value back so later
        // readers of the arguments always find the key.
        int groupById = args.getInt("entities_group_by_id", PeriodUnit.MONTH.getId());
        args.putInt("entities_group_by_id", groupById);
    }

    public void setCurrency(String currency) {
        // Ignored while the adapter does not yet exist, and such a currency is not kept for later.
        if(expandableAdapter != null){((VelmetroListAdapter) expandableAdapter).setCurrency(currency);}
    }

    @Override
    public FuelFilter getEmptyFilterArguments() {
        return new FuelFilter();
    }

    @Override
    public FuelFilter getFilterArguments() {
        // Built fresh from the arguments on each call, so it reflects whichever filter keys are
        // stored there at that moment.
        return FuelFilter.getInstance(getArguments());
    }

    public void showFilterDialog(List<NameValuePairs> spinnerDatas) {

        // A copy is passed because newInstance writes the spinner lists and request key into it,
        // which leaves this fragment's own arguments unchanged.
        Bundle filterArgs = new Bundle(getArguments());
        FuellingsFilterDialog filterDialog = FuellingsFilterDialog.newInstance("fuellingsFilterArgsChangeRequestKey", filterArgs, spinnerDatas);
        BaseActivity.showDialogFragment(this, filterDialog, "fuellings_filter_dialog_fragment");
    }

    @Override
    public VelmetroListAdapter getNewAdapter(List<Long> groupEntities,LongSparseArray entitiesByGroups) {
        return new VelmetroListAdapter(getActivity(), groupEntities,entitiesByGroups,adapterListener);
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_multi_select_delete;
    }

    @Override
    public void onActionModeActionClick(ListActionType action, Fillup entity) {
        // Switches on the enum ordinal: 2 asks to delete the checked entries, 9 clears all checks
        // and 4 opens notes for the given entity, and any other ordinal does nothing. Reordering
        // ListActionType's constants would change which branch runs.
        switch (action.ordinal()) {
            case 2:
                List<Fillup> selectedFillups = (List) expandableAdapter.getCheckedEntities();
                showDeleteConfirmation(selectedFillups);
                break;
            case 9:
                expandableAdapter.clearChoices();
                break;
            case 4:
                showNotesDialog(entity);
                break;
        }
    }

    @Override
    public void onChildLongClick(Fillup selectedFillup, View view, long id) {
        // The result of startActionMode decides whether the pressed fillup becomes checked, and
        // the counter then shows the checked count out of expandableList.getCount().
        boolean isActionModeActive = actionMode.startActionMode(true, view, id, true);
        expandableAdapter.setEntityChecked(selectedFillup, isActionModeActive);
        actionMode.updateSelectionCount(expandableAdapter.getCheckedEntitiesCount(), expandableList.getCount());
    }

    @Override
    public void onChildShortClick(Fillup entity) {
        // While action mode is active a tap toggles the fillup's check; otherwise it opens the
        // editor for that fillup.
        if (actionMode != null && actionMode.isActive()) {
            expandableAdapter.setEntityChecked(entity, !expandableAdapter.isEntityChecked(entity));
            actionMode.updateSelectionCount(expandableAdapter.getCheckedEntitiesCount(), expandableList.getCount());
        } else {
            presenter.navigateToVelmetroEditorView(entity);
        }
    }

    public final void showNotesDialog(Fillup fillup) {
        EditText input = new EditText(getActivity());
        // The field starts with the current notes, and ConfirmClickListener receives both the
        // fillup and this field along with the value 1.
        input.setText(fillup.getNotes());

        ConfirmClickListener dialogClickListener = new ConfirmClickListener(this,fillup,input,1);
        String title = getString(R.string.str_title_velmetro_notes);
        DialogHelper.createInputDialog(requireActivity(),title,input,InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,dialogClickListener);
    }

    public final void showDeleteConfirmation(List<Fillup> selectedFillups) {
        // An empty selection shows a message instead of a dialog, so from this method
        // DialogClickListener is never given an empty list.
        if (selectedFillups.size() == 0) {
            showMessage(R.string.str_velmetro_message_no_selected_fuellings_to_delete);
            return;
        }

        DialogClickListener dialogClickListener = new DialogClickListener(1,this,selectedFillups);
        String dialogTitle = getString(R.string.str_title_dialog_delete);
        // The warning is formatted with the selection size, so three checked fillups put the count
        // 3 into the message.
        String message = String.format(getString(R.string.str_velmetro_delete_multiple_warning), selectedFillups.size());
        String deleteBtn = getString(R.string.delete);
        String noBtn = getString(R.string.no);
        DialogHelper.createMessageDialog(requireActivity(),dialogTitle,message,dialogClickListener,true,false,deleteBtn,noBtn);
    }

}

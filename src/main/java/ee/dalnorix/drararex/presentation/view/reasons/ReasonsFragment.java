/*
 * Lists reasons as TripTemplate items through a ReasonsAdapter and sends each add, change and
 * delete to the ReasonsPresenter. Editing a row opens ReasonDialog with this fragment as its
 * listener. The dialog calls isReasonValid before it returns, and onReasonDialogResult then
 * chooses between adding and changing by the id. The presenter also supplies the action-mode menu
 * and the choice mode. The menu provider is attached per view lifecycle in onViewCreated.
 */
package ee.dalnorix.drararex.presentation.view.reasons;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import app.velmetro.ForwardingCallback;

import app.data.TripFilter;
import app.data.TripTemplate;

import app.reasons.ReasonDialogListener;
import app.reasons.ReasonsMenuProvider;
import app.reasons.ReasonCollapseListener;
import app.reasons.ReasonSearchListener;
import app.reasons.ReasonsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ReasonsPresenter;
import app.presenter.DeleteConfirmListener;
import app.expense.ui.ConfirmClickListener;
import app.mapping.DialogHelper;

/**
 * Fragment class for listing {@link TripTemplate}
 *
 */
public class ReasonsFragment extends BaseListFragment<ReasonsPresenter, TripTemplate> implements ReasonDialogListener {

    public final ReasonsMenuProvider menuProvider = new ReasonsMenuProvider(this);
    public final ForwardingCallback choiceModeCallback = new ForwardingCallback(2, this);
    public final ReasonCollapseListener actionHandler = new ReasonCollapseListener(this);
    public final ReasonSearchListener longClickHandler = new ReasonSearchListener(this);

    public SearchView searchView;

    /**
     * Create and return ReasonsFragment instance.
     *
     * @param tag  the presenter tag
     * @param args the arguments
     * @return {@link ReasonsFragment} instance.
     */
    public static ReasonsFragment newInstance(String tag, Bundle args) {
        ReasonsFragment fragment = new ReasonsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("presenter_tag", tag);
        // putAll runs after the tag is written, so an args bundle that holds its own
        // "presenter_tag" replaces the tag parameter.
        if (args != null) bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Bundle getTripsFilterArgs(TripTemplate reason) {
        Bundle args = new Bundle();
        TripFilter filter = new TripFilter();
        filter.setReason(reason);
        args.putAll(filter.getFilterArgs());
        return args;
    }


    @Override
    public int getActionModeMenuId() {
        return presenter.getActionModeMenuId();
    }

    @Override
    public void initAdapter() {
        // Keeps an existing adapter, so a recreated view reattaches the same list instead of
        // building an empty one.
        if (adapter == null)
            adapter = new ReasonsAdapter(getActivity(), new ArrayList<>(), selectionCallback, choiceModeCallback);
        setListAdapter(adapter);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenName = "Reasons List Fragment";
        // Add menu items without overriding methods in the Activity
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    /**
     * Get reason validation.
     *
     * @param name Reason name
     * @return validation
     */
    @Override
    public boolean isReasonValid(String name) {
        return presenter.isReasonNameValid(name);
    }

    @Override
    public int getPopupMenuId(TripTemplate reason) {
        return presenter.getActionModeMenuId();
    }

    @Override
    public int getChoiceMode() {
        return presenter.getChoiceMode();
    }

    @Override
    public void onActionDelete(int position) {
        // A position whose item is null deletes nothing; otherwise the reason is handed to the
        // presenter.
        TripTemplate reason = (TripTemplate) adapter.getItem(position);
        if (reason != null) presenter.deleteReason(reason);
    }

    @Override
    public void onActionEdit(int position) {
        TripTemplate item = (TripTemplate) adapter.getItem(position);
        String title = requireActivity().getString(R.string.str_title_reason_edit);
        if (item == null) return;
        // Passing the row's id and template id makes the dialog's result come back to
        // onReasonDialogResult as a change rather than an add, provided the id is 1 or more.
        ReasonDialog dialog = ReasonDialog.newInstance(title, item.getName(), item.getId(), item.getTemplateTripId());
        dialog.setListener(this);
        BaseActivity.showDialogFragment(this, dialog, "reason_dialog_fragment");
    }

    public void setTitleSelector() {
        requireActivity().setTitle(R.string.str_title_reason_choose);
    }

    public void setTitleList() {
        requireActivity().setTitle(R.string.str_title_reason);
    }

    @Override
    public int getOriginalItemsCount() {
        // The cast holds as long as the adapter was created by initAdapter.
        return ((ReasonsAdapter) adapter).getOriginalItemsCount();
    }

    @Override
    public void renderListData(List<TripTemplate> items) {
        super.renderListData(items);
    }

    @Override
    public void onReasonDialogResult(int reasonId, String reasonName, int templateTripId) {
        // Ids below 1 mean a new reason, so both a missing id read as 0 and -1 lead to addReason.
        // An id such as 7 goes to changeReason with its template id kept.
        if (reasonId < 1) {
            presenter.addReason(reasonName);
        } else {
            presenter.changeReason(reasonId, reasonName, templateTripId);
        }
    }

    public void showConfirmDelete(final TripTemplate reason, DeleteConfirmListener listener) {
        // The click listener receives both the reason and the caller's delete listener, and the
        // reason's name is shown as the confirmation text of the dialog.
        ConfirmClickListener clickListener = new ConfirmClickListener(this, listener, reason, 2);
        String title = getString(R.string.str_title_dialog_delete);
        String message = getString(R.string.str_reason_delete_warning);
        String confirm = reason.getName();
        String ok = getString(R.string.delete);
        DialogHelper.createConfirmItemDialog(requireActivity(), title, message, confirm, clickListener, ok);
    }

    public void showCantDelete() {
        String title = getString(R.string.str_title_dialog_unable_delete);
        String message = getString(R.string.str_reason_delete_unable);
        String ok = getString(R.string.ok);
        String no = getString(R.string.cancel);
        // Shows a message dialog with OK and Cancel labels and passes null where a listener could
        // go.
        DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, ok, no);
    }
}

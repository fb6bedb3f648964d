/*
 * Lists companies, held as Car2 items, through the shared list fragment base. A CompanyPresenter
 * handles the data. The same fragment serves as the CompanyDialog callback, so editing a row opens
 * a CompanyDialog pre-filled from that row. The dialog's result is then passed to the presenter as
 * an insert or an update. Deletion asks for confirmation through a ConfirmClickListener, and both
 * menus use one fixed edit/delete menu resource.
 */
package ee.dalnorix.drararex.presentation.view.comapny;

import android.os.Bundle;
import android.view.View;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import app.data.Car2;

import java.util.ArrayList;

import app.presenter.CompanyPresenter;
import app.presenter.DeleteConfirmListener;

import app.company.CompanyDialogCallback;
import app.company.CompanyMenuCallback;
import app.company.CompanyAdapter;

import app.expense.ui.ConfirmClickListener;

import app.mapping.DialogHelper;

public class CompanyFragment extends BaseListFragment<CompanyPresenter, Car2> implements
CompanyDialogCallback {

    public final CompanyMenuCallback menuProvider = new CompanyMenuCallback(this);
    /**
     * Unlike the cars list, no extra arguments are merged; only the presenter tag is stored.
     */
    public static CompanyFragment newInstance(String presenterTag) {
        CompanyFragment companyFragment = new CompanyFragment();
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);
        companyFragment.setArguments(args);
        return companyFragment;
    }

    @Override
    public void initAdapter() {
        // Created once with an empty list and reused when the view is rebuilt.
        if (null == adapter) {
            ArrayList<Car2> list = new ArrayList<>();
            adapter = new CompanyAdapter(getActivity(), list, actionCallback);
        }
        setListAdapter(adapter);
    }

    @Override
    public void onActionDelete(int position) {
        Car2 item = (Car2) adapter.getItem(position);
        presenter.deleteCompany(item);
    }

    @Override
    public void onActionEdit(int position) {
        Car2 item = (Car2) adapter.getItem(position);
        // A null row exits silently before any dialog is built.
        if (item == null) return;
        Bundle extras = new Bundle();
        // The keys here must match the ones CompanyDialog reads, or the dialog would open blank.
        extras.putString("key_title",getActivity().getResources().getString(R.string.str_title_company_edit));
        extras.putInt("key_company_id",item.getId());
        extras.putString("key_company_name",item.getName());
        extras.putString("key_company_registry_nbr",item.getRegistryNbr());
        CompanyDialog carDialog = CompanyDialog.newInstance(extras);
        // The direct listener covers the first showing; after recreation the dialog recovers this
        // fragment as its parent callback in onCreate.
        carDialog.setListener(this);
        BaseActivity.showDialogFragment(this, carDialog, "company_dialog_fragment");
    }

    public void setTitleList() {
        getActivity().setTitle(R.string.str_title_company);
    }

    public void setTitleSelector() {
        getActivity().setTitle(R.string.str_title_company_choose);
    }

    @Override
    public boolean isCompanyNameValid(String name) {
        // The dialog's validation is passed on to the presenter, so the presenter decides which
        // names are accepted.
        return presenter.isCompanyNameValid(name);
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_edit_delete_item;
    }

    @Override
    public int getPopupMenuId(Car2 company) {
        return R.menu.menu_edit_delete_item;
    }

    @Override
    public void onCompanyDialogResult(int companyId, String companyName, String companyRegistryNbr) {
        // new entity
        if (companyId < 1) {
            presenter.insertCompany(companyName, companyRegistryNbr);
        } else {
            presenter.updateCompany(companyId, companyName,companyRegistryNbr);
        }
    }

    @Override
    public Bundle getTripsFilterArgs(Car2 company) {
        // Companies supply no trip filter, so callers get null instead of a Bundle.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenName = "Companies List Fragment";
        // The menu is bound to the view lifecycle, so it is removed together with the view.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    public void showConfirmDelete(Car2 itemEntity, DeleteConfirmListener deleteConfirmListener) {
        ConfirmClickListener confirmClickListener =
                new ConfirmClickListener(this, deleteConfirmListener, itemEntity, 4);
        String title = getActivity().getString(R.string.str_title_dialog_delete);
        String message = getActivity().getString(R.string.str_company_delete_text);
        String itemName = itemEntity.getName();
        String okText = getActivity().getString(R.string.delete);
        DialogHelper.createConfirmItemDialog(this.getActivity(), title, message, itemName, confirmClickListener, okText);
    }
}

/*
 * Lists saved addresses as a flat list with multiple selection, filling the hooks that
 * BaseListFragment calls: adapter setup, popup and action mode menus, choice mode and trip filter
 * arguments. Edits open an AddressDialog whose result comes back under the request key registered
 * in onViewCreated, and deletes go to the presenter, which can answer with showConfirmDelete or
 * showCantDelete.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.data.TripFilter;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.presenter.AddressesListPresenter;
import app.presenter.DeleteConfirmListener;
import addressui.AddressEventListener;
import addressui.AddressSearchListener;
import addressui.AddressesAdapter;
import addressui.AddressesMenuCallback;
import addressui.DeleteAddressClickListener;
import addressui.SearchCollapseListener;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;

import java.util.ArrayList;

public class AddressesListFragment extends BaseListFragment<AddressesListPresenter, Address> {

    public final AddressesMenuCallback menuProvider =
            new AddressesMenuCallback(this);
    public final AddressEventListener adapterListener = new AddressEventListener(this);
    public final AddressSearchListener selectionListener = new AddressSearchListener(this);
    public final SearchCollapseListener tripsListener = new SearchCollapseListener(this);
    public final AddressEventListener resultListener = new AddressEventListener(this);

    public SearchView searchView;

    /**
     * presenter_tag is written first and the arguments are merged after it, so a presenter_tag
     * inside arguments would replace it; null arguments are allowed.
     */
    public static AddressesListFragment newInstance(String presenterTag, Bundle arguments) {
        AddressesListFragment fragment = new AddressesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("presenter_tag", presenterTag);
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast requires the adapter that initAdapter creates.
     */
    @Override
    public int getOriginalItemsCount() {
        return ((AddressesAdapter) adapter).getOriginalItemsCount();
    }

    /**
     * Every address gets the same edit and delete menu, whatever its usage count.
     */
    @Override
    public int getPopupMenuId(Address address) {
        return R.menu.menu_edit_delete_item;
    }

    /**
     * An existing adapter is reused, so its contents survive view recreation.
     */
    @Override
    public void initAdapter() {
        if (adapter == null) {
            adapter = new AddressesAdapter(getActivity(), new ArrayList<>(), adapterListener);
        }
        setListAdapter(adapter);
    }

    /**
     * A null item at the position is ignored.
     */
    @Override
    public void onActionDelete(int position) {
        Address address = (Address) adapter.getItem(position);
        if (address != null) {
            ((AddressesListPresenter) presenter).deleteAddress(address);
        }
    }

    /**
     * The request key must match the one registered in onViewCreated for the edited address to
     * reach resultListener.
     */
    @Override
    public void onActionEdit(int position) {
        Address address = (Address) adapter.getItem(position);
        AddressDialog dialog =
                AddressDialog.newInstance(
                        "addressesListAddressRequestKey",
                        getString(R.string.str_title_address_edit),
                        BundleMappers.mapAddress(address),
                        false,
                        false,
                        R.string.save,
                        false
                );
        BaseActivity.showDialogFragment(this, dialog, "address_dialog_fragment");
    }

    /**
     * Unlike the expandable list, super.onViewCreated runs first, before the title, result
     * listener and menu are set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.str_title_addresses);
        screenName = "Addresses List Fragment";
        getParentFragmentManager().setFragmentResultListener(
                "addressesListAddressRequestKey", this, resultListener
        );
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    public void showCantDelete() {
        Context context = requireActivity();
        String title = context.getString(R.string.str_title_dialog_unable_delete);
        String message = context.getString(R.string.str_address_delete_unable_text);
        String positiveButton = context.getString(R.string.ok);
        String negativeButton = context.getString(R.string.cancel);
        DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, positiveButton, negativeButton);

    }

    /**
     * Same as the expandable list's dialog, except the click listener is built with 1 instead of
     * 0.
     */
    public void showConfirmDelete(Address address, DeleteConfirmListener listener) {
        DeleteAddressClickListener clickListener =
                new DeleteAddressClickListener(listener, address, 1);
        String title = getString(R.string.str_title_dialog_delete);
        String message = getString(R.string.str_address_delete_warning);
        String name = address.getNameIfExists();
        String positiveButton = getString(R.string.delete);
        DialogHelper.createConfirmItemDialog(requireActivity(), title, message, name, clickListener, positiveButton);
    }

    /**
     * Builds a TripFilter holding only this address and copies its arguments into a new bundle.
     */
    @Override
    public Bundle getTripsFilterArgs(Address address) {
        Bundle args = new Bundle();
        TripFilter tripFilter = new TripFilter();
        tripFilter.setAddress(address);
        args.putAll(tripFilter.getFilterArgs());
        return args;
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_multi_select_cab;
    }

    /**
     * Multiple choice mode lets several rows be checked at once, with the contextual action bar
     * using the multi-select menu above.
     */
    @Override
    public int getChoiceMode() {
        return ListView.CHOICE_MODE_MULTIPLE;
    }
}

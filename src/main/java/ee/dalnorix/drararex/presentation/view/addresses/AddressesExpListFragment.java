/*
 * Lists saved addresses in an expandable list grouped by AddressUsage, with an empty view when
 * there are none. onViewCreated builds or reuses the adapter and asks the presenter to load data,
 * and the presenter answers through renderListData. Editing opens an AddressDialog whose result
 * arrives through the fragment result key registered in onCreateView. Deleting goes through the
 * presenter, which can respond with showConfirmDelete or showCantDelete, and each row's popup menu
 * chooses its actions by how often the address has been used.
 */
package ee.dalnorix.drararex.presentation.view.addresses;

import app.chart.ClickDispatcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;

import app.velmetro.ItemMenuClickListener;
import app.model.AddressUsage;
import app.presenter.AddressesExpListPresenter;
import app.presenter.DeleteConfirmListener;
import app.mapping.BundleMappers;
import app.mapping.DialogHelper;
import app.ui.NoOpGroupClickListener;
import addressui.AddressChildClickListener;
import addressui.AddressLayoutChangeListener;
import addressui.AddressListAdapter;
import addressui.AddressActionListener;
import addressui.AddressEditListener;
import addressui.AddressSearchMenuCallback;
import addressui.DelegateAdapter;
import addressui.DeleteAddressClickListener;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import java.util.List;
import java.util.Map;

public class AddressesExpListFragment extends BaseFragment<AddressesExpListPresenter> {

    /**
     * Survives view recreation, since onViewCreated only creates it when null, so the current
     * filter and data are kept.
     */
    public AddressListAdapter adapter;

    public View emptyView;
    public ExpandableListView expandableList;
    /**
     * Passed to the adapter when it is created, so the adapter's group views use it.
     */
    public final ClickDispatcher groupListener =
            new ClickDispatcher(13, AddressesExpListFragment.this);
    public SearchView searchView;
    public final AddressSearchMenuCallback menuProvider =
            new AddressSearchMenuCallback(AddressesExpListFragment.this);
    /**
     * Registered under the edit dialog's request key in onCreateView.
     */
    public final DelegateAdapter resultListener = new DelegateAdapter(1, AddressesExpListFragment.this);
    public final AddressActionListener actionListener = new AddressActionListener(this);
    public final AddressEditListener editListener = new AddressEditListener(this);

    public static AddressesExpListFragment newInstance(String presenterTag) {
        AddressesExpListFragment fragment = new AddressesExpListFragment();
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Showing fades in over 400 ms, while hiding sets alpha to 0 at once with no animation.
     */
    public final void setEmptyViewVisible(boolean show) {
        if (show) {
            emptyView.animate().alpha(1).setDuration(400);
        } else {
            emptyView.setAlpha(0);
        }
    }

    /**
     * Group clicks go to a no-op listener and the list selector is transparent, while child clicks
     * are handled by AddressChildClickListener.
     */
    public void initExpandableList() {
        expandableList.setAdapter(adapter);
        expandableList.setSelector(R.drawable.list_transparent);
        expandableList.setOnGroupClickListener(new NoOpGroupClickListener());
        expandableList.setOnChildClickListener(new AddressChildClickListener(this));
        expandableList.addOnLayoutChangeListener(new AddressLayoutChangeListener());
    }

    /**
     * The presenter decides what happens next; true always marks the action as handled.
     */
    public boolean onActionDelete(Address address) {
        presenter.deleteAddress(address);
        return true;
    }

    /**
     * The request key must match the one registered in onCreateView, or the edited address never
     * reaches resultListener.
     */
    public boolean onActionEdit(Address address) {
        BaseActivity.showDialogFragment(this,
                AddressDialog
                        .newInstance(
                                "addressesExpandableListAddressRequestKey",
                                getString(R.string.str_title_address_edit),
                                BundleMappers.mapAddress(address),
                                false,
                                false,
                                R.string.save,
                                false
                        ),
                "address_dialog_fragment");
        return true;
    }

    /**
     * The result listener is tied to this fragment's lifecycle. The screenName set here is
     * replaced by the one set in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = "Trips List Fragment";
        getParentFragmentManager().setFragmentResultListener(
                "addressesExpandableListAddressRequestKey", this, resultListener
        );
        return inflater.inflate(R.layout.frg_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        requireActivity().setTitle(R.string.str_title_addresses);
        screenName = "Addresses List Fragment";
        expandableList = view.findViewById(android.R.id.list);
        // Both views start transparent so renderListData and setEmptyViewVisible can fade them in
        // once data arrives.
        expandableList.setAlpha(0);
        emptyView = view.findViewById(R.id.id_logs_empty_view);
        emptyView.setAlpha(0);
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());

        if (adapter == null) {
            adapter = new AddressListAdapter(getContext(), groupListener);
        }
        initExpandableList();
        // Loading starts before super.onViewCreated runs.
        presenter.loadListData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The previous group count is taken before the data is replaced, and the adapter's current
     * filter is reapplied so an active search stays in force. Example: on the first load the count
     * is 0 and two groups arrive, so group 0 is expanded; on a reload the count is already nonzero
     * and nothing is expanded.
     */
    public void renderListData(Map<AddressUsage, List<Address>> data) {
        int currentTopPosition = adapter.getGroupCount();
        adapter.allAddresses = data;
        adapter.applyFilter(adapter.filter);
        setEmptyViewVisible(data.isEmpty());
        if (expandableList != null) {
            if (expandableList.getAlpha() < 1) {
                expandableList.animate().alpha(1).setDuration(400);
            }
            if (currentTopPosition == 0 && data.size() > 0) {
                expandableList.expandGroup(0);
            }
        }
    }

    /**
     * No click listener is passed, so the buttons take no action of their own here.
     */
    public void showCantDelete() {
        Context context = requireActivity();
        String title = context.getString(R.string.str_title_dialog_unable_delete);
        String message = context.getString(R.string.str_address_delete_unable_text);
        String positiveButton = context.getString(R.string.ok);
        String negativeButton = context.getString(R.string.cancel);
        DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, positiveButton, negativeButton);

    }

    /**
     * The listener carries the presenter's callback and the address, built with 0; the address
     * name, when it has one, is shown in the dialog.
     */
    public void showConfirmDelete(Address address, DeleteConfirmListener listener) {
        DeleteAddressClickListener clickListener =
                new DeleteAddressClickListener(listener, address, 0);
        String title = getString(R.string.str_title_dialog_delete);
        String message = getString(R.string.str_address_delete_warning);
        String name = address.getNameIfExists();
        String positiveButton = getString(R.string.delete);
        DialogHelper.createConfirmItemDialog(requireActivity(), title, message, name, clickListener, positiveButton);
    }

    /**
     * An address used at least once gets the menu that also offers its trips; one with zero uses
     * gets only edit and delete.
     */
    public void showMenuPopUp(View itemView, Address address) {
        ItemMenuClickListener menuClickListener =
                new ItemMenuClickListener(this, address, 1);
        PopupMenu popupMenu = new PopupMenu(getActivity(), itemView);
        popupMenu.setOnMenuItemClickListener(menuClickListener);
        popupMenu.inflate(address.getUsedTimes() > 0
                ? R.menu.menu_edit_delete_showtrips_item
                : R.menu.menu_edit_delete_item);
        popupMenu.show();
    }

}

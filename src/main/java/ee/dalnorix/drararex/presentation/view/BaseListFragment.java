/*
 * An abstract list screen that connects a presenter, looked up by the "presenter_tag" argument, to
 * a ListView backed by an id/position adapter. The lifecycle callbacks hand the fragment to the
 * presenter and pass start, resume, stop and destroy on to it. onViewCreated binds the action-mode
 * callback and long-click listener, lets the subclass build the adapter and then asks the
 * presenter to load data. The presenter answers through renderListData, which replaces the adapter
 * contents, fades in the list or the empty view and puts checked rows back into action mode.
 * Subclasses supply the menus, the adapter and the edit, delete and trip-filter handling.
 */
package ee.dalnorix.drararex.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import app.core.LocaleContextWrapper;
import app.core.LocaleHelper;
import app.core.ScreenTracker;

import app.data.Entity;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;
import java.util.List;

import error.ErrorMessageFactory;

import app.presenter.PresenterFactory;
import app.presenter.BaseListPresenter;

import app.ui.IdPositionArrayAdapter;
import app.ui.ViewHost;
import app.ui.ListActionModeCallback;
import app.ui.ListFragmentActionHandler;
import app.ui.ListItemLongClickListener;
import app.ui.ActionMenuItemClickListener;

public abstract class BaseListFragment<T extends BaseListPresenter, E extends Entity> extends ListFragment implements ViewHost {
	/**
	 * Given to the action-mode callback in onViewCreated as its selection handler.
	 */
	public final ListFragmentActionHandler selectionCallback = new ListFragmentActionHandler(this);
	public final ListFragmentActionHandler actionCallback = new ListFragmentActionHandler(this);
	/**
	 * Set in onCreate only when still null, so an existing presenter is kept.
	 */
	public T presenter;
	public ListView listView;
	public ListActionModeCallback actionMode;
	public IdPositionArrayAdapter adapter;
	public ProgressBar progressBar;
	public View emptyView;
	public String screenName = "Fragment";

	public void addToList(E entity) {
		adapter.add(entity);
		// Checked after every add, so adding the first item hides the empty view.
		showEmptyView(adapter.isEmpty());
	}

	public boolean baseOnMenuItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
			requireActivity().onBackPressed();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	/**
	 * Returns the application context rather than the activity, and needs the fragment attached
	 * because getActivity() is dereferenced.
	 */
	@Override
	public Context getContext() {
		return getActivity().getApplicationContext();
	}

	@Override
	public boolean isViewAdded() {
		return isAdded();
	}

	public int getChoiceMode() {
		return ListView.CHOICE_MODE_NONE;
	}

	public int getMinimumSelectionCount() {
		return 1;
	}

	public int getOriginalItemsCount() {
		return 0;
	}

	public void onActionShowTrips(int position) {
		Entity selectedEntity = (Entity) adapter.getItem(position);
		Bundle filterArgs = getTripsFilterArgs((E) selectedEntity);

		// The filter arguments are stored before navigating so the trips screen can read them when
		// it is created.
		getBaseActivity().setViewArgs("trips_list_fragment", filterArgs);
		getBaseActivity().navigateToFragment("trips_list_fragment", null);
	}

	public abstract Bundle getTripsFilterArgs(E entity);

	public abstract int getActionModeMenuId();

	public abstract int getPopupMenuId(E entity);

	public abstract void onActionDelete(int position);

	public abstract void onActionEdit(int position);

	@Override
	public void onAttach(Context context) {
		// Wraps the context in the saved locale before the base attach, so resources resolve in
		// the chosen language.
		super.onAttach(LocaleContextWrapper.wrap(context, LocaleHelper.getSavedLocale(context)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (presenter == null) {
			// Needs fragment arguments that contain "presenter_tag", because getArguments() is
			// dereferenced here.
			presenter = (T) PresenterFactory.getPresenter(getArguments().getString("presenter_tag"), getContext());
		}
		presenter.setView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_list_base, container, false);
	}

	@Override
	public void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// In multiple-choice mode with action mode open, the ListView has already toggled the row,
		// so only the counts are refreshed; otherwise the click goes to the presenter and any
		// action mode is closed.
		if (getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE && actionMode != null && actionMode.isActive()) {
			actionMode.updateSelectionCount(l.getCheckedItemCount(), l.getCount());
		} else {
			E item = (E) adapter.getItem(position);
			presenter.onItemClicked(position, item);
			actionMode.destroyActionMode();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.onStart();
		sendScreenToAnalytics();
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.onStop();
		// Closes any open action mode when the screen stops.
		actionMode.destroyActionMode();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = getListView();
		listView.setDivider(null);
		// The list and the empty view start transparent, and renderListData or showEmptyView fade
		// them in over 400 ms.
		listView.setAlpha(0f);

		emptyView = view.findViewById(R.id.id_empty_view);
		emptyView.setAlpha(0f);

		progressBar = (ProgressBar) view.findViewById(R.id.id_list_progress);

		int menuId = getActionModeMenuId();

		// A callback that survives view recreation is rebound to the current activity and
		// selection handler instead of being rebuilt.
		if (actionMode == null) {
			actionMode = new ListActionModeCallback(getActivity(), selectionCallback, menuId);
		} else {
			actionMode.setActivity(getActivity());
			actionMode.callback = selectionCallback;
		}

		getListView().setOnItemLongClickListener(new ListItemLongClickListener(this));
		// The adapter must exist before loading, because renderListData writes straight into it.
		initAdapter();
		presenter.loadListData();
	}

	public void renderListData(List<E> listData) {
		adapter.clear();
		adapter.addAll(listData);
		showEmptyView(listData.isEmpty());

		if (listView.getAlpha() < 1f) {
			listView.animate().alpha(1f).setDuration(400);
		}

		// Checked rows that are still present reopen action mode with fresh counts, e.g. 2 checked
		// of 10 gives updateSelectionCount(2, 10).
		if (getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE && listView.getCheckedItemCount() > 0) {
			actionMode.startActionMode(false, null, 0, true);
			actionMode.updateSelectionCount(listView.getCheckedItemCount(), listView.getCount());
		}

		// restore a selection handed over through the fragment arguments, only once
		ArrayList<Integer> selectedItemIds = getArguments() == null ? null : getArguments().getIntegerArrayList("key_selected_ids");
		if (selectedItemIds != null && !selectedItemIds.isEmpty()) {
			selectItems(selectedItemIds);
			// Removing the key stops later renders from applying the same selection again.
			getArguments().remove("key_selected_ids");
		}
	}

	public void scrollToItem(int position) {
		// The argument is translated through adapter.getItemPosition before scrolling.
		listView.smoothScrollToPosition(adapter.getItemPosition(position));
	}

	public void selectItems(List<Integer> selectedIds) {
		// Action mode opens in multi-select form only when the choice mode is
		// CHOICE_MODE_MULTIPLE.
		actionMode.startActionMode(false, null, 0, getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);

		// Scans every row and checks those whose entity id appears in selectedIds, so the cost
		// grows with rows times ids.
		for (int position = 0; position < listView.getCount(); position++) {
			Entity item = (Entity) adapter.getItem(position);

			if (selectedIds.contains(item.getId())) {
				listView.setItemChecked(position, true);
			}
		}
		actionMode.updateSelectionCount(listView.getCheckedItemCount(), listView.getCount());
	}

	public void sendScreenToAnalytics() {
		Log.d("Drararex", "View: " + screenName);
		// A null screen name is sent as an empty string.
		ScreenTracker.getInstance().sendScreenName(getBaseActivity(), screenName == null ? "" : screenName, getClass());
	}

	public void showEmptyView(boolean show) {
		if (show) {
			// Showing fades in over 400 ms, while hiding takes effect at once.
			emptyView.animate().alpha(1f).setDuration(400);
		} else {
			emptyView.setAlpha(0f);
		}
	}

	@Override
	public void showErrorMessage(Exception error) {
		// A null error is ignored, and any other error becomes a long toast built by
		// ErrorMessageFactory.
		if (error != null) {
			String errorMessage = ErrorMessageFactory.create(getActivity(), error);
			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	public void showMenuPopUp(View anchorView, int position) {
		// The listener keeps the row position, and the menu resource is chosen by the subclass for
		// that row's entity.
		ActionMenuItemClickListener clickListener = new ActionMenuItemClickListener(this, position);
		PopupMenu popupMenu = new PopupMenu(getActivity(), anchorView);

		popupMenu.setOnMenuItemClickListener(clickListener);
		popupMenu.inflate(getPopupMenuId((E) adapter.getItem(position)));
		popupMenu.show();
	}

	@Override
	public void showProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public abstract void initAdapter();
}

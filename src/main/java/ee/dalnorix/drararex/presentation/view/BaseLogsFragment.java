/*
 * An abstract screen that shows date-grouped entities in an expandable list under a header of
 * filter, clear-filter, group-by and progress views. onViewCreated merges the activity's arguments
 * into the fragment arguments, sets up action mode and listeners, creates an empty adapter when
 * none is kept and binds it to the list. The grouping period comes from the "entities_group_by_id"
 * argument, which defaults to 0. renderListData swaps in new date keys and the entity map,
 * refreshes group expansion when the group count changes, updates the filter buttons and fades in
 * the list or the empty view. Subclasses provide the adapter, the filter arguments, the
 * action-mode menu and the child click handling.
 */
package ee.dalnorix.drararex.presentation.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import app.data.Entity;
import app.data.FilterArgs;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.PeriodUnit;

import listener.LayoutChangeListener;

import androidx.collection.LongSparseArray;

import app.presenter.BaseFilterPresenter;

import app.ui.AnchoredScrollListener;
import app.ui.ListActionType;
import app.ui.ListActionModeCallback;
import app.ui.GroupedEntityAdapter;
import app.ui.LogsFragmentRunnable;
import app.ui.LogsFragmentClickListener;
import app.ui.NoOpGroupClickListener;
import app.ui.LogsChildClickListener;
import app.ui.GroupByClickListener;
import app.ui.GroupListCallback;
import app.ui.LogsChildLongClickListener;
import app.ui.ActionModeCallback;

import app.velmetro.ForwardingCallback;

import app.trip.ui.GroupByPopupMenu;

import message.SnackbarHelper;

public abstract class BaseLogsFragment<T extends BaseFilterPresenter, F extends FilterArgs, E extends Entity, A extends GroupedEntityAdapter> extends BaseFragment<T> {
	/**
	 * Bound to both the filter and the filtered buttons in initListeners, while the instance built
	 * with 1 serves the clear-filter button.
	 */
	public final LogsFragmentClickListener filterClickListener = new LogsFragmentClickListener(this, 0);
	public final LogsFragmentClickListener clearFilterListener = new LogsFragmentClickListener(this, 1);
	public final LogsChildClickListener childClickListener = new LogsChildClickListener(this);
	public final NoOpGroupClickListener groupClickListener = new NoOpGroupClickListener();
	public final GroupByClickListener optionsClickListener = new GroupByClickListener(this);
	public final GroupListCallback menuCallback = new GroupListCallback(this);
	public final LogsChildLongClickListener longClickListener = new LogsChildLongClickListener(this);
	public final ActionModeCallback actionModeCallback = new ActionModeCallback(this);
	public final ForwardingCallback scrollListener = new ForwardingCallback(26, this);
	public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(1, this);
	public View emptyView;
	public ListActionModeCallback actionMode;
	public GroupByPopupMenu listOptionsMenu;
	public ExpandableListView expandableList;
	public GroupedEntityAdapter expandableAdapter;
	public HeaderHolder headerHolder;

	/**
	 * Both position tags must hold Integer values, because a missing tag fails when it is unboxed.
	 */
	public E getEntityFromViewTags(View v) {
		int groupPosition = (int) v.getTag(R.id.id_listitem_group_position);
		int childPosition = (int) v.getTag(R.id.id_listitem_child_position);
		return (E) expandableAdapter.getChild(groupPosition, childPosition);
	}

	public List<E> getGroupEntitiesFromViewTags(View v) {
		int groupPosition = (int) v.getTag(R.id.id_listitem_group_position);
		return (List<E>) expandableAdapter.getGroupEntities(groupPosition);
	}

	public PeriodUnit getPeriodGroup() {
		// An absent argument falls back to id 0 before PeriodUnit maps it.
		int periodGroupId = requireArguments().getInt("entities_group_by_id", 0);
		return PeriodUnit.get(periodGroupId);
	}

	public abstract Bundle getArgumentsFromActivity();

	public abstract int getActionModeMenuId();

	public abstract A getNewAdapter(List<Long> timeStamps, LongSparseArray entityMap);

	public abstract F getEmptyFilterArguments();

	public abstract F getFilterArguments();

	public void initActionMode() {
		// A callback kept from an earlier view is rebound and any mode it still shows is closed.
		if (actionMode == null) {
			actionMode = new ListActionModeCallback(getActivity(), actionModeCallback, getActionModeMenuId());
		} else {
			actionMode.setActivity(getActivity());
			actionMode.callback = actionModeCallback;
			actionMode.destroyActionMode();
		}

		expandableList.setOnItemLongClickListener(longClickListener);
	}

	public void initBaseViewHolder(View view) {
		headerHolder = new HeaderHolder();
		headerHolder.header = view.findViewById(R.id.id_logs_list_header);
		headerHolder.shadow = view.findViewById(R.id.id_logs_list_header_shadow);
		headerHolder.filterButton = view.findViewById(R.id.id_logs_list_filter_btn);
		headerHolder.filteredButton = view.findViewById(R.id.id_logs_list_filter_filtered_btn);
		headerHolder.clearFilterButton = view.findViewById(R.id.id_logs_list_filter_clear_btn);
		headerHolder.optionsButton = view.findViewById(R.id.id_logs_list_options_btn);
		headerHolder.progress = view.findViewById(R.id.id_logs_list_progress);
	}

	public void initExpandableList() {
		expandableList.setAdapter(expandableAdapter);
		expandableList.setSelector(R.drawable.list_transparent);
		expandableList.setOnGroupClickListener(groupClickListener);
		expandableList.setOnChildClickListener(childClickListener);
		expandableList.addOnLayoutChangeListener(layoutChangeListener);
		// The adapter keeps a reference to the list view it is bound to.
		expandableAdapter.expandableList = expandableList;
		// The runnable goes onto the list's message queue, so it runs after the current setup
		// finishes.
		expandableList.post(new LogsFragmentRunnable(this, 0));
	}

	public void initListOptionsMenu() {
		View anchorView = headerHolder.optionsButton;
		int periodGroupId = requireArguments().getInt("entities_group_by_id", 0);
		PeriodUnit periodUnit = PeriodUnit.get(periodGroupId);
		listOptionsMenu = new GroupByPopupMenu(anchorView.getContext(), anchorView, menuCallback, periodUnit);
	}

	public void initListeners() {
		headerHolder.filterButton.setOnClickListener(filterClickListener);
		headerHolder.filteredButton.setOnClickListener(filterClickListener);
		headerHolder.clearFilterButton.setOnClickListener(clearFilterListener);
		headerHolder.optionsButton.setOnClickListener(optionsClickListener);
		expandableList.setOnScrollListener(new AnchoredScrollListener(scrollListener));
	}

	public abstract void onActionModeActionClick(ListActionType actionType, E selectedEntity);

	public abstract void onChildLongClick(E entity, View view, long id);

	public abstract void onChildShortClick(E entity);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_logs_list, container, false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before any entities arrive, the progress view is shown at full alpha and then faded out
		// over 275 ms.
		if (expandableAdapter.getEntities().size() == 0) {
			headerHolder.progress.setAlpha(1);
			headerHolder.progress.setVisibility(View.VISIBLE);
			headerHolder.progress.animate().alpha(0).setDuration(275);
		}

		requireView().postDelayed(new LogsFragmentRunnable(this, 1), 225);
		// Added on resume and removed in onStop, so layout changes are followed only while the
		// screen is visible.
		expandableList.addOnLayoutChangeListener(layoutChangeListener);
	}

	@Override
	public void sendScreenToAnalytics() {
	}

	@Override
	public void onStop() {
		super.onStop();
		actionMode.destroyActionMode();
		expandableList.removeOnLayoutChangeListener(layoutChangeListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		expandableList = (ExpandableListView) view.findViewById(android.R.id.list);
		expandableList.setAlpha(0);

		emptyView = view.findViewById(R.id.id_logs_empty_view);
		emptyView.setAlpha(0);

		View headerPlaceHolder = getLayoutInflater().inflate(R.layout.logs_list_header_empty, expandableList, false);
		expandableList.addHeaderView(headerPlaceHolder);

		initBaseViewHolder(view);
		// Activity arguments are merged first, because the action mode, updateFields and the
		// group-by menu read the arguments afterwards; requireArguments throws when the fragment
		// has none.
		requireArguments().putAll(getArgumentsFromActivity());
		initActionMode();
		initListeners();

		// An adapter kept from an earlier view is reused, and otherwise one starts with no dates
		// and an empty map.
		if (expandableAdapter == null) {
			LongSparseArray emptyIdMap = new LongSparseArray();
			ArrayList<Long> emptyDatesList = new ArrayList<>();
			expandableAdapter = getNewAdapter(emptyDatesList, emptyIdMap);
		}

		initExpandableList();
		updateFields();
		initListOptionsMenu();
	}

	public void renderListData(List<Long> dateTimeList, LongSparseArray entityGroupMap) {
		int periodGroupId = requireArguments().getInt("entities_group_by_id", 0);
		PeriodUnit periodUnit = PeriodUnit.get(periodGroupId);

		// Counted before replacement, e.g. going from 3 to 5 groups re-applies expansion, while
		// staying at 3 keeps the groups the user opened or closed.
		int oldSize = expandableAdapter.dates.size();

		expandableAdapter.dates = dateTimeList;
		expandableAdapter.entities = entityGroupMap;
		expandableAdapter.notifyDataSetChanged();
		// group expansion is only refreshed when the number of groups changed
		if (oldSize != dateTimeList.size()) {
			expandableAdapter.expandOrCollapseGroups(expandableAdapter.expansionPeriod);
		}

		expandableAdapter.setPeriodGroup(periodUnit);

		updateFields();

		if (dateTimeList.isEmpty()) {
			emptyView.animate().alpha(1f).setDuration(400);
		} else {
			emptyView.setAlpha(0f);
		}

		// The alpha check keeps an already visible list from being animated again.
		if (expandableList != null && expandableList.getAlpha() < 1f) {
			expandableList.animate().alpha(1f).setDuration(400);
		}

		showProgress(false);
	}

	public void showMessage(int stringId) {
		SnackbarHelper.make(requireView(), getString(stringId), -1).show();
	}

	@Override
	public void showProgress(boolean show) {
		if (show) {
			headerHolder.progress.setAlpha(1);
			headerHolder.progress.setVisibility(View.VISIBLE);
		} else {
			// Hiding only fades the alpha and leaves the view VISIBLE, which is why showing resets
			// the alpha to 1.
			headerHolder.progress.animate().alpha(0).setDuration(275);
		}
	}

	public void updateFields() {
		// Skipped when detached, because the filter arguments and header views are read below.
		if (!isAdded()) {
			return;
		}

		// A cleared filter shows only the plain filter button, and an active filter shows the
		// filtered and clear buttons; INVISIBLE keeps their layout space.
		boolean showUnfiltered = getFilterArguments().isFilterCleared();

		headerHolder.clearFilterButton.setVisibility(showUnfiltered ? View.INVISIBLE : View.VISIBLE);
		headerHolder.filterButton.setVisibility(showUnfiltered ? View.VISIBLE : View.INVISIBLE);
		headerHolder.filteredButton.setVisibility(showUnfiltered ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Measures every adapter row without constraints and returns the widest, e.g. rows of 120, 200
	 * and 150 px give 200, and an empty adapter gives 0; one FrameLayout is created lazily as the
	 * parent.
	 */
	public int measurePopupAdapterWidth(ListAdapter adapter) {
		int width = 0;
		View view = null;
		FrameLayout parent = null;
		int viewType = 0;
		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A new view type drops the recycled view, so getView is never given a convertView of
			// another type.
			if (positionType != viewType) {
				viewType = positionType;
				view = null;
			}
			if (parent == null) {
				parent = new FrameLayout(getActivity());
			}
			view = adapter.getView(i, view, parent);
			view.measure(widthMeasureSpec, heightMeasureSpec);
			final int itemWidth = view.getMeasuredWidth();
			if (itemWidth > width) {
				width = itemWidth;
			}
		}
		return width;
	}

	public void notifyPageInPagerChanged() {
		// Switching pages closes any open action mode.
		actionMode.destroyActionMode();
	}

	/**
	 * the header views
	 */
	public static final class HeaderHolder {
		public View shadow;
		public View header;
		public View filterButton;
		public View filteredButton;
		public View clearFilterButton;
		public View optionsButton;
		public ProgressBar progress;
	}
}

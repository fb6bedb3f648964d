/*
 * Backs an expandable list where each group is a date key from dates and its children are the
 * entity list stored under that key in entities. Child lookups go through dates first, so a date
 * with no list in entities makes them throw. A separate set of checked entities tracks
 * multi-selection and redraws expandableList, so that field must be assigned before any check
 * changes.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.collection.LongSparseArray;
import app.data.Entity;
import app.format.FormatUtils;
import app.model.PeriodUnit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Custom adapter class that shows a list of entities grouped by date.
 */
public abstract class GroupedEntityAdapter extends BaseExpandableListAdapter {

	public final Context context;
	public List<Long> dates;
	/**
	 * Keyed by date; each value is the List of entities for that date.
	 */
	public LongSparseArray entities;

	public ExpandableListView expandableList;
	public PeriodUnit periodGroup = PeriodUnit.DAY;
	public PeriodUnit expansionPeriod;
	public final HashSet checkedEntities;

	public final View.OnClickListener clickListener;

	public GroupedEntityAdapter(final Context context, final List<Long> dates,
			final LongSparseArray entities,
			final View.OnClickListener clickListener) {
		this.checkedEntities = new HashSet();
		this.context = context;
		this.dates = dates;
		this.entities = entities;
		this.clickListener = clickListener;
		// Building an adapter rebuilds the shared formatters, so their labels follow this context.
		EntityListFormatter.resetFormatters(context);
	}

	@Override
	public Entity getChild(final int groupPosition, final int childPosition) {
		List list = (List) entities.get(dates.get(groupPosition));
		Objects.requireNonNull(list);
		return (Entity) list.get(childPosition);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Ids come from hashCode, so equal entities share an id, and hasStableIds reports ids as
		// not stable.
		return getChild(groupPosition, childPosition).hashCode();
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		List list = (List) entities.get(dates.get(groupPosition));
		Objects.requireNonNull(list);
		return list.size();
	}

	public Context getContext() {
		return context;
	}

	public List<Long> getDates() {
		return dates;
	}

	public LongSparseArray getEntities() {
		return entities;
	}

	@Override
	public Long getGroup(final int groupPosition) {
		return dates.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return dates.size();
	}

	public List<Entity> getGroupEntities(final int position) {
		return (List) entities.get(dates.get(position));
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return getGroup(groupPosition).hashCode();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition,
			final int childPosition) {
		return true;
	}

	public boolean isEntityChecked(final Entity entity) {
		return checkedEntities.contains(entity);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setEntityChecked(final Entity entity, final boolean checked) {
		// Checking an entity that is already checked leaves the set unchanged, but the list is
		// redrawn in every case.
		if (checked && !checkedEntities.contains(entity)) {
			checkedEntities.add(entity);
		} else if (!checked) {
			checkedEntities.remove(entity);
		}
		expandableList.invalidateViews();
	}

	public void clearChoices() {
		checkedEntities.clear();
		expandableList.invalidateViews();
	}

	public int getCheckedEntitiesCount() {
		return checkedEntities.size();
	}

	public List<Entity> getCheckedEntities() {
		// Returns a new list, so callers can change it without touching the selection; its order
		// follows HashSet iteration.
		return new ArrayList<Entity>(checkedEntities);
	}

	public void setPeriodGroup(final PeriodUnit periodGroup) {
		this.periodGroup = periodGroup;
	}

	/**
	 * <code>expandOrCollapseGroups</code> expands the groups dated at or after
	 * the start of the current period and collapses the others
	 */
	public final void expandOrCollapseGroups(final PeriodUnit group) {
		// Example: for WEEK the cutoff becomes the week value FormatUtils derives from now, and
		// each group dated at or after it expands. NONE keeps now itself as the cutoff. Any other
		// unit sets 0, so every group with a non-negative date expands.
		long groupTime = Calendar.getInstance().getTimeInMillis();
		if (group == PeriodUnit.WEEK) {
			groupTime = FormatUtils.getWeekPart(groupTime, 0);
		} else if (group == PeriodUnit.MONTH) {
			groupTime = FormatUtils.getMonthPart(groupTime, 0);
		} else if (group != PeriodUnit.NONE) {
			groupTime = 0;
		}
		if (expandableList != null) {
			for (int i = 0; i < getGroupCount(); i++) {
				if (getGroup(i) >= groupTime) {
					expandableList.expandGroup(i);
				} else {
					expandableList.collapseGroup(i);
				}
			}
		}
	}

}

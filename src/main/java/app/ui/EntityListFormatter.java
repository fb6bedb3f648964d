/*
 * Holds cached date formatters and expand/collapse icons shared by every grouped log list.
 * resetFormatters builds all the formatters together, either when called directly or lazily on
 * first use while dayFormat is still null. Each format call reuses one shared Date by setting its
 * time first. Icons are loaded from resources once, and those same instances are compared by
 * identity when toggling.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ee.dalnorix.drararex.R;

import app.format.FormatUtils;
import app.model.PeriodUnit;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Display formatter for grouped log lists.
 */
public abstract class EntityListFormatter {

	/**
	 * Computed once when the class loads, so the day format drops the year only for timestamps in
	 * the year that was current at that moment.
	 */
	public static final long currentYear = FormatUtils.getYearPart(System
			.currentTimeMillis(), 0);

	public static final Date tempDate = new Date();
	public static SimpleDateFormat dayFormat;
	public static SimpleDateFormat dayYearFormat;
	public static SimpleDateFormat weekFormat;
	public static SimpleDateFormat monthFormat;
	public static SimpleDateFormat yearFormat;
	public static SimpleDateFormat dayOfWeekFormat;

	public static Drawable expandLessIcon;
	public static Drawable expandIcon;

	public static Drawable getExpandLess(final Context context) {
		if (expandLessIcon == null) {
			expandLessIcon = FormatUtils.getDrawable(context,
					R.drawable.ic_action_content_remove);
		}
		return expandLessIcon;
	}

	public static String getFormattedDay(final Context context,
			final long time) {
		if (dayFormat == null) {
			resetFormatters(context);
		}

		tempDate.setTime(time);
		return dayOfWeekFormat.format(tempDate);
	}

	public static String getFormattedGroupDate(final Context context,
			final PeriodUnit group, final long time) {
		if (dayFormat == null) {
			resetFormatters(context);
		}

		tempDate.setTime(time);
		switch (group.ordinal()) {
		// Ordinal 0 omits the year when the timestamp falls in currentYear and appends a two-digit
		// year otherwise. Any ordinal without its own case falls back to the same yearless day
		// format.
		case 0: {
			if (FormatUtils.getYearPart(time, 0) == currentYear) {
				return dayFormat.format(tempDate).toUpperCase();
			}

			return dayYearFormat.format(tempDate).toUpperCase();
		}

		case 2:
			return monthFormat.format(tempDate).toUpperCase();

		case 1:
			return weekFormat.format(tempDate).toUpperCase();

		case 3:
			return yearFormat.format(tempDate).toUpperCase();

		default:
			return dayFormat.format(tempDate).toUpperCase();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static void resetFormatters(final Context context) {
		dayFormat = new SimpleDateFormat("MMM dd, E");
		dayYearFormat = new SimpleDateFormat("MMM dd, E ''yy");

		final String groupWeek = context.getString(R.string.str_trips_group_week);

		// The localized week label is wrapped in single quotes so SimpleDateFormat prints it
		// literally instead of reading its letters as pattern fields.
		weekFormat = new SimpleDateFormat("'" + groupWeek + "' w, YYYY");
		monthFormat = new SimpleDateFormat("MMM, yyyy");
		yearFormat = new SimpleDateFormat("yyyy");

		dayOfWeekFormat = new SimpleDateFormat("E");

	}

	/**
	 * Set the drawable on the expand/collapse widget for the list elements
	 */
	public static void setExpandCollapseIcon(final Context context,
			final ImageView expandWidget, final boolean expanded) {
		final Drawable expandLess = getExpandLess(context);
		if (expandIcon == null) {
			expandIcon = FormatUtils.getDrawable(context,
					R.drawable.ic_action_content_add);
		}

		final Drawable expand = expandIcon;

		// Swaps only when the widget currently shows the opposite cached icon instance. A widget
		// holding any other drawable is left unchanged.
		if (expanded) {
			if (expandWidget.getDrawable() == expand) {
				expandWidget.setImageDrawable(expandLess);
			}
		} else {
			if (expandWidget.getDrawable() == expandLess) {
				expandWidget.setImageDrawable(expand);
			}
		}
	}

}

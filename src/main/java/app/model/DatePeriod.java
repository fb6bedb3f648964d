/*
 * Preset reporting periods, each holding a start and end time in epoch milliseconds computed in
 * its constructor. Enum constants are built once, when the class loads, so the presets describe
 * the periods around that moment and do not move if the process keeps running past midnight or a
 * month end. The period fields are mutable and shared by every user of a constant, and only CUSTOM
 * accepts new bounds through the setters.
 */
package app.model;

import android.util.SparseArray;

import app.format.FormatUtils;

import ee.dalnorix.drararex.R;

import java.util.Calendar;
import java.util.EnumSet;

public enum DatePeriod {
	
	THIS_MONTH(1, R.string.str_period_enum_this_month),
	LAST_MONTH(2, R.string.str_period_enum_last_month),
	THIS_WEEK(3, R.string.str_period_enum_this_week),
	LAST_WEEK(4, R.string.str_period_enum_last_week),
	THIS_YEAR(5, R.string.str_period_enum_this_year),
	LAST_YEAR(6, R.string.str_period_enum_last_year),
	CUSTOM(7, R.string.str_period_enum_custom);
	
	/**
	 * Maps each stable id to its constant; get returns null for ids outside 1 to 7, as SparseArray
	 * does for missing keys.
	 */
	public static final SparseArray byId = new SparseArray();
	static {
		for (DatePeriod p : EnumSet.allOf(DatePeriod.class)) {
			byId.put(p.getId(), p);
		}
	}
	
	public final int id;
	public final int stringResourceId;
	public long periodStart;
	public long periodEnd;
	
	private DatePeriod(int id, int stringResourceId) {
		
		this.id = id;
		this.stringResourceId = stringResourceId;
		
		// periodStart
		
		Calendar calStart = Calendar.getInstance();
		calStart.set(Calendar.HOUR_OF_DAY, 0);	// reset all time fields to 00:00:00:0000
		calStart.clear(Calendar.MINUTE);
		calStart.clear(Calendar.SECOND);
		calStart.clear(Calendar.MILLISECOND);
		
		// CUSTOM (id 7) matches no case, so its start stays at today's midnight.
		switch (id) {
		case 1:
			// THIS_MONTH
			calStart.set(Calendar.DAY_OF_MONTH, 1);		
			break;
		case 2:
			// LAST_MONTH
			calStart.set(Calendar.DAY_OF_MONTH, 1);	
			calStart.add(Calendar.MONTH, -1);
			break;
		case 3:
			// THIS_WEEK
			calStart.set(Calendar.DAY_OF_WEEK, calStart.getFirstDayOfWeek());
			break;
		case 4:
			// LAST_WEEK
			calStart.set(Calendar.DAY_OF_WEEK, calStart.getFirstDayOfWeek());
			calStart.add(Calendar.WEEK_OF_YEAR, -1);
			break;
		case 5:
			// THIS_YEAR
			calStart.set(Calendar.DAY_OF_YEAR, 1);
			break;
		case 6:
			// LAST_YEAR
			calStart.set(Calendar.DAY_OF_YEAR, 1);
			calStart.add(Calendar.YEAR, -1);
			break;	
		}
		periodStart = calStart.getTimeInMillis();
		
		// periodEnd
		
		Calendar calEnd = Calendar.getInstance();	
		calEnd.set(Calendar.HOUR_OF_DAY, 0);	// reset all time fields to 00:00:00:0000
		calEnd.clear(Calendar.MINUTE);
		calEnd.clear(Calendar.SECOND);
		calEnd.clear(Calendar.MILLISECOND);
		
		// Works from the computed start, so end dates follow the start's month, week or year; for
		// example THIS_MONTH in a 30-day month adds 29 days and lands on day 30.
		calEnd.setTimeInMillis(periodStart);		
		switch (id) {
		case 1:
		case 2:
			// THIS_MONTH & LAST_MONTH 
			calEnd.add(Calendar.DAY_OF_MONTH, calEnd.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
			break;
		case 3:
		case 4:
			// THIS_WEEK & LAST_WEEK 
			calEnd.add(Calendar.DAY_OF_WEEK, calEnd.getActualMaximum(Calendar.DAY_OF_WEEK) - 1);
			break;
		case 5:
		case 6:
			// THIS_YEAR & LAST_YEAR 
			calEnd.set(Calendar.MONTH, 11);
			calEnd.set(Calendar.DAY_OF_MONTH, 31);
			break;
		}
		// The added offsets sum to 86,399,999 ms, one millisecond short of 24 hours, which makes
		// the last day inclusive. For CUSTOM no case applies, so its default end falls on the same
		// day as its start.
		periodEnd = calEnd.getTimeInMillis() + (23 * 3600000L) + (59 * 60000L) + (59 * 1000L) + 999;
		
	}
	
	public static DatePeriod get(int id) {
		return (DatePeriod)byId.get(id);
	}

	public int getId() {
		return id;
	}

	public long getPeriodEnd() {
		return periodEnd;
	}

	public long getPeriodStart() {
		return periodStart;
	}

	public int getStringResourceId() {
		return stringResourceId;
	}
	
	/**
	 * Silently ignored for every constant except CUSTOM; the stored end is the
	 * FormatUtils.getDatePart result plus the same 86,399,999 ms offset.
	 */
	public void setPeriodEnd(long time) {
		// only CUSTOM is editable
		if (this == CUSTOM) {
			this.periodEnd = FormatUtils.getDatePart(time, 0) + (23 * 3600000L) + (59 * 60000L) + (59 * 1000L) + 999;
		}
	}

	public void setPeriodStart(long time) {
		// only CUSTOM is editable
		if (this == CUSTOM) {
			this.periodStart = FormatUtils.getDatePart(time, 0);
		}
	}

}

/*
 * Formats chart axis values as dates. It maps each axis position to an entry in ttc's statistics
 * for the current stat type, and the list is fetched anew on every call. The entry's time is
 * written into the shared DashboardFuelTtc.initialDate, then formatted with one of ttc's two date
 * formats.
 */
package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelTtc;

import app.data.StatEntry;

import java.util.Date;
import java.util.List;

public final class DateAxisFormatter extends ValueFormatter {
    public final DashboardFuelTtc ttc;
    
    public DateAxisFormatter(DashboardFuelTtc ttc) {
        this.ttc = ttc;
    }
    
    @Override
    public String getFormattedValue(float value) {
        List<StatEntry> stats = ttc.velbeDex.getStatsByType(ttc.statType);
        int numEntries = stats.size();
        
        // Don't display out-of-range values
        if (value > numEntries - 1) return "";
        
        // Don't display the first point when there are fewer than 7 entries
        if (numEntries < 7 && value == 0) return "";
        
        // With fewer than 7 entries, positions are shifted by one: value 3 maps to stats[2]. With
        // 7 or more, value 3 maps to stats[3]. The cast truncates, so 2.7 becomes index 2.
        int index = (int) (numEntries < 7 ? value - 1.0F : value);
        StatEntry entry = stats.get(index);
        
        // Populate date and time
        Date date = DashboardFuelTtc.initialDate;
        // Reuses a single static Date instead of allocating one for each label, so the instance is
        // overwritten on every call.
        date.setTime(entry.getTime());
        
        // Pit stat types use dateFormat; all others use axisDateFormat.
        if (ttc.statType.isPit()) {
            return ttc.dateFormat.format(date);
        }
        return ttc.axisDateFormat.format(date);
    }
}

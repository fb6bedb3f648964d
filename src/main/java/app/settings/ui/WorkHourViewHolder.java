/*
 * Holds one work-hours row's views: the clickable row layout, enabled checkbox, day name and range
 * text. They are looked up once per inflated row so binding can reuse them.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;

public final class WorkHourViewHolder extends RecyclerView.ViewHolder {
    public final View dayLayout;
    public final CheckBox enabledCheckBox;
    public final TextView dayText;
    public final TextView rangeText;

    public WorkHourViewHolder(View view) {
        super(view);
        this.dayLayout = view.findViewById(R.id.id_settings_work_hour_layout);
        this.enabledCheckBox = (CheckBox) view.findViewById(R.id.id_settings_work_hour_enabled);
        this.dayText = (TextView) view.findViewById(R.id.id_settings_work_hour_day);
        this.rangeText = (TextView) view.findViewById(R.id.id_settings_work_hour_range);
    }
}

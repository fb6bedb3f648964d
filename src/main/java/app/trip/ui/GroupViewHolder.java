package app.trip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one group header of the trip list: the period title, the cost and distance totals,
 * the expand icon (numberPickers) and the more button (iconView).
 */
public final class GroupViewHolder {
    public TextView titleView;
    public TextView valueView;
    public TextView switchLabelView;
    public ImageView numberPickers;
    public View iconView;
}

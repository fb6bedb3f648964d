package app.reasons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one reason row, looked up once per row view and cached in its tag.
 */
public final class ReasonViewHolder {
    public TextView nameText;
    public TextView usedTimesText;
    public TextView relationText;
    public TextView typeText;
    public TextView startAddressText;
    public TextView destinationText;
    public TextView distanceText;
    public TextView durationText;
    public View detailsButton;
    public View detailsLayout;
    public ImageView expandIcon;
    public View optionsButton;
    public View removeButton;
}

package app.velmetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one period header of the fillup list, created once per inflated header and cached in
 * its tag.
 */
public final class ParentViewHolder {
    public TextView dayText;
    public TextView amountText;
    public ImageView expandImage;
    public View moreImage;
}

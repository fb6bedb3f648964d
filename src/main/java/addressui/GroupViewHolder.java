/*
 * Caches a group header's title and expand arrow for reuse when rows are recycled.
 */
package addressui;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder {
    public TextView nameText;
    public ImageView expandIcon;
}

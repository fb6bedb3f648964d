/*
 * Caches one address row's views, so binding a recycled row needs no findViewById lookups.
 */
package addressui;

import android.view.View;
import android.widget.TextView;

public final class ChildViewHolder {
    public TextView addressText;
    public TextView nameText;
    public TextView usedTimesText;
    public View spacerView;
    public View mapButton;
    public View optionsButton;
}

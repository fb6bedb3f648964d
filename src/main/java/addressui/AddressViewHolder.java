package addressui;

import android.widget.TextView;

// Optimizing the Adapter by implementing the ViewHolder pattern.
public final class AddressViewHolder {
    /**
     * addressOnlyView is shown when the name is empty; the other two are shown otherwise.
     */
    public TextView addressOnlyView;
    public TextView addressView;
    public TextView nameView;
}

/*
 * Caches the views of a car list row so CarListAdapter fills them without repeated lookups; the
 * adapter sets every field once per row view.
 */
package app.cars.editor;

import android.view.View;
import android.widget.TextView;

public final class CarListViewHolder {
    public TextView carNameText;
    public TextView carTypeText;
    public TextView carPropertiesText;
    public TextView carRegistryNbrText;
    public TextView carOdometerText;
    public View optionsButton;
}

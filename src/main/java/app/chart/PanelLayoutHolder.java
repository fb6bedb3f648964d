/*
 * Holder for the map panel's views. panel is typed Object and cast to SlidingPanel where used.
 */
package app.chart;

import android.view.View;
import android.widget.TextView;

public final class PanelLayoutHolder {
    public View contentView;
    public Object extraHandle;
    public View marginView;
    public Object panel;
    public View bottomSpacer;
    public View topSpacer;
    public View statusBarBack;
    public TextView speedText;
    public TextView speedUnitText;
    public View buttonsBack;
    public Object mapFragment;
}

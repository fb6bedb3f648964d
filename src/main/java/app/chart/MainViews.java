/*
 * Plain holder for the main fragment's views and drawables. It has no logic, and every field is
 * null until assigned.
 */
package app.chart;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

public final class MainViews {
    public View menuAnchor;
    public View fillerView;
    public TextView statusText;
    public ViewStub tripStub;
    public View headerView;
    /**
     * Its measured width sizes buttonsBack in FuelPanelLayoutListener and pads the dashboard table
     * in TripPanelLayoutListener; its height sets buttonsBack in portrait.
     */
    public View spacer;
    public View overlayView;
    public ViewStub panelStub;
    public Drawable iconNormal;
    public Drawable iconOff;
    public View addMenuAnchor;
    public TextView unitLabel;
    public ImageView logoImage;
    public ImageView iconImage;
    public TextView fuelEmptyText;
    public View footerView;
    public View moreLink;
    public Drawable iconHigh;
    public View contentContainer;
    public Drawable iconMedium;
    public Drawable iconSelected;
    public TextView tripEmptyText;
    public TextView tripTitle;
    
    public MainViews() {
    }

}

package app.chart;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The dashboard's views: the pit and ttc pagers, the row with the new-entry and logs links, the
 * toggle between trips and fuellings with its two icons, and the four spacers between the cards.
 * Fields stay null until DashboardFragment binds them.
 */
public final class ViewHolderBundle {
    public ViewPager2 pitPager;
    public ViewPager2 ttcPager;
    public View headerView;
    public View firstSpacer;
    public View secondSpacer;
    public View thirdSpacer;
    public View fourthSpacer;
    public TextView tripMore;
    public View tripNew;
    public View toggle;
    public View logsView;
    public View editorView;
}

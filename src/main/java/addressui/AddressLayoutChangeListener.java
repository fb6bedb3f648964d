package addressui;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps the group indicator of the grouped address list at the row's right end as the list's
 * width changes.
 */
public final class AddressLayoutChangeListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        if (width != oldRight - oldLeft) {
            int indicatorWidth = (int) (48 * view.getResources().getDisplayMetrics().density);
            ((ExpandableListView) view).setIndicatorBoundsRelative(width - indicatorWidth, width);
        }
    }
}

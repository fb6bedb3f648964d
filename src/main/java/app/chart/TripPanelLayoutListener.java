/*
 * One-shot global-layout listener for the dashboard sliding panel. It unregisters itself and sizes
 * the status-bar spacer, then handles orientation. In landscape it gives the panel the parent's
 * size minus the status bar and widens the table's left padding by the spacer width. In portrait
 * it scales the speed label's top margin by screen density and sizes the panel to the parent. It
 * then hides the handle, posts a DispatchRunnable and renders recording data.
 */
package app.chart;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel;

import app.ui.LayoutUtils;

public final class TripPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MainFragment fragment;

    public TripPanelLayoutListener(MainFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onGlobalLayout() {
        // Disable listener after the first layout pass

        MainFragment component = fragment;
        SlidingPanelViews panelLayoutHolder = component.dashboardPanel;
        View mTopViewObject = (SlidingPanel) panelLayoutHolder.panel;
        ViewTreeObserver vto = mTopViewObject.getViewTreeObserver();
        // isAlive guards against IllegalStateException from a dead observer.
        if (vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(this);
        }

        FragmentActivity activity = component.requireActivity();
        MainViews views = component.views;
        SlidingPanelViews proxy = component.dashboardPanel;

        int statusBar = LayoutUtils.getStatusBarHeight((BaseActivity) activity);
        // re-size top spacer
        LayoutUtils.setViewHeight(proxy.statusBarBack, statusBar);

        final View parent = activity.findViewById(R.id.main_parent_view);
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (landscape) {
            int width = views.spacer.getWidth();
            // Height excludes the status bar: a 1080 px tall parent with a 63 px bar gives 1017.
            int containerHeight = parent.getHeight() - statusBar;
            int containerWidth = parent.getWidth();

            Object mBottomSpacerObject = proxy.dashboardTable;
            SlidingPanel panel = (SlidingPanel) proxy.panel;
            panel.setPanelSize(containerHeight, containerWidth);

            View bottomSpacerBS = (View) mBottomSpacerObject;
            // Left padding grows by the spacer width on each run: 16 px plus a 120 px spacer gives
            // 136 px.
            if (bottomSpacerBS != null) {
                bottomSpacerBS.setPadding(
                    bottomSpacerBS.getPaddingLeft() + width,
                    bottomSpacerBS.getPaddingTop(),
                    bottomSpacerBS.getPaddingRight(),
                    bottomSpacerBS.getPaddingBottom()
                );
            }

        } else { // Portrait
            View mMarginViewObject = proxy.speedLabel;

            // Without a speed label, portrait mode changes neither the margin nor the panel size.
            if (mMarginViewObject != null) {
                // Adjust sliding pane's margin on the top
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMarginViewObject.getLayoutParams();
                float scale = activity.getResources().getDisplayMetrics().density;
                // The existing margin is multiplied by density: 24 at density 2.0 becomes 48;
                // adding 0 changes nothing.
                int topMargin = (int) (params.topMargin * scale + 0);
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);

                SlidingPanel panelView = (SlidingPanel) proxy.panel;
                int containerHeight = parent.getHeight();
                int containerWidth = parent.getWidth();
                panelView.setPanelSize(containerHeight, containerWidth);
            }
        }

        SlidingPanel panel = (SlidingPanel) component.dashboardPanel.panel;
        panel.showHandle(false, false);

        // Code 1 here, where the fuel listener uses 2; the post runs after the current layout
        // pass.
        panel.post(new DispatchRunnable(1, this));
        component.renderRecordingData();
    }

}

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

/**
 * One-shot global-layout listener that sizes the map panel once the views have been measured. It
 * unregisters itself first, then sets the status-bar spacer to the status bar height. It gives the
 * sliding panel the parent's size, minus the status bar in landscape, and sizes buttonsBack from
 * the panel or the spacer. It finishes by requesting map padding, hiding the panel handle, posting
 * a DispatchRunnable and rendering recording data.
 */
public final class FuelPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MainFragment fragment;

    public FuelPanelLayoutListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        MainFragment component = fragment;
        PanelLayoutHolder panelLayoutHolder = component.mapPanel;
        Object marginObject = panelLayoutHolder.panel;
        SlidingPanel marginPanel = (SlidingPanel) marginObject;
        // Disable listener after the first layout pass
        ViewTreeObserver vto = marginPanel.getViewTreeObserver();
        // The listener would otherwise run on every layout pass and repeat the resize. Calling
        // remove on a dead observer throws IllegalStateException, hence the isAlive check.
        if (vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(this);
        }

        FragmentActivity activity = component.requireActivity();
        MainViews views = component.views;
        PanelLayoutHolder proxy = component.mapPanel;

        int statusBar = LayoutUtils.getStatusBarHeight((BaseActivity) activity);
        // re-size top spacer
        View panelObject = (View) proxy.statusBarBack;
        // Makes the spacer exactly as tall as the status bar, so the panel content starts below
        // it.
        LayoutUtils.setViewHeight(panelObject, statusBar);

        final View parent = activity.findViewById(R.id.main_parent_view);
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            SlidingPanel mapSlidingPanel = (SlidingPanel) proxy.panel;
            // In landscape the status bar is taken off the height: a 2340x1080 parent with a 63 px
            // bar gives setPanelSize(1017, 2340). Height comes first, then width.
            int mapPanelHeight = parent.getHeight() - statusBar;
            int mapPanelWidth = parent.getWidth();
            mapSlidingPanel.setPanelSize(mapPanelHeight, mapPanelWidth);

            ViewGroup.LayoutParams contentParams = proxy.buttonsBack.getLayoutParams();
            SlidingPanel mapSlidingPanel2 = (SlidingPanel) proxy.panel;
            int contentHeight = mapSlidingPanel2.getHeight();
            // In landscape, buttonsBack takes the panel's current height.
            contentParams.height = contentHeight;

        } else {
            SlidingPanel mapSlidingPanel = (SlidingPanel) proxy.panel;
            int mapPanelHeight2 = parent.getHeight();
            int mapPanelWidth2 = parent.getWidth();
            mapSlidingPanel.setPanelSize(mapPanelHeight2, mapPanelWidth2);

            ViewGroup.LayoutParams contentParams = proxy.buttonsBack.getLayoutParams();
            // In portrait, buttonsBack takes the spacer's height instead.
            int contentHeight = views.spacer.getHeight();
            contentParams.height = contentHeight;
        }

        ViewGroup.LayoutParams contentParams2 = proxy.buttonsBack.getLayoutParams();
        int contentWidth = views.spacer.getWidth();
        // In both orientations, the width follows the spacer.
        contentParams2.width = contentWidth;

        component.requestMapPadding();
        SlidingPanel mapPanel = (SlidingPanel) component.mapPanel.panel;
        mapPanel.showHandle(false, false);

        // Posting defers the runnable until after the current layout pass on the panel's thread;
        // code 2 is the value this class passes.
        mapPanel.post(new DispatchRunnable(2, this));
        component.renderRecordingData();
    }
}

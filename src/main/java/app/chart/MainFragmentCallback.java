/*
 * Serves three callback roles for MainFragment: a step in the permission flow (Action), the result
 * handler for the notification permission request, and the window insets listener. Only execute
 * depends on the action code; onActivityResult and onApplyWindowInsets ignore it.
 */
package app.chart;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.mapping.Action;
import app.mapping.PermissionUtils;
import app.presenter.DashboardPresenter;
import app.ui.InsetSide;
import app.ui.LayoutUtils;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final class MainFragmentCallback
        implements Action, ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentCallback(MainFragment fragment, int dispatchID) {
        this.action = dispatchID;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Actions 1 and 2 (fine or coarse location granted) go on to the background location
        // check, 3 (background location granted) goes on to the notification permission, and 0 or
        // any other value starts recording.
        switch (this.action) {
            case 0:
                ((DashboardPresenter)this.fragment.presenter).startRecording();
                return;
            case 1:
                this.fragment.checkLocationPermissions(true);
                return;
            case 2:
                this.fragment.checkLocationPermissions(true);
                return;
            case 3:
                this.fragment.checkLocationPermissions(false);
                return;
            default:
                ((DashboardPresenter)this.fragment.presenter).startRecording();
                return;
        }
    }

    @Override
    public void onActivityResult(Object isGranted) {
        // A denial for which a rationale may be shown leads to the rationale, with a code 5
        // callback whose execute falls into the default branch and starts recording. A grant, or a
        // denial with no rationale, starts recording at once.
        if (!((Boolean)isGranted) && this.fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            MainFragmentCallback callback = new MainFragmentCallback(this.fragment, 5);
            PermissionUtils.showPostNotificationPermissionRationale(this.fragment, this.fragment.notificationPermissionLauncher, callback);
        } else {
            ((DashboardPresenter)this.fragment.presenter).startRecording();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where only the header and spacer
        // get the toolbar height as their top margin.
        if (this.fragment.getResources().getConfiguration().orientation == 2) {
            LayoutUtils.setMargin(this.fragment.views.headerView, InsetSide.TOP, LayoutUtils.getToolbarHeight(this.fragment.getBaseActivity()));
            LayoutUtils.setMargin(this.fragment.views.spacer, InsetSide.TOP, LayoutUtils.getToolbarHeight(this.fragment.getBaseActivity()));
        } else {
            // In portrait the root view is pulled up by the status bar height while the header is
            // pushed down by the status bar plus the toolbar; for example, with 24 and 56 the root
            // sits at -24 and the header at 80.
            LayoutUtils.setMargin(view, InsetSide.TOP, LayoutUtils.getStatusBarHeight(this.fragment.getBaseActivity()) * -1);
            LayoutUtils.setMargin(this.fragment.views.headerView, InsetSide.TOP, LayoutUtils.getStatusBarHeight(this.fragment.getBaseActivity()) + LayoutUtils.getToolbarHeight(this.fragment.getBaseActivity()));
        }
        // Reports all insets as handled here, since the margins above replace any inset padding.
        return WindowInsetsCompat.CONSUMED;
    }
}

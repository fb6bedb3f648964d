/*
 * Minimal presenter base: it holds a view set from outside, offers empty lifecycle hooks for
 * subclasses to override, and provides isViewAvailable, which asynchronous callbacks check before
 * touching the view.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import app.ui.ViewHost;

public abstract class BaseViewPresenter {

    public ViewHost view;

    public void setView(ViewHost view) {
        this.view = view;
    }

    public BaseActivity getActivity() {
        return view.getBaseActivity();
    }

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onResume() {}

    public boolean isViewAvailable() {
        // True only when a view is set and that view reports itself added.
        return view != null && view.isViewAdded();
    }
}

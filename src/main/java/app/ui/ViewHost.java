/*
 * Operations a view host offers: toggling progress, giving a Context, showing an error, returning
 * its BaseActivity and reporting whether its view is added.
 */
package app.ui;

import android.content.Context;

import ee.dalnorix.drararex.presentation.view.BaseActivity;

public interface ViewHost {

    void showProgress(boolean show);

    Context getContext();

    void showErrorMessage(Exception e);

    BaseActivity getBaseActivity();

    boolean isViewAdded();
}

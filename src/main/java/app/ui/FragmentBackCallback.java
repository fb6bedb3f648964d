/*
 * Back-press handler for a BaseFragment, enabled from construction: while the fragment reports a
 * dirty form it consumes the press and does nothing; otherwise the fragment performs its own back
 * navigation.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

import ee.dalnorix.drararex.presentation.view.BaseFragment;

public final class FragmentBackCallback extends OnBackPressedCallback {

    public FragmentBackCallback(BaseFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.isFormDirty()) {
            return;
        }
        fragment.performBack();
    }

    public final BaseFragment fragment;
}

/*
 * Back-press handler for a BaseFragmentNew, enabled from construction: a dirty form swallows the
 * press, and otherwise the fragment runs its own back handling.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

import ee.dalnorix.drararex.presentation.view.BaseFragmentNew;

public final class FragmentNewBackCallback extends OnBackPressedCallback {

    public FragmentNewBackCallback(BaseFragmentNew fragmentNew) {
        super(true);
        fragment = fragmentNew;
    }

    @Override
    public void handleOnBackPressed() {
        if (fragment.isFormDirty()) {
            return;
        }
        fragment.performBack();
    }

    public final BaseFragmentNew fragment;
}

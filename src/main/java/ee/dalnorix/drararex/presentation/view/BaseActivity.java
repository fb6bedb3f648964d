/*
 * Base activity that applies the saved locale to its context, tracks whether it is resumed, keeps
 * argument bundles per view tag, and offers toolbar-margin, keyboard and dialog helpers.
 * attachBaseContext runs before onCreate, so every resource lookup sees the wrapped locale. The
 * foreground flag is set true in onResume and false in onPause, and isForeground reads it.
 * setViewArgs stores a bundle under a tag and getViewArgs returns it. Subclasses must implement
 * changeFragment.
 */
package ee.dalnorix.drararex.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LocaleContextWrapper;
import app.core.LocaleHelper;

import java.util.HashMap;
import java.util.Locale;

import app.ui.InsetSide;
import app.ui.LayoutUtils;

/**
 * - Handles the toolbar margin
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    /**
     * getViewArgs returns the stored Bundle itself, so a caller's edits to it stay in this map.
     */
    public final HashMap<String, Bundle> viewArgs = new HashMap<>();
    public boolean foreground;

    public BaseActivity() {
        super();
    }

    /**
     * Nothing is shown when the fragment is not added. The dialog goes into the fragment's parent
     * manager, so it sits beside the fragment. commitAllowingStateLoss lets the commit run after
     * state is saved, at the cost of losing the transaction if the activity is restored.
     */
    public static void showDialogFragment(@NonNull Fragment fragment, @NonNull DialogFragment dialog, @NonNull String tag) {
        if (fragment.isAdded()) {
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, tag);
            fragmentTransaction.setReorderingAllowed(true).commitAllowingStateLoss();
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    public abstract void changeFragment(Fragment baseFragment, String tag);

    public void addToolbarMargin() {
        // Does nothing until a subclass assigns coordinatorLayout.
        if (coordinatorLayout != null)
            LayoutUtils.setMargin(coordinatorLayout, InsetSide.TOP, LayoutUtils.getToolbarHeight(this));
    }

    public void removeToolbarMargin() {
        // Clears all four margins, not only the top one set by addToolbarMargin.
        if (coordinatorLayout != null) LayoutUtils.setMargins(coordinatorLayout, 0, 0, 0, 0);
    }

    public void navigateToFragment(String fragmentTag, Bundle args) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Locale savedLocaleCode = LocaleHelper.getSavedLocale(newBase);
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, savedLocaleCode));
    }

    public void setViewArgs(String tag, @Nullable Bundle vArgs) {
        // A null argument is stored as an empty Bundle, so a stored tag never maps to null.
        if (null == vArgs) vArgs = new Bundle();
        viewArgs.put(tag, vArgs);
    }

    public Bundle getViewArgs(String tag) {
        // An unknown tag yields a new empty Bundle, which is not put into the map.
        Bundle viewArgs = new Bundle();
        if (this.viewArgs.containsKey(tag)) {
            viewArgs = this.viewArgs.get(tag);
        }
        return viewArgs;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getWindow().getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
    }
}

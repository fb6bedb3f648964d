/*
 * Base fragment bound to a presenter of type T. onCreate fetches the presenter from
 * PresenterFactory using the "presenter_tag" argument unless one is already set, and the fragment
 * forwards start, resume, stop and destroy to it. onAttach wraps the context in the saved locale
 * and registers a back callback. performBack disables that callback before calling the activity's
 * back handling, and onStart enables it again. The form-dirty and state-restored flags live in the
 * arguments bundle. The screen name is reported on each start.
 */
package ee.dalnorix.drararex.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.ScreenTracker;
import app.core.LocaleContextWrapper;
import app.core.LocaleHelper;

import java.util.List;
import java.util.Locale;

import app.presenter.BaseViewPresenter;
import app.presenter.PresenterFactory;

import app.ui.FragmentBackCallback;
import app.ui.FragmentLayoutListener;
import app.ui.ViewHost;

public class BaseFragment<T extends BaseViewPresenter> extends Fragment implements ViewHost, View.OnKeyListener {

    public final FragmentBackCallback backPressedCallback = new FragmentBackCallback(this);

    public T presenter;
    public String screenName = "Fragment";

    /**
     * Returns -1 when the value is absent.
     */
    public int getSpinnerSelectedPositionByValue(List<Integer> items, int value) {
        return items.indexOf(value);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        Locale savedLocaleCode = LocaleHelper.getSavedLocale(context);
        super.onAttach(LocaleContextWrapper.wrap(context, savedLocaleCode));
        // The fragment is the callback's lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter assigned earlier is kept, but it is pointed at this view on every create.
        if (null == presenter) {
            presenter = (T) PresenterFactory.getPresenter(requireArguments().getString("presenter_tag"), getContext());
        }
        presenter.setView(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Stored in the arguments, which outlive recreation, so later code can tell a restore from
        // a fresh start.
        requireArguments().putBoolean("state_restored", savedInstanceState != null);
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.onStart();
        // The view takes focus so that onKey receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
        sendScreenToAnalytics();

        // Enabled again here after performBack has disabled it.
        backPressedCallback.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own destroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    public String getValidationString(int resource) {
        // A resource id of 0 or below means there is no message and gives null.
        return resource > 0 ? getString(resource) : null;
    }

    public void addOnGlobalLayoutListener(View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        FragmentLayoutListener fragmentLayoutListener = new FragmentLayoutListener(this, view);
        vto.addOnGlobalLayoutListener(fragmentLayoutListener);
    }

    /**
     * An empty hook for subclasses, paired with addOnGlobalLayoutListener.
     */
    public void onLayoutFinished() {
    }

    public void performBack() {
        // Disabling the callback first makes the activity's back dispatch skip it instead of
        // calling back into this fragment.
        backPressedCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public void showErrorMessage(Exception error) {
        if (null == error) return;

        error.printStackTrace();
        Toast.makeText(getActivity(), error.toString(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Recurses through every descendant, so a whole subtree is enabled or disabled in one call.
     */
    public void enableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableView(group.getChildAt(idx), enabled);
            }
        }
    }

    public boolean baseOnMenuItemSelected(MenuItem item) {
        // Home is reported as handled without doing anything, and every other item is not.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return false;
    }

    public void setFormDirty() {
        // Kept in the arguments bundle, so the flag survives recreation.
        requireArguments().putBoolean("form_dirty", true);
    }

    public boolean isFormDirty() {
        return requireArguments().getBoolean("form_dirty", false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Never consumes a key.
        return false;
    }

    public void sendScreenToAnalytics() {
        // The name is logged even when null, but it is sent only when non-null.
        Log.d("Drararex", "View: " + screenName);
        if (screenName != null) {
            ScreenTracker.getInstance()
                    .sendScreenName(getBaseActivity(), screenName, getClass());
        }
    }

    public <V extends ViewGroup> void setViewTopMargin(V v) {
        ViewGroup.MarginLayoutParams config = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        // The current top margin is treated as dp and scaled by density, for example 16 × 2.0 = 32
        // px. A second call scales the value again.
        config.setMargins(config.leftMargin,
                (int) (config.topMargin * getBaseActivity().getResources().getDisplayMetrics().density),
                config.rightMargin,
                config.bottomMargin);
    }
}

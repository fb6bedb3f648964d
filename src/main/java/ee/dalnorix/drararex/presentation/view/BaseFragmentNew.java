/*
 * Presenter-free variant of the base fragment, with locale-wrapped attach, screen reporting, back
 * handling, a form-dirty flag in the arguments and a margin helper. The back callback is
 * registered in onViewCreated against the view lifecycle owner, so it is removed with each view
 * and added again with the next one. performBack disables the callback before delegating to the
 * activity, and this class never enables it again.
 */
package ee.dalnorix.drararex.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.ScreenTracker;
import app.core.LocaleContextWrapper;
import app.core.LocaleHelper;

import java.util.Locale;

import app.ui.FragmentNewBackCallback;
import app.ui.FragmentNewLayoutListener;
import app.ui.ViewHost;

public class BaseFragmentNew extends Fragment implements ViewHost {

    public final FragmentNewBackCallback backPressedCallback = new FragmentNewBackCallback(this);

    public String screenName = "Fragment";

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        Locale savedLocaleCode = LocaleHelper.getSavedLocale(context);
        super.onAttach(LocaleContextWrapper.wrap(context, savedLocaleCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view's lifecycle rather than the fragment's, so a fragment without a view
        // has no back callback.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("Drararex", "View: " + screenName);
        // The screen name is sent on every start but only when non-null. It is logged either way.
        if (screenName != null) {
            ScreenTracker.getInstance()
                    .sendScreenName(getBaseActivity(), screenName, getClass());
        }
    }

    public String getValidationString(int resource) {
        // A resource id of 0 or below gives null.
        return resource > 0 ? getString(resource) : null;
    }

    public void addOnGlobalLayoutListener(View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        FragmentNewLayoutListener fragmentNewLayoutListener = new FragmentNewLayoutListener(this, view);
        vto.addOnGlobalLayoutListener(fragmentNewLayoutListener);
    }

    public void onLayoutFinished() {
    }

    public void performBack() {
        // Disabling first keeps the activity's back dispatch from calling back into this callback.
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
        // A null error is ignored. Otherwise the stack trace is printed and toString() is shown in
        // a long toast.
        if (null == error) return;

        error.printStackTrace();
        Toast.makeText(getActivity(), error.toString(),
                Toast.LENGTH_LONG).show();
    }

    public boolean baseOnMenuItemSelected(MenuItem item) {
        // Unlike BaseFragment, home is not consumed here, so every item falls through to the
        // caller.
        return false;
    }

    public void setFormDirty() {
        // Stored in the arguments bundle, so the flag survives recreation.
        requireArguments().putBoolean("form_dirty", true);
    }

    public boolean isFormDirty() {
        return requireArguments().getBoolean("form_dirty", false);
    }

    public <T extends ViewGroup> void setViewTopMargin(T v) {
        // The cast requires the view to sit in a LinearLayout. The top margin is scaled by
        // density, for example 8 × 3.0 = 24 px.
        LinearLayout.LayoutParams config = (LinearLayout.LayoutParams) v.getLayoutParams();

        float density = getBaseActivity().getResources().getDisplayMetrics().density;
        config.setMargins(config.leftMargin,
                (int) (config.topMargin * density),
                config.rightMargin,
                config.bottomMargin);
    }
}

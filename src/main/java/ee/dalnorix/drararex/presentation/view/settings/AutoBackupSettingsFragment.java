/*
 * Shows the auto-backup settings screen through data binding and passes every user action to
 * AutoBackupViewModel. onCreateView inflates the binding. onViewCreated then gets the view model
 * from the injected factory, observes its settings LiveData, binds the context, fragment and view
 * model into the layout, and finally asks the view model to load data. Turning backup on first
 * goes through a notification-permission request before applyAutoBackup reaches the view model,
 * while turning it off calls applyAutoBackup directly. applyAutoBackup and
 * startAccountChooserActivity both pass the accountChooserLauncher registered at construction to
 * the view model.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseFragmentNew;

import app.settings.ui.AutoBackupCallback;
import app.settings.ui.AutoBackupSettingsFragmentFactory;
import app.settings.ui.AutoBackupViewModel;
import app.settings.ui.FunctionObserver;

import kotlin.jvm.internal.Intrinsics;

import app.di2.ReportsView;

import app.mapping.PermissionUtils;

import app.databinding.FragmentAutoBackupSettingsBinding;

import routes.RoutesObserverOwner;

import binding.AppBindingComponent;

public final class AutoBackupSettingsFragment extends BaseFragmentNew implements ReportsView {
    /**
     * Shared static AutoBackupSettingsFragmentFactory instance, built once with a null argument
     * when the class loads.
     */
    public static final AutoBackupSettingsFragmentFactory Companion = new AutoBackupSettingsFragmentFactory(null);

    /**
     * Public and never assigned in this class, so it must be set from outside before onViewCreated
     * runs; getViewModelFactory throws while it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public FragmentAutoBackupSettingsBinding binding;
    public AutoBackupViewModel viewModel;
    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment reaches the created state, and calling it later throws IllegalStateException. The
     * result of the started activity goes to an AutoBackupCallback built with this fragment and 1.
     */
    public final ActivityResultLauncher<Intent> accountChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AutoBackupCallback(this, 1));
    /**
     * Follows the same construction-time rule; the granted-or-denied result of the single
     * permission request goes to an AutoBackupCallback built with argument 2.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AutoBackupCallback(this, 2));

    /**
     * Returns the assigned factory, or throws UninitializedPropertyAccessException naming
     * viewModelFactory, so the null return is never reached.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        screenName = "Auto backup settings Fragment";
        // Sets the process-wide default DataBindingComponent before inflating, so the inflate
        // below, and any later inflate without an explicit component, uses AppBindingComponent.
        DataBindingUtil.setDefaultComponent(new AppBindingComponent());
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding = (FragmentAutoBackupSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_auto_backup_settings, container, false);

        this.binding = fragmentAutoBackupSettingsBinding;
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding2 = null;
        if (fragmentAutoBackupSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAutoBackupSettingsBinding = null;
        }
        // Ties LiveData used in layout expressions to the view lifecycle, so bound views update
        // while the view exists and stop after onDestroyView.
        fragmentAutoBackupSettingsBinding.setLifecycleOwner(getViewLifecycleOwner());
        requireActivity().setTitle(R.string.str_title_auto_backup_settings);


        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding3 = this.binding;
        if (fragmentAutoBackupSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            fragmentAutoBackupSettingsBinding2 = fragmentAutoBackupSettingsBinding3;
        }
        View root = fragmentAutoBackupSettingsBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The provider is scoped to this fragment, so the same AutoBackupViewModel instance comes
        // back after a configuration change instead of a new one.
        this.viewModel = (AutoBackupViewModel) new ViewModelProvider(this, getViewModelFactory()).get(AutoBackupViewModel.class);
        AutoBackupViewModel autoBackupViewModel = this.viewModel;
        AutoBackupViewModel autoBackupViewModel2 = null;
        if (autoBackupViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            autoBackupViewModel = null;
        }
        LiveData settings = autoBackupViewModel.getSettings();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final RoutesObserverOwner function = new RoutesObserverOwner(1, this);
        // Observing with the view lifecycle owner removes the observer in onDestroyView, so a
        // recreated view does not end up with two observers. Each settings value passes through
        // FunctionObserver to a RoutesObserverOwner built with 1 and this fragment.
        settings.observe(viewLifecycleOwner, new FunctionObserver(function));

        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding = this.binding;
        if (fragmentAutoBackupSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAutoBackupSettingsBinding = null;
        }
        // Uses the application context rather than the activity, so the layout variable does not
        // hold on to the activity.
        fragmentAutoBackupSettingsBinding.setContext(requireContext().getApplicationContext());
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding2 = this.binding;
        if (fragmentAutoBackupSettingsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAutoBackupSettingsBinding2 = null;
        }
        // Exposes this fragment to layout expressions, which can then call its public methods such
        // as updateEnableAutoBackup.
        fragmentAutoBackupSettingsBinding2.setFragment(this);
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding3 = this.binding;
        if (fragmentAutoBackupSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAutoBackupSettingsBinding3 = null;
        }
        AutoBackupViewModel autoBackupViewModel3 = this.viewModel;
        if (autoBackupViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            autoBackupViewModel3 = null;
        }
        fragmentAutoBackupSettingsBinding3.setViewModel(autoBackupViewModel3);

        AutoBackupViewModel autoBackupViewModel4 = this.viewModel;
        if (autoBackupViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            autoBackupViewModel2 = autoBackupViewModel4;
        }
        BaseActivity baseActivity = getBaseActivity();
        Intrinsics.checkNotNullExpressionValue(baseActivity, "getBaseActivity(...)");
        // Loading is requested last, once the observer and all binding variables are in place; a
        // null base activity makes checkNotNullExpressionValue throw before loadData is reached.
        autoBackupViewModel2.loadData(baseActivity);
    }

    /**
     * Turning backup on takes the notification-permission route:
     * requestPostNotificationPermissionIfNeeded receives an AutoBackupCallback with argument 0 and
     * the launcher registered above. Turning it off skips any permission request and calls
     * applyAutoBackup(false) directly.
     */
    public final void updateEnableAutoBackup(boolean isChecked) {
        if (isChecked) {
            PermissionUtils.requestPostNotificationPermissionIfNeeded(getContext(), new AutoBackupCallback(this, 0), this.notificationPermissionLauncher);
        } else {
            applyAutoBackup(false);
        }
    }

    /**
     * Forwards the new state to the view model along with the hosting activity, the current text
     * of backupToggleLabel and accountChooserLauncher. The label text is read at call time, so it
     * is whatever the binding last rendered.
     */
    public final void applyAutoBackup(boolean isChecked) {
        AutoBackupViewModel autoBackupViewModel = this.viewModel;
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding = null;
        if (autoBackupViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            autoBackupViewModel = null;
        }
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        FragmentAutoBackupSettingsBinding fragmentAutoBackupSettingsBinding2 = this.binding;
        if (fragmentAutoBackupSettingsBinding2 != null) {
            fragmentAutoBackupSettingsBinding = fragmentAutoBackupSettingsBinding2;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        autoBackupViewModel.updateEnableAutoBackup(fragmentActivityRequireActivity, isChecked, fragmentAutoBackupSettingsBinding.backupToggleLabel.getText(), this.accountChooserLauncher);
    }

    /**
     * Asks the view model to switch account using the same accountChooserLauncher, so any result
     * it produces arrives at the AutoBackupCallback with argument 1 registered on that launcher.
     */
    public final void startAccountChooserActivity() {
        AutoBackupViewModel autoBackupViewModel = this.viewModel;
        if (autoBackupViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            autoBackupViewModel = null;
        }
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        autoBackupViewModel.switchAccount(fragmentActivityRequireActivity, this.accountChooserLauncher);
    }
}

/*
 * Data binding for the auto-backup settings screen. It copies the view model's settings and last
 * backup result into switches and labels, and routes taps back to the fragment and the view model.
 * Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, then updates only the
 * views whose inputs changed. Row taps are passed on to their switch with performClick, so a row
 * tap and a switch tap end in the same handler.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.backup.AutoBackupResult;
import app.backup.BackupStatus;
import app.callback.ClickCallback;
import app.data.Settings;
import app.format.FormatUtils;
import app.settings.ui.AutoBackupViewModel;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

/**
 * The binding is its own ClickCallback.Listener: each ClickCallback is built with this binding and
 * a source id from 1 to 5, and those ids match the cases in _internalCallbackOnClick.
 */
public final class AutoBackupSettingsBinding extends FragmentAutoBackupSettingsBinding implements ClickCallback.Listener {

    /**
     * Lists views that have an id but no bound expression, mapped to slots 10 to 14 of the
     * 15-entry array that mapBindings fills; slots 0 to 9 are the bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auto_backup_settings_enable_label, 10);
        sViewsWithIds.put(R.id.auto_backup_settings_account_label, 11);
        sViewsWithIds.put(R.id.auto_backup_settings_network_label, 12);
        sViewsWithIds.put(R.id.auto_backup_settings_last_status_layout, 13);
        sViewsWithIds.put(R.id.auto_backup_settings_last_status_label, 14);
    }
    @NonNull
    public final TextView mboundView9;
    /**
     * The numbers are the source ids: 1 and 4 are set on frequencyLayout and wifiOnlyLayout, 2 and
     * 5 on frequencySwitch and wifiOnlySwitch, and 3 on backupToggleLayout.
     */
    public final ClickCallback wifiSwitchCallback;
    public final ClickCallback accountCallback;
    public final ClickCallback enableLabelCallback;
    public final ClickCallback wifiLabelCallback;
    public final ClickCallback frequencySwitchCallback;

    public AutoBackupSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 15 slots, placing tagged views by their
        // tag index and id-only views through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private AutoBackupSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for viewModel.settings and slot 1
        // for viewModel.lastResult, the same numbers used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[11]
            , (ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (ConstraintLayout) bindings[5]
            , (SwitchCompat) bindings[6]
            );
        // The layout tags were needed only to locate views in mapBindings, so they are cleared
        // once the references are held.
        this.backupToggleLayout.setTag(null);
        this.backupToggleLabel.setTag(null);
        this.frequencyLayout.setTag(null);
        this.frequencySwitch.setTag(null);
        this.frequencyLabel.setTag(null);
        this.lastBackupLabel.setTag(null);
        this.wifiOnlyLayout.setTag(null);
        this.wifiOnlySwitch.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // The callbacks are created once here and attached only on a full rebind (bit 0x20),
        // because they never change.
        wifiSwitchCallback = new ClickCallback(this, 5);
        accountCallback = new ClickCallback(this, 3);
        enableLabelCallback = new ClickCallback(this, 1);
        wifiLabelCallback = new ClickCallback(this, 4);
        frequencySwitchCallback = new ClickCallback(this, 2);
        // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
        // replaced by 0x20 before the first bind.
        invalidateAll();
    }

    /**
     * Bit 0x20 is inside every mask that executeBindings tests (0x33, 0x31, 0x32 and 0x20). This
     * one bit therefore makes the next pass read both LiveData sources, set every view and attach
     * the click listeners; for example, 0x20 & 0x31 = 0x20, which is non-zero.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a layout variable by its id: 2 is the context, 3 the fragment, 6 the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller that this layout has no such
        // variable. The ids here are the same ones the setters pass to notifyPropertyChanged.
        switch (variableId) {
            case 2:
                setContext((Context) variable);
                return true;
            case 3:
                setFragment((AutoBackupSettingsFragment) variable);
                return true;
            case 6:
                setViewModel((AutoBackupViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 0x8 is in none of the masks executeBindings tests, so a new context updates no view; the
     * context is read only when the Wi-Fi switch is clicked.
     */
    @Override
    public void setContext(@Nullable Context Context) {
        this.context = Context;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x4 also matches no mask in executeBindings; the fragment is used only by click cases 2
     * and 3.
     */
    @Override
    public void setFragment(@Nullable AutoBackupSettingsFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in both 0x31 and 0x32. The next pass therefore fetches and re-registers both
     * LiveData objects of the new view model, or unregisters them if the view model is null.
     */
    @Override
    public void setViewModel(@Nullable AutoBackupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Called for the observed LiveData objects. Local field 0 is settings and 1 is lastResult, and
     * fieldId 0 means the whole value changed. Returning true asks the framework to rebind; any
     * other field id or local field returns false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                MutableLiveData viewModelSettings = (MutableLiveData) object;
                return onViewModelChanged(fieldId);
            case 1 :
                MutableLiveData viewModelLastResult = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;
        }
        return false;
    }
    /**
     * Marks viewModel.settings dirty (0x1) only when its whole value changed; case 0 of
     * onFieldChange relies on this.
     */
    public final boolean onViewModelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model, a LiveData or its value is null: switches
        // unchecked, texts null, time 0 and status not a failure.
        java.lang.String viewModelSettingsAutoBackupAccountName = null;
        boolean viewModelSettingsAutoBackupOverWifiOnly = false;
        java.lang.String viewModelLastResultStatusName = null;
        java.lang.String viewModelFormatDateTimeInstanceViewModelLastResultTime = null;
        Settings viewModelSettingsValue = null;
        AutoBackupResult viewModelLastResultValue = null;
        LiveData viewModelSettings = null;
        long viewModelLastResultTime = 0;
        BackupStatus viewModelLastResultStatus = null;
        java.lang.String viewModelLastResultMessage = null;
        LiveData viewModelLastResult = null;
        boolean viewModelLastResultStatusFailure = false;
        java.lang.String frequencyLabelText = null;
        int lastResultMessageVisibility = 0;
        boolean viewModelLastResultTimeZero = false;
        boolean viewModelSettingsCanAutoBackup = false;
        AutoBackupViewModel viewModel = this.viewModel;

        // 0x33 combines the settings, last-result, view-model and full-rebind bits; 0x31 and 0x32
        // split it into the settings half and the last-result half.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.settings
                        viewModelSettings = viewModel.getSettings();
                    }
                // Registration runs even when viewModelSettings is null, so a LiveData from a
                // replaced view model stops driving slot 0.
                updateLiveDataRegistration(0, viewModelSettings);


                if (viewModelSettings != null) {
                    // read viewModel.settings.getValue()
                    viewModelSettingsValue = (Settings) viewModelSettings.getValue();
                }


                if (viewModelSettingsValue != null) {
                    // read viewModel.settings.getValue().isAutoBackupOverWifiOnly()
                    viewModelSettingsAutoBackupOverWifiOnly = viewModelSettingsValue.isAutoBackupOverWifiOnly();
                    // read viewModel.settings.getValue().canAutoBackup()
                    viewModelSettingsCanAutoBackup = viewModelSettingsValue.canAutoBackup();
                    // read viewModel.settings.getValue().getAutoBackupAccountName()
                    viewModelSettingsAutoBackupAccountName = viewModelSettingsValue.getAutoBackupAccountName();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastResult
                        viewModelLastResult = viewModel.getLastResult();
                    }
                // Slot 1 is re-registered the same way for lastResult.
                updateLiveDataRegistration(1, viewModelLastResult);


                if (viewModelLastResult != null) {
                    // read viewModel.lastResult.getValue()
                    viewModelLastResultValue = (AutoBackupResult) viewModelLastResult.getValue();
                }


                if (viewModelLastResultValue != null) {
                    // read viewModel.lastResult.getValue().getStatus()
                    viewModelLastResultStatus = viewModelLastResultValue.getStatus();
                    // read viewModel.lastResult.getValue().getMessage()
                    viewModelLastResultMessage = viewModelLastResultValue.getMessage();
                    // read viewModel.lastResult.getValue().getTime()
                    viewModelLastResultTime = viewModelLastResultValue.getTime();
                }


                // read viewModel.lastResult.getValue().getStatus() == BackupStatus.FAILURE
                viewModelLastResultStatusFailure = (viewModelLastResultStatus) == (BackupStatus.FAILURE);
                // read (viewModel.lastResult.getValue().getTime()) == (0L)
                viewModelLastResultTimeZero = (viewModelLastResultTime) == (0L);
                // A missing result leaves the status null and the time 0, so it counts as not
                // failed and as never run. Bit 0x80 (time 0) or 0x40 (time set) is added only to
                // the local copy, to steer the formatting step below.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelLastResultStatusFailure) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelLastResultTimeZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.lastResult.getValue().getStatus() == null ? null : viewModel.lastResult.getValue().getStatus().name()
                viewModelLastResultStatusName = ((viewModelLastResultStatus) == null) ? null : (viewModelLastResultStatus).name();
                // the message is only shown for a failed backup
                lastResultMessageVisibility = ((viewModelLastResultStatusFailure) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Formatting runs only for a non-zero time. For example, with no result the time stays 0,
        // 0x80 is set instead of 0x40, and this step is skipped.
        if ((dirtyFlags & 0x40L) != 0) {

                // read FormatUtils.formatDateTimeInstance(viewModel.lastResult.getValue().getTime())
                viewModelFormatDateTimeInstanceViewModelLastResultTime = FormatUtils.formatDateTimeInstance(viewModelLastResultTime);
        }
        // Picks the frequencyLabel text: the str_empty_content string when the time is 0,
        // otherwise the formatted time from the step above.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModelLastResultTimeZero) {
                    // read str_empty_content
                    frequencyLabelText = frequencyLabel.getResources().getString(R.string.str_empty_content);
                }
                else {
                    frequencyLabelText = viewModelFormatDateTimeInstanceViewModelLastResultTime;
                }
        }
        // Listeners are attached only on a full rebind, because the callbacks are final and stay
        // the same between passes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backupToggleLayout.setOnClickListener(accountCallback);
            this.frequencyLayout.setOnClickListener(enableLabelCallback);
            this.frequencySwitch.setOnClickListener(frequencySwitchCallback);
            this.wifiOnlyLayout.setOnClickListener(wifiLabelCallback);
            this.wifiOnlySwitch.setOnClickListener(wifiSwitchCallback);
        }
        // Writes the settings values: the account name into backupToggleLabel, canAutoBackup into
        // frequencySwitch, and the Wi-Fi-only flag into wifiOnlySwitch.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.backupToggleLabel, viewModelSettingsAutoBackupAccountName);
            CompoundButtonBindingAdapter.setChecked(this.frequencySwitch, viewModelSettingsCanAutoBackup);
            CompoundButtonBindingAdapter.setChecked(this.wifiOnlySwitch, viewModelSettingsAutoBackupOverWifiOnly);
        }
        // Writes the last result: the time text into frequencyLabel, the status enum name (or
        // null) into lastBackupLabel, and the message text and its visibility into mboundView9.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.frequencyLabel, frequencyLabelText);
            TextViewBindingAdapter.setText(this.lastBackupLabel, viewModelLastResultStatusName);
            this.mboundView9.setVisibility(lastResultMessageVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelLastResultMessage);
        }
    }
    /**
     * The fields are read into locals once, and each case checks for null, so a tap before the
     * fragment or view model is set goes no further than the switch's own toggle.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // frequencySwitch
        SwitchCompat frequencySwitch = this.frequencySwitch;
        // fragment
        AutoBackupSettingsFragment fragment = this.fragment;
        // context
        android.content.Context context = this.context;
        // viewModel
        AutoBackupViewModel viewModel = this.viewModel;
        // wifiOnlySwitch
        SwitchCompat wifiOnlySwitch = this.wifiOnlySwitch;



        switch(sourceId) {
            // Row taps (ids 1 and 4) call performClick on their switch.
            // CompoundButton.performClick toggles the switch first and then fires its listener, so
            // case 2 or case 5 runs next with the new checked state.
            case 1: {
                if (frequencySwitch != null) {
                    frequencySwitch.performClick();
                }
                break;
            }
            // Passes the switch's checked state, already toggled by the click, to the fragment.
            case 2: {
                if (fragment != null) {
                    if (frequencySwitch != null) {
                        frequencySwitch.isChecked();
                        fragment.updateEnableAutoBackup((frequencySwitch).isChecked());
                    }
                }
                break;
            }
            // Opens account selection through the fragment; nothing happens while no fragment is
            // set.
            case 3: {
                if (fragment != null) {
                    fragment.startAccountChooserActivity();
                }
                break;
            }
            case 4: {
                if (wifiOnlySwitch != null) {
                    wifiOnlySwitch.performClick();
                }
                break;
            }
            // Passes the context, which may still be null, and the new Wi-Fi-only state to the
            // view model.
            case 5: {
                if (viewModel != null) {
                    if (wifiOnlySwitch != null) {
                        wifiOnlySwitch.isChecked();
                        viewModel.updateAutoBackupOverWifiOnly(context, (wifiOnlySwitch).isChecked());
                    }
                }
                break;
            }
        }
    }
    /* dirty flags:
        0x1: viewModel.settings, 0x2: viewModel.lastResult, 0x4: fragment, 0x8: context,
        0x10: viewModel, 0x20: all views,
        0x40 / 0x80: last result time set / not set,
        0x100 / 0x200: last result not failed / failed
    */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

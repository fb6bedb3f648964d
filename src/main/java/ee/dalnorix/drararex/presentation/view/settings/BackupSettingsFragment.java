/*
 * Builds the backup settings screen, with rows to back up to and restore from Drive or the SD
 * card, plus an auto-backup switch. Drive rows call the presenter directly. SD rows first open a
 * confirmation dialog whose body comes from createSdInfoView, and BackupDialogCallback gets the
 * answer through an integer code. Two document launchers are registered when the fragment is
 * built, and BackupActivityResultCallback codes 0 and 1 tell import from export. onResume asks the
 * presenter for auto-backup availability, and updateCanAutoBackup writes a value into the switch
 * that onCreateView built.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;

import app.chart.ClickDispatcher;
import app.chart.PanelLayoutHolder;
import app.format.FormatUtils;
import app.mapping.DialogHelper;
import app.presenter.BackupSettingsPresenter;
import app.settings.ui.BackupActivityResultCallback;
import app.settings.ui.BackupDialogCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import java.io.File;

public class BackupSettingsFragment extends BaseFragment<BackupSettingsPresenter> implements View.OnClickListener {
    public PanelLayoutHolder backupViews;
    /**
     * Registering as a field initializer runs during fragment construction, before the fragment is
     * started, which registerForActivityResult requires; code 0 marks the OpenDocument (import)
     * result.
     */
    public final ActivityResultLauncher importLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new BackupActivityResultCallback(this, 0));
    /**
     * Code 1 routes the CreateDocument (export) result to the same callback class.
     */
    public final ActivityResultLauncher exportLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument(), new BackupActivityResultCallback(this, 1));

    /**
     * The presenter tag is kept in the arguments bundle, which the fragment manager restores when
     * the fragment is recreated.
     */
    public static BackupSettingsFragment newInstance(String presenterTag) {
        BackupSettingsFragment backupSettingsFragment = new BackupSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("presenter_tag", presenterTag);
        backupSettingsFragment.setArguments(bundle);
        return backupSettingsFragment;
    }

    /**
     * Builds the SD dialog body with the backup path, its last-modified date and size, and the
     * current database size. Sizes are bytes divided by 1024 twice in float, then formatted to two
     * places: 5,242,880 bytes gives 5.0 before formatting, and "Mb" is appended.
     */
    public final View createSdInfoView(String info) {
        File sdBackupFile = ((BackupSettingsPresenter) this.presenter).getSdBackupFile();
        String path = sdBackupFile.getPath();
        // For a missing file, File.lastModified and File.length return 0, so these values are
        // meaningless then; the visibility switch below hides them.
        String formatDateInstance = FormatUtils.formatDateInstance(sdBackupFile.lastModified());
        StringBuilder lastSizeBuilder = new StringBuilder();
        lastSizeBuilder.append(FormatUtils.formatDouble(sdBackupFile.length() / 1024.0f / 1024.0f, 2));
        lastSizeBuilder.append("Mb");
        String lastSizeText = lastSizeBuilder.toString();
        StringBuilder dbSizeBuilder = new StringBuilder();
        dbSizeBuilder.append(FormatUtils.formatDouble(((BackupSettingsPresenter) this.presenter).getDbFile(getActivity()).length() / 1024.0f / 1024.0f, 2));
        dbSizeBuilder.append("Mb");
        String dbSizeText = dbSizeBuilder.toString();
        View inflate = getBaseActivity().getLayoutInflater().inflate(R.layout.dialog_backup_sd_info, null);
        ((TextView) inflate.findViewById(R.id.id_dlg_backup_info)).setText(info);
        ((TextView) inflate.findViewById(R.id.id_dlg_backup_destination)).setText(path);
        ((TextView) inflate.findViewById(R.id.backup_last_date_value)).setText(formatDateInstance);
        ((TextView) inflate.findViewById(R.id.backup_last_size_value)).setText(lastSizeText);
        ((TextView) inflate.findViewById(R.id.backup_current_db_size)).setText(dbSizeText);
        // With no backup, the missing label is shown (0 is VISIBLE) and the date and size rows are
        // hidden (8 is GONE); when a backup exists, the reverse.
        boolean exists = sdBackupFile.exists();
        inflate.findViewById(R.id.id_dlg_backup_last_missing).setVisibility(exists ? 8 : 0);
        inflate.findViewById(R.id.id_dlg_backup_last_date_la).setVisibility(exists ? 0 : 8);
        inflate.findViewById(R.id.id_dlg_backup_last_size_la).setVisibility(exists ? 0 : 8);
        return inflate;
    }

    /**
     * Explains why external storage permission is needed; BackupDialogCallback code 2 handles the
     * buttons.
     */
    public final void showSdPermissionDialog() {
        DialogHelper.createMessageDialog(requireActivity(), getString(R.string.str_permission_external_storage_dialog_title), getString(R.string.str_permission_external_storage_backup_dialog_message), new BackupDialogCallback(this, 2), true, false, getString(R.string.permissions), getString(R.string.cancel));
    }

    @Override // android.view.View.OnClickListener
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        // Routes taps from the four Drive and SD rows; the auto-backup row has its own listener
        // and never reaches here.
        switch (v.getId()) {
            case R.id.id_settings_backup_drive_la:
                ((BackupSettingsPresenter) this.presenter).backupToDrive(getActivity());
                break;
            case R.id.id_settings_backup_sd_la:
                // The SD backup confirmation uses callback code 1, so the callback knows to back
                // up rather than restore.
                DialogHelper.createMessageDialog(getActivity(), createSdInfoView(getString(R.string.str_settings_backup_sd_dialog)), getString(R.string.str_settings_backup_sd), new BackupDialogCallback(this, 1), true, getString(R.string.backup), getString(R.string.cancel));
                break;
            case R.id.id_settings_import_drive_la:
                ((BackupSettingsPresenter) this.presenter).restoreFromDrive(getActivity());
                break;
            case R.id.id_settings_import_sd_la:
                // Restore uses callback code 0 and the same info view with import-specific text.
                DialogHelper.createMessageDialog(getActivity(), createSdInfoView(getString(R.string.str_settings_import_sd_dialog)), getString(R.string.str_settings_import_sd), new BackupDialogCallback(this, 0), true, getString(R.string.restore), getString(R.string.cancel));
                break;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.screenName = "Backup Settings Fragment";
        View viewInflate = inflater.inflate(R.layout.frg_settings_backup, container, false);
        requireActivity().setTitle(R.string.str_title_backup_settings);
        // The holder's fields map to rows: panel is auto backup, contentView is Drive backup,
        // marginView is Drive import, topSpacer is SD backup, bottomSpacer is SD import,
        // extraHandle is the switch.
        this.backupViews = new PanelLayoutHolder();
        this.backupViews.panel = viewInflate.findViewById(R.id.id_settings_backup_auto_la);
        this.backupViews.contentView = viewInflate.findViewById(R.id.id_settings_backup_drive_la);
        this.backupViews.marginView = viewInflate.findViewById(R.id.id_settings_import_drive_la);
        this.backupViews.topSpacer = viewInflate.findViewById(R.id.id_settings_backup_sd_la);
        this.backupViews.bottomSpacer = viewInflate.findViewById(R.id.id_settings_import_sd_la);
        this.backupViews.extraHandle = (SwitchCompat) viewInflate.findViewById(R.id.auto_backup_settings_enable_switch);
        ((View) this.backupViews.panel).setOnClickListener(new ClickDispatcher(9, this));
        this.backupViews.contentView.setOnClickListener(this);
        this.backupViews.marginView.setOnClickListener(this);
        this.backupViews.topSpacer.setOnClickListener(this);
        this.backupViews.bottomSpacer.setOnClickListener(this);
        // SD card backup and restore are hidden from Android 11 on
        if (Build.VERSION.SDK_INT >= 30) {
            this.backupViews.topSpacer.setVisibility(8);
            this.backupViews.bottomSpacer.setVisibility(8);
        }
        return viewInflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Availability is requested again on every resume, so the switch is refreshed each time
        // the screen returns to the foreground.
        super.onResume();
        ((BackupSettingsPresenter) this.presenter).loadAutoBackupAvailability();
    }

    /**
     * Only sets the checked state; backupViews is null until onCreateView has run.
     */
    public void updateCanAutoBackup(boolean canAutoBackup) {
        ((SwitchCompat) this.backupViews.extraHandle).setChecked(canAutoBackup);
    }
}

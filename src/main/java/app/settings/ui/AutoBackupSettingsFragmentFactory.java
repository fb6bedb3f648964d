/*
 * Creates the auto-backup settings fragment with an empty arguments Bundle; the constructor marker
 * it takes is not used.
 */
package app.settings.ui;

import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

public final class AutoBackupSettingsFragmentFactory {
    public AutoBackupSettingsFragmentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public final AutoBackupSettingsFragment newInstance() {
        AutoBackupSettingsFragment autoBackupSettingsFragment = new AutoBackupSettingsFragment();
        autoBackupSettingsFragment.setArguments(new Bundle());
        return autoBackupSettingsFragment;
    }
}

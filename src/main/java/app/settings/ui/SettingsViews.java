package app.settings.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the settings menu, looked up once in SettingsFragment.onCreateView.
 */
public final class SettingsViews {
    public View generalLayout;
    public View tripLayout;
    public View autoRecordLayout;
    public View reportLayout;
    public View backupLayout;
    public View databaseLayout;
    public View privacyPolicyLayout;
    public TextView appVersionText;
    public TextView databaseText;
}

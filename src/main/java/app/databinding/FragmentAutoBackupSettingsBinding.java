/*
 * Abstract data-binding base for the auto backup settings screen. It keeps the layouts, labels and
 * two switches the screen works with. It also holds three layout variables (context, fragment and
 * view model) that a generated subclass sets through the abstract setters. The help texts,
 * frequency title and frequency options layout reach the constructor but are not kept.
 */
package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;

import app.settings.ui.AutoBackupViewModel;

public abstract class FragmentAutoBackupSettingsBinding extends ViewDataBinding {

  /**
   * These three variables start null and are written only through the setters below.
   */
  public Context context;
  public AutoBackupSettingsFragment fragment;
  public AutoBackupViewModel viewModel;
  public final ConstraintLayout backupToggleLayout;
  public final TextView backupToggleLabel;
  public final ConstraintLayout frequencyLayout;
  public final SwitchCompat frequencySwitch;
  public final TextView frequencyLabel;
  public final TextView lastBackupLabel;
  public final ConstraintLayout wifiOnlyLayout;
  public final SwitchCompat wifiOnlySwitch;

  /**
   * backupToggleHelp, frequencyHelp, frequencyTitle, frequencyOptionsLayout and wifiOnlyHelp are
   * accepted but not stored.
   */
  public FragmentAutoBackupSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView backupToggleHelp, ConstraintLayout backupToggleLayout,
      TextView backupToggleLabel, TextView frequencyHelp, ConstraintLayout frequencyLayout,
      SwitchCompat frequencySwitch, TextView frequencyTitle,
      ConstraintLayout frequencyOptionsLayout, TextView frequencyLabel, TextView lastBackupLabel,
      TextView wifiOnlyHelp, ConstraintLayout wifiOnlyLayout, SwitchCompat wifiOnlySwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupToggleLayout = backupToggleLayout;
    this.backupToggleLabel = backupToggleLabel;
    this.frequencyLayout = frequencyLayout;
    this.frequencySwitch = frequencySwitch;
    this.frequencyLabel = frequencyLabel;
    this.lastBackupLabel = lastBackupLabel;
    this.wifiOnlyLayout = wifiOnlyLayout;
    this.wifiOnlySwitch = wifiOnlySwitch;
  }

  /**
   * Each setter takes a nullable value, so bound expressions must handle a null variable.
   */
  public abstract void setContext(@Nullable Context context);

  public abstract void setFragment(@Nullable AutoBackupSettingsFragment fragment);

  public abstract void setViewModel(@Nullable AutoBackupViewModel viewModel);

}

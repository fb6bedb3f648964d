/*
 * Abstract data-binding base for the drive backup dialog. It keeps references to the dialog's
 * progress bars, value texts, buttons and wrapped title, and holds the activity layout variable. A
 * generated subclass fills these from the inflated views and implements setActivity. Four
 * container LinearLayouts reach the constructor but are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

public abstract class DialogDriveBackupBinding extends ViewDataBinding {

  /**
   * Layout variable written by setActivity in the subclass; click handlers read it at click time
   * and do nothing while it is null.
   */
  public DriveBackupBase activity;
  public final ProgressBar backupAccountProgressBar;
  public final TextView backupAccountValue;
  public final TextView backupCurrentDbSize;
  public final ProgressBar backupLastDateProgressBar;
  public final TextView backupLastDateValue;
  public final ProgressBar backupLastSizeProgressBar;
  public final TextView backupLastSizeValue;
  public final Button positiveButton;
  public final ProgressBar backupProgressBar;
  public final TextView backupProgressValue;
  /**
   * May be null when the title view is absent from the mapped bindings.
   */
  public final DialogTitleBinding dialogTitleLayout;
  public final Button cancelButton;
  public final TextView switchAccountView;

  /**
   * Only the binding component, root and local field count go to ViewDataBinding; the four
   * LinearLayout parameters are dropped.
   */
  public DialogDriveBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout backupAccountLayout,
            ProgressBar backupAccountProgressBar, TextView backupAccountValue,
            TextView backupCurrentDbSize, ProgressBar backupLastDateProgressBar,
            TextView backupLastDateValue, ProgressBar backupLastSizeProgressBar,
            TextView backupLastSizeValue, Button positiveButton, ProgressBar backupProgressBar,
            TextView backupProgressValue, DialogTitleBinding dialogTitleLayout, Button cancelButton,
            LinearLayout idDlgBackupCurrentDbSizeLa, LinearLayout idDlgBackupLastDateLa,
            LinearLayout idDlgBackupLastSizeLa,
            TextView switchAccountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupAccountProgressBar = backupAccountProgressBar;
    this.backupAccountValue = backupAccountValue;
    this.backupCurrentDbSize = backupCurrentDbSize;
    this.backupLastDateProgressBar = backupLastDateProgressBar;
    this.backupLastDateValue = backupLastDateValue;
    this.backupLastSizeProgressBar = backupLastSizeProgressBar;
    this.backupLastSizeValue = backupLastSizeValue;
    this.positiveButton = positiveButton;
    this.backupProgressBar = backupProgressBar;
    this.backupProgressValue = backupProgressValue;
    this.dialogTitleLayout = dialogTitleLayout;
    this.cancelButton = cancelButton;
    this.switchAccountView = switchAccountView;
  }

  /**
   * Implementations must store the activity and schedule a rebind.
   */
  public abstract void setActivity(@Nullable DriveBackupBase activity);
}

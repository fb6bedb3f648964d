/*
 * Data-binding implementation for the drive backup dialog. ViewDataBinding.mapBindings collects
 * the layout's views into an 18-slot array. Slots 0 to 3 are views whose tags are cleared, and
 * slots 4 to 17 come from sViewsWithIds. Three ClickCallback objects, with source ids 1 to 3,
 * route clicks back into _internalCallbackOnClick, which calls the current activity. Dirty flags
 * are guarded by synchronized(this): bit 0x1 marks an activity change and bit 0x2, set by
 * invalidateAll, makes executeBindings attach the click listeners.
 */
package app.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;

import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackupBase;

public final class DialogDriveBackupBindingImpl extends DialogDriveBackupBinding implements ClickCallback.Listener {

  /**
   * Maps view ids to their slot in the bindings array passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  public final ClickCallback positiveClickListener;
  public final ClickCallback cancelClickListener;
  public final ClickCallback switchAccountClickListener;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
   */
  public long mDirtyFlags = -1L;

  public DialogDriveBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the array size, one more than the highest slot index, 17, used in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds)
    );
  }

  private DialogDriveBackupBindingImpl(
          DataBindingComponent bindingComponent,
          View root,
          Object[] bindings) {

    // The title slot is wrapped only if a view was found there, so dialogTitleLayout can be null.
    super(bindingComponent, root, 0, (LinearLayout) bindings[5],
            (ProgressBar) bindings[7],
            (TextView) bindings[6],
            (TextView) bindings[15],
            (ProgressBar) bindings[10],
            (TextView) bindings[9],
            (ProgressBar) bindings[13],
            (TextView) bindings[12],
            (Button) bindings[2],
            (ProgressBar) bindings[17],
            (TextView) bindings[16],
            (DialogTitleBinding) (bindings[4] != null ? DialogTitleBinding.bind((View) bindings[4]) : null),
            (Button) bindings[3],
            (LinearLayout) bindings[14],
            (LinearLayout) bindings[8],
            (LinearLayout) bindings[11],
            (TextView) bindings[1]
    );
    // Tags are cleared once mapping is done with them, so the views carry no leftover tag values.
    this.positiveButton.setTag(null);
    this.cancelButton.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.switchAccountView.setTag(null);
    // Stores this binding on the root view so it can later be looked up from the root.
    setRootTag(root);
    // The second argument is the source id that _internalCallbackOnClick switches on.
    positiveClickListener = new ClickCallback(this, 2);
    cancelClickListener = new ClickCallback(this, 3);
    switchAccountClickListener = new ClickCallback(this, 1);
    invalidateAll();
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.dialog_title_layout, 4);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_account_layout, 5);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_account_value, 6);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_account_progress_bar, 7);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.id_dlg_backup_last_date_la, 8);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_last_date_value, 9);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_last_date_progress_bar, 10);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.id_dlg_backup_last_size_la, 11);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_last_size_value, 12);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_last_size_progress_bar, 13);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.id_dlg_backup_current_db_size_la, 14);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_current_db_size, 15);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_progress_value, 16);
    sViewsWithIds.put(ee.dalnorix.drararex.R.id.backup_progress_bar, 17);
  }

  @Override
  public void executeBindings() {
    // Reading and clearing the flags under the lock means setters that run during this pass mark
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only bit 0x2 attaches listeners; an activity change (bit 0x1) needs no rebinding because the
    // handlers read the activity field at click time.
    if ((dirtyFlags & 0x2L) != 0) {
      this.positiveButton.setOnClickListener(this.positiveClickListener);
      this.cancelButton.setOnClickListener(this.cancelClickListener);
      this.switchAccountView.setOnClickListener(this.switchAccountClickListener);
    }
  }

  // 1: switch account, 2: positive button, 3: cancel button
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Unknown ids return without effect. Example: a cancel tap arrives as 3 and finishes the
    // activity, which works because DriveBackupBase is an Activity.
    if (sourceId != 1) {
      if (sourceId != 2) {
        if (sourceId != 3) {
          return;
        }
        Activity activity = this.activity;
        if (activity != null) {
          activity.finish();
        }
        return;
      }
      DriveBackupBase activity = this.activity;
      if (activity != null) {
        activity.onPositiveButtonClick();
      }
      return;
    }
    DriveBackupBase activity = this.activity;
    if (activity != null) {
      activity.switchAccount();
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the initial 0x2, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so 0x1 is dropped here while 0x2 alone causes the listeners to be
      // set again.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding observes no fields, since its local field count is 0, so no change triggers a
    // rebind.
    return false;
  }


  /**
   * Sets a layout variable by its id: 1 is the activity.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false and is ignored; a value that is not a DriveBackupBase throws
    // ClassCastException.
    if (variableId == 1) {
      setActivity((DriveBackupBase) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable DriveBackupBase activity) {

    // The field is written before the dirty bit, so a rebind triggered below sees the new
    // activity.
    this.activity = activity;

    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }

    // 1 is the same variable id that setVariable accepts for the activity.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

}

package tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpUploader;

import app.backup.drive.BackupViewModel;
import app.presenter.DashboardPresenter;

import ee.dalnorix.drararex.presentation.view.BaseFilterDialog;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import ee.dalnorix.drararex.presentation.view.widgets.NumberPicker;

import io.reactivex.Scheduler;

import java.io.IOException;
import java.io.UncheckedIOException;

import navigation.CarsNavigation;

/**
 * A task posted to run later, chosen by kind. Kinds 11, 12 and 28 attach the selection listener
 * to a spinner once its initial selection has been laid out, so that selection fires no change.
 * Kind 15 runs a runnable on a background worker and then disposes the worker. Kinds 17 and 18
 * pass Drive upload and download progress, in percent, to the backup view model. Kind 19 opens
 * the keyboard on a number picker of the odometer dialog once its text field has the focus.
 * Kind 22 opens the trip editor with the recorded trip while the dashboard is in the foreground.
 */
public final class PickerFocusTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object target;

    public PickerFocusTask(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((Spinner) target).setOnItemSelectedListener(((ExpensesEditorFragment) owner).editorListener);
                return;
            case 12:
                ((Spinner) target).setOnItemSelectedListener(((VelmetroEditorFragment) owner).tankSelectedListener);
                return;
            case 15:
                try {
                    ((Runnable) owner).run();
                } finally {
                    ((Scheduler.Worker) target).dispose();
                }
                return;
            case 17:
                try {
                    ((BackupViewModel) owner).getProgress().setValue((int) (((MediaHttpUploader) target).getProgress() * 100));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return;
            case 18:
                ((BackupViewModel) owner).getProgress().setValue((int) (((MediaHttpDownloader) target).getProgress() * 100));
                return;
            case 22:
                DashboardPresenter presenter = (DashboardPresenter) owner;
                if (presenter.isForeground()) {
                    CarsNavigation.navigateToTripsEditor(((MainFragment) presenter.view).getBaseActivity(), (Bundle) target);
                }
                return;
            case 28:
                ((Spinner) target).setOnItemSelectedListener(((BaseFilterDialog) owner).periodChangeListener);
                return;
            default:
                EditText editText = ((NumberPicker) target).getEditText();
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }
}

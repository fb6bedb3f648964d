/*
 * Handles button and item clicks from confirmation and choice dialogs. The type selects the
 * action, target is the fragment, listener or launcher it acts on, and data is the payload. Most
 * cases act only on BUTTON_POSITIVE; the delete cases hand the payload to the fragment's
 * presenter, and list deletions then close the fragment's action mode. The type, target and data
 * must match what the chosen case casts, or onClick throws ClassCastException.
 */
package app.velmetro;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import ee.dalnorix.drararex.presentation.view.widgets.BaseAutoCompleteTextView;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.data.TripTemplate;
import app.mapping.Action;
import app.mapping.NotesSubmitListener;
import app.model.AppConfig;
import app.presenter.AutoRecordSettingsPresenter;
import app.presenter.DeleteConfirmListener;
import app.presenter.VelmetroEditorPresenter;
import app.presenter.FuellingsListPresenter;
import app.presenter.GeneralSettingsPresenter;
import app.presenter.ReasonsPresenter;
import app.presenter.TripsItemPresenter;
import app.presenter.TripsEditorPresenter;
import app.presenter.TripsListPresenter;

import java.util.Collections;
import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Values 0 to 11 have their own cases; any other value is treated as a car delete confirmation.
   */
  public final int type;
  public final Object target;
  /**
   * Per case this is a Fillup, a list of Fillup or Trip, a boolean array, an EditText, a list of
   * AppConfig, an Address, a notes input view, an Action or a Car.
   */
  public final Object data;

  public DialogClickListener(int type, Object target, Object data) {
    this.type = type;
    this.target = target;
    this.data = data;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (type) {
      case 0: {
        VelmetroEditorFragment frag = (VelmetroEditorFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((VelmetroEditorPresenter) frag.presenter).delete((Fillup) data);
        }
        return;
      }
      case 1: {
        FuellingsListFragment frag = (FuellingsListFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((FuellingsListPresenter) frag.presenter).delete((List<Fillup>) data);
          frag.actionMode.destroyActionMode();
        }
        return;
      }
      case 2: {
        FuellingsListFragment frag = (FuellingsListFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((FuellingsListPresenter) frag.presenter).delete(Collections.singletonList((Fillup) data));
          frag.actionMode.destroyActionMode();
        }
        return;
      }
      case 3: {
        ReasonsFragment frag = (ReasonsFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((ReasonsPresenter) frag.presenter).removeTemplateTrip((TripTemplate) data);
        }
        return;
      }

      case 4: {
        AutoRecordSettingsFragment fragment = (AutoRecordSettingsFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((AutoRecordSettingsPresenter) fragment.presenter).savePairedDevice((boolean[]) data);
          dialog.dismiss();
        }
        return;
      }
      case 5: {
        GeneralSettingsFragment fragment = ((GeneralSettingsFragment) target);
        if (which == DialogInterface.BUTTON_POSITIVE) {
          EditText edittxt_sym = (EditText) data;
          ((GeneralSettingsPresenter) fragment.presenter).updateCurrencySymbol(edittxt_sym.getText().toString());
          dialog.dismiss();
        }
        return;
      }
      case 6: {
        GeneralSettingsFragment fragment = ((GeneralSettingsFragment) target);
        // For a single-choice list, an item tap passes that item's position as which, so it
        // indexes the AppConfig list directly; only the negative button is excluded.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
          dialog.dismiss();
          ((GeneralSettingsPresenter) fragment.presenter).updateTheme(((List<AppConfig>) data).get(which));
        }
        return;
      }

      case 7: {
        TripsEditorFragment fragment = (TripsEditorFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((TripsEditorPresenter) fragment.presenter).delete((Trip) data);
        }
        return;
      }
      case 8: {
        TripsItemFragment fragment = (TripsItemFragment) target;
        Address address = (Address) data;
        // Both answers hand the address on: the positive button inserts it through the presenter,
        // and any other button passes it to the fragment's updateModifiedAddress instead.
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((TripsItemPresenter) fragment.presenter).insertModifiedAddress(address);
        } else {
          fragment.updateModifiedAddress(address);
        }
        return;
      }
      case 9: {
        TripsListFragment frag = (TripsListFragment) target;
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((TripsListPresenter) frag.presenter).delete((List<Trip>) data);
          frag.actionMode.destroyActionMode();
        }
        return;
      }
      case 10: {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          BaseAutoCompleteTextView editText = (BaseAutoCompleteTextView) data;
          // The notes are read from the input view at click time, so the submitted text is
          // whatever the field holds when the button is pressed.
          final String notes = editText.getText().toString();
          ((NotesSubmitListener) target).onNotesSubmit(notes);
        }
        return;
      }

      case 11: {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older
          // releases a positive click does nothing here.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityResultLauncher<String> requestPermissionLauncher  = (ActivityResultLauncher<String>) target;
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
          }
        } else {
          ((Action) data).execute();
          dialog.cancel();
        }
        return;
      }
      default: {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ((DeleteConfirmListener) target).deleteConfirmed((Car) data);
        }
      }
    }
  }
}

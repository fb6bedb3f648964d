/*
 * One class serves three callbacks. As a fragment result listener, type 0 takes odometer input and
 * any other type a picked time; as an Action it starts the permission-guarded location lookup; as
 * a notes listener it stores submitted notes. Each path that changes a form value marks the form
 * dirty and calls updateViews.
 */
package app.velmetro;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

import app.mapping.Action;
import app.mapping.NotesSubmitListener;

/**
 * Feeds results from child dialogs and the notes editor back into the velmetro editor's argument
 * bundle, which holds the form state.
 */
public final class VelmetroEditorResultListener implements FragmentResultListener, Action, NotesSubmitListener{
  public final int type;
  public final VelmetroEditorFragment fragment;

  public VelmetroEditorResultListener(VelmetroEditorFragment fragment, int type){
    this.type = type;
    this.fragment = fragment;
  }
  @Override
  public void onFragmentResult(String requestKey, Bundle bundle) {
    switch (type){
      case 0:{
        VelmetroEditorFragment frag = fragment;
        // A result carries either an odometer reading or a decimal-mode flag; the flag is stored
        // on its own, without marking the form dirty or redrawing.
        if (bundle.containsKey("key_result_odometer")) {
          Bundle args = frag.requireArguments();
          args.putDouble("velmetro_odometer", bundle.getDouble("key_result_odometer", 0.0));
          frag.updateViews();
          frag.setFormDirty();
        } else if (bundle.containsKey("key_use_decimal")) {
          Bundle args = frag.requireArguments();
          args.putBoolean("use_decimal", bundle.getBoolean("key_use_decimal"));
        }
        break;
      }
      default:{
        VelmetroEditorFragment frag = fragment;
        Bundle args = frag.requireArguments();
        // Because the time is read with getLong, a bundle without key_time stores 0.
        args.putLong("velmetro_time", bundle.getLong("key_time"));
        frag.setFormDirty();
        frag.updateViews();
        break;
      }
    }
  }

  @Override
  public void execute() {
    fragment.findLocationWithPermission();
  }

  @Override
  public void onNotesSubmit(String newNotes) {
    VelmetroEditorFragment frag = fragment;
    Bundle args = frag.requireArguments();
    args.putString("velmetro_notes", newNotes);
    frag.setFormDirty();
    frag.updateViews();
  }
}

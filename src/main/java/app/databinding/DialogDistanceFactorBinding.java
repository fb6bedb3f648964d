/*
 * View binding for the dialog_distance_factor layout, whose root is a ScrollView. inflate creates
 * the view tree and then passes it to bind. bind looks up fourteen required views one after
 * another and stops at the first missing one. Only the eight views kept in fields reach the
 * constructor; the description, the four labels and the guideline are still checked for presence.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import ee.dalnorix.drararex.R;

public final class DialogDistanceFactorBinding {

  /**
   * Every field is filled from a lookup in bind that has already passed its null check, so after
   * bind returns none of them is null.
   */
  public final Button calculateFactorButton;
  public final TextView currentFactorText;
  /**
   * Wrapper around the nested title layout, not the raw view.
   */
  public final DialogTitleBinding distanceFactorDialogTitle;
  public final EditText gpsDistanceInput;
  public final ImageView increaseFactorButton;
  public final EditText newFactorInput;
  public final ImageView reduceFactorButton;
  public final EditText vehicleDistanceInput;

  /**
   * Stores references without checks; callers that skip bind must supply non-null views
   * themselves.
   */
  public DialogDistanceFactorBinding(ScrollView root,
      Button calculateFactorButton, TextView currentFactorText,
      DialogTitleBinding distanceFactorDialogTitle, EditText gpsDistanceInput,
      ImageView increaseFactorButton, EditText newFactorInput, ImageView reduceFactorButton,
      EditText vehicleDistanceInput) {
    this.root = root;
    this.calculateFactorButton = calculateFactorButton;
    this.currentFactorText = currentFactorText;
    this.distanceFactorDialogTitle = distanceFactorDialogTitle;
    this.gpsDistanceInput = gpsDistanceInput;
    this.increaseFactorButton = increaseFactorButton;
    this.newFactorInput = newFactorInput;
    this.reduceFactorButton = reduceFactorButton;
    this.vehicleDistanceInput = vehicleDistanceInput;
  }

  /**
   * bind casts the root to ScrollView, so changing the layout's root type breaks binding with a
   * ClassCastException.
   */
  public final ScrollView root;

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DialogDistanceFactorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller gets a detached tree and must add it to a window or
    // dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDistanceFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
	    // Inflating against parent lets the root take its layout params, while attaching is done
	    // separately below; attachToParent true with a null parent throws NullPointerException.
	    View root = inflater.inflate(R.layout.dialog_distance_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDistanceFactorBinding bind(@NonNull View rootView) {
    // leaving the block early reports the first required view that is missing
    int id;
    // Lookups run in alphabetical order of id name, so the id reported is the first missing one in
    // that order, not in layout order.
    missingId: {
      id = R.id.calculate_factor_button;
      Button calculateFactorButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (calculateFactorButton == null) {
        break missingId;
      }

      id = R.id.current_factor_text;
      TextView currentFactorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentFactorText == null) {
        break missingId;
      }

      id = R.id.distance_factor_dialog_title;
      View distanceFactorDialogTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (distanceFactorDialogTitle == null) {
        break missingId;
      }
      // DialogTitleBinding.bind throws on its own if the title view lacks its dialog_title child.
      DialogTitleBinding distanceFactorDialogTitleBinding = DialogTitleBinding.bind(distanceFactorDialogTitle);

      id = R.id.gps_distance_input;
      EditText gpsDistanceInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gpsDistanceInput == null) {
        break missingId;
      }

      // The description and the four label views are required for bind to succeed but are
      // discarded after their checks.
      id = R.id.id_dlg_distance_factor_desc;
      TextView idDlgDistanceFactorDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idDlgDistanceFactorDesc == null) {
        break missingId;
      }

      id = R.id.id_dlg_distance_factor_dist_current_factor_lbl;
      TextView idDlgDistanceFactorDistCurrentFactorLbl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idDlgDistanceFactorDistCurrentFactorLbl == null) {
        break missingId;
      }

      id = R.id.id_dlg_distance_factor_dist_gps_lbl;
      TextView idDlgDistanceFactorDistGpsLbl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idDlgDistanceFactorDistGpsLbl == null) {
        break missingId;
      }

      id = R.id.id_dlg_distance_factor_dist_new_factor_lbl;
      TextView idDlgDistanceFactorDistNewFactorLbl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idDlgDistanceFactorDistNewFactorLbl == null) {
        break missingId;
      }

      id = R.id.id_dlg_distance_factor_dist_vehicle_lbl;
      TextView idDlgDistanceFactorDistVehicleLbl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idDlgDistanceFactorDistVehicleLbl == null) {
        break missingId;
      }

      // The guideline is likewise required but not kept.
      id = R.id.id_guideline;
      Guideline idGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (idGuideline == null) {
        break missingId;
      }

      id = R.id.increase_factor_button;
      ImageView increaseFactorButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (increaseFactorButton == null) {
        break missingId;
      }

      id = R.id.new_factor_input;
      EditText newFactorInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (newFactorInput == null) {
        break missingId;
      }

      id = R.id.reduce_factor_button;
      ImageView reduceFactorButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reduceFactorButton == null) {
        break missingId;
      }

      id = R.id.vehicle_distance_input;
      EditText vehicleDistanceInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vehicleDistanceInput == null) {
        break missingId;
      }

      // Views that are present but of a different class than the cast expects fail here or at
      // their lookup with ClassCastException, not with the missing-view message.
      return new DialogDistanceFactorBinding((ScrollView) rootView, calculateFactorButton,
          currentFactorText, distanceFactorDialogTitleBinding, gpsDistanceInput,
          increaseFactorButton, newFactorInput, reduceFactorButton, vehicleDistanceInput);
    }
    // id holds the failed lookup. Example: if increase_factor_button is absent, every earlier
    // lookup succeeded, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

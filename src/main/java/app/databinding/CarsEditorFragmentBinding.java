/*
 * Binds the views of the car editor layout to typed, final fields, so calling code can reach each
 * input, spinner, label and container without its own lookups. inflate builds the layout from
 * R.layout.frg_cars_editor, optionally attaches it to a parent, and hands the root to bind. bind
 * looks up every required id under that root in a fixed sequence and stops at the first one that
 * is absent. On success it passes the found views to the constructor, which only stores them;
 * otherwise it throws a NullPointerException naming the missing resource, so no binding object is
 * ever built with a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ee.dalnorix.drararex.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references into one inflated view tree and adds no behaviour of its own. Every field
 * points into the hierarchy under rootView, so the binding is only meaningful while that hierarchy
 * is in use.
 */
public final class CarsEditorFragmentBinding {
  public CarsEditorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout biFuelLayout, @NonNull Spinner biFuelSpinner,
      @NonNull EditText descriptionInput, @NonNull RelativeLayout descriptionLayout,
      @NonNull ImageView distanceFactorInfoButton, @NonNull TextView distanceFactorInput,
      @NonNull RelativeLayout distanceFactorLayout, @NonNull RelativeLayout distanceUnitLayout,
      @NonNull Spinner distanceUnitSpinner, @NonNull ImageView fringebenefitInfoButton,
      @NonNull EditText fringebenefitInput, @NonNull RelativeLayout fringebenefitLayout,
      @NonNull TextView nameError, @NonNull LinearLayout nameFullLayout,
      @NonNull EditText nameInput, @NonNull TextView nameLabel, @NonNull RelativeLayout nameLayout,
      @NonNull TextView odometerError, @NonNull TextView odometerInput,
      @NonNull TextView odometerLabel, @NonNull RelativeLayout odometerLayout,
      @NonNull RelativeLayout ownerTypeLayout, @NonNull Spinner ownerTypeSpinner,
      @NonNull EditText regnrInput, @NonNull RelativeLayout regnrLayout,
      @NonNull ImageView reimbursementInfoButton, @NonNull EditText reimbursementInput,
      @NonNull RelativeLayout reimbursementLayout, @NonNull RelativeLayout tank1ConsumptionLayout,
      @NonNull Spinner tank1ConsumptionSpinner, @NonNull RelativeLayout tank1FuelLayout,
      @NonNull Spinner tank1FuelSpinner, @NonNull RelativeLayout tank1FuelUnitLayout,
      @NonNull Spinner tank1FuelUnitSpinner, @NonNull TextView tank2ConsumptionLabel,
      @NonNull RelativeLayout tank2ConsumptionLayout, @NonNull Spinner tank2ConsumptionSpinner,
      @NonNull TextView tank2FuelLabel, @NonNull RelativeLayout tank2FuelLayout,
      @NonNull Spinner tank2FuelSpinner, @NonNull TextView tank2FuelUnitLabel,
      @NonNull RelativeLayout tank2FuelUnitLayout, @NonNull Spinner tank2FuelUnitSpinner) {
    // Each assignment copies a reference, so the fields and the views on screen are the same
    // objects; a change made through a field shows in the layout at once.
    this.rootView = rootView;
    this.biFuelLayout = biFuelLayout;
    this.biFuelSpinner = biFuelSpinner;
    this.descriptionInput = descriptionInput;
    this.descriptionLayout = descriptionLayout;
    this.distanceFactorInfoButton = distanceFactorInfoButton;
    this.distanceFactorInput = distanceFactorInput;
    this.distanceFactorLayout = distanceFactorLayout;
    this.distanceUnitLayout = distanceUnitLayout;
    this.distanceUnitSpinner = distanceUnitSpinner;
    this.fringebenefitInfoButton = fringebenefitInfoButton;
    this.fringebenefitInput = fringebenefitInput;
    this.fringebenefitLayout = fringebenefitLayout;
    this.nameError = nameError;
    this.nameFullLayout = nameFullLayout;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.nameLayout = nameLayout;
    this.odometerError = odometerError;
    this.odometerInput = odometerInput;
    this.odometerLabel = odometerLabel;
    this.odometerLayout = odometerLayout;
    this.ownerTypeLayout = ownerTypeLayout;
    this.ownerTypeSpinner = ownerTypeSpinner;
    this.regnrInput = regnrInput;
    this.regnrLayout = regnrLayout;
    this.reimbursementInfoButton = reimbursementInfoButton;
    this.reimbursementInput = reimbursementInput;
    this.reimbursementLayout = reimbursementLayout;
    this.tank1ConsumptionLayout = tank1ConsumptionLayout;
    this.tank1ConsumptionSpinner = tank1ConsumptionSpinner;
    this.tank1FuelLayout = tank1FuelLayout;
    this.tank1FuelSpinner = tank1FuelSpinner;
    this.tank1FuelUnitLayout = tank1FuelUnitLayout;
    this.tank1FuelUnitSpinner = tank1FuelUnitSpinner;
    this.tank2ConsumptionLabel = tank2ConsumptionLabel;
    this.tank2ConsumptionLayout = tank2ConsumptionLayout;
    this.tank2ConsumptionSpinner = tank2ConsumptionSpinner;
    this.tank2FuelLabel = tank2FuelLabel;
    this.tank2FuelLayout = tank2FuelLayout;
    this.tank2FuelSpinner = tank2FuelSpinner;
    this.tank2FuelUnitLabel = tank2FuelUnitLabel;
    this.tank2FuelUnitLayout = tank2FuelUnitLayout;
    this.tank2FuelUnitSpinner = tank2FuelUnitSpinner;
  }

  /**
   * Returns the same ScrollView that bind received and cast. Callers such as a fragment hand this
   * object back as its content view, and it is the top of every view held in the fields below.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Typed as ScrollView because bind casts its argument to that type; the layout's top element
   * must therefore be a ScrollView, or bind fails with a ClassCastException before the constructor
   * runs.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RelativeLayout biFuelLayout;

  @NonNull
  public final Spinner biFuelSpinner;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final RelativeLayout descriptionLayout;

  @NonNull
  public final ImageView distanceFactorInfoButton;

  /**
   * Declared as TextView rather than EditText, so callers can set and read text but get no
   * EditText-specific methods without their own cast. The layout view only has to be some kind of
   * TextView for the lookup in bind to succeed.
   */
  @NonNull
  public final TextView distanceFactorInput;

  @NonNull
  public final RelativeLayout distanceFactorLayout;

  @NonNull
  public final RelativeLayout distanceUnitLayout;

  @NonNull
  public final Spinner distanceUnitSpinner;

  @NonNull
  public final ImageView fringebenefitInfoButton;

  @NonNull
  public final EditText fringebenefitInput;

  @NonNull
  public final RelativeLayout fringebenefitLayout;

  /**
   * Kept as a separate TextView next to nameInput, so callers can show or hide a message for the
   * name field on its own, apart from the input and its label.
   */
  @NonNull
  public final TextView nameError;

  @NonNull
  public final LinearLayout nameFullLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView odometerError;

  /**
   * Like distanceFactorInput, this is typed as TextView, so the view at odometer_input may be any
   * TextView subclass for bind to accept it.
   */
  @NonNull
  public final TextView odometerInput;

  @NonNull
  public final TextView odometerLabel;

  @NonNull
  public final RelativeLayout odometerLayout;

  @NonNull
  public final RelativeLayout ownerTypeLayout;

  @NonNull
  public final Spinner ownerTypeSpinner;

  @NonNull
  public final EditText regnrInput;

  @NonNull
  public final RelativeLayout regnrLayout;

  @NonNull
  public final ImageView reimbursementInfoButton;

  @NonNull
  public final EditText reimbursementInput;

  @NonNull
  public final RelativeLayout reimbursementLayout;

  @NonNull
  public final RelativeLayout tank1ConsumptionLayout;

  @NonNull
  public final Spinner tank1ConsumptionSpinner;

  @NonNull
  public final RelativeLayout tank1FuelLayout;

  @NonNull
  public final Spinner tank1FuelSpinner;

  @NonNull
  public final RelativeLayout tank1FuelUnitLayout;

  @NonNull
  public final Spinner tank1FuelUnitSpinner;

  @NonNull
  public final TextView tank2ConsumptionLabel;

  @NonNull
  public final RelativeLayout tank2ConsumptionLayout;

  @NonNull
  public final Spinner tank2ConsumptionSpinner;

  @NonNull
  public final TextView tank2FuelLabel;

  @NonNull
  public final RelativeLayout tank2FuelLayout;

  @NonNull
  public final Spinner tank2FuelSpinner;

  @NonNull
  public final TextView tank2FuelUnitLabel;

  @NonNull
  public final RelativeLayout tank2FuelUnitLayout;

  @NonNull
  public final Spinner tank2FuelUnitSpinner;

  /**
   * Creates the car editor view tree and returns its binding. parent may be null only when
   * attachToParent is false, because the attach step calls parent.addView directly with no null
   * check; passing null with true throws a NullPointerException.
   */
  @NonNull
  public static CarsEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed to false, so the returned View is the layout's own root and
    // not parent; bind needs that root to cast it to ScrollView. parent is still passed so the
    // inflater can build layout parameters that suit it.
    View root = inflater.inflate(R.layout.frg_cars_editor, parent, false);
    // Attaching is done here by hand instead of through the inflater so that root stays the
    // layout's top view in both cases. With attachToParent true the view joins parent before bind
    // runs; if bind then throws, the view has still been added.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the failure case are left to bind, so inflate and a direct call to bind
    // enforce the same set of required ids.
    return bind(root);
  }

  /**
   * Searches rootView for every id the layout must contain, in the order written below, and builds
   * the binding only if all of them are found. The first id that is absent ends the search:
   * control leaves the labeled block and reaches the throw at its end. rootView must be the
   * ScrollView at the top of the car editor layout, or the cast in the return statement fails.
   */
  @NonNull
  public static CarsEditorFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. When a lookup fails, the break leaves this
    // value unchanged, so the error message names exactly the view that was not found and not some
    // later one.
    int id;
    // This labeled block serves as a single exit for every failed lookup. Each null check breaks
    // out of it, while success returns from inside, so code after the block runs only when a view
    // is missing.
    missingId: {
      // Each step sets id, looks the view up, and breaks on null. findChildViewById is generic, so
      // the declared local type decides the cast; a view of another class under this id throws a
      // ClassCastException here instead of returning null. Example: if bi_fuel_layout is found but
      // bi_fuel_spinner is not, id holds R.id.bi_fuel_spinner when the break runs, and the message
      // names bi_fuel_spinner.
      id = R.id.bi_fuel_layout;
      RelativeLayout biFuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (biFuelLayout == null) {
        break missingId;
      }

      id = R.id.bi_fuel_spinner;
      Spinner biFuelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (biFuelSpinner == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.description_layout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.distance_factor_info_button;
      ImageView distanceFactorInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (distanceFactorInfoButton == null) {
        break missingId;
      }

      id = R.id.distance_factor_input;
      TextView distanceFactorInput = ViewBindings.findChildViewById(rootView, id);
      if (distanceFactorInput == null) {
        break missingId;
      }

      id = R.id.distance_factor_layout;
      RelativeLayout distanceFactorLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceFactorLayout == null) {
        break missingId;
      }

      id = R.id.distance_unit_layout;
      RelativeLayout distanceUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitLayout == null) {
        break missingId;
      }

      id = R.id.distance_unit_spinner;
      Spinner distanceUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitSpinner == null) {
        break missingId;
      }

      id = R.id.fringebenefit_info_button;
      ImageView fringebenefitInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (fringebenefitInfoButton == null) {
        break missingId;
      }

      id = R.id.fringebenefit_input;
      EditText fringebenefitInput = ViewBindings.findChildViewById(rootView, id);
      if (fringebenefitInput == null) {
        break missingId;
      }

      id = R.id.fringebenefit_layout;
      RelativeLayout fringebenefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (fringebenefitLayout == null) {
        break missingId;
      }

      // From here, several looked-up views, such as this label and the containers ending in La,
      // are held only in locals and are not passed to the constructor. Their presence is still
      // required: removing one of these ids from the layout makes bind throw, even though the
      // binding exposes no field for it.
      id = R.id.id_car_editor_bi_fuel_txt;
      TextView idCarEditorBiFuelTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorBiFuelTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_consumptions_la;
      LinearLayout idCarEditorConsumptionsLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorConsumptionsLa == null) {
        break missingId;
      }

      id = R.id.id_car_editor_desc_txt;
      TextView idCarEditorDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorDescTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_distance_factor_txt;
      TextView idCarEditorDistanceFactorTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorDistanceFactorTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_distance_fuel_units_la;
      LinearLayout idCarEditorDistanceFuelUnitsLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorDistanceFuelUnitsLa == null) {
        break missingId;
      }

      id = R.id.id_car_editor_distance_unit_lbl;
      TextView idCarEditorDistanceUnitLbl = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorDistanceUnitLbl == null) {
        break missingId;
      }

      id = R.id.id_car_editor_fringebenefit_txt;
      TextView idCarEditorFringebenefitTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorFringebenefitTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_fuel_units_la;
      LinearLayout idCarEditorFuelUnitsLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorFuelUnitsLa == null) {
        break missingId;
      }

      id = R.id.id_car_editor_id_inp;
      EditText idCarEditorIdInp = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorIdInp == null) {
        break missingId;
      }

      id = R.id.id_car_editor_odometer_registry_la;
      LinearLayout idCarEditorOdometerRegistryLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorOdometerRegistryLa == null) {
        break missingId;
      }

      id = R.id.id_car_editor_owner_distance_factor_la;
      LinearLayout idCarEditorOwnerDistanceFactorLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorOwnerDistanceFactorLa == null) {
        break missingId;
      }

      id = R.id.id_car_editor_owner_type_txt;
      TextView idCarEditorOwnerTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorOwnerTypeTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_regnr_txt;
      TextView idCarEditorRegnrTxt = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorRegnrTxt == null) {
        break missingId;
      }

      id = R.id.id_car_editor_reimbursement_lbl;
      TextView idCarEditorReimbursementLbl = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorReimbursementLbl == null) {
        break missingId;
      }

      id = R.id.id_car_editor_tank_1_fuel_lbl;
      TextView idCarEditorTank1FuelLbl = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorTank1FuelLbl == null) {
        break missingId;
      }

      // Like the other La containers, the tanks layout must exist for bind to succeed, although
      // the binding exposes only the spinners, labels and layouts inside it.
      id = R.id.id_car_editor_tanks_la;
      LinearLayout idCarEditorTanksLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarEditorTanksLa == null) {
        break missingId;
      }

      id = R.id.id_car_reimbursement_fringebenefit_la;
      LinearLayout idCarReimbursementFringebenefitLa = ViewBindings.findChildViewById(rootView, id);
      if (idCarReimbursementFringebenefitLa == null) {
        break missingId;
      }

      // The name group is checked as error text, outer container, input, label and inner layout.
      // All five must be present; the outer LinearLayout becomes nameFullLayout, while for the
      // odometer and registration groups the matching full layout is checked but not kept.
      id = R.id.name_error;
      TextView nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.name_full_layout;
      LinearLayout nameFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameFullLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.odometer_error;
      TextView odometerError = ViewBindings.findChildViewById(rootView, id);
      if (odometerError == null) {
        break missingId;
      }

      // odometer_full_layout is required but not stored, unlike name_full_layout; code that wants
      // to toggle the whole odometer group has only odometerLayout and the label, input and error
      // views.
      id = R.id.odometer_full_layout;
      LinearLayout odometerFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (odometerFullLayout == null) {
        break missingId;
      }

      id = R.id.odometer_input;
      TextView odometerInput = ViewBindings.findChildViewById(rootView, id);
      if (odometerInput == null) {
        break missingId;
      }

      id = R.id.odometer_label;
      TextView odometerLabel = ViewBindings.findChildViewById(rootView, id);
      if (odometerLabel == null) {
        break missingId;
      }

      id = R.id.odometer_layout;
      RelativeLayout odometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (odometerLayout == null) {
        break missingId;
      }

      id = R.id.owner_type_layout;
      RelativeLayout ownerTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerTypeLayout == null) {
        break missingId;
      }

      id = R.id.owner_type_spinner;
      Spinner ownerTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ownerTypeSpinner == null) {
        break missingId;
      }

      // regnr_error and regnr_full_layout must exist but are not handed on, so the binding exposes
      // regnrInput and regnrLayout without a field for an error message under the registration
      // number.
      id = R.id.regnr_error;
      TextView regnrError = ViewBindings.findChildViewById(rootView, id);
      if (regnrError == null) {
        break missingId;
      }

      id = R.id.regnr_full_layout;
      LinearLayout regnrFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (regnrFullLayout == null) {
        break missingId;
      }

      id = R.id.regnr_input;
      EditText regnrInput = ViewBindings.findChildViewById(rootView, id);
      if (regnrInput == null) {
        break missingId;
      }

      id = R.id.regnr_layout;
      RelativeLayout regnrLayout = ViewBindings.findChildViewById(rootView, id);
      if (regnrLayout == null) {
        break missingId;
      }

      id = R.id.reimbursement_info_button;
      ImageView reimbursementInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementInfoButton == null) {
        break missingId;
      }

      id = R.id.reimbursement_input;
      EditText reimbursementInput = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementInput == null) {
        break missingId;
      }

      id = R.id.reimbursement_layout;
      RelativeLayout reimbursementLayout = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementLayout == null) {
        break missingId;
      }

      // Tank 1 has its consumption label and fuel unit label checked here but not stored, while
      // the matching tank 2 labels are stored. Calling code can change tank 2 label text through
      // the binding but must use its own lookup for the tank 1 labels.
      id = R.id.tank_1_consumption_label;
      TextView tank1ConsumptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tank1ConsumptionLabel == null) {
        break missingId;
      }

      id = R.id.tank_1_consumption_layout;
      RelativeLayout tank1ConsumptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank1ConsumptionLayout == null) {
        break missingId;
      }

      id = R.id.tank_1_consumption_spinner;
      Spinner tank1ConsumptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank1ConsumptionSpinner == null) {
        break missingId;
      }

      id = R.id.tank_1_fuel_layout;
      RelativeLayout tank1FuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank1FuelLayout == null) {
        break missingId;
      }

      id = R.id.tank_1_fuel_spinner;
      Spinner tank1FuelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank1FuelSpinner == null) {
        break missingId;
      }

      id = R.id.tank_1_fuel_unit_label;
      TextView tank1FuelUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tank1FuelUnitLabel == null) {
        break missingId;
      }

      id = R.id.tank_1_fuel_unit_layout;
      RelativeLayout tank1FuelUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank1FuelUnitLayout == null) {
        break missingId;
      }

      id = R.id.tank_1_fuel_unit_spinner;
      Spinner tank1FuelUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank1FuelUnitSpinner == null) {
        break missingId;
      }

      // The tank 2 group repeats the tank 1 ids with a 2 in their names; all six of its views must
      // be present even when the layout or calling code hides them.
      id = R.id.tank_2_consumption_label;
      TextView tank2ConsumptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tank2ConsumptionLabel == null) {
        break missingId;
      }

      id = R.id.tank_2_consumption_layout;
      RelativeLayout tank2ConsumptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank2ConsumptionLayout == null) {
        break missingId;
      }

      id = R.id.tank_2_consumption_spinner;
      Spinner tank2ConsumptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank2ConsumptionSpinner == null) {
        break missingId;
      }

      id = R.id.tank_2_fuel_label;
      TextView tank2FuelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelLabel == null) {
        break missingId;
      }

      id = R.id.tank_2_fuel_layout;
      RelativeLayout tank2FuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelLayout == null) {
        break missingId;
      }

      id = R.id.tank_2_fuel_spinner;
      Spinner tank2FuelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelSpinner == null) {
        break missingId;
      }

      id = R.id.tank_2_fuel_unit_label;
      TextView tank2FuelUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelUnitLabel == null) {
        break missingId;
      }

      id = R.id.tank_2_fuel_unit_layout;
      RelativeLayout tank2FuelUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelUnitLayout == null) {
        break missingId;
      }

      // This is the last required lookup. When it succeeds, every local passed to the constructor
      // below has been checked for null.
      id = R.id.tank_2_fuel_unit_spinner;
      Spinner tank2FuelUnitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tank2FuelUnitSpinner == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view, so each argument is non-null. The
      // cast assumes the top of the layout is a ScrollView; a different root type throws a
      // ClassCastException here rather than the missing-view error. The argument order must match
      // the constructor's parameter list exactly, since several neighbouring parameters share a
      // type and a swap would still compile.
      return new CarsEditorFragmentBinding((ScrollView) rootView, biFuelLayout, biFuelSpinner,
          descriptionInput, descriptionLayout, distanceFactorInfoButton, distanceFactorInput,
          distanceFactorLayout, distanceUnitLayout, distanceUnitSpinner, fringebenefitInfoButton,
          fringebenefitInput, fringebenefitLayout, nameError, nameFullLayout, nameInput, nameLabel,
          nameLayout, odometerError, odometerInput, odometerLabel, odometerLayout, ownerTypeLayout,
          ownerTypeSpinner, regnrInput, regnrLayout, reimbursementInfoButton, reimbursementInput,
          reimbursementLayout, tank1ConsumptionLayout, tank1ConsumptionSpinner, tank1FuelLayout,
          tank1FuelSpinner, tank1FuelUnitLayout, tank1FuelUnitSpinner, tank2ConsumptionLabel,
          tank2ConsumptionLayout, tank2ConsumptionSpinner, tank2FuelLabel, tank2FuelLayout,
          tank2FuelSpinner, tank2FuelUnitLabel, tank2FuelUnitLayout, tank2FuelUnitSpinner);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in the
    // package:id/entry form that Resources returns, so the message reads like
    // "<package>:id/name_input" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, not as a null return. Callers
    // of bind and inflate therefore never receive a partly filled binding, and a layout that drops
    // any checked id fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

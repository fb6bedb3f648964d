/*
 * View binding for the dialog_company layout. inflate creates the view tree and then passes it to
 * bind. bind looks up each required child by id, in a fixed order, and stops at the first one that
 * is missing. The nested title view is wrapped by DialogTitleBinding. The registry-number layout
 * view is required but is not kept in a field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ee.dalnorix.drararex.R;

public final class DialogCompanyBinding {

  public final TextInputEditText companyName;
  public final TextInputLayout companyNameLayout;
  public final TextInputEditText companyRegistryNumber;

  /**
   * Only stores the references and does no null checks; bind is the path that guarantees they are
   * present.
   */
  public DialogCompanyBinding(LinearLayout root,
      DialogTitleBinding companyDialogTitleLayout, TextInputEditText companyName,
      TextInputLayout companyNameLayout, TextInputEditText companyRegistryNumber) {
    this.root = root;
    this.companyDialogTitleLayout = companyDialogTitleLayout;
    this.companyName = companyName;
    this.companyNameLayout = companyNameLayout;
    this.companyRegistryNumber = companyRegistryNumber;
  }

  /**
   * bind casts the inflated root to LinearLayout, so a layout with any other root type throws
   * ClassCastException.
   */
  public final LinearLayout root;
  public final DialogTitleBinding companyDialogTitleLayout;

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
	    // Passing parent gives the root layout params from it, while false defers attaching to
	    // addView below; attachToParent true with a null parent throws NullPointerException.
	    View root = inflater.inflate(R.layout.dialog_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyBinding bind(@NonNull View rootView) {
    // leaving the block early reports the first required view that is missing
    int id;
    missingId: {
      id = R.id.company_dialog_title_layout;
      View companyDialogTitleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (companyDialogTitleLayout == null) {
        break missingId;
      }
      // DialogTitleBinding.bind throws in turn if its own dialog_title child is missing.
      DialogTitleBinding companyDialogTitleLayoutBinding = DialogTitleBinding.bind(companyDialogTitleLayout);

      id = R.id.company_name;
      TextInputEditText companyName = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_name_layout;
      TextInputLayout companyNameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      id = R.id.company_registry_number;
      TextInputEditText companyRegistryNumber = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (companyRegistryNumber == null) {
        break missingId;
      }

      // Required even though it is not stored, so a layout without it still fails to bind.
      id = R.id.company_registry_number_layout;
      TextInputLayout companyRegistryNumberLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (companyRegistryNumberLayout == null) {
        break missingId;
      }

      return new DialogCompanyBinding((LinearLayout) rootView, companyDialogTitleLayoutBinding, companyName,
          companyNameLayout, companyRegistryNumber);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. Example: if
    // company_name is absent, the message carries its full resource name in "package:type/entry"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

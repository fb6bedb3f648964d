/*
 * View binding for the dialog_reason layout. inflate creates the view tree and then calls bind.
 * bind looks up the title, name field, name layout and warning text in order, and throws naming
 * the first missing id. The title view is wrapped through DialogTitleBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ee.dalnorix.drararex.R;

public final class DialogReasonBinding {

  public final TextInputEditText reasonName;
  public final TextInputLayout reasonNameLayout;
  public final TextView reasonWarning;

  /**
   * Stores the references without checks; bind is what guarantees they are non-null.
   */
  public DialogReasonBinding(LinearLayout root,
      DialogTitleBinding reasonDialogTitleLayout, TextInputEditText reasonName,
      TextInputLayout reasonNameLayout, TextView reasonWarning) {
    this.root = root;
    this.reasonDialogTitleLayout = reasonDialogTitleLayout;
    this.reasonName = reasonName;
    this.reasonNameLayout = reasonNameLayout;
    this.reasonWarning = reasonWarning;
  }

  /**
   * bind casts the inflated root to LinearLayout, so a layout with a different root throws
   * ClassCastException.
   */
  public final LinearLayout root;
  public final DialogTitleBinding reasonDialogTitleLayout;

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
	    // Inflating against parent supplies layout params, while attaching is done by addView
	    // below; attachToParent true with a null parent throws NullPointerException.
	    View root = inflater.inflate(R.layout.dialog_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReasonBinding bind(@NonNull View rootView) {
    // leaving the block early reports the first required view that is missing
    int id;
    missingId: {
      id = R.id.reason_dialog_title_layout;
      View reasonDialogTitleLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonDialogTitleLayout == null) {
        break missingId;
      }
      // DialogTitleBinding.bind throws on its own if dialog_title is absent inside the title view.
      DialogTitleBinding reasonDialogTitleLayoutBinding = DialogTitleBinding.bind(reasonDialogTitleLayout);

      id = R.id.reason_name;
      TextInputEditText reasonName = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonName == null) {
        break missingId;
      }

      id = R.id.reason_name_layout;
      TextInputLayout reasonNameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonNameLayout == null) {
        break missingId;
      }

      // Checked last, so if both reason_name and reason_warning are missing, only reason_name is
      // reported.
      id = R.id.reason_warning;
      TextView reasonWarning = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonWarning == null) {
        break missingId;
      }

      return new DialogReasonBinding((LinearLayout) rootView, reasonDialogTitleLayoutBinding, reasonName,
          reasonNameLayout, reasonWarning);
    }
    // id holds the lookup that failed. Example: without reason_name_layout, the message carries
    // that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

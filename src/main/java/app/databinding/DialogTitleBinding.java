/*
 * Binds the shared dialog title layout by finding its dialog_title TextView under the given root,
 * and throws a NullPointerException naming the id when the view is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ee.dalnorix.drararex.R;

public final class DialogTitleBinding {

  public final TextView dialogTitle;

  public DialogTitleBinding(TextView dialogTitle) {
    this.dialogTitle = dialogTitle;
  }

  /**
   * Other bindings call this on their nested title view, so a failure here surfaces from their
   * bind.
   */
  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // leaving the block early reports the missing view
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // the root of this layout has to be a LinearLayout
      LinearLayout root = (LinearLayout) rootView;
      return new DialogTitleBinding(dialogTitle);
    }
    // Only dialog_title can be missing at this point, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

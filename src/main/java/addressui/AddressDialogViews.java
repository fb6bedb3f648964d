/*
 * Plain holder for the address dialog's widgets: the address and name auto-complete fields, the
 * name field's layout, a progress bar and an error label.
 */
package addressui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import ee.dalnorix.drararex.presentation.view.widgets.BaseAutoCompleteTextView;

public final class AddressDialogViews {
    public TextInputLayout nameLayout;
    public BaseAutoCompleteTextView addressText;
    public BaseAutoCompleteTextView nameText;
    public ProgressBar progressBar;
    public TextView errorText;
}

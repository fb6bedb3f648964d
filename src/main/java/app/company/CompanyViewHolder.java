/*
 * Holds a company row's child views so that getView can skip repeated lookups.
 */
package app.company;

import android.view.View;
import android.widget.TextView;

public final class CompanyViewHolder {
    public TextView companyNameText;
    public TextView companyRegnrText;
    public View optionsButton;
}

package addressui;

import android.app.Fragment;
import android.view.View;

/**
 * Views of the address map bottom sheet.
 */
public final class AddressSheetViews {
    public Fragment streetViewFragment;
    public View addressText;
    public View nameText;
    public View saveButton;
}

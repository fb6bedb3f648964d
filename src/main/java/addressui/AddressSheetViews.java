package addressui;

import android.app.Fragment;
import android.view.View;

/**
 * Views of the address map bottom sheet: a is the street view panorama fragment, b the address
 * text, c the name text and d the save button.
 */
public final class AddressSheetViews {
    public Fragment a;
    public View b;
    public View c;
    public View d;
}

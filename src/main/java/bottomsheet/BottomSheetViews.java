package bottomsheet;

import android.view.View;

/**
 * The two views of a BaseBottomSheetFragment: the sheet itself and its peek.
 */
public final class BottomSheetViews {
    public View sheet;
    public View peek;
}

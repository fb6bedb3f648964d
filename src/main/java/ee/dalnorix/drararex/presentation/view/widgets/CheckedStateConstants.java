package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * The drawable state that checkable layouts add while they are checked.
 */
public final class CheckedStateConstants {

    public static final int[] checkedState = {android.R.attr.state_checked};

    private CheckedStateConstants() {
    }
}

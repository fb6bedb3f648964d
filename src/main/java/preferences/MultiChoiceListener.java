package preferences;

import android.content.DialogInterface;

/**
 * Keeps the checked state of each item of a multi-choice dialog in the given array, which the
 * dialog's OK handler reads.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceListener(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.checkedItems[which] = isChecked;
    }
}

/*
 * Wires an AlertDialog's neutral button to a ClickDispatcher with code 11 and the notes field.
 */
package app.mapping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.chart.ClickDispatcher;

public final class NotesDialogShowListener implements DialogInterface.OnShowListener {
    public final EditText notesField;

    public NotesDialogShowListener(EditText editText) {
        this.notesField = editText;
    }

    /**
     * getButton(-3) is the neutral button, which only exists after show. A listener set directly
     * on the button replaces the dialog's own auto-dismiss handling.
     */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(-3).setOnClickListener(new ClickDispatcher(11, this.notesField));
    }
}

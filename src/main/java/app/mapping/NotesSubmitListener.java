/*
 * Callback interface that receives the notes text when it is submitted.
 */
package app.mapping;

public interface NotesSubmitListener {
    void onNotesSubmit(String notes);
}

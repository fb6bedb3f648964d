/*
 * Callback interface taking a Play services Task to handle.
 */
package app.events;
import com.google.android.gms.tasks.Task;

public interface EventHandler {

    void handle(Task response);
}

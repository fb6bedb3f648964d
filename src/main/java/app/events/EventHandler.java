package app.events;

/**
 * Callback that receives a single Task passed in as the response.
 */
public interface EventHandler {

    void handle(Task response);
}

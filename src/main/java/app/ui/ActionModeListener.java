package app.ui;

public interface ActionModeListener { // receives list action mode actions, including START and DESTROY (called by ListActionModeCallback)
    /**
     * For DESTROY, and for whichever argument START leaves unused, the value arrives as 0.
     */
    void onActionModeAction(ListActionType actionType, int index, long trackId);
}

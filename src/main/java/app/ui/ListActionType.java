/*
 * Actions sent to an ActionModeListener: the lifecycle events START and DESTROY alongside the menu
 * choices.
 */
package app.ui;

public enum ListActionType {
    START,
    EDIT,
    DELETE,
    COPY,
    EDIT_NOTES,
    SET_AS_TEMPLATE,
    SPLIT_TRIP,
    SHOW_TRIPS,
    SHOW_ON_MAP,
    DESTROY,
    SELECT_ALL,
    SELECT_NONE,
    CHOOSE
}

package app.ui;

/**
 * The side of a view that LayoutUtils.setMargin changes.
 */
public enum InsetSide {
    TOP
}

/*
 * Renderer choices; MapsInitializer maps them by ordinal, so reordering them changes the code it
 * sends.
 */
package app.map.delegate;

public enum MapRenderer {
    LEGACY,
    LATEST;
}

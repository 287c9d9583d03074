/*
 * Enumerates two scroll ends: TOP has ordinal 0 and BOTTOM has ordinal 1.
 */
package app.media;

public enum ScrollDirection {
    TOP,

    BOTTOM
}

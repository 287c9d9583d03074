/*
 * Enumerates two paint modes, OUTLINE then FILL, in declared order.
 */
package app.media;

public enum PaintStyle {
    OUTLINE,

    FILL
}

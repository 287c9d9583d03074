package app.media;

/**
 * Ordinals run 0 to 2, from SLOW to FAST.
 */
public enum SpeedLevel {
    SLOW,

    MEDIUM,

    FAST
}

/*
 * Single no-argument, no-result callback, usable as a lambda target.
 */
package app.player;

public interface VoidCallback {
    void invoke();
}

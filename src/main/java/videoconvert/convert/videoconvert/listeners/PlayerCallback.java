package videoconvert.convert.videoconvert.listeners;

/** Marks the screen that the player's listeners serve. */
public interface PlayerCallback {
}

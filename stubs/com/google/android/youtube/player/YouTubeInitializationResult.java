package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served by any
 * registry): the reason handed to OnInitializedListener.onInitializationFailure. The stand-in
 * player never fails to initialise, so no reason is ever handed on.
 */
public enum YouTubeInitializationResult {
}

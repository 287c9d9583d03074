/*
 * Calls refreshList on the MusicListFragment behind the callback, then switches selection mode off
 * on the host from x(); if the cast or call fails, it prints a stack trace.
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class SavedStateStopTask implements Runnable {
    public final MusicListFragment.SavedStateCallback owner;

    public SavedStateStopTask(final MusicListFragment.SavedStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.refreshList();
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.x()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}

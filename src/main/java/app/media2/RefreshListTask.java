/*
 * Runnable that calls f1.a_2.a(...).e with 8, null and the owner's fragment, then tells its song
 * adapter that the data changed.
 */
package app.media2;

public final class RefreshListTask implements Runnable {
    public final AudioBrowserFragment.RefreshCallback owner;

    public RefreshListTask(AudioBrowserFragment.RefreshCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        f1.a_2.a(this.owner.fragment).e(8, null, this.owner.fragment);
        this.owner.fragment.songAdapter.notifyDataSetChanged();
    }
}

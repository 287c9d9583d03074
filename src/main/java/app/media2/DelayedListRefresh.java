/*
 * Runnable that calls f1.a_2.a(...).e with 8, null and the owner's fragment, then notifies that
 * fragment's song adapter that its data changed.
 */
package app.media2;

public final class DelayedListRefresh implements Runnable {
    public final AudioBrowserFragment.DelayedRefreshCallback owner;

    public DelayedListRefresh(AudioBrowserFragment.DelayedRefreshCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        f1.a_2.a(this.owner.fragment).e(8, null, this.owner.fragment);
        this.owner.fragment.songAdapter.notifyDataSetChanged();
    }
}

/*
 * Runs once an interstitial ad has closed or failed to show, and carries on with the
 * create-playlist click. It first requests a new interstitial through AdsHelper.loadInterstitial.
 * It then checks the typed name against the fragment's dbHelper. A name already in use marks the
 * input field with an error. A new name dismisses the dialog and opens
 * MaxVideoAddSongPlaylistActivity with the name in the "playlistName" extra. The constructor keeps
 * the click listener chain, the activity, the name, the field and the dialog, so the callback can
 * act after the ad is gone.
 */
package app.media2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import fragments.ArtistFragment;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.MaxVideoAddSongPlaylistActivity;

public final class CreatePlaylistListener extends FullScreenContentCallback {
    public final String playlistName;
    public final Dialog dialog;
    public final EditText nameInput;
    public final Activity outer;
    public final ArtistFragment.AddPlaylistListener.CreateClickListener owner;

    /**
     * onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent run the same steps, so
     * the name check and navigation happen on either callback.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        // The interstitial request comes before the name check, so it happens on both branches.
        AdsHelper.loadInterstitial(outer);
        // On a duplicate name the dialog stays open and the field shows the error, so the user can
        // edit the name and press create again; no row is written here.
        if (this.owner.outer.outer.dbHelper.playlistExists(this.playlistName)) {
            this.nameInput.setError("this playlist allreadyt exist!");
        }
        else {
            this.dialog.dismiss();
            // The dialog is closed only on this branch, so a duplicate name leaves it open for
            // another try.
            this.owner.outer.outer.startActivity(new Intent(this.owner.outer.outer.getActivity(), MaxVideoAddSongPlaylistActivity.class).putExtra("playlistName", this.playlistName));
        }
    }

    /**
     * This repeats the dismissed path, so an ad that cannot be shown never blocks the flow; the
     * AdError is ignored.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        AdsHelper.loadInterstitial(outer);
        if (this.owner.outer.outer.dbHelper.playlistExists(this.playlistName)) {
            this.nameInput.setError("this playlist allreadyt exist!");
        }
        else {
            this.dialog.dismiss();
            this.owner.outer.outer.startActivity(new Intent(this.owner.outer.outer.getActivity(), MaxVideoAddSongPlaylistActivity.class).putExtra("playlistName", this.playlistName));
        }
    }

    /**
     * outer is only used for the interstitial request, while navigation and the database check go
     * through the fragment reached by owner.outer.outer.
     */
    public CreatePlaylistListener(final ArtistFragment.AddPlaylistListener.CreateClickListener owner, final FragmentActivity activity, final String playlistName, final EditText nameInput, final Dialog dialog) {
        super();
        this.owner = owner;
        this.outer = activity;
        this.playlistName = playlistName;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }
}

/*
 * Handles the popup menu actions for one row of the song search list: delete, file info, play, set
 * as ringtone and share. Each action reads the song at a fixed position in the songs list of the
 * adapter's activity, and uses that activity as the context and fragment manager. A delete goes
 * through a confirmation dialog, then rescans the removed path and schedules a list reload through
 * ReloadRunnable. Every path through the handler returns true, so the click is always reported as
 * consumed.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.player2.MusicPlayerController;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.FileInfoDialog;

import app.model.Song;

import java.io.File;

import videoconvert.convert.videoconvert.R;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The adapter gives access to the activity that owns the songs list, and position indexes that
     * list; both are fixed when the listener is built for a row.
     */
    public final MaxVideoSearchMusicActivity.SongAdapter adapter;
    public final int position;

    public MenuClickListener(MaxVideoSearchMusicActivity.SongAdapter songAdapter, int position) {
        this.adapter = songAdapter;
        this.position = position;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                // These callbacks run only after the user answers the dialog, so the song path is
                // looked up at confirmation time rather than when the menu was opened.
                DeleteDialog dialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                    @Override
                    public final void onDeleteConfirmed(Dialog d) {
                        File f = new File(adapter.activity.songs.get(position).path);
                        // If the file is already gone, nothing is deleted, scanned or reloaded,
                        // but the dialog is still dismissed below.
                        if (f.exists()) {
                            if (f.delete()) {
                                // The scan of the deleted path lets the media store update its
                                // entry for it; the result is only logged by MediaScanListener.
                                MediaScannerConnection.scanFile(
                                        adapter.activity,
                                        new String[]{f.getAbsolutePath()},
                                        new String[]{"audio/*"},
                                        new MediaScanListener());
                                Toast.makeText(adapter.activity, "Delete Sucessfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(adapter.activity, "Delete unsucess", Toast.LENGTH_LONG).show();
                            }
                            // The reload is posted to the current thread's looper and runs about
                            // 1000 ms later, whether the delete succeeded or failed.
                            new Handler().postDelayed(new ReloadRunnable(MenuClickListener.this), 1000);

                        }
                        d.dismiss();
                    }

                    @Override
                    public final void onDeleteCancelled(Dialog d) {
                        d.dismiss();

                    }
                });
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                dialog.setArguments(bundle);
                // With cancelling disabled, back presses and outside taps do not close the dialog;
                // only the dismiss calls in the listener do.
                dialog.setCancelable(false);
                dialog.show(adapter.activity.getSupportFragmentManager(), "");
                return true;

            case R.id.menu_information:
                FileInfoDialog fileInfoDialog = new FileInfoDialog(adapter.activity.songs.get(position).path);
                fileInfoDialog.show(adapter.activity.getSupportFragmentManager(), "");
                return true;

            case R.id.menu_play:
                Song song = adapter.activity.songs.get(position);
                if (song != null) {
                    // The chosen song is made current, then the whole list is handed to the
                    // controller starting from it; the activity finishes even when the song is
                    // null.
                    MusicPlayerController.getInstance().setCurrentSong(song);
                    MusicPlayerController.getInstance().playSongs(adapter.activity.songs, song);
                }
                adapter.activity.finish();

                return true;

            case R.id.menu_set_as_ringtone:
                // Changing the system ringtone needs write-settings access; without it the user is
                // sent to this app's settings screen, and the ringtone is not set until the item
                // is chosen again.
                if (!Settings.System.canWrite(adapter.activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + adapter.activity.getPackageName()));
                    adapter.activity.startActivity(intent);
                } else {

                    Song song1 = adapter.activity.songs.get(position);

                    // The Uri is built from the media store row id rather than the file path, e.g.
                    // id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
                    RingtoneManager.setActualDefaultRingtoneUri(adapter.activity,
                            RingtoneManager.TYPE_RINGTONE,
                            Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + song1.id));

                    Toast.makeText(adapter.activity.getApplicationContext(), "Set ringtone sucessfully.", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.menu_share:
                File file = new File(adapter.activity.songs.get(position).path);
                Intent share;
                // Below Android N a file Uri can be shared directly; from N on, passing file Uris
                // to other apps throws FileUriExposedException, so a FileProvider content Uri is
                // used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    try {
                        adapter.activity.startActivity(share);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {

                    // This authority string has to match a provider declared in the manifest,
                    // otherwise getUriForFile throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(adapter.activity, "videoconvert.convert.videoconvert.provider", file);
                    share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    // Gives the receiving app temporary read access to the content Uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    try {
                        adapter.activity.startActivity(share);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                return true;

        }
        // Menu ids without a case also consume the click.
        return true;
    }


}

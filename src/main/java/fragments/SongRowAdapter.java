/*
 * Holds the song-row behaviour the music tabs share: binding, tap to play, long press to start
 * selecting, the per-row popup menu and the selection toolbar's file actions. A subclass supplies
 * songs() and may override selecting, setSelecting and moreListener. The base versions keep
 * selection off and hide delete and add to playlist in the row menu. After a copy, move or delete,
 * finish rescans the touched paths and posts the caller's reload a second later. Add to playlist
 * calls pickPlaylist before showing a confirmation whose listener comes from confirmListener.
 */
package fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.model.Song;
import app.player2.MusicPlayerController;
import app.player2.PlayerUtils;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.FileBrowserDialog;
import app.ui.dialog.FileInfoDialog;
import app.ui.dialog.MultiFileInfoDialog;
import hd.PlaylistDatabase;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;
import videoconvert.convert.videoconvert.R;

/**
 * The rows of a music tab's song list. Tapping a song plays it with the list as the queue; while
 * the tab selects, a tap marks or unmarks the song instead.
 */
public abstract class SongRowAdapter extends RecyclerView.Adapter<SongRowAdapter.RowHolder> {
    /**
     * Supplies the activity, fragment manager and root view that every dialog and popup here is
     * attached to.
     */
    public final Fragment owner;

    protected SongRowAdapter(Fragment owner) {
        this.owner = owner;
    }

    /** The list the rows show, read from the fragment each time. */
    public abstract List<Song> songs();

    /** Whether the fragment is selecting rows. */
    public boolean selecting() {
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return songs() == null ? 0 : songs().size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        // The Song is taken at bind time, and the listeners below keep it and this position, so
        // they act on the row as it was last bound.
        final Song song = songs().get(position);
        holder.title.setText(song.title);
        // The subtitle is the artist, a bar, then the formatted duration. song.duration must be a
        // numeric string, because Long.parseLong throws NumberFormatException on anything else.
        holder.subtitle.setText(song.artist + " | " + PlayerUtils.formatDuration(Long.parseLong(song.duration)));
        holder.itemView.setSelected(song.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While selecting, a tap only toggles the mark and redraws this one row. It
                // neither plays the song nor updates the now-playing bar.
                if (selecting()) {
                    song.selected = !song.selected;
                    notifyItemChanged(position);
                    return;
                }
                ((MaxVideoMusicTabActivity) owner.getActivity()).updateNowPlaying(
                        "content://media/external/audio/media/" + song.id + "/albumart", song.title, song.artist);
                // The now-playing bar gets an album-art URI built from the song's MediaStore id,
                // plus its title and artist. A copy of the list is handed over as the queue, so
                // later changes to songs() do not alter what is queued.
                MusicPlayerController.getInstance().setCurrentSong(song);
                MusicPlayerController.getInstance().playSongs(new ArrayList<>(songs()), song);
            }
        });
        holder.more.setOnClickListener(moreListener(position));
        // A long press starts selecting, with this song marked.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only a long press made while not selecting does anything. In the base class
                // setSelecting does nothing, so in a tab that does not override it selecting()
                // stays false and every long press marks its song and calls setSelectionMode
                // again.
                if (!selecting()) {
                    setSelecting(true);
                    song.selected = true;
                    notifyDataSetChanged();
                    ((MaxVideoMusicTabActivity) owner.getActivity()).setSelectionMode(true);
                }
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }

    /** Starts or ends the tab's selection; tabs that select rows keep the flag. */
    public void setSelecting(boolean selecting) {
    }

    /** The paths of the marked songs. */
    public ArrayList<String> selectedPaths() {
        // Paths follow the order of songs(). With nothing marked the list is empty, which
        // handleMenuAction answers with a toast.
        ArrayList<String> paths = new ArrayList<>();
        for (Song song : songs()) {
            if (song.selected) {
                paths.add(song.path);
            }
        }
        return paths;
    }

    /**
     * The selection toolbar's action on the paths: copy or move them to a picked folder, delete
     * them after a confirmation, share them or show their info. After a copy, move or delete the
     * files are scanned again and, a second later, reload runs.
     */
    public void handleMenuAction(String action, final ArrayList<String> paths, final Runnable reload) {
        final Activity activity = owner.getActivity();
        // An empty selection stops here with a toast, before any dialog or intent is created.
        if (paths.isEmpty()) {
            Toast.makeText(activity, "Please select items first!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (action.equals("menu_copy") || action.equals("menu_move")) {
            final boolean move = action.equals("menu_move");
            FileBrowserDialog browser = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                @Override
                public void onFolderSelected(Dialog dialog, String targetPath) {
                    ArrayList<String> changed = new ArrayList<>();
                    for (String path : paths) {
                        File source = new File(path);
                        // The target keeps the source's file name inside the picked folder, and
                        // REPLACE_EXISTING overwrites any file already there.
                        File target = new File(targetPath, source.getName());
                        try {
                            if (move) {
                                Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                // A move adds both the old path and the new path for scanning,
                                // while a copy adds only the new one. Moving two files therefore
                                // gives four paths, and copying them gives two.
                                changed.add(path);
                            } else {
                                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            }
                            changed.add(target.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs once after the whole loop, even if every file failed, so reload still
                    // fires.
                    finish(activity, changed, reload);
                    dialog.dismiss();
                }
            });
            Bundle args = new Bundle();
            // The folder dialog receives type 1 for a move and 0 for a copy.
            args.putInt("type", move ? 1 : 0);
            browser.setArguments(args);
            browser.show(owner.getFragmentManager(), "folder");
        } else if (action.equals("menu_delete")) {
            showDialog(new DeleteDialog.DeleteListener() {
                @Override
                public void onDeleteConfirmed(Dialog dialog) {
                    for (String path : paths) {
                        // The result of delete is not checked, and finish scans every selected
                        // path either way.
                        new File(path).delete();
                    }
                    finish(activity, paths, reload);
                    dialog.dismiss();
                }

                @Override
                public void onDeleteCancelled(Dialog dialog) {
                    dialog.dismiss();
                }
            }, 2);
        } else if (action.equals("menu_share")) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                // Files are shared as content URIs from this FileProvider authority. The
                // read-grant flag below lets the receiving app open them.
                uris.add(FileProvider.getUriForFile(activity, "videoconvert.convert.videoconvert.provider", new File(path)));
            }
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("audio/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(Intent.createChooser(share, "Share"));
        } else if (action.equals("menu_info")) {
            // A single path gets the single-file info dialog, and more than one gets the combined
            // dialog.
            if (paths.size() == 1) {
                new FileInfoDialog(paths.get(0)).show(owner.getFragmentManager(), "info");
            } else {
                new MultiFileInfoDialog(paths).show(owner.getFragmentManager(), "info");
            }
        }
    }

    /** Scans the changed paths and runs reload a second later. */
    public static void finish(Activity activity, ArrayList<String> changed, Runnable reload) {
        // The scan is given no MIME types and no completion callback.
        MediaScannerConnection.scanFile(activity, changed.toArray(new String[0]), null, null);
        // The Handler binds to the calling thread's Looper, here the main thread. reload runs 1000
        // ms later and does not wait for the scan to finish.
        new Handler().postDelayed(reload, 1000);
    }

    /** The row's more button; a tab whose rows delete or add to a playlist gives its own. */
    public View.OnClickListener moreListener(int position) {
        return new MoreClick(position);
    }

    /** Shows a DeleteDialog of the type with the listener, and returns it. */
    public DeleteDialog showDialog(DeleteDialog.DeleteListener listener, int type) {
        DeleteDialog dialog = new DeleteDialog(listener);
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(owner.getFragmentManager(), "delete");
        // Forces the show transaction through immediately, so the dialog's views exist when a
        // caller sets titleText and deleteButton right afterwards, as the playlist confirmation
        // does.
        owner.getFragmentManager().executePendingTransactions();
        return dialog;
    }

    /** A song row's menu: play, add to a playlist, delete the file, information. */
    public class MoreClick implements View.OnClickListener {
        public final int position;

        public MoreClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            PopupMenu popup = new PopupMenu(owner.getActivity(), view);
            popup.inflate(R.menu.max_hd_song_row_menu);
            // One RowActions serves both the visibility checks and the item clicks. An item whose
            // listener is null is hidden, so with the base class add to playlist and delete never
            // show.
            RowActions actions = actions();
            popup.getMenu().findItem(R.id.menu_add_playlist).setVisible(actions.confirmListener() != null);
            popup.getMenu().findItem(R.id.menu_delete).setVisible(actions.deleteListener() != null);
            popup.setOnMenuItemClickListener(actions);
            popup.show();
        }

        public RowActions actions() {
            return new RowActions(position);
        }
    }

    public class RowActions implements PopupMenu.OnMenuItemClickListener {
        public final int position;

        public RowActions(int position) {
            this.position = position;
        }

        /** The file's delete, confirmed in a DeleteDialog; null where the tab deletes none. */
        public DeleteDialog.DeleteListener deleteListener() {
            return null;
        }

        /** The add to the playlist picked by pickPlaylist, confirmed in a dialog; null where the tab adds none. */
        public DeleteDialog.DeleteListener confirmListener() {
            return null;
        }

        /** Keeps the playlist picked for the add. */
        public void pickPlaylist(PlaylistDatabase db, int playlistId) {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // position comes from bind time, but the song is looked up in the current songs() list
            // when the item is picked.
            final Song song = songs().get(position);
            if (item.getItemId() == R.id.menu_play) {
                MusicPlayerController.getInstance().setCurrentSong(song);
                MusicPlayerController.getInstance().playSongs(new ArrayList<>(songs()), song);
            } else if (item.getItemId() == R.id.menu_delete) {
                // Opens a type 2 dialog with the subclass's delete listener. This item is visible
                // only when that listener is non-null.
                showDialog(deleteListener(), 2);
            } else if (item.getItemId() == R.id.menu_information) {
                new FileInfoDialog(song.path).show(owner.getFragmentManager(), "info");
            } else if (item.getItemId() == R.id.menu_add_playlist) {
                // The user's playlists, one menu item each, then the confirmation.
                final PlaylistDatabase db = new PlaylistDatabase(owner.getActivity());
                // The popup is anchored to the fragment's root view, not to the row.
                PopupMenu choice = new PopupMenu(owner.getActivity(), owner.getView());
                // Each playlist's _id becomes its menu item id and its cursor position sets the
                // menu order. The pick below can therefore pass the playlist id straight to
                // pickPlaylist.
                Cursor cursor = db.getWritableDatabase().rawQuery("Select _id, playlistname from PlayLists ORDER BY _id ASC", null);
                while (cursor.moveToNext()) {
                    choice.getMenu().add(0, cursor.getInt(0), cursor.getPosition(), cursor.getString(1));
                }
                PlaylistDatabase.closeCursor(cursor);
                choice.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem picked) {
                        // pickPlaylist runs before confirmListener is requested, so a subclass can
                        // store the chosen playlist for the confirm step. The dialog's texts are
                        // then changed from delete wording to an add question with an Add button.
                        pickPlaylist(db, picked.getItemId());
                        DeleteDialog dialog = showDialog(confirmListener(), 5);
                        dialog.titleText.setText("Add " + song.title + " to " + picked.getTitle() + "?");
                        dialog.deleteButton.setText("Add");
                        return true;
                    }
                });
                choice.show();
            }
            // Every item is reported as handled, including ids not matched above.
            return true;
        }
    }

    /** The songs are already marked by the caller; the rows show it. */
    public void selectAll() {
        // Only redraws the rows; marking the songs is left to the caller.
        notifyDataSetChanged();
    }

    /**
     * Unmarks every song in songs() and redraws all rows.
     */
    public void clearSelection() {
        for (Song song : songs()) {
            song.selected = false;
        }
        notifyDataSetChanged();
    }

    /** One playlist's songs, by path: the add of a row's menu. */
    public static final class PlaylistManager {
        public final PlaylistDatabase db;
        public final int playlistId;
        public final List<Song> library;

        public PlaylistManager(PlaylistDatabase db, int playlistId, List<Song> library) {
            this.db = db;
            this.playlistId = playlistId;
            this.library = library;
        }

        /**
         * Loads the playlist's songs from the database on every call and matches by path. Two Song
         * objects for the same file therefore count as the same entry.
         */
        public boolean contains(Song song) {
            for (Song entry : db.loadSongs(playlistId)) {
                if (entry.path.equals(song.path)) {
                    return true;
                }
            }
            return false;
        }

        public void add(String path) {
            // Adds the first library song whose path matches. A path not found in the library adds
            // nothing.
            for (Song song : library) {
                if (song.path.equals(path)) {
                    db.addSongToPlaylist(song, playlistId);
                    return;
                }
            }
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView title;
        public final TextView subtitle;
        public final ImageView more;

        public RowHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            title = itemView.findViewById(R.id.inflate_allsong_textsongname);
            subtitle = itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
            more = itemView.findViewById(R.id.img_moreicon);
        }
    }
}

package fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Song;
import app.player2.MusicPlayerController;
import app.player2.PlayerUtils;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;
import videoconvert.convert.videoconvert.R;

/**
 * The rows of a music tab's song list. Tapping a song plays it with the list as the queue; while
 * the tab selects, a tap marks or unmarks the song instead.
 */
public abstract class SongRowAdapter extends RecyclerView.Adapter<SongRowAdapter.RowHolder> {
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
        return songs() == null ? 0 : songs().size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final Song song = songs().get(position);
        holder.title.setText(song.title);
        holder.subtitle.setText(song.artist + " | " + PlayerUtils.formatDuration(Long.parseLong(song.duration)));
        holder.itemView.setSelected(song.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selecting()) {
                    song.selected = !song.selected;
                    notifyItemChanged(position);
                    return;
                }
                ((MaxVideoMusicTabActivity) owner.getActivity()).updateNowPlaying(
                        "content://media/external/audio/media/" + song.id + "/albumart", song.title, song.artist);
                MusicPlayerController.getInstance().setCurrentSong(song);
                MusicPlayerController.getInstance().playSongs(new ArrayList<>(songs()), song);
            }
        });
    }

    /** The songs are already marked by the caller; the rows show it. */
    public void selectAll() {
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (Song song : songs()) {
            song.selected = false;
        }
        notifyDataSetChanged();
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

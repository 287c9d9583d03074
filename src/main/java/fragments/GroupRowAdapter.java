/*
 * Binds group rows into the same row layout and RowHolder that song rows use, with the more button
 * hidden because groups have no row menu. Subclasses supply the count, both text lines and what a
 * tap does, and selected defaults to false.
 */
package fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import videoconvert.convert.videoconvert.R;

/** The rows of a music tab's groups (albums, artists, playlists, folders); a tap opens one. */
public abstract class GroupRowAdapter extends RecyclerView.Adapter<SongRowAdapter.RowHolder> {

    public abstract String title(int position);

    public abstract String subtitle(int position);

    public boolean selected(int position) {
        return false;
    }

    public abstract void open(int position);

    @Override
    public SongRowAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SongRowAdapter.RowHolder holder = new SongRowAdapter.RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_audio_list, parent, false));
        holder.more.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(SongRowAdapter.RowHolder holder, final int position) {
        holder.title.setText(title(position));
        holder.subtitle.setText(subtitle(position));
        holder.itemView.setSelected(selected(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. After the group list changes, the
                // adapter must be notified so rows rebind and taps match the new entries.
                open(position);
            }
        });
    }
}

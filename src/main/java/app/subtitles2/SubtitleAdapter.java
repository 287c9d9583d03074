/*
 * Binds a list of subtitle items to recycler rows. Each row is a SubtitleViewHolder inflated from
 * the subtitle layout and given the adapter's click listener. Binding copies the file name and the
 * language name, and picks an icon from the downloaded flag. The row count follows the list size,
 * so changes made to the list in place appear after a data-set-changed notification.
 */
package app.subtitles2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import java.util.List;

import videoconvert.convert.videoconvert.R;

import app.model.SubtitleItem;

public final class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SubtitleItem> subtitles;
    public final SubtitleViewHolder.OnSubtitleClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubtitleViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_subtitle_info,
						parent, false), listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubtitleViewHolder holder = (SubtitleViewHolder) viewHolder;
        SubtitleItem item = subtitles.get(position);
        holder.subtitleNameView.setText(item.fileName);
        holder.subtitleLanguageView.setText(item.languageName);
        // Downloaded items show the selected icon. A flag set elsewhere appears only once the row
        // is rebound.
        holder.selectIconView.setImageResource(item.downloaded?
						 R.drawable.ic_language_selected:
						R.drawable.ic_language_unselected1);
    }

    public SubtitleAdapter(List<SubtitleItem> subtitles,
                    SubtitleViewHolder.OnSubtitleClickListener
                            l) {
        this.subtitles = subtitles;
        this.listener = l;
    }

    @Override
    public final int getItemCount() {
        return subtitles.size();
    }
}

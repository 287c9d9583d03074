/*
 * Binds a list of show items into horizontal cards inflated from show_list_item, setting each
 * card's title text from the item's title_video. The list is held by reference, so changes to it
 * appear once the adapter is notified. A null list counts as empty.
 */
package f.g.a.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import c.a.a.c.ShowItem;
import videoconvert.convert.videoconvert.R;

/**
 * The cards of the horizontal related list: a thumbnail and the title of each show item.
 */
public final class ShowListAdapter extends RecyclerView.Adapter<ShowListAdapter.ViewHolder> {
    public final Context context;
    public final List<ShowItem> items;

    public ShowListAdapter(Context context, List<ShowItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.show_list_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Only the title text is set here; the other views of the card are not touched when
        // binding.
        holder.titleView.setText(items.get(position).title_video);
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero cards, so onBindViewHolder is never called against it.
        return items == null ? 0 : items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The same view id as the grid cells' title view is used, found once per holder.
            titleView = itemView.findViewById(R.id.txt_show_item_title);
        }
    }
}

/*
 * Attaches one click listener to every row of a RecyclerView and reports taps with the row's
 * adapter position. addTo keeps the helper in the RecyclerView's tag, so repeated calls return the
 * same helper. Rows get the shared listener as they attach. The listener field is set by callers
 * after addTo, and taps before that are ignored.
 */
package c.a.a.g;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import videoconvert.convert.videoconvert.R;

/**
 * Routes taps on a RecyclerView's rows to one listener, with the row's adapter position.
 */
public final class RecyclerClickHelper {
    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public final RecyclerView recyclerView;
    public ItemClickListener listener;

    private final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // During a layout change the adapter position can be RecyclerView.NO_POSITION
                // (-1), and that value is passed on.
                listener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private RecyclerClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.recycler_click_helper, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on every attach because rows are recycled; it replaces any click listener
                // put on the row's root view.
                view.setOnClickListener(rowClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The helper of this RecyclerView, made on first use. */
    public static RecyclerClickHelper addTo(RecyclerView recyclerView) {
        RecyclerClickHelper helper = (RecyclerClickHelper) recyclerView.getTag(R.id.recycler_click_helper);
        if (helper == null) {
            helper = new RecyclerClickHelper(recyclerView);
        }
        return helper;
    }
}

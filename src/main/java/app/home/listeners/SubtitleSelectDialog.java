/*
 * Lists subtitle file paths in a one-column RecyclerView inside a dialog and reports the user's
 * choice to a SubtitleSelectionHandler. selectedIndex is the state shared by the nested classes:
 * the adapter reads it to draw each row's icon, and each row's ItemClickListener updates it,
 * redraws the list and, 100 ms later, hands the dialog and the chosen index, or -1, to the
 * handler. Tapping the selected row again clears the choice.
 */
package app.home.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.player.SubtitleSelectionHandler;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class SubtitleSelectDialog extends DialogFragment {
    public SubtitleSelectListener callback;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public List<String> subtitlePaths;
    /**
     * Index into subtitlePaths of the row drawn as selected, or -1 for none.
     */
    public int selectedIndex;

    /**
     * n is the row shown as selected at first; -1 or any index outside the list leaves every row
     * unselected. The handler is stored as the listener and cast back to SubtitleSelectionHandler
     * when a row is chosen.
     */
    public SubtitleSelectDialog(
            SubtitleSelectionHandler subtitleSelectHandler,
            ArrayList<String> arrayList,
            int n) {
        this.callback = subtitleSelectHandler;
        this.subtitlePaths = arrayList;
        this.selectedIndex = n;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        Activity activity = requireActivity();
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(1);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.dialog_audio_language);
        // WRAP_CONTENT (-2) in both directions, so the dialog takes the size of its content.
        this.dialog.getWindow().setLayout(-2, -2);
        TextView textView = this.dialog.findViewById(R.id.tv_title);
        textView.setText("Select Subtitle");
        this.recyclerView = this.dialog.findViewById(R.id.rv_recentque);
        // A GridLayoutManager with span count 1 lays the rows out as a single vertical list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 1));
        SubtitleListAdapter subtitleListAdapter = new SubtitleListAdapter();
        this.recyclerView.setAdapter(subtitleListAdapter);
        return this.dialog;
    }

    public interface SubtitleSelectListener {
    }

    /**
     * A non-static inner class, so it reads subtitlePaths and selectedIndex from the enclosing
     * dialog each time it binds, rather than holding copies.
     */
    public final class SubtitleListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adepter_audio_language_list, viewGroup, false);
            return new SubtitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
            SubtitleViewHolder subtitleViewHolder = (SubtitleViewHolder) holder;
            // Only the file name is shown, so files with the same name in different folders look
            // alike in the list.
            File file = new File(subtitlePaths.get(n));
            subtitleViewHolder.nameText.setText(file.getName());
            // The icon depends only on whether this position equals selectedIndex, so every row
            // must be rebound when the selection moves; the click handler does that with
            // notifyDataSetChanged.
            if (n == selectedIndex) {
                subtitleViewHolder.selectIcon.setImageResource(R.drawable.ic_language_selected);
            } else {
                subtitleViewHolder.selectIcon.setImageResource(R.drawable.ic_language_unselected);
            }
            // A fresh listener capturing n is attached on each bind, and since every row is
            // rebound after a selection change the captured position tracks the row.
            subtitleViewHolder.itemView.setOnClickListener(new ItemClickListener(this, n));
        }

        @Override
        public int getItemCount() {
            // A null subtitlePaths makes size() throw; the exception is caught and the list shows
            // no rows.
            try {
                return subtitlePaths.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public final class SubtitleViewHolder
                extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView selectIcon;

            public SubtitleViewHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.tv_foldername);
                this.selectIcon = view.findViewById(R.id.iv_select);
            }

        }

        /**
         * Also an inner class: it writes selectedIndex and reads callback and dialog of the
         * enclosing dialog instance.
         */
        public final class ItemClickListener implements View.OnClickListener {
            public final SubtitleListAdapter adapter;
            public final int position;
            public ItemClickListener(SubtitleListAdapter subtitleListAdapter, int n) {
                this.adapter = subtitleListAdapter;
                this.position = n;
            }

            @Override
            public void onClick(View view) {
                // Tapping the selected row deselects it; tapping any other row makes it the only
                // selected one.
                if (selectedIndex == this.position) {
                    selectedIndex = -1;
                    adapter.notifyDataSetChanged();
                    // new Handler() binds to the calling thread's Looper, the main thread for a
                    // click, and the 100 ms delay lets the redrawn icons appear before the handler
                    // is called.
                    new Handler().postDelayed(new ClearSelectionRunnable(this), 100L);
                } else {
                    selectedIndex = this.position;
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new SelectSubtitleRunnable(this), 100L);
                }
            }

            /**
             * Reports the position stored in the listener rather than reading selectedIndex, so
             * another tap inside the 100 ms does not change what this runnable sends.
             */
            public final class SelectSubtitleRunnable implements Runnable {
                public final ItemClickListener listener;
                public SelectSubtitleRunnable(ItemClickListener itemClickListener) {
                    this.listener = itemClickListener;
                }

                @Override
                public void run() {
                    ((SubtitleSelectionHandler) callback).onSubtitleSelected(dialog, this.listener.position);
                }
            }

            /**
             * Reports -1, meaning no subtitle chosen, together with the dialog.
             */
            public final class ClearSelectionRunnable implements Runnable {
                public final ItemClickListener listener;

                public ClearSelectionRunnable(ItemClickListener itemClickListener) {
                    this.listener = itemClickListener;
                }

                @Override
                public void run() {
                    ((SubtitleSelectionHandler) callback).onSubtitleSelected(dialog, -1);
                }
            }
        }

    }
}

/*
 * Holds the views of one subtitle row and handles taps on it. A tap looks up the tapped item in
 * the dialog's adapter and stores it as the presenter's selected subtitle. If the item is not yet
 * downloaded, the tap starts the download step directly. If it is already marked downloaded, a
 * confirmation prompt built on demand is shown first. The listener passed in is treated as the
 * SubtitleDialog that owns the adapter and the presenter.
 */
package app.subtitles2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import videoconvert.convert.videoconvert.R;

import app.dialog.DownloadPrompt;
import app.dialog.PromptNegativeListener;
import app.dialog.PromptPositiveListener;
import app.dialog.SubtitleDialog;
import app.model.SubtitleItem;

public final class SubtitleViewHolder extends RecyclerView.ViewHolder {
    public final View rootLayout;
    public final TextView subtitleNameView;
    public final TextView subtitleLanguageView;
    public final ImageView selectIconView;
    public OnSubtitleClickListener listener;

    public SubtitleViewHolder(View itemView, final OnSubtitleClickListener l) {
        super(itemView);
        
        itemView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
                        // The position is read at tap time, so it matches the row's current place
                        // in the adapter's list.
                        int position = getAdapterPosition();
						SubtitleItem subtitle = ((SubtitleAdapter) ((SubtitleDialog) listener)
								.views.recyclerView.getAdapter()).subtitles.get(position);
						SubtitlePresenter presenter = ((SubtitleDialog) listener).presenter;
						presenter.selectedSubtitle = subtitle;
						if (subtitle.downloaded) {
							Activity activity = ((SubtitleDialog) listener).activity;
							DownloadPrompt prompt = new DownloadPrompt(activity, presenter);
							// The prompt's dialog is built only when it has none yet. OK hands the
							// prompt to the positive listener, and cancel uses the negative
							// listener.
							if (prompt.dialog == null) {
								AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupMenu1);
								builder.setMessage(R.string.message_download_one_more_time);
								builder.setTitle(R.string.title_existing_subtitle);
								builder.setPositiveButton(android.R.string.ok, new PromptPositiveListener(prompt));
								builder.setNegativeButton(android.R.string.cancel, new PromptNegativeListener());
								builder.setCancelable(true);
								prompt.dialog = builder.create();
							}
							prompt.dialog.show();
						} else {
							presenter.executeTask(3);
						}
					}
				}
        );
        // Assigned after the click handler is registered. The handler reads this field only when a
        // tap happens, and by then it is set.
        listener = l;
        rootLayout = itemView.findViewById(R.id.rootLayout);
		subtitleNameView = itemView.findViewById(R.id.subtitleName);
        subtitleLanguageView = itemView.findViewById(R.id.subtitleLanguage);
        selectIconView = itemView.findViewById(R.id.iv_select);
    }
    
    // 监听器设计实例，将此实例赋给上面的onSubtitleClickListener类型变量
    public interface OnSubtitleClickListener {

    }
}

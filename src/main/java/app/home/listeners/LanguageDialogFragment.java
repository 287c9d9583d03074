/*
 * Shows the audio language choices as a one-column list in a title-less dialog, marking the row at
 * selectedIndex with the selected icon. Each bound row gets a LanguageItemClickListener that holds
 * its position. A tap updates selectedIndex and re-binds the rows, and after a short delay
 * DelayedLanguageSelector applies the choice through listener and dismisses languageDialog, so
 * those fields are shared with both classes.
 */
package app.home.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.AudioTrackCallback;

import java.util.ArrayList;
import java.util.List;

import videoconvert.convert.videoconvert.R;

@SuppressLint({"ValidFragment"})
public final class LanguageDialogFragment extends DialogFragment {

    // Holds the AudioTrackCallback given to the constructor; DelayedLanguageSelector casts it back
    // to reach the player activity.
    public LanguageSelectListener listener;

    // Kept so that DelayedLanguageSelector can dismiss the dialog after a choice.
    public Dialog languageDialog;

    public List<String> languages;

    public RecyclerView languageList;

    // The row shown as selected; it starts at the constructor's value and is moved by row taps.
    public int selectedIndex;

    // Declares no methods; it only types the listener field.
    public interface LanguageSelectListener {
    }

    public LanguageDialogFragment(AudioTrackCallback audioTrackCallback, ArrayList languages, int selectedIndex) {
        this.listener = audioTrackCallback;
        this.languages = languages;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        FragmentActivity activity = requireActivity();
        this.languageDialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.languageDialog.requestWindowFeature(1);
        // Color 0 is fully transparent, so only the layout's own background shows.
        this.languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.languageDialog.setContentView(R.layout.dialog_audio_language);
        // -2 is WRAP_CONTENT for both width and height, so the dialog sizes itself to its content.
        this.languageDialog.getWindow().setLayout(-2, -2);
        RecyclerView recyclerView = (RecyclerView) this.languageDialog.findViewById(R.id.rv_recentque);
        this.languageList = recyclerView;
        // A grid with one span lays the rows out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 1));
        LanguageAdapter languageAdapter = new LanguageAdapter();
        this.languageList.setAdapter(languageAdapter);
        return this.languageDialog;
    }

    public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Lets the item listeners reach the owning dialog.
        final LanguageDialogFragment fragment = LanguageDialogFragment.this;

        public final class LanguageViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;

            public ImageView selectIcon;

            public LanguageViewHolder(View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.tv_foldername);
                this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            }
        }

        public LanguageAdapter() {
        }

        @Override
        public final int getItemCount() {
            try {
                return LanguageDialogFragment.this.languages.size();
            } catch (Exception e10) {
                e10.printStackTrace();
                return 0;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
            languageViewHolder.nameText.setText(LanguageDialogFragment.this.languages.get(i10));
            if (i10 == LanguageDialogFragment.this.selectedIndex) {
                languageViewHolder.selectIcon.setImageResource(R.drawable.ic_language_selected);
            } else {
                languageViewHolder.selectIcon.setImageResource(R.drawable.ic_language_unselected);
            }
            // A new listener is set on each bind, so the row's click carries the position it is
            // bound at now.
            languageViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(this, i10));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i10) {
            return new LanguageViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.adepter_audio_language_list, recyclerView, false));
        }
    }
}

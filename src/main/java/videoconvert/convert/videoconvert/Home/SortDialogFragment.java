/*
 * Shows a sort dialog with a row of fields (name, date, size) and a row of orders (ascending,
 * descending), highlights the current choice, and saves a new one on apply. The choice is one
 * integer, sortType, from 0 to 5. Name, date and size take the pairs 0/1, 2/3 and 4/5, and the
 * lower value of each pair means ascending. Row clicks only change sortType, descendingSelected
 * and the highlighting. Apply folds the order flag into sortType, writes it to shared preferences,
 * dismisses the dialog and restarts the loader of the fragment on the home activity's current tab.
 */
package videoconvert.convert.videoconvert.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;

import app.ads.AdsHelper;
import app.gallery.GalleryFragment;
import app.gallery.VideoFolderFragment;
import videoconvert.convert.videoconvert.R;

public final class SortDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Order row state. Apply uses it to pick the even or odd value of the field's pair.
     */
    public boolean descendingSelected = true;
    public TextView ascText;
    public RelativeLayout ascBackText;
    public Dialog dialog;
    public RelativeLayout descBackText;
    public TextView descText;
    public RelativeLayout dateBackText;
    public TextView dateText;
    public RelativeLayout nameBackText;
    public TextView nameText;
    public RelativeLayout sizeBackText;
    public TextView sizeText;
    /**
     * Text color of unselected rows. It is read in onCreateDialog before any reset call uses it.
     */
    public int uncheckTextColor;
    /**
     * Wraps the home activity. Apply reads the activity from it to find the fragment to reload.
     */
    public SortDialogListener callback = null;
    /**
     * Field and order code 0..5. Row clicks can leave it odd while ascending is selected, and
     * apply corrects that.
     */
    public int sortType = 0;

    @Override // androidx.fragment.app.DialogFragment
    @SuppressLint("SetTextI18n")
    public final Dialog onCreateDialog(Bundle bundle) {
        // A dialog the system made again after a rotation has no callback yet: it is the activity.
        if (this.callback == null) {
            this.callback = new HomeActivityCallback((HomeActivity) getActivity());
        }
        Dialog dialog = new Dialog(getActivity());
        this.dialog = dialog;
        // Feature 1 is FEATURE_NO_TITLE, and it has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.dialog_sorting);
        // The window takes full width (MATCH_PARENT) and wraps its height to the content
        // (WRAP_CONTENT).
        this.dialog.getWindow().setLayout(-1, -2);
        this.uncheckTextColor = requireContext().getResources().getColor(R.color.radiobtn_uncheck_text);
        this.nameBackText = (RelativeLayout) this.dialog.findViewById(R.id.rl_bg_name);
        this.dateBackText = (RelativeLayout) this.dialog.findViewById(R.id.rl_bg_date);
        this.sizeBackText = (RelativeLayout) this.dialog.findViewById(R.id.rl_bg_size);
        this.ascBackText = (RelativeLayout) this.dialog.findViewById(R.id.rl_bg_asce);
        this.descBackText = (RelativeLayout) this.dialog.findViewById(R.id.rl_bg_dese);
        this.nameText = (TextView) this.dialog.findViewById(R.id.tv_name);
        this.dateText = (TextView) this.dialog.findViewById(R.id.tv_date);
        this.sizeText = (TextView) this.dialog.findViewById(R.id.tv_size);
        this.ascText = (TextView) this.dialog.findViewById(R.id.tv_asce);
        this.descText = (TextView) this.dialog.findViewById(R.id.tv_dese);
        Button buttonCancel = (Button) this.dialog.findViewById(R.id.btn_cancel);
        Button buttonDone = (Button) this.dialog.findViewById(R.id.btn_apply);
        // The code returned here is decoded by the branches below into one highlighted field and
        // one highlighted order.
        int sortOrder = AdsHelper.getSortOrder(getActivity());
        // Each stored value 0..5 selects one field and one order, and sets descendingSelected to
        // match, so apply writes the same value back unchanged. Any other value highlights nothing
        // and leaves sortType 0 with descendingSelected true.
        if (sortOrder != 0) {
            if (sortOrder == 1) {
                this.sortType = 1;
                this.descendingSelected = true;
                resetFirstRow();
                this.nameBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                // -1 is 0xFFFFFFFF, opaque white, used as the selected text color throughout.
                this.nameText.setTextColor(-1);
                resetSecondRow();
                this.descBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.descText.setTextColor(-1);
            } else if (sortOrder == 2) {
                this.sortType = 2;
                this.descendingSelected = false;
                resetFirstRow();
                this.dateBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.dateText.setTextColor(-1);
                resetSecondRow();
                this.ascBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.ascText.setTextColor(-1);
            } else if (sortOrder == 3) {
                this.sortType = 3;
                this.descendingSelected = true;
                resetFirstRow();
                this.dateBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.dateText.setTextColor(-1);
                resetSecondRow();
                this.descBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.descText.setTextColor(-1);
            } else if (sortOrder == 4) {
                this.sortType = 4;
                this.descendingSelected = false;
                resetFirstRow();
                this.sizeBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.sizeText.setTextColor(-1);
                resetSecondRow();
                this.ascBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.ascText.setTextColor(-1);
            } else if (sortOrder == 5) {
                this.sortType = 5;
                this.descendingSelected = true;
                resetFirstRow();
                this.sizeBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.sizeText.setTextColor(-1);
                resetSecondRow();
                this.descBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                this.descText.setTextColor(-1);
            }
        } else {
            // Code 0 is name ascending, so the order flag is false here, unlike its field default
            // of true.
            this.sortType = 0;
            this.descendingSelected = false;
            resetFirstRow();
            this.nameBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
            this.nameText.setTextColor(-1);
            resetSecondRow();
            this.ascBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
            this.ascText.setTextColor(-1);
        }
        // Both rows and both buttons send their clicks to onClick, which tells them apart by view
        // id.
        this.nameBackText.setOnClickListener(this);
        this.dateBackText.setOnClickListener(this);
        this.sizeBackText.setOnClickListener(this);
        this.ascBackText.setOnClickListener(this);
        this.descBackText.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonDone.setOnClickListener(this);
        return this.dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_apply:
                // Each field has an odd descending value and the even value below it for ascending.
                if (!this.descendingSelected && this.sortType % 2 != 0) {
                    this.sortType--;
                }
                // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and
                // writes to disk later, so reads in this process right after it see the new value.
                getActivity().getSharedPreferences("Sortby", 0).edit().putInt("Sorting", this.sortType).apply();
                System.out.println(new StringBuilder("Sortby Type  ==== >>>> ").append(this.sortType).toString());
                // The dialog is dismissed before the reload. A failure to dismiss is printed and
                // does not stop the reload.
                Dialog obj = this.dialog;
                try {
                    obj.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                SortDialogListener callbackObj = this.callback;
                // The constructor only accepts a HomeActivityCallback, and onCreateDialog makes
                // one when the system made the dialog again, so this cast holds.
                HomeActivity homeActivity = ((HomeActivityCallback) callbackObj).activity;
                // Tab 0 restarts loader 1 on the video folder fragment, and tab 2 restarts loader
                // 2 on the gallery fragment. Any other tab only saves the choice. Each restart
                // starts a new load, with the fragment as the loader callbacks.
                int i = homeActivity.currentTab;
                if (i == 0) {
                    VideoFolderFragment videoFolderFragment = homeActivity.videoFolderFragment;
                    try {
                        LoaderManager loader = LoaderManager.getInstance(videoFolderFragment);
                        loader.restartLoader(1, null, videoFolderFragment);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else if (i != 2) {
                    return;
                } else {
                    GalleryFragment folderFragment = homeActivity.galleryFragment;
                    LoaderManager loader2 = LoaderManager.getInstance(folderFragment);
                    loader2.restartLoader(2, null, folderFragment);
                    return;
                }
            case R.id.btn_cancel:
                // Cancel closes the dialog and writes nothing, so any row clicks made before it
                // are dropped.
                this.dialog.dismiss();
                return;
            default:
                switch (id) {
                    case R.id.rl_bg_asce:
                        // Only the flag changes here. sortType keeps its odd or even value until
                        // apply adjusts it.
                        this.descendingSelected = false;
                        resetSecondRow();
                        this.ascBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                        this.ascText.setTextColor(-1);
                        return;
                    case R.id.rl_bg_date:
                        // 3 is date descending. The order row is not reset, so apply still honors
                        // descendingSelected.
                        this.sortType = 3;
                        resetFirstRow();
                        this.dateBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                        this.dateText.setTextColor(-1);
                        return;
                    case R.id.rl_bg_dese:
                        // Moves an even, ascending code up to its descending pair, so 2 becomes 3.
                        // An odd code already means descending and stays.
                        int i2 = this.sortType;
                        if (i2 == 0) {
                            this.sortType = 1;
                        } else if (i2 == 2) {
                            this.sortType = 3;
                        } else if (i2 == 4) {
                            this.sortType = 5;
                        }
                        this.descendingSelected = true;
                        resetSecondRow();
                        this.descBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                        this.descText.setTextColor(-1);
                        return;
                    case R.id.rl_bg_name:
                        // Field rows always pick the odd value and leave the order row and
                        // descendingSelected untouched.
                        this.sortType = 1;
                        resetFirstRow();
                        this.nameBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                        this.nameText.setTextColor(-1);
                        return;
                    case R.id.rl_bg_size:
                        // 5 is size descending. As with the other field rows, apply lowers it to 4
                        // when ascending is selected.
                        this.sortType = 5;
                        resetFirstRow();
                        this.sizeBackText.setBackgroundResource(R.drawable.ic_radiobutton_feel);
                        this.sizeText.setTextColor(-1);
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * The callback has to wrap the home activity, because apply reads that activity's current tab
     * and fragments through it.
     */
    public SortDialogFragment(HomeActivityCallback sortDialogListener) {
        this.callback = sortDialogListener;
    }

    /** The system makes the dialog again through this one, after a rotation or a restore. */
    public SortDialogFragment() {
    }

    /**
     * Clears all three field rows to the empty style and the unselected text color. Callers then
     * highlight one row, so at most one field shows as selected. It needs the views and
     * uncheckTextColor that onCreateDialog sets.
     */
    public final void resetFirstRow() {
        this.nameBackText.setBackgroundResource(R.drawable.ic_radiobutton_empty);
        this.dateBackText.setBackgroundResource(R.drawable.ic_radiobutton_empty);
        this.sizeBackText.setBackgroundResource(R.drawable.ic_radiobutton_empty);
        this.nameText.setTextColor(this.uncheckTextColor);
        this.dateText.setTextColor(this.uncheckTextColor);
        this.sizeText.setTextColor(this.uncheckTextColor);
    }

    /**
     * Does the same for the order row, clearing both ascending and descending.
     */
    public final void resetSecondRow() {
        this.ascBackText.setBackgroundResource(R.drawable.ic_radiobutton_empty);
        this.descBackText.setBackgroundResource(R.drawable.ic_radiobutton_empty);
        this.ascText.setTextColor(this.uncheckTextColor);
        this.descText.setTextColor(this.uncheckTextColor);
    }

    /**
     * Declares no methods, so apply casts the callback to HomeActivityCallback to reach the
     * activity.
     */
    public interface SortDialogListener {
    }
}

/*
 * Builds the exit confirmation dialog shown over HomeActivity, with a native ad loaded into its
 * layout. Pressing Yes sets MyApplication.exitRequested and finishes the task's activities through
 * the HomeActivity held by the listener. Pressing No only dismisses the dialog. The listener comes
 * from the constructor or, after recreation, is built in onCreateDialog from the hosting activity.
 * The Yes handler casts it back to HomeExitListener to reach that activity.
 */
package videoconvert.convert.videoconvert.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.ads.AdsHelper;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public class ExitDialogFragment extends DialogFragment {
    public ExitListener exitListener;
    public Button yesButton;
    public Button noButton;
    public Dialog dialog;

    /**
     * Used when the system recreates the fragment. onCreateDialog then makes exitListener for the
     * activity that shows it again.
     */
    public ExitDialogFragment() {
    }

    public ExitDialogFragment(HomeExitListener listener) {
        exitListener = listener;
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Only HomeActivity shows this dialog, so a recreated one takes it as its listener.
        if (exitListener == null) exitListener = new HomeExitListener((HomeActivity) getActivity());
        // Clears the default dialog window background so only the dialog_exit layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        // Set after setContentView: the window spans the full width and is only as tall as its
        // content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        yesButton = dialog.findViewById(R.id.btn_yes);
        noButton = dialog.findViewById(R.id.btn_no);


        LinearLayout nativeAdContainer = dialog.findViewById(R.id.lv_nativeads);
        AdsHelper.loadNativeAdInto(getActivity(), nativeAdContainer);


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException for any other ExitListener, because the
                // activity is reachable only through HomeExitListener.
                HomeExitListener listener = (HomeExitListener) exitListener;
                // The flag is set before anything finishes, so it is already true while the
                // activities close.
                MyApplication.exitRequested = true;
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity; finish follows for the activity itself.
                listener.activity.finishAffinity();
                listener.activity.finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return dialog;
    }

    public interface ExitListener {
    }

}

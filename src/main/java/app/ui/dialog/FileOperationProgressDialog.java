/*
 * Shows a full-screen progress dialog for a file operation that the user cannot cancel, and lets
 * the caller refresh it while the work runs. onCreateDialog inflates the layout, picks the visible
 * animation from the "type" argument and stores the title, subtitle, count and progress views in
 * public fields. updateProgress writes into those fields, so it must run after onCreateDialog and
 * on the UI thread; an earlier call finds null views, and the exception is caught and logged.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public class FileOperationProgressDialog extends DialogFragment {

    /**
     * These views stay null until onCreateDialog finds them.
     */
    public Dialog dialog;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ProgressBar progressBar;

    /**
     * At most one of these is left visible, chosen by the "type" argument.
     */
    public LottieAnimationView deleteAnimation;
    public LottieAnimationView lockAnimation;
    public LottieAnimationView copyMoveAnimation;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.max_hd_dialog_progress);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height change to fill the screen.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        deleteAnimation = (LottieAnimationView) dialog.findViewById(R.id.lottie_delete);
        lockAnimation = (LottieAnimationView) dialog.findViewById(R.id.lottie_lock);
        copyMoveAnimation = (LottieAnimationView) dialog.findViewById(R.id.lottie_copymove);

        // The "type" argument picks the animation: 0 hides all three, 1 shows delete, 2 and 3 both
        // show copy/move, and 4 shows lock. Any other value leaves them as the layout sets them,
        // and getArguments() must be non-null.
        int animId = getArguments().getInt("type", 0);
        if (animId == 0) {
            deleteAnimation.setVisibility(View.GONE);
            lockAnimation.setVisibility(View.GONE);
            copyMoveAnimation.setVisibility(View.GONE);
        } else if (animId == 1) {
            copyMoveAnimation.setVisibility(View.GONE);
            lockAnimation.setVisibility(View.GONE);
            deleteAnimation.setVisibility(View.VISIBLE);
        } else if (animId == 2) {
            deleteAnimation.setVisibility(View.GONE);
            lockAnimation.setVisibility(View.GONE);
            copyMoveAnimation.setVisibility(View.VISIBLE);
        } else if (animId == 3) {
            lockAnimation.setVisibility(View.GONE);
            deleteAnimation.setVisibility(View.GONE);
            copyMoveAnimation.setVisibility(View.VISIBLE);
        } else if (animId == 4) {
            deleteAnimation.setVisibility(View.GONE);
            copyMoveAnimation.setVisibility(View.GONE);
            lockAnimation.setVisibility(View.VISIBLE);
        }

        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        subtitleView = (TextView) dialog.findViewById(R.id.tv_subtitle);
        countView = (TextView) dialog.findViewById(R.id.tv_count);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);

        titleView.findViewById(R.id.tv_title);
        subtitleView.findViewById(R.id.tv_subtitle);
        countView.findViewById(R.id.tv_count);
        progressBar.findViewById(R.id.progressbar);

        // Back and outside taps cannot close it, so the code running the operation has to dismiss
        // it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * operationType has its own codes, separate from the animation "type": 0 delete, 1 copy, 2
     * move, 4 hide, 5 rename, 6 recover; 3 or any other value changes nothing. fraction goes as
     * given to the bar and the percent label, and the count label shows totalCount, a slash, then
     * currentIndex, so 10 and 4 give "10/4".
     */
    public final void updateProgress(int totalCount, int fraction, int currentIndex, int operationType) {
        if (operationType == 0) {
            try {
                titleView.setText("Deleting " + currentIndex + " items");
                progressBar.setProgress(fraction);
                subtitleView.setText(fraction + "%");
                countView.setText(totalCount + "/" + currentIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any exception, such as a view that is still null, is logged here and does not reach the
        // caller.
        try {
            if (operationType == 1) {
                titleView.setText("Copy " + currentIndex + " items");
                progressBar.setProgress(fraction);
                subtitleView.setText(fraction + "%");
                countView.setText(totalCount + "/" + currentIndex);
            } else if (operationType == 2) {
                titleView.setText("Move " + currentIndex + " items");
                progressBar.setProgress(fraction);
                subtitleView.setText(fraction + "%");
                countView.setText(totalCount + "/" + currentIndex);
            } else if (operationType == 4) {
                titleView.setText("Hide " + currentIndex + " items");
                progressBar.setProgress(fraction);
                subtitleView.setText(fraction + "%");
                countView.setText(totalCount + "/" + currentIndex);
            } else if (operationType == 5) {
                titleView.setText("Rename " + 1 + " items");
                // Rename ignores fraction and works out the percent itself: currentIndex 3 of
                // totalCount 4 gives 300 / 4 = 75, shown as "75%". A totalCount of 0 throws
                // ArithmeticException after the title is set, and the catch logs it.
                progressBar.setProgress((currentIndex * 100) / totalCount);
                subtitleView.setText(((currentIndex * 100) / totalCount) + "%");
                countView.setText("0/" + 1);
            } else if (operationType == 6) {
                titleView.setText("Recover " + currentIndex + " items");
                progressBar.setProgress(fraction);
                subtitleView.setText(fraction + "%");
                countView.setText(totalCount + "/" + currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

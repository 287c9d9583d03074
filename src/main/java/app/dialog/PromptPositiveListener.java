package app.dialog;

import android.content.DialogInterface;

/**
 * OK on the "download again?" question: downloads the chosen subtitle.
 */
public final class PromptPositiveListener implements DialogInterface.OnClickListener {
    public final DownloadPrompt prompt;

    public PromptPositiveListener(DownloadPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.presenter.executeTask(3);
    }
}

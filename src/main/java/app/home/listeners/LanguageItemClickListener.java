/*
 * Click handler for a language row: it moves the selection mark at once, then applies the choice
 * 100 ms later through DelayedLanguageSelector.
 */
package app.home.listeners;

import android.os.Handler;
import android.view.View;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final int position;
    public final LanguageDialogFragment.LanguageAdapter adapter;

    public LanguageItemClickListener(LanguageDialogFragment.LanguageAdapter languageAdapter, int i10) {
        this.adapter = languageAdapter;
        this.position = i10;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.fragment.selectedIndex = this.position;
        // Re-binds every row so that the selected icon follows selectedIndex.
        this.adapter.notifyDataSetChanged();

        new Handler().postDelayed(new DelayedLanguageSelector(this), 100L);
    }
}

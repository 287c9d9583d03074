package model;

import android.content.Context;

import videoconvert.convert.videoconvert.R;

/**
 * A language of the subtitle service, as the spinner shows it.
 */
public final class LanguageItem implements Comparable<LanguageItem> {
    public String languageCode;
    public String languageName;

    public LanguageItem() {}

    /** The entry that stands for all the given languages (codes joined with ","). */
    public LanguageItem(Context context, String languageCodes) {
        this.languageCode = languageCodes;
        this.languageName = context.getString(R.string.text_all_languages);
    }

    @Override
    public int compareTo(LanguageItem other) {
        return String.valueOf(languageName).compareToIgnoreCase(String.valueOf(other.languageName));
    }

    @Override
    public String toString() {
        return languageName;
    }
}

package common;

import android.net.Uri;

/**
 * Ad settings shared by the editor screens.
 */
public class AdConfig {
    public static Uri uri;
}

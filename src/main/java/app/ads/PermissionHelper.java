/*
 * Checks and requests the media storage permissions that match the device's API level. On Android
 * 13 (TIRAMISU) and later, all three READ_MEDIA permissions are needed; earlier versions check
 * WRITE_EXTERNAL_STORAGE. hasStoragePermission returns false right after starting a request, so
 * the caller learns the user's answer only through the activity's permission result callback,
 * under request code 786.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {

    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // All three must be granted; if any one is missing, all three are requested again.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                try {
                    requestStoragePermission(activity);
                } catch (Exception e) {
                }
                return false;
            }
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            try {
                requestStoragePermission(activity);
            } catch (Exception e) {
            }
            return false;
        }
    }

    public static void requestStoragePermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    // The request is asynchronous, and 786 is the code the result callback
                    // receives for either permission set.
                    activity.requestPermissions(new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                    }, 786);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    activity.requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 786);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Splash screen that waits for storage or media permission before starting a SplashTimer given
 * 5000. onCreate starts the timer at once when PermissionHelper reports the permission, and
 * otherwise asks for it. onRequestPermissionsResult starts the timer on a full grant of request
 * 786, and sends the user to this app's settings page on a denial. onRestart checks the
 * permissions again when the user comes back and starts the timer only if none has been started.
 * onDestroy cancels whatever timer this instance started.
 */
package videoconvert.convert.videoconvert.Home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.PermissionHelper;

import app.home.listeners.SplashTimer;

import videoconvert.convert.videoconvert.R;

public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until startSplashDelay runs; onRestart reads null as no timer started yet.
     */
    public SplashTimer splashTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The navigation bar stays hidden until the user swipes it back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (PermissionHelper.hasStoragePermission(this)) {
            startSplashDelay();
        } else {
            PermissionHelper.requestStoragePermission(this);
        }
    }

    /**
     * Creates, stores and starts a new timer on each call, so onDestroy and onRestart see only the
     * latest one.
     */
    public final void startSplashDelay() {
        (splashTimer = new SplashTimer(this, 5000L)).start();
    }

    /**
     * Back from this app's settings page, where the user may have granted the permissions: the
     * timer starts unless it already runs. Nothing is asked again, or a denial would open that
     * page once more.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // API 33 and up needs all three READ_MEDIA permissions; older versions need
        // WRITE_EXTERNAL_STORAGE alone.
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : needed) {
            // One missing permission is enough to return without starting the timer.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return;
        }
        if (splashTimer == null) startSplashDelay();
    }

    /**
     * Left by Back or recreated on rotation: this splash's timer stops, so Home opens only from
     * the splash that shows, and once.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (splashTimer != null) splashTimer.cancel();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On API 33 and up, three results are read in the order they were requested. An empty
        // grantResults, which Android delivers when the request is interrupted, makes the indexing
        // throw; the outer catch prints it and nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // Only request 786 with all three permissions granted starts the timer.
                if (requestCode == 786 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startSplashDelay();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                        grantResults[1] == PackageManager.PERMISSION_DENIED ||
                        grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    // Reached when any of the three is denied, whatever the request code: a toast
                    // shows, then this app's details page in system settings opens, and onRestart
                    // picks up on the way back.
                    Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.",
                            Toast.LENGTH_SHORT).show();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI names this app, so the settings page opens on its own
                        // details.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached only when the request code is not 786 and nothing is denied.
                    Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 33 only the first result is checked, with the same empty-array and denial
            // handling as above.
            try {
                if (requestCode == 786 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSplashDelay();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //permission denied

                    Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.",
                            Toast.LENGTH_SHORT).show();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Allow Storage Permission.",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}

package videoconvert.convert.videoconvert;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import app.converter.core.SplashBaseUrlListener;
import app.converter.core.utils.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class SplashActivity extends AppCompatActivity
{
    private static final int REQUEST_PERMISSION_CODE = 786;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 23 and up, navigation waits for the permission result. Below that, the timer
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_CODE
            );
        } else {
            scheduleNavigation();
        }

        // Runs in both branches, so the base URL fetch overlaps the permission prompt or timer.
        FirebaseApp.initializeApp(SplashActivity.this);
        if (AdManager.isOnline(getApplicationContext())){
            // request the "BaseUrl" entry; the listener handles the result
            FirebaseDatabase.getInstance().getReference("BaseUrl").addListenerForSingleValueEvent(new SplashBaseUrlListener(SplashActivity.this));
        }
        else {
            Toast.makeText(SplashActivity.this, "No internet...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permission, int[] grantResults) {
        // A denial or an empty result goes on as well, so the splash never stays open.
        if (code == REQUEST_PERMISSION_CODE) {
            // Same 3000 ms delay as scheduleNavigation.
            handler.postDelayed(new NavigateToMainRunnable(this), 3000);
        }
    }

    /**
     * Left by Back or recreated on rotation: this splash's pending navigation is dropped, so
     * MainActivity opens only from the splash that shows, and once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public final void scheduleNavigation() {
        handler.postDelayed(new NavigateToMainRunnable(this), 3000);
    }
}

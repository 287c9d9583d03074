/*
 * Hosts a four-tab bar and swaps the fragment in the fra_layout container when a tab is tapped.
 * Each tab is a pair of icons, one plain and one selected. onClick first hides every selected icon
 * through resetTabIcons, then reveals the tapped tab's selected icon and builds the fragment that
 * showFragment installs. onCreate preloads an interstitial into AdManager, stores itself in the
 * static mainActivity, wires all eight icons and opens HomeFragment. The online tab needs
 * connectivity, loads an interstitial that is shown as soon as it loads, and requests the
 * "BaseUrl" database entry while DataHolder.baseUrl is still null.
 */
package videoconvert.convert.videoconvert;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.converter.core.BaseUrlSuccessListener;
import app.converter.core.data.DataHolder;
import app.converter.core.fragments.HomeFragment;
import app.converter.core.fragments.MediaRepository;
import app.converter.core.fragments.OnlineFragment;
import app.converter.core.fragments.SettingFragment;
import app.converter.core.utils.AdManager;
import app.converter.core.utils.FullScreenAdListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Plain and selected icon of each tab; after any handled click exactly one selected icon is
     * visible.
     */
    public ImageView settingSelectIcon,settingIcon,onlineSelectIcon,onlineIcon,playSelectIcon,playIcon,homeSelectIcon,homeIcon;
    /**
     * Set in onCreate; the offline toast in onClick uses it as its context.
     */
    public static Activity mainActivity;

    /**
     * Rebuilt by loadInterstitialAd on every online-tab tap; its load listener reads this field to
     * show the ad.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A new interstitial is built and its load requested on every onCreate, replacing any
        // earlier one in the shared field.
        AdManager.adMobInterstitial=new com.google.android.gms.ads.InterstitialAd(getApplicationContext());

        AdManager.adMobInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        AdManager.adMobInterstitial.loadAd(adRequest);
        // Assigned before any click listener is set, so onClick always finds it non-null.
        mainActivity = MainActivity.this;
        settingSelectIcon = findViewById(R.id.img_setting_select);
        settingIcon = findViewById(R.id.img_setting);
        onlineSelectIcon = findViewById(R.id.img_online_select);
        onlineIcon = findViewById(R.id.img_online);
        playSelectIcon = findViewById(R.id.img_play_select);
        playIcon = findViewById(R.id.img_play);
        homeSelectIcon = findViewById(R.id.img_home_select);
        homeIcon = findViewById(R.id.img_home);
        // Both icons of each pair route here, but onClick has cases only for the plain-icon ids.
        homeIcon.setOnClickListener(this);
        homeSelectIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        playSelectIcon.setOnClickListener(this);
        onlineIcon.setOnClickListener(this);
        onlineSelectIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        settingSelectIcon.setOnClickListener(this);
        // The first screen is home; icon visibility is not touched here, so the starting tab state
        // comes from the layout.
        showFragment(new HomeFragment());
    }

    /**
     * Not added to the back stack, so Back leaves the activity instead of returning to the
     * previous tab.
     */
    public final void showFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replaces whatever fragment is in the container
        transaction.replace(R.id.fra_layout,fragment, null);
        transaction.commit();
    }
    @Override
    public void onClick(View v) {
        // Stays null only on paths that return before showFragment is reached.
        Fragment screenFragment = null;
        switch (v.getId())
        {
            case R.id.img_setting:
                resetTabIcons();
                settingSelectIcon.setVisibility(View.VISIBLE);
                settingIcon.setVisibility(View.GONE);
                screenFragment = new SettingFragment();
                break;
            case R.id.img_online:
                if (AdManager.isOnline(getApplicationContext())){
                    // The ad request and the icon swap wait for the connectivity check, so
                    // offline the selected tab and its screen stay as they were.
                    resetTabIcons();
                    loadInterstitialAd();
                    onlineSelectIcon.setVisibility(View.VISIBLE);
                    onlineIcon.setVisibility(View.GONE);
                    // A null baseUrl means the entry has not been fetched yet; either way
                    // OnlineFragment opens at once, without waiting for the listener.
                    if(DataHolder.baseUrl==null){
                        FirebaseApp.initializeApp(MainActivity.this);
                        if (AdManager.isOnline(getApplicationContext())){
                            // request the "BaseUrl" entry; the listener handles the result
                            FirebaseDatabase.getInstance().getReference("BaseUrl").addListenerForSingleValueEvent(new BaseUrlSuccessListener(MainActivity.this));
                        }
                        else {
                            Toast.makeText(MainActivity.this, "No internet...", Toast.LENGTH_LONG).show();
                        }
                        screenFragment = new OnlineFragment();
                    } else {
                        screenFragment = new OnlineFragment();
                    }
                }else {
                    Toast.makeText(mainActivity, "Required internet connection..", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.img_play:
                resetTabIcons();
                // Every play-tab tap creates and loads a fresh ad object, replacing the previous
                // one in AdManager.
                AdManager.facebookInterstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getString(R.string.video_item_fb_full));
                AdManager.facebookInterstitialAd.setAdListener(new FullScreenAdListener());
                AdManager.facebookInterstitialAd.loadAd();

                playSelectIcon.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                screenFragment = new MediaRepository();

                break;
            case R.id.img_home:
                resetTabIcons();
                homeSelectIcon.setVisibility(View.VISIBLE);
                homeIcon.setVisibility(View.GONE);
                screenFragment = new HomeFragment();
                break;
            // Selected-icon ids end here, so tapping the tab that is already selected neither
            // reloads its screen nor requests an ad.
            default:
                return;
        }

        showFragment(screenFragment);
    }

    /**
     * Builds a new interstitial from the admob_full unit id and requests it; the listener shows it
     * the moment it loads, so each online-tab tap can produce one full-screen ad.
     */
    public void loadInterstitialAd() {

        interstitialAd=new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Returns the bar to its all-unselected state; every caller then reveals exactly one selected
     * icon.
     */
    public final void resetTabIcons() {
        homeSelectIcon.setVisibility(View.GONE);
        playSelectIcon.setVisibility(View.GONE);
        onlineSelectIcon.setVisibility(View.GONE);
        settingSelectIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.VISIBLE);
        onlineIcon.setVisibility(View.VISIBLE);
        settingIcon.setVisibility(View.VISIBLE);
    }
}

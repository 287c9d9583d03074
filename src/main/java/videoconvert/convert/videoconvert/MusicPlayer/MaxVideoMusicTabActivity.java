/*
 * Runs the music screen: a seven-page tab pager of library fragments, a side drawer, a sliding-up
 * now-playing panel and a selection toolbar, most of them wired to the activity's own onClick.
 * Playback lives in the MusicPlayerController singleton. The screen follows it through
 * AudioEventBus events, which it registers in onResume and drops in onPause and onDestroy, and it
 * redraws from the shared MusicLibrary.currentSong. Select-all and the copy, cut, delete, share
 * and info items are routed by currentTab to the fragment on screen. Repeat and shuffle persist in
 * the "DMPlayer" preferences, and equalizer values move between default preferences and the static
 * EqualizerSettings in onCreate and onStop.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.ads.AdsHelper;
import app.media.MusicLibrary;
import fragments.AlbumFragment;
import fragments.ArtistFragment;
import fragments.AudioFolderFragment;
import fragments.AudioFragment;
import fragments.FolderFragment;
import fragments.SongsFragment;
import app.media2.VideoBrowserFragment;
import app.player2.ButtonAnimator;
import app.player2.MusicPlayerController;
import app.player2.PlayerUtils;
import dialogs.TintDialog;

import navigation.NavItemClickListener;

import hd.FavoriteDatabase;

import equalizer.EqualizerPreset;
import equalizer.EqualizerSettings;
import equalizer.SavedEqualizer;

import com.google.gson.Gson;

import app.model.Song;

import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.Home.EqualizerActiivty;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.MaxVideoSlider;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Slidinguppanelhelper.MaxVideoSlidingUpPanelLayout;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.AudioEventBus;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoCircleImageView;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoCircleLineVisualizerMaxVideo;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoVerticalScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the click listener for nearly every button it finds in onCreate. Between onResume and
 * onPause (or onDestroy) it is also an AudioEventBus listener, so the bus calls onPlaybackEvent on
 * it.
 */
public class MaxVideoMusicTabActivity extends AppCompatActivity implements View.OnClickListener, AudioEventBus.Listener, MaxVideoSlider.OnValueChangedListener
{

    public static final int INITIAL_TAB = 0;
    /**
     * Both width and height are Target.SIZE_ORIGINAL (Integer.MIN_VALUE); every album art request is
     * chained with these options through albumArtRequest.
     */
    public final RequestOptions albumArtOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontAnimate();
    /**
     * Made visible with the selection menu by setSelectionMode(true). Each tap toggles between
     * marking every item of the current tab selected and clearing the selection.
     */
    public ImageView selectAllButton;
    /**
     * Holds the copy, cut, delete, share and info rows. It is shown only while a fragment has put
     * the activity in selection mode.
     */
    public LinearLayout selectionMenu;
    /**
     * A tap on one of these four cards sets currentTab (album 0, artist 1, songs 2, folder 3). For
     * the album, artist and folder cards, a tap when that index is already current makes a
     * fragment step back a level instead.
     */
    public CardView songsCard;
    public CardView albumCard;
    public CardView artistCard;
    public CardView folderCard;
    public RoundedImageView musicIcon;
    /**
     * Its alpha follows the panel's slide offset, so it is invisible when collapsed and fully
     * shown when expanded.
     */
    public ImageView midAlbumBackground;
    /**
     * The panel's play and pause buttons are swapped by refreshPlaybackState so that only the one
     * matching the player's paused flag is visible.
     */
    public ImageView slidePlayButton;
    public ImageView slidePauseButton;
    public ImageView slidePreviousButton;
    /**
     * Repeat and shuffle store their on/off state in the view's selected flag, which is restored
     * from preferences in onCreate.
     */
    public ImageView slideRepeatButton;
    public ImageView slideNextButton;
    public ImageView slideShuffleButton;
    public ImageView shareButton;
    /**
     * The bottom bar's copies of the transport buttons. Play and pause here are swapped together
     * with the panel's pair.
     */
    public ImageView bottomPlayButton;
    public ImageView bottomPreviousButton;
    public ImageView bottomPauseButton;
    public ImageView bottomNextButton;

    public ImageView favoriteButton;
    public ImageView searchButton;
    public ImageView equalizerButton;
    public ImageView menuButton;
    public ImageView tintButton;

    public TextView bottomSongTitle;
    public TextView bottomArtistName;
    /**
     * Spins with albumRotation while playing, stops when paused, and fades out as the panel slides
     * open.
     */
    public MaxVideoCircleImageView bottomAlbumArt;

    public ImageView slideAlbumArt;
    public TextView slideSongTitle;
    public TextView slideArtistName;

    public TextView songTitleView;
    public TextView songSubtitleView;
    public TextView songTimeView;
    public TextView totalTimeView;
    /**
     * Runs on a 0..100 scale. updateProgressUi writes it, and SeekBarChangeHandler turns user
     * drags back into a fraction.
     */
    public SeekBar seekBar;

    public RelativeLayout panelTopViewOne;
    /**
     * Its top margin is recomputed on every panel slide callback, so the header moves down as the
     * panel opens.
     */
    public RelativeLayout panelTopViewTwo;
    /**
     * A tap expands the panel, but only when a player exists; otherwise a toast is shown.
     */
    public RelativeLayout openPanelLayout;
    public MaxVideoSlidingUpPanelLayout slidingPanel;

    /**
     * Set true on EXPANDED and false on COLLAPSED by the panel listener. onBackPressed reads it to
     * collapse the panel before anything else.
     */
    public boolean isPanelExpanded = false;
    /**
     * Filled by NavigationMenuAdapter in onCreate.
     */
    public ListView navListView; // drawer list

    // Intent used when activity updates/sets result
    public Intent resultIntent;

    // Favorite DB helper
    public FavoriteDatabase favoriteDatabase;

    // current selected tab index
    public int currentTab = 0;

    /**
     * The menu button opens it at START. Opening starts the article slider flipping and closing
     * stops it, and an open drawer is the first thing Back closes.
     */
    public DrawerLayout drawerLayout;

    public LinearLayout copyMenu;
    public LinearLayout cutMenu;
    public LinearLayout deleteMenu;
    public LinearLayout shareMenu;
    public LinearLayout infoMenu;
    /**
     * Built once in onCreate and reused for every start of the bottom art's spin.
     */
    public RotateAnimation albumRotation;
    /**
     * Loads the default album art with albumArtOptions. It is passed as the error fallback to
     * every album art load.
     */
    public RequestBuilder<Drawable> albumArtRequest;
    // pixel size for album art (result of resources dimen)
    public int albumArtSizePx = 50;

    // default visualizer size (px)
    public int defaultVisualizerSize = (int) (50);

    public MaxVideoVerticalScrollLayout articleSlider;
    /**
     * Its drawing flag is turned on only while the panel is expanded. refreshPlaybackState and
     * updateNowPlaying give it the player's audio session.
     */
    public MaxVideoCircleLineVisualizerMaxVideo circleVisualizer;

    /**
     * Assigned in the MusicTabPagerAdapter constructor and replaced in instantiateItem by the
     * fragments actually shown. currentTab values 0..6 map to album, artist, songs, folder, audio,
     * audio-folder and video, in that order.
     */
    public AlbumFragment albumFragment;
    public ArtistFragment artistFragment;
    public FolderFragment folderFragment;
    public AudioFolderFragment audioFolderFragment;
    public AudioFragment audioFragment;
    public VideoBrowserFragment videoFragment;
    public SongsFragment songsFragment;


    /**
     * The bus calls this for the five events registered in onResume. SONG_STOPPED, SONG_CHANGED
     * and PLAYBACK_STATE redraw everything through refreshPlaybackState. PROGRESS_CHANGED moves
     * only the seek bar and time text, and SERVICE_CONNECTED matches neither branch.
     */
    @Override
    public final void onPlaybackEvent(int event, Object... args)
    {
        // This branch receives every event except the three redraw events, and of those it acts
        // only on progress.
        if (event != AudioEventBus.SONG_STOPPED && event != AudioEventBus.SONG_CHANGED && event != AudioEventBus.PLAYBACK_STATE)
        {
            if (event == AudioEventBus.PROGRESS_CHANGED) {
                MusicPlayerController.getInstance();
                this.updateProgressUi(MusicLibrary.currentSong);
            }
        } else {
            // Song start, song stop and play/pause changes each alter buttons, text and art
            // together, so they all take the full redraw.
            this.refreshPlaybackState();
        }

        if (MusicPlayerController.getInstance().mediaPlayer != null) {
            MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId();
        }
    }



    /**
     * Shows a song that has just started. It loads its art into all three image views, points the
     * visualizer at the player's session, starts the spin and swaps the bottom bar's play button
     * for pause. Unlike refreshPlaybackState it leaves the panel's play/pause pair and the
     * favorite icon untouched.
     */
    public final void updateNowPlaying(String albumArtUri, String title, String artist) {
        // Each target gets its own Glide load. If the URI yields no image, the error builder puts
        // in the default cover.
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.bottomAlbumArt);
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.slideAlbumArt);
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.musicIcon);

        // A null mediaPlayer throws inside this try, which only skips hooking up the visualizer. A
        // session id of -1 is skipped without an attempt.
        try {
            if (MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId() != -1) {
                this.circleVisualizer.setAudioSessionId(MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calling startAnimation again restarts the spin from 0 degrees.
        this.bottomAlbumArt.startAnimation(this.albumRotation);
        this.slideSongTitle.setText(title);
        this.slideArtistName.setText(artist);
        this.bottomSongTitle.setText(title);
        this.bottomArtistName.setText(artist);
        this.bottomPlayButton.setVisibility(View.GONE);
        this.bottomPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the buttons, titles, album art, favorite icon, total time and progress from
     * MusicLibrary.currentSong. With no song it returns at once.
     */
    public final void refreshPlaybackState() {
        MusicPlayerController.getInstance();
        Song current = MusicLibrary.currentSong;
        if (current == null) {
            return;
        }
        // Paused: the play buttons are shown, the spin stops and the visualizer's Visualizer is
        // released. Playing: the pause buttons are shown, the spin restarts and the visualizer
        // gets the current session id again.
        if (MusicPlayerController.getInstance().isPaused) {
            this.bottomPauseButton.setVisibility(View.GONE);
            this.slidePauseButton.setVisibility(View.GONE);
            this.bottomPlayButton.setVisibility(View.VISIBLE);
            this.slidePlayButton.setVisibility(View.VISIBLE);
            this.bottomAlbumArt.clearAnimation();
            Visualizer visualizer = this.circleVisualizer.visualizer;
            if (visualizer != null) {
                visualizer.release();
            }
        } else {
            this.bottomPlayButton.setVisibility(View.GONE);
            this.slidePlayButton.setVisibility(View.GONE);
            this.bottomPauseButton.setVisibility(View.VISIBLE);
            this.slidePauseButton.setVisibility(View.VISIBLE);
            this.bottomAlbumArt.startAnimation(this.albumRotation);
            try {
                if (MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId() != -1) {
                    this.circleVisualizer.setAudioSessionId(MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MusicPlayerController.getInstance();
        Song song = MusicLibrary.currentSong;
        this.bottomSongTitle.setText(song.title);
        this.bottomArtistName.setText(song.artist);
        this.slideSongTitle.setText(song.title);
        this.slideArtistName.setText(song.artist);
        this.songTitleView.setText(song.title);
        this.songSubtitleView.setText(song.artist);
        String albumArtUri = "content://media/external/audio/media/" + song.id + "/albumart";
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.bottomAlbumArt);
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.slideAlbumArt);
        Glide.with(this.getApplicationContext())
                .load(albumArtUri)
                .error(this.albumArtRequest)
                .into(this.musicIcon);
        // The favorite lookup is keyed by file path, the same key the favorite click uses with
        // removeByPath.
        if (this.favoriteDatabase.isFavorite(current.path)) {
            this.favoriteButton.setImageResource(R.drawable.ic_max_hd_favorite);
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_max_hd_un_favorite);
        }
        if (this.totalTimeView != null) {
            try {
                // duration is treated as whole seconds: 245 gives "4:05", 60 gives "1:00" and 0
                // gives "-:--". If Long.valueOf cannot parse it, the previous text stays.
                long durationValue = Long.valueOf(song.duration);

                String durationText;
                if (durationValue != 0L) {
                    durationText = String.format("%d:%02d", durationValue / 60L, durationValue % 60L);
                } else {
                    durationText = "-:--";
                }
                this.totalTimeView.setText(durationText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Ends by syncing the seek bar and elapsed time to the same song.
        this.updateProgressUi(song);
    }

    /**
     * Back is consumed step by step. An open drawer closes first, then an expanded panel
     * collapses, then the current tab's fragment may leave its selection mode or detail view. Only
     * when nothing consumed the press does the activity set RESULT_OK with resultIntent and
     * finish, with overridePendingTransition(0, 0) turning off the exit animation.
     */
    @Override
    public final void onBackPressed() {
        // Close the drawer if it's open
        try {
            // Checks the START drawer. A failure here is printed and the panel and tab checks
            // still run.
            boolean open = this.drawerLayout.isDrawerOpen(GravityCompat.START);
            if (open) {
                this.drawerLayout.closeDrawers();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If sliding panel is expanded, collapse it instead of closing the activity
            if (this.isPanelExpanded) {
                try {
                    // The press counts as consumed even if collapsing throws, because the return
                    // follows the catch.
                    this.slidingPanel.setPanelState(MaxVideoSlidingUpPanelLayout.PanelState.COLLAPSED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // currentTab follows the pager position, so each case handles the fragment that
            // getItem returns for that index.
            switch (this.currentTab) {
                case 0: {
                    AlbumFragment album = this.albumFragment;
                    boolean consumed = false;
                    // Leaving selection mode also restores the toolbar through
                    // setSelectionMode(false) and clears the adapter's marks. Each step has its
                    // own try, so one failure does not stop the other.
                    if (album.selectMode) {
                        album.selectMode = false;
                        try {
                            ((MaxVideoMusicTabActivity) album.getActivity()).setSelectionMode(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            album.albumAdapter.clearSelection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        consumed = true;
                    }

                    if (consumed) {
                        return; // consumed by album
                    }

                    try {
                        this.overridePendingTransition(0, 0);
                        // If setResult throws, the method returns without finishing.
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // break leads to the finish() after the switch, which closes the activity.
                    break;
                }

                case 1: {
                    ArtistFragment artist = this.artistFragment;
                    boolean consumed = false;

                    // Leave the artist detail and return to the artist list
                    if (artist.artistsView.getVisibility() != View.VISIBLE) {
                        if (artist.selectMode) {
                            artist.clearSelection();
                        }
                        // The detail and songs views hide and the albums and artists views show
                        // again. Because artistsView becomes visible, the next press on this tab
                        // finishes the activity.
                        artist.artistDetailView.setVisibility(View.GONE);
                        artist.songsView.setVisibility(View.GONE);
                        artist.albumsView.setVisibility(View.VISIBLE);
                        artist.artistsView.setVisibility(View.VISIBLE);
                        consumed = true;
                    }

                    if (consumed) {
                        return;
                    }

                    try {
                        this.overridePendingTransition(0, 0);
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }

                case 2: {
                    // A true result means the songs fragment kept the press, so the activity stays
                    // open.
                    if (songsFragment.handleBackPressed()) {
                        return;
                    }
                    try {
                        this.overridePendingTransition(0, 0);
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }

                case 3: {
                    FolderFragment folder = this.folderFragment;

                    boolean consumed = false;
                    try {
                        // The folder tab is inside a folder when its folder list is hidden; Back
                        // shows the list again. An exception here is ignored, consumed stays
                        // false, and the activity goes on to finish.
                        if (folder.folderListView.getVisibility() != View.VISIBLE) {
                            folder.folderContentView.setVisibility(View.GONE);
                            folder.folderListView.setVisibility(View.VISIBLE);
                            consumed = true;
                        }
                    } catch (Exception ignored) {
                    }

                    if (consumed) {
                        return; // folder view handled the back press
                    }

                    try {
                        this.overridePendingTransition(0, 0);
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }

                case 4: {
                    // Same steps as the album tab, using the audio fragment and its audioAdapter.
                    AudioFragment audio = this.audioFragment;
                    boolean consumed = false;
                    if (audio.selectMode) {
                        audio.selectMode = false;
                        try {
                            ((MaxVideoMusicTabActivity) audio.getActivity()).setSelectionMode(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            audio.audioAdapter.clearSelection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        consumed = true;
                    }

                    if (consumed) {
                        return;
                    }

                    try {
                        this.overridePendingTransition(0, 0);
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }

                case 5: {
                    // The audio-folder fragment decides for itself whether Back stays inside it.
                    if (audioFolderFragment.handleBackPressed()) {
                        return;
                    }

                    try {
                        this.overridePendingTransition(0, 0);
                        this.setResult(RESULT_OK, this.resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                }

                // Unlike the other cases, this one finishes on its own and returns, so it never
                // reaches the finish() below. handleBackPressed sits inside the outer try, so an
                // exception from it also ends in a finish.
                case 6: {
                    try {

                        if (videoFragment.handleBackPressed()) {
                            return;
                        }

                        // The video tab did not handle the back press, so close the activity
                        try {
                            this.overridePendingTransition(0, 0);
                            this.setResult(RESULT_OK, this.resultIntent);
                            this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // fallback: close the activity when the video tab fails
                        try {
                            this.overridePendingTransition(0, 0);
                            this.setResult(RESULT_OK, this.resultIntent);
                            this.finish();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    return;
                }

                // Any currentTab outside 0..6 drops the press without finishing.
                default:
                    return;
            }

            // Reached only through a case's break, after setResult succeeded.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks for most views found in onCreate, dispatching on the view id through nested
     * switches. Transport ids call the player controller and animate the pressed button, and card
     * ids change currentTab. The remaining ids open screens, toggle the favorite, share, repeat or
     * shuffle, or pass selection actions to the current tab's fragment.
     */
    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.bottombar_next:
                try {
                    MusicPlayerController.getInstance().skipNext(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ButtonAnimator.animate(this.bottomNextButton);
                return;
            case R.id.iv_sp_next:
                MusicPlayerController.getInstance().skipNext(false);
                ButtonAnimator.animate(this.slideNextButton);
                return;
            // The bottom bar and panel pause buttons share one branch, as do the two play buttons.
            // Both act on the shared currentSong.
            case R.id.bottombar_pause:
            case R.id.iv_sp_pause: {
                ButtonAnimator.animate(view);
                MusicPlayerController controller = MusicPlayerController.getInstance();
                MusicPlayerController.getInstance();
                controller.pause(MusicLibrary.currentSong);
                return;
            }
            case R.id.bottombar_play:
            case R.id.iv_sp_play: {
                ButtonAnimator.animate(view);
                MusicPlayerController controller = MusicPlayerController.getInstance();
                MusicPlayerController.getInstance();
                controller.play(MusicLibrary.currentSong);
                return;
            }
            case R.id.bottombar_previous:
                ButtonAnimator.animate(this.bottomPreviousButton);
                MusicPlayerController.getInstance().skipPrevious();
                return;
            case R.id.iv_sp_previous:
                ButtonAnimator.animate(this.slidePreviousButton);
                try {
                    MusicPlayerController.getInstance().skipPrevious();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // If tab 0 is already current, the tap is passed to the songs fragment's back
            // handling; otherwise only currentTab changes.
            case R.id.cd_album:
                if (this.currentTab != 0) {
                    this.currentTab = 0;
                } else {
                    songsFragment.handleBackPressed();
                }
                return;
            case R.id.cd_artist:
                if (this.currentTab != 1) {
                    this.currentTab = 1;
                } else {
                    // If tab 1 is already current, the folder fragment goes back from a folder's
                    // contents to its list, the same step onBackPressed takes on tab 3.
                    FolderFragment folder = this.folderFragment;

                    try {
                        if (folder.folderListView.getVisibility() != View.VISIBLE)
                        {
                            folder.folderContentView.setVisibility(View.GONE);
                            folder.folderListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {}

                }
                return;
            // Sets tab 3, or, when tab 3 is already current, lets the audio-folder fragment step
            // back.
            case R.id.cd_folder:
                if (this.currentTab != 3) {
                    this.currentTab = 3;
                } else {
                    audioFolderFragment.handleBackPressed();
                }
                return;
            // This card never acts on a fragment, even when tab 2 is already current.
            case R.id.cd_songs:
                if (this.currentTab != 2) {
                    this.currentTab = 2;
                }
                return;
            default:
                // Ids not matched above fall through to a second switch, then a third and a
                // fourth. The innermost default ignores the click.
                switch (viewId) {
                    // The equalizer screen receives the player's audio session id under
                    // "audio_session_id". With no player yet it receives the fixed value 555
                    // instead.
                    case R.id.iv_equalizer:
                        if (MusicPlayerController.getInstance().mediaPlayer != null) {
                            this.startActivity(
                                    new Intent(this.getApplicationContext(), EqualizerActiivty.class)
                                            .putExtra("audio_session_id", MusicPlayerController.getInstance().mediaPlayer.getAudioSessionId())
                            );
                        } else {
                            this.startActivity(
                                    new Intent(this.getApplicationContext(), EqualizerActiivty.class)
                                            .putExtra("audio_session_id", 555)
                            );
                        }
                        return;
                    case R.id.iv_favorite:
                        MusicPlayerController.getInstance();
                        // toggleFavorite's result picks the branch. True shows the filled icon and
                        // prints every favorite's path; false removes the song by path and shows
                        // the empty icon. The album fragment is refreshed afterwards either way.
                        if (this.favoriteDatabase.toggleFavorite(MusicLibrary.currentSong)) {
                            this.favoriteButton.setImageResource(R.drawable.ic_max_hd_favorite);

                            // Log all favorites
                            ArrayList<Song> favorites = favoriteDatabase.loadFavorites(this);
                            for (int i = 0; i < favorites.size(); i++) {
                                System.out.println("Favorite Path ======>>>>  " + favorites.get(i).path);
                            }
                        } else {
                            MusicPlayerController.getInstance();
                            this.favoriteDatabase.removeByPath(MusicLibrary.currentSong.path);
                            this.favoriteButton.setImageResource(R.drawable.ic_max_hd_un_favorite);
                        }
                        try {
                            albumFragment.refresh();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;
                    case R.id.iv_music_share:
                        // Share the current song file
                        try {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                            shareIntent.setType("audio/*");
                            MusicPlayerController.getInstance();
                            String songPath = MusicLibrary.currentSong.path;

                            File songFile = new File(songPath);
                            Uri songUri = Build.VERSION.SDK_INT < 24
                                    ? Uri.fromFile(songFile)
                                    : FileProvider.getUriForFile(this.getApplicationContext(), "videoconvert.convert.videoconvert.provider", songFile);

                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                            // app open the content URI.
                            shareIntent.addFlags(1);
                            shareIntent.putExtra("android.intent.extra.STREAM", songUri);

                            startActivity(shareIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.iv_search:
                        // Start SearchActivity
                        this.startActivity(
                                new Intent(this.getApplicationContext(), MaxVideoSearchMusicActivity.class)
                        );
                        return;
                    // Info and share act on the selection only on tabs 0, 4, 5 and 6; on tabs 1 to
                    // 3 the tap does nothing.
                    case R.id.lv_info:
                        if (this.currentTab == 0) {this.albumFragment.handleMenuAction("menu_info");}
                        else if (this.currentTab == 4) {this.audioFragment.handleMenuAction("menu_info");}
                        else if (this.currentTab == 5) {this.audioFolderFragment.handleMenuAction("menu_info");}
                        else if (this.currentTab == 6) {this.videoFragment.handleMenuAction("menu_info");}
                        return;
                    case R.id.lv_share:
                        if (this.currentTab == 0) {this.albumFragment.handleMenuAction("menu_share");}
                        else if (this.currentTab == 4) {this.audioFragment.handleMenuAction("menu_share");}
                        else if (this.currentTab == 5) {this.audioFolderFragment.handleMenuAction("menu_share");}
                        else if (this.currentTab == 6) {this.videoFragment.handleMenuAction("menu_share");}
                        return;
                    // Whether the panel can be dragged is re-evaluated on each tap from whether a
                    // player exists. The panel only opens when one does.
                    case R.id.slipannel_open_lv:
                        this.slidingPanel.setTouchEnabled(MusicPlayerController.getInstance().mediaPlayer != null);
                        if (MusicPlayerController.getInstance().mediaPlayer != null)
                        {
                            this.slidingPanel.setPanelState(MaxVideoSlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                        else
                        {
                            Toast.makeText(this, "Play Music first!", Toast.LENGTH_SHORT).show();
                        }

                        return;
                    default:
                        switch (viewId) {
                            // Works as a toggle for the current tab. If any non-null item is
                            // unselected, every item is marked selected and the adapter's
                            // selectAll runs; otherwise clearSelection runs. For example, two of
                            // three songs selected gives all three selected, and a further tap
                            // clears all three.
                            case R.id.iv_selection_all:
                                System.out.println("fragmentcount ======>>>>" + this.currentTab);

                                if (this.currentTab == 0) {
                                    // --- ALBUM TAB ---
                                    int index = 0;
                                    AlbumFragment.AlbumAdapter albumAdapter = this.albumFragment.albumAdapter;
                                    boolean anyUnselected = false;
                                    int checkIndex = 0;

                                    // check whether any song is still unselected
                                    for (int len = albumAdapter.fragment.albumSongs.size(); checkIndex < len; ++checkIndex)
                                    {
                                        if (albumAdapter.fragment.albumSongs.get(checkIndex) != null && !((Song) albumAdapter.fragment.albumSongs.get(checkIndex)).selected)
                                        {
                                            anyUnselected = true;
                                        }
                                    }

                                    if (anyUnselected)
                                    {
                                        // The flags are set on the Song objects first, then
                                        // selectAll updates the adapter's own state.
                                        while (index < albumAdapter.fragment.albumSongs.size())
                                        {
                                            if (albumAdapter.fragment.albumSongs.get(index) != null)
                                            {
                                                ((Song) albumAdapter.fragment.albumSongs.get(index)).selected = true;
                                            }

                                            ++index;
                                        }

                                        albumAdapter.selectAll();
                                    }
                                    else
                                    {
                                        albumAdapter.clearSelection();
                                    }
                                } else if (this.currentTab == 4) {
                                    // --- AUDIO TAB ---
                                    int index = 0;
                                    // Same toggle as the album tab, over the audio fragment's
                                    // audioSongs.
                                    AudioFragment.AudioAdapter audioAdapter = this.audioFragment.audioAdapter;
                                    boolean anyUnselected = false;
                                    int checkIndex = 0;

                                    // check whether any song is still unselected
                                    for (int len = audioAdapter.fragment.audioSongs.size(); checkIndex < len; ++checkIndex)
                                    {
                                        if (audioAdapter.fragment.audioSongs.get(checkIndex) != null && !((Song) audioAdapter.fragment.audioSongs.get(checkIndex)).selected)
                                        {
                                            anyUnselected = true;
                                        }
                                    }

                                    if (anyUnselected)
                                    {
                                        while (index < audioAdapter.fragment.audioSongs.size())
                                        {
                                            if (audioAdapter.fragment.audioSongs.get(index) != null)
                                            {
                                                ((Song) audioAdapter.fragment.audioSongs.get(index)).selected = true;
                                            }

                                            ++index;
                                        }

                                        audioAdapter.selectAll();
                                    }
                                    else
                                    {
                                        audioAdapter.clearSelection();
                                    }
                                } else if (this.currentTab == 5) {
                                    // --- AUDIO FOLDER TAB ---
                                    AudioFolderFragment f = this.audioFolderFragment;

                                    // With the track list visible, the toggle works on the tracks
                                    // of the folder at selectedFolderIndex; otherwise it works on
                                    // the folder list itself.
                                    if (f.trackListView.getVisibility() == View.VISIBLE) {
                                        AudioFolderFragment.TrackAdapter tAdapter = f.trackAdapter;
                                        boolean anyUnselected = false;
                                        int idx = 0;

                                        // check whether any track is still unselected
                                        int size = tAdapter.fragment.folders.get(tAdapter.fragment.selectedFolderIndex).tracks.size();
                                        for (idx = 0; idx < size; ++idx) {
                                            try {
                                                if (!tAdapter.fragment.folders.get(tAdapter.fragment.selectedFolderIndex).tracks.get(idx).selected) {
                                                    anyUnselected = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // select all when something is unselected, otherwise clear the selection
                                        if (anyUnselected) {
                                            for (idx = 0; idx < size; ++idx) {
                                                try {
                                                    tAdapter.fragment.folders.get(tAdapter.fragment.selectedFolderIndex).tracks.get(idx).selected = true;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            tAdapter.selectAll();
                                        } else {
                                            tAdapter.clearSelection();
                                        }
                                    } else {
                                        // At folder level, null folders are skipped both when
                                        // checking and when selecting.
                                        AudioFolderFragment.FolderAdapter fAdapter = f.folderAdapter;
                                        boolean anyUnselected = false;

                                        // check whether any folder is still unselected
                                        for (int i = 0; i < fAdapter.fragment.folders.size(); ++i) {
                                            if (fAdapter.fragment.folders.get(i) != null && !fAdapter.fragment.folders.get(i).selected) {
                                                anyUnselected = true;
                                            }
                                        }

                                        if (anyUnselected) {
                                            for (int i = 0; i < fAdapter.fragment.folders.size(); ++i) {
                                                if (fAdapter.fragment.folders.get(i) != null) {
                                                    fAdapter.fragment.folders.get(i).selected = true;
                                                }
                                            }
                                            fAdapter.selectAll();
                                        } else {
                                            fAdapter.clearSelection();
                                        }
                                    }
                                }

                                else if (this.currentTab == 6) {
                                    // --- VIDEO TAB ---
                                    VideoBrowserFragment f = this.videoFragment;

                                    // Same toggle as the audio-folder tab. It uses the selected
                                    // folder's videos when the video list is showing and the
                                    // folder list otherwise.
                                    if (f.videoRecyclerView.getVisibility() == View.VISIBLE) {
                                        // Inside Folder -> Video List
                                        VideoBrowserFragment.VideoListAdapter vAdapter = f.videoListAdapter;
                                        boolean anyUnselected = false;
                                        int idx = 0;
                                        // As on the audio-folder tab, selectedFolderIndex must
                                        // point into folders; the item count is taken once before
                                        // both loops.
                                        int size = vAdapter.fragment.folders.get(vAdapter.fragment.selectedFolderIndex).items.size();
                                        // Check if any video is not selected
                                        for (idx = 0; idx < size; ++idx) {
                                            try { if (!vAdapter.fragment.folders.get(vAdapter.fragment.selectedFolderIndex).items.get(idx).selected) { anyUnselected = true; }
                                            } catch (Exception e) { e.printStackTrace(); }
                                        }
                                        // Action based on state
                                        if (anyUnselected) {
                                            // Select every video
                                            for (idx = 0; idx < size; ++idx) {
                                                try { vAdapter.fragment.folders.get(vAdapter.fragment.selectedFolderIndex).items.get(idx).selected = true; }
                                                catch (Exception e) { e.printStackTrace(); }
                                            }
                                            vAdapter.selectAll();
                                        } else { vAdapter.clearSelection(); }
                                    } else {
                                        // Inside Video Browser -> Folder List
                                        VideoBrowserFragment.FolderListAdapter fAdapter = f.folderListAdapter;
                                        boolean anyUnselected = false;
                                        // Check if any folder is not selected
                                        for (int i = 0; i < fAdapter.fragment.folders.size(); ++i) {
                                            if (fAdapter.fragment.folders.get(i) != null && !fAdapter.fragment.folders.get(i).selected) { anyUnselected = true; } }
                                        // Action based on state
                                        if (anyUnselected) {
                                            // Select every folder
                                            for (int i = 0; i < fAdapter.fragment.folders.size(); ++i) {
                                                if (fAdapter.fragment.folders.get(i) != null) { fAdapter.fragment.folders.get(i).selected = true; }
                                            }
                                            fAdapter.selectAll();
                                        } else {
                                            fAdapter.clearSelection();
                                        }
                                    }
                                }

                                return;
                            // The button's selected flag is the repeat setting. It is flipped,
                            // copied into the static repeatMode as 1 or 0, saved under "repeat"
                            // with a blocking commit() and shown through the tint.
                            case R.id.iv_sp_repeat: {
                                ButtonAnimator.animate(this.slideRepeatButton);
                                view.setSelected(!view.isSelected());
                                MusicPlayerController.getInstance();
                                // Repeat state is stored as 1 or 0 in repeatMode.
                                MusicPlayerController.repeatMode = view.isSelected() ? 1 : 0;
                                Context applicationContext = this.getApplicationContext();
                                // Persist the repeat state
                                int repeat = view.isSelected() ? 1 : 0;

                                // Mode 0 is MODE_PRIVATE. onCreate reads this same key from this
                                // same file on the next start.
                                SharedPreferences sharedPrefs = applicationContext.getSharedPreferences("DMPlayer", 0);
                                SharedPreferences.Editor editor = sharedPrefs.edit();

                                editor.putInt("repeat", repeat);
                                editor.commit();
                                PlayerUtils.tintImage(this.getApplicationContext(), (ImageView) view, view.isSelected());
                                return;
                            }
                            // shuffleEnabled and the "shuffel" preference follow the flipped
                            // selected flag. The queue below is then built whenever queuedSongs is
                            // empty, whether this tap turned shuffle on or off.
                            case R.id.iv_sp_shuffle: {
                                // Animate button and update selection state
                                ButtonAnimator.animate(this.slideShuffleButton);
                                view.setSelected(!view.isSelected());
                                MusicPlayerController.getInstance();
                                MusicPlayerController.shuffleEnabled = view.isSelected();
                                Context applicationContext = this.getApplicationContext();

                                // Persist the shuffle state
                                boolean shuffle = view.isSelected();

                                SharedPreferences.Editor editor = applicationContext.getSharedPreferences("DMPlayer", 0).edit();
                                editor.putBoolean("shuffel", shuffle);
                                editor.commit();

                                // Build a shuffled queue if none exists yet
                                MusicPlayerController.getInstance();
                                ArrayList<Song> songList = MusicLibrary.songs;
                                if (MusicLibrary.queuedSongs.isEmpty()) {
                                    ArrayList<Song> shuffled = new ArrayList<Song>(songList);
                                    int size = shuffled.size();
                                    Random random = new Random();
                                    random.nextInt();
                                    // Fisher–Yates over a copy of MusicLibrary.songs: at step i, j
                                    // is drawn from i..size-1 and the two entries swap. For
                                    // example, with size 4 and i = 1, j is drawn from 1..3. A
                                    // non-empty queue is kept as it is.
                                    for (int i = 0; i < size; ++i) {
                                        int j = random.nextInt(size - i) + i;
                                        Song temp = shuffled.get(i);
                                        shuffled.set(i, shuffled.get(j));
                                        shuffled.set(j, temp);
                                    }
                                    MusicLibrary.queuedSongs = shuffled;
                                }

                                PlayerUtils.tintImage(this.getApplicationContext(), (ImageView) view, view.isSelected());
                                return;
                            }
                            // Opens TintDialog with an empty listener, shown through the support
                            // fragment manager with an empty tag.
                            case R.id.iv_tint: {
                                TintDialog.TintListener tintListener = new TintDialog.TintListener() {};
                                TintDialog tintDialog = new TintDialog(tintListener);
                                tintDialog.show(this.getSupportFragmentManager(), "");
                                return;
                            }
                            default:
                                switch (viewId) {
                                    // Copy, cut (sent as "menu_move") and delete go to the
                                    // fragment of tabs 0, 4, 5 or 6; other tabs ignore them.
                                    case R.id.lv_copy:
                                        if (this.currentTab == 0) {this.albumFragment.handleMenuAction("menu_copy");}
                                        else if (this.currentTab == 4) {this.audioFragment.handleMenuAction("menu_copy");}
                                        else if (this.currentTab == 5)  {this.audioFolderFragment.handleMenuAction("menu_copy");}
                                        else if (this.currentTab == 6) {this.videoFragment.handleMenuAction("menu_copy");}
                                        return;
                                    case R.id.lv_cut:
                                        if (this.currentTab == 0) {this.albumFragment.handleMenuAction("menu_move");}
                                        else if (this.currentTab == 4) {this.audioFragment.handleMenuAction("menu_move");}
                                        else if (this.currentTab == 5) {this.audioFolderFragment.handleMenuAction("menu_move");}
                                        else if (this.currentTab == 6) {this.videoFragment.handleMenuAction("menu_move");}
                                        return;
                                    case R.id.lv_delete:
                                        if (this.currentTab == 0) {this.albumFragment.handleMenuAction("menu_delete");}
                                        else if (this.currentTab == 4) {this.audioFragment.handleMenuAction("menu_delete");}
                                        else if (this.currentTab == 5) {this.audioFolderFragment.handleMenuAction("menu_delete");}
                                        else if (this.currentTab == 6) {this.videoFragment.handleMenuAction("menu_delete");}
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    /**
     * Sets up the screen in a fixed order: fullscreen window and layout, view lookups, rotation
     * and visualizer, favorites and banner, drawer list, panel listener, equalizer restore, click
     * listeners, saved repeat and shuffle, then the pager, whose adapter creates the tab
     * fragments, and finally the drawer listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.max_hd_activity_music_tab);

        // resultIntent is the launching intent itself, tagged with selectedFragment 0. Every Back
        // exit hands it to setResult.
        this.resultIntent = this.getIntent();
        this.resultIntent.putExtra("selectedFragment", 0);

        this.albumArtRequest = Glide.with(this.getApplicationContext())
                .load(R.drawable.ic_max_hd_bg_default_album_art)
                .apply(this.albumArtOptions);
        this.menuButton = this.findViewById(R.id.iv_menu);
        this.equalizerButton = this.findViewById(R.id.iv_equalizer);
        this.drawerLayout = this.findViewById(R.id.drawer_layout);
        this.albumCard = this.findViewById(R.id.cd_album);
        this.artistCard = this.findViewById(R.id.cd_artist);
        this.songsCard = this.findViewById(R.id.cd_songs);
        this.folderCard = this.findViewById(R.id.cd_folder);

        this.shareButton = this.findViewById(R.id.iv_music_share);
        this.slidingPanel = this.findViewById(R.id.sliding_layout);
        this.bottomAlbumArt = this.findViewById(R.id.img_bottom_slideone);
        this.slideAlbumArt = this.findViewById(R.id.img_bottom_slidetwo);
        this.slideSongTitle = this.findViewById(R.id.txt_playesongname_slidetoptwo);
        this.slideArtistName = this.findViewById(R.id.txt_songartistname_slidetoptwo);
        this.bottomSongTitle = this.findViewById(R.id.txt_playesongname);
        this.bottomArtistName = this.findViewById(R.id.txt_songartistname);
        this.bottomPlayButton = this.findViewById(R.id.bottombar_play);
        this.bottomPreviousButton = this.findViewById(R.id.bottombar_previous);
        this.bottomPauseButton = this.findViewById(R.id.bottombar_pause);
        this.bottomNextButton = this.findViewById(R.id.bottombar_next);
        this.musicIcon = this.findViewById(R.id.iv_music_icon);
        this.midAlbumBackground = this.findViewById(R.id.image_songAlbumbg_mid);
        this.slidePlayButton = this.findViewById(R.id.iv_sp_play);
        this.slidePauseButton = this.findViewById(R.id.iv_sp_pause);
        this.slidePreviousButton = this.findViewById(R.id.iv_sp_previous);
        this.slideRepeatButton = this.findViewById(R.id.iv_sp_repeat);
        this.slideNextButton = this.findViewById(R.id.iv_sp_next);
        this.slideShuffleButton = this.findViewById(R.id.iv_sp_shuffle);
        this.navListView = this.findViewById(R.id.nvlistview);
        this.panelTopViewOne = this.findViewById(R.id.slidepanelchildtwo_topviewone);
        this.panelTopViewTwo = this.findViewById(R.id.slidepanelchildtwo_topviewtwo);
        this.openPanelLayout = this.findViewById(R.id.slipannel_open_lv);
        this.songTitleView = this.findViewById(R.id.tv_view_song_title);
        this.songSubtitleView = this.findViewById(R.id.tv_view_song_subtitle);
        this.songTimeView = this.findViewById(R.id.tv_view_song_time);
        this.seekBar = this.findViewById(R.id.seekbar_view);
        this.totalTimeView = this.findViewById(R.id.tv_view_song_totle_time);
        this.favoriteButton = this.findViewById(R.id.iv_favorite);
        this.searchButton = this.findViewById(R.id.iv_search);
        this.tintButton = this.findViewById(R.id.iv_tint);
        this.selectAllButton = this.findViewById(R.id.iv_selection_all);

        this.selectionMenu = this.findViewById(R.id.lv_selectionMenu);
        this.copyMenu = this.findViewById(R.id.lv_copy);
        this.cutMenu = this.findViewById(R.id.lv_cut);
        this.deleteMenu = this.findViewById(R.id.lv_delete);
        this.shareMenu = this.findViewById(R.id.lv_share);
        this.infoMenu = this.findViewById(R.id.lv_info);
        articleSlider = this.findViewById(R.id.articleSlider);
        ImageView scrollLayoutTint = this.findViewById(R.id.scroll_layout_tint);
        // The dimension resolves to pixels and is truncated; for example, 87.5 becomes 87.
        this.albumArtSizePx = (int) this.getResources().getDimension(R.dimen._50sdp);

        // Type 1 is Animation.RELATIVE_TO_SELF, so both 0.5 pivots sit at the image's centre. One
        // turn takes 5000 ms with a linear speed, and a repeatCount of -1 (INFINITE) keeps it
        // turning until clearAnimation.
        this.albumRotation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        this.albumRotation.setDuration(5000L);
        this.albumRotation.setRepeatMode(-1);
        this.albumRotation.setRepeatCount(-1);
        this.albumRotation.setInterpolator(new LinearInterpolator());

        this.circleVisualizer = this.findViewById(R.id.blast);
        // Line drawing is enabled here. Actual drawing is switched on only when the panel expands,
        // either through the listener below or in onResume.
        this.circleVisualizer.setDrawLine(true);


        // Read when the screen redraws and on favorite taps.
        this.favoriteDatabase = new FavoriteDatabase(this);
        AdsHelper.loadBanner(this, (LinearLayout) findViewById(R.id.lv_googlebanner));

        this.navListView.setAdapter(new NavigationMenuAdapter());
        // A single WRAP_CONTENT (-2) LayoutParams object is reused by every slide callback to set
        // panelTopViewTwo's top margin.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

        // The panel can only be dragged once a player exists
        this.slidingPanel.setTouchEnabled(MusicPlayerController.getInstance().mediaPlayer != null);

        this.slidingPanel.setPanelSlideListener(new MaxVideoSlidingUpPanelLayout.PanelSlideListener()
        {
            public final void onPanelSlide(View panel, float slideOffset)
            {
                // Move the expanded header with the panel and fade the collapsed album art
                float topMargin = slideOffset * 0.128676471F + 0.075F;
                // The top margin runs from 42 px at offset 0 (560 × 0.075) to 114 px at offset 1
                // (560 × 0.203676471), and offset 0.5 gives 78. The backdrop fades in as the
                // bottom art fades out.
                layoutParams.setMargins(0, (int) (560.0F * topMargin), 0, 0);
                panelTopViewTwo.setLayoutParams(layoutParams);
                midAlbumBackground.setAlpha(slideOffset);
                bottomAlbumArt.setAlpha(1.0F - slideOffset);
            }

            // Only the two settled states change anything. The visualizer draws only while
            // expanded, and isPanelExpanded tells onBackPressed to collapse rather than leave.
            public final void onPanelStateChanged(View panel, MaxVideoSlidingUpPanelLayout.PanelState previousState, MaxVideoSlidingUpPanelLayout.PanelState newState)
            {
                try {
                    if (newState == MaxVideoSlidingUpPanelLayout.PanelState.EXPANDED) {
                        isPanelExpanded = true;
                        circleVisualizer.drawing = true;
                    } else if (newState == MaxVideoSlidingUpPanelLayout.PanelState.COLLAPSED) {
                        isPanelExpanded = false;
                        circleVisualizer.drawing = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Load saved equalizer settings and copy their values into a preset
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When nothing is saved, the JSON is an empty object, so no field gets a value from
        // preferences.
        SavedEqualizer savedSettings = new Gson().fromJson(prefs.getString("equalizer", "{}"), SavedEqualizer.class);
        EqualizerPreset preset = new EqualizerPreset();
        // Equalizer values live in static fields of EqualizerSettings. The preset takes the saved
        // values (reverb, which is not saved, from the statics) and becomes currentPreset, which
        // onStop writes back into the statics and saves.
        short effectStrength = preset.bassStrength = savedSettings.bassStrength;
        // Each chained assignment stores one saved value in both the preset and a local, which is
        // then copied into the matching static.
        int presetIndex = preset.presetPosition = savedSettings.presetPosition;
        short effectLevel = preset.reverbPreset = EqualizerSettings.reverbPreset;
        int[] bandLevels = preset.bandLevels = savedSettings.bandLevels;
        // equalizerEnabled and settingsLoaded are set true on every start, whatever was saved.
        EqualizerSettings.equalizerEnabled = true;
        EqualizerSettings.settingsLoaded = true;
        EqualizerSettings.bassStrength = effectStrength;
        EqualizerSettings.presetPosition = presetIndex;
        EqualizerSettings.reverbPreset = effectLevel;
        EqualizerSettings.bandLevels = bandLevels;
        EqualizerSettings.currentPreset = preset;


        this.menuButton.setOnClickListener(this);
        this.equalizerButton.setOnClickListener(this);

        this.albumCard.setOnClickListener(this);
        this.artistCard.setOnClickListener(this);
        this.songsCard.setOnClickListener(this);
        this.folderCard.setOnClickListener(this);

        this.bottomPlayButton.setOnClickListener(this);
        this.bottomPreviousButton.setOnClickListener(this);
        this.bottomPauseButton.setOnClickListener(this);
        this.bottomNextButton.setOnClickListener(this);
        this.slidePlayButton.setOnClickListener(this);
        this.slidePauseButton.setOnClickListener(this);
        this.slidePreviousButton.setOnClickListener(this);
        this.slideRepeatButton.setOnClickListener(this);
        this.slideNextButton.setOnClickListener(this);
        this.slideShuffleButton.setOnClickListener(this);
        this.openPanelLayout.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);

        // The selection toolbar items. What each does depends on currentTab at the moment of the
        // tap.
        this.tintButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        this.copyMenu.setOnClickListener(this);
        this.cutMenu.setOnClickListener(this);
        this.deleteMenu.setOnClickListener(this);
        this.shareMenu.setOnClickListener(this);
        this.infoMenu.setOnClickListener(this);

        // Set the listener for seek bar changes
        this.seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler());

        // Open drawer on menu button click
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Restores repeat: the button is selected when the saved "repeat" is 1, then the state is
        // mirrored into repeatMode and the tint, the same steps the repeat click takes.
        this.slideRepeatButton.setSelected(this.getApplicationContext().getSharedPreferences("DMPlayer", 0).getInt("repeat", 0) == 1);
        MusicPlayerController.getInstance();

        MusicPlayerController.repeatMode = this.slideRepeatButton.isSelected() ? 1 : 0;
        PlayerUtils.tintImage(this.getApplicationContext(), this.slideRepeatButton, this.slideRepeatButton.isSelected());
        // Restores shuffle from "shuffel", defaulting to off, then copies it into shuffleEnabled
        // and the tint.
        this.slideShuffleButton.setSelected(this.getApplicationContext().getSharedPreferences("DMPlayer", 0).getBoolean("shuffel", false));
        MusicPlayerController.getInstance();

        MusicPlayerController.shuffleEnabled = this.slideShuffleButton.isSelected();
        PlayerUtils.tintImage(this.getApplicationContext(), this.slideShuffleButton, this.slideShuffleButton.isSelected());

        // Building the adapter fills the fragment fields, so it must come before any Back press or
        // click that reads them.
        MusicTabPagerAdapter viewPagerAdapter = new MusicTabPagerAdapter(this.getSupportFragmentManager());

        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        viewPager.setAdapter(viewPagerAdapter);

        SmartTabLayout tabLayout = (SmartTabLayout) this.findViewById(R.id.viewpagertab);
        // The tab strip takes its labels from the adapter's getPageTitle.
        tabLayout.setViewPager(viewPager);

        // Track the selected tab
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // ViewPager does not report the first page at startup, so the field's initial 0
                // stands for it until the user changes page.
                currentTab = position;
            }
        });


        // Start and stop the article slider with the drawer
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public final void onDrawerOpened(View drawerView) {

                try {
                    // The article slider flips only while the drawer is open; onPause also stops
                    // it.
                    articleSlider.startFlipping();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onDrawerStateChanged(int newState) {
            }

            @Override
            public final void onDrawerSlide(View drawerView, float offset) {
            }

            @Override
            public final void onDrawerClosed(View drawerView) {
                try {
                    articleSlider.stopFlipping();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Listeners come off first so no event touches views being torn down. Player state is saved
     * only while isPaused is true.
     */
    @Override
    public final void onDestroy() {
        // stop visual updates
        this.unregisterPlaybackListeners();
        this.circleVisualizer.drawing = false;
        if (MusicPlayerController.getInstance().isPaused)
            MusicPlayerController.getInstance().saveState(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Mirrors onResume. The same five registrations come off and the visualizer stops drawing, so
     * bus events do not update views while the screen is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Unregister listeners and stop visualizer
        this.unregisterPlaybackListeners();

        this.circleVisualizer.drawing = false;
        try {
            this.articleSlider.stopFlipping();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for five bus events and restores currentSong from the saved "lastplaysong" JSON
     * when memory holds none. It then redraws and makes the visualizer draw only if the panel is
     * expanded.
     */
    @Override
    public final void onResume() {
        super.onResume();

        MusicPlayerController.getInstance();

        AudioEventBus.getInstance().register(AudioEventBus.PLAYBACK_STATE, this);
        AudioEventBus.getInstance().register(AudioEventBus.SONG_CHANGED, this);
        AudioEventBus.getInstance().register(AudioEventBus.SONG_STOPPED, this);
        AudioEventBus.getInstance().register(AudioEventBus.PROGRESS_CHANGED, this);
        AudioEventBus.getInstance().register(AudioEventBus.SERVICE_CONNECTED, this);

        try {
            Context applicationContext = this.getApplicationContext();

            // If no song loaded in memory, try reading from SharedPreferences
            if (MusicLibrary.currentSong == null) {
                // Gson turns the saved JSON back into a Song. If that yields no song, the refresh
                // below is skipped, and a parse failure ends in the outer catch.
                String songJson = applicationContext
                        .getSharedPreferences("DMPlayer", 0)
                        .getString("lastplaysong", "");

                Gson converter = new Gson();
                MusicLibrary.currentSong = converter.fromJson(songJson, Song.class);
            }

            // If a song exists, refresh playback UI
            if (MusicLibrary.currentSong != null) {
                try {
                    this.refreshPlaybackState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // In any panel state other than collapsed or expanded, the drawing flag stays as it
            // was.
            if (this.slidingPanel.getPanelState() == MaxVideoSlidingUpPanelLayout.PanelState.COLLAPSED) {
                this.circleVisualizer.drawing = false;
            } else if (this.slidingPanel.getPanelState() == MaxVideoSlidingUpPanelLayout.PanelState.EXPANDED) {
                this.circleVisualizer.drawing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current preset back to the static EqualizerSettings and, as JSON under
     * "equalizer", to default preferences, which onCreate reads on the next start. reverbPreset
     * goes only to the statics, since SavedEqualizer is not given it. Nothing is saved while
     * currentPreset is null.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (EqualizerSettings.currentPreset != null) {
            SavedEqualizer settings = new SavedEqualizer();
            EqualizerPreset preset = EqualizerSettings.currentPreset;
            settings.presetPosition = preset.presetPosition;
            settings.bassStrength = preset.bassStrength;
            settings.bandLevels = preset.bandLevels;
            EqualizerSettings.bassStrength = preset.bassStrength;
            EqualizerSettings.presetPosition = preset.presetPosition;
            EqualizerSettings.reverbPreset = preset.reverbPreset;
            EqualizerSettings.bandLevels = preset.bandLevels;

            // save into preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Gson converter = new Gson();
            // apply() writes in the background, so onStop does not wait on disk.
            prefs.edit().putString("equalizer", converter.toJson(settings)).apply();
        }
    }



    // ---------------- Tab pager adapter ----------------
    public final class MusicTabPagerAdapter
            extends FragmentPagerAdapter
    {

        /**
         * Seven pages, positions 0..6, matching the cases in getItem and instantiateItem.
         */
        public int pageCount;


        /**
         * Creates all seven tab fragments up front and stores them on the activity (instantiateItem
         * puts kept ones in their place). The click and back handlers use those fields without
         * null checks.
         */
        public MusicTabPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            this.pageCount = 7;
            MaxVideoMusicTabActivity.this.songsFragment = new SongsFragment();
            MaxVideoMusicTabActivity.this.folderFragment = new FolderFragment();
            MaxVideoMusicTabActivity.this.audioFragment = new AudioFragment();
            MaxVideoMusicTabActivity.this.albumFragment = new AlbumFragment();
            MaxVideoMusicTabActivity.this.artistFragment = new ArtistFragment();
            MaxVideoMusicTabActivity.this.audioFolderFragment = new AudioFolderFragment();
            MaxVideoMusicTabActivity.this.videoFragment = new VideoBrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("audioFolder", true);
            MaxVideoMusicTabActivity.this.videoFragment.setArguments(bundle);
        }

        @Override
        public final int getCount()
        {
            return this.pageCount;
        }

        /** The pages in the order of the titles and of the Back handler's tabs. */
        @Override
        public final Fragment getItem(int pos) {
            // The default case covers position 6 and anything above it.
            switch (pos) {
                case 0:
                    return MaxVideoMusicTabActivity.this.albumFragment;
                case 1:
                    return MaxVideoMusicTabActivity.this.artistFragment;
                case 2:
                    return MaxVideoMusicTabActivity.this.songsFragment;
                case 3:
                    return MaxVideoMusicTabActivity.this.folderFragment;
                case 4:
                    return MaxVideoMusicTabActivity.this.audioFragment;
                case 5:
                    return MaxVideoMusicTabActivity.this.audioFolderFragment;
                default:
                    return MaxVideoMusicTabActivity.this.videoFragment;
            }
        }

        /**
         * A screen created again (after a rotation) is shown the tab fragments the fragment
         * manager kept, not the ones made in the constructor, so the fields take the fragment
         * shown on each page.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int pos) {
            Fragment fragment = (Fragment) super.instantiateItem(container, pos);
            switch (pos) {
                case 0:
                    MaxVideoMusicTabActivity.this.albumFragment = (AlbumFragment) fragment;
                    break;
                case 1:
                    MaxVideoMusicTabActivity.this.artistFragment = (ArtistFragment) fragment;
                    break;
                case 2:
                    MaxVideoMusicTabActivity.this.songsFragment = (SongsFragment) fragment;
                    break;
                case 3:
                    MaxVideoMusicTabActivity.this.folderFragment = (FolderFragment) fragment;
                    break;
                case 4:
                    MaxVideoMusicTabActivity.this.audioFragment = (AudioFragment) fragment;
                    break;
                case 5:
                    MaxVideoMusicTabActivity.this.audioFolderFragment = (AudioFolderFragment) fragment;
                    break;
                default:
                    MaxVideoMusicTabActivity.this.videoFragment = (VideoBrowserFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int pos) {
            // These are the labels the tab strip shows for positions 0..6; any other position
            // would read "All".
            switch (pos) {
                case 0:
                    return "Favorite";
                case 1:
                    return "Playlists";
                case 2:
                    return "Album";
                case 3:
                    return "Artist";
                case 4:
                    return "Audio";
                case 5:
                    return "Folder";
                case 6:
                    return "Video";
                default:
                    return "All";
            }
        }
    }

    // ---------------- Navigation drawer adapter ----------------
    public final class NavigationMenuAdapter
            extends BaseAdapter
    {
        /**
         * getCount uses this array's five entries, so getView reads menuTitles only at indices
         * 0..4.
         */
        public int[] iconResIds = {
                R.drawable.ic_video_,
                R.drawable.ic_music,
                R.drawable.ic_photo,
                R.drawable.ic_privacy_pilocy,
                R.drawable.ic_rate
        };

        public String[] menuTitles = {

                "Video",
                "Music",
                "Photo",

                "Privacy Policy",
                "Rate",
                "Rate"
        };

        public LayoutInflater inflater;

        {

            // Instance initializer: the inflater is taken from the enclosing activity when the
            // adapter is constructed.
            this.inflater = (LayoutInflater) MaxVideoMusicTabActivity.this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final int getCount() {
            return this.iconResIds.length;
        }

        @Override
        public final Object getItem(int pos) {
            // Returns the row's icon resource id, and every row reports id 0.
            return iconResIds[pos];
        }

        @Override
        public final long getItemId(int pos) {
            return 0L;
        }

        @Override
        public final View getView(int pos, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a null convertView inflates a new one. Each call
            // attaches a fresh NavItemClickListener carrying this adapter and the row position.
            View v = convertView;
            if (convertView == null) {
                v = this.inflater.inflate(R.layout.max_hd_nev_adepter, null);
            }

            try {
                ImageView icon = v.findViewById(R.id.iv_arrayimage);
                TextView title = v.findViewById(R.id.tv_imagename);
                // An exception while binding is printed, and the row is returned as it stands.
                title.setText(this.menuTitles[pos]);
                icon.setImageResource(this.iconResIds[pos]);

                v.setOnClickListener(new NavItemClickListener(this, pos));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }
    }

    /**
     * With enabled true, it hides the equalizer, search and tint icons and shows the selection
     * menu and select-all. With false, it hides the menu and select-all and shows equalizer,
     * search and tint. Fragments call it through getActivity(), and onBackPressed calls it on
     * leaving selection mode.
     */
    public final void setSelectionMode(final boolean enabled) {
        try {
            ImageView shownButton;
            if (enabled) {
                this.equalizerButton.setVisibility(View.GONE);
                this.searchButton.setVisibility(View.GONE);
                this.tintButton.setVisibility(View.GONE);
                this.selectionMenu.setVisibility(View.VISIBLE);
                shownButton = this.selectAllButton;
            } else {
                this.selectionMenu.setVisibility(View.GONE);
                this.selectAllButton.setVisibility(View.GONE);
                this.equalizerButton.setVisibility(View.VISIBLE);
                this.searchButton.setVisibility(View.VISIBLE);
                shownButton = this.tintButton;
            }

            shownButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSliderReset()
    {
    }

    /**
     * Drops exactly the five registrations onResume makes. It is called from both onPause and
     * onDestroy.
     */
    public final void unregisterPlaybackListeners() {
        AudioEventBus.getInstance().unregister(AudioEventBus.PLAYBACK_STATE, this);
        AudioEventBus.getInstance().unregister(AudioEventBus.SONG_CHANGED, this);
        AudioEventBus.getInstance().unregister(AudioEventBus.SONG_STOPPED, this);
        AudioEventBus.getInstance().unregister(AudioEventBus.PROGRESS_CHANGED, this);
        AudioEventBus.getInstance().unregister(AudioEventBus.SERVICE_CONNECTED, this);
    }

    /**
     * progress is a 0..1 fraction mapped onto 0..100, so 0.37 becomes 37, the same scale
     * SeekBarChangeHandler divides by. The time text comes from audioProgressSec; 125 gives "2:05".
     */
    public final void updateProgressUi(Song song) {
        if (seekBar != null) {
            seekBar.setProgress((int) (song.audioProgress * 100.0F));
            String timeText = String.format("%d:%02d", song.audioProgressSec / 60, song.audioProgressSec % 60);
            songTimeView.setText(timeText);
        }
    }
}

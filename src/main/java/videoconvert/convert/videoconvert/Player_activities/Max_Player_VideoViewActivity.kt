/*
 * Runs a full-screen video player over a list of media files, taken either from a shared
 * repository or from an intent extra, starting at the list position the intent names. The chosen
 * file is held in the PlaybackState companion, which the activity and the helper listeners it
 * creates with `this` read and write. A self-reposting ProgressUpdater refreshes the seek bar and
 * time labels every 100 ms and stores the playback position in default shared preferences, keyed
 * by file path, so the next start of that file resumes there. Touches on the video view feed a
 * gesture detector and a pinch detector: horizontal swipes seek in 700 ms steps while the music
 * stream is muted, vertical swipes set the music volume, and taps toggle the control overlays,
 * which delayed runnables hide again. onCreate must bind every view before the listeners and
 * runnables use them, and setMediaPlayer and setAudioTrackIndexes must be called before track
 * selection or the return from picture-in-picture touch the media player.
 */
package videoconvert.convert.videoconvert.Player_activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.util.Rational
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile
import videoconvert.convert.videoconvert.R
import app.converter.core.utils.AdManager
import app.converter.core.fragments.MediaRepository
import videoconvert.convert.videoconvert.helpers.TimeFormatter
import videoconvert.convert.videoconvert.listeners.NoOpListener
import videoconvert.convert.videoconvert.listeners.PlayerCallback
import videoconvert.convert.videoconvert.listeners.SeekBarChangeListener
import videoconvert.convert.videoconvert.listeners.VideoCompletionListener
import videoconvert.convert.videoconvert.listeners.VideoPreparedListener
import videoconvert.convert.videoconvert.services.Max_Player_FloatingViewService
import videoconvert.convert.videoconvert.utils.Max_Player_VodView
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date

/**
 * Activity that implements PlayerCallback; click handlers, seek-bar, prepared and completion
 * listeners are built with this activity and work through its public fields, getters and setters.
 */
class Max_Player_VideoViewActivity : Activity(), PlayerCallback {
    lateinit var nightModeButton: ImageView
    var lockButton: ImageView? = null
    lateinit var menuVisibleButton: ImageView
    lateinit var menuGoneButton: ImageView
    lateinit var speedButton: ImageView
    var unlockButton: ImageView? = null
    lateinit var muteButton: ImageView
    lateinit var brightnessButton: ImageView
    lateinit var volumeButton: ImageView
    /**
     * onCreate binds this to the same view id as music_controls, so both names point at one view.
     */
    internal lateinit var controlsBar: View
    lateinit var volumeText: TextView
    lateinit var scaleDetector: ScaleGestureDetector
    var mutedIcon: ImageView? = null
    var unmuteButton: ImageView? = null
    lateinit var volumeIcon: ImageView
    lateinit var brightnessText: TextView
    lateinit var playButton: ImageView
    lateinit var screenshotButton: ImageView
    lateinit var pauseButton: ImageView
    lateinit var videoSeekBar: SeekBar
    lateinit var rewindButton: ImageView
    lateinit var forwardButton: ImageView
    lateinit var currentPositionText: TextView
    lateinit var remainingDurationText: TextView
    internal lateinit var music_controls: View
    internal lateinit var video_header_controls: View
    /**
     * Nullable only because it is bound in onCreate; every use dereferences it with !!.
     */
    var portraitLayout: RelativeLayout? = null
    lateinit var landscapeButton: ImageView
    lateinit var portraitButton: ImageView
    lateinit var settingButton: ImageView
    lateinit var audioManager: AudioManager
    lateinit var videoView: Max_Player_VodView
    lateinit var videoTitleText: TextView
    lateinit var menuScrollView: HorizontalScrollView

    /**
     * Either filled from MediaRepository or replaced by the intent's list in onCreate;
     * currentIndex indexes into it.
     */
    var videoList = ArrayList<Max_Player_MediaFile>()
    /**
     * Read from the ITEM_POSITION extra (default 0) and must be a valid index into videoList when
     * startPlayback, onCreate or onNewIntent looks it up.
     */
    var currentIndex = 0
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted runnables run on the UI thread.
     */
    val handler = Handler()
    val progressUpdater: Runnable = ProgressUpdater()
    lateinit var mainPlayButton: ImageButton
    lateinit var rightPressSeekBar: SeekBar
    lateinit var brightnessSeekBar: ProgressBar
    var volumeSeekBar: ProgressBar? = null
    var systemContentResolver: ContentResolver? = null
    /**
     * Last target, in milliseconds, that seekByGesture passed to seekTo.
     */
    var seekTarget = 0
    /**
     * System screen brightness read in onCreate; it stays 0 when that setting cannot be read.
     */
    var originalBrightness = 0
    /**
     * The video view's layout params object, captured once in onCreate; the pinch listener writes
     * its width and height and then requests a layout.
     */
    var videoLayoutParams: RelativeLayout.LayoutParams? = null

    /**
     * Cleared for each newly started video so that startPlayback seeks to the saved position at
     * most once.
     */
    var hasSeekedToSaved: Boolean = false
    /**
     * Parallel to audioTrackIndexes: the name at position i labels the track index at position i.
     */
    var audioTrackNames: List<String>? = null
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var audioTrackIndexes: List<Int>
    /**
     * 0 is read as muted by the tap and picture-in-picture handlers, which then show the unmute
     * button; the start value 1 shows the mute icon.
     */
    private var volumeState = 1
    private lateinit var hostContext: Context

    lateinit var sizeScreenButton: ImageView
    lateinit var sizeScreenBackButton: ImageView
    lateinit var screenSizesText: TextView
    lateinit var hundredScreenSizeButton: ImageView
    var isLocked = false
    /**
     * -1 means nothing saved yet; onResume only seeks when the value is above 0.
     */
    private var savedPosition = -1
    private var wasPlaying = false
    var currentPosition = 0.0
    lateinit var scrollPositionText: TextView
    /**
     * seekByGesture does nothing while this is false; startPlayback sets it back to true.
     */
    private var controlsEnabled = true
    /**
     * Each scroll direction is ignored for 1000 ms after the other last acted, so one swipe cannot
     * both seek and change volume.
     */
    var lastVerticalScrollTime: Long? = null
    var extras: Bundle? = null
    val controlsHideRunnable: Runnable = ControlsHideRunnable()
    val scrollEndRunnable: Runnable = ScrollEndRunnable()
    private var audioTrackIndex = 0
    var lastHorizontalScrollTime: Long? = null
    /**
     * 1 while the lock button is visible and 0 otherwise; the video view's touch listener reports
     * the event as handled only in state 0.
     */
    var controlsState = 0
        private set
    /**
     * Refreshed from the audio manager on every scroll event before adjustVolume divides by it.
     */
    private var maxVolume = 0
    /**
     * -1 means the next adjustVolume call reads the current system volume first; touch down and up
     * both reset it, so each swipe moves the volume relative to where it stood when the swipe
     * began.
     */
    private var lastVolumeLevel = -1
    var gestureListener: GestureDetector.SimpleOnGestureListener = GestureListener()
    val gestureDetector = GestureDetector(gestureListener)

    /**
     * Starts the video at currentIndex from scratch: it makes that file the shared current video,
     * loads its saved position, resets labels and seek bar, seeks and starts, then begins the 100
     * ms progress loop and shows the controls bar, which is hidden again after 2500 ms.
     */
    fun startPlayback() {
        videoView.stopPlayback()
        PlaybackState.setCurrentVideo(videoList[currentIndex])
        brightnessSeekBar.setEnabled(false)
        controlsEnabled = true
        videoView.stopPlayback()
        videoView.setVideoPath(PlaybackState.getCurrentVideo().path)
        // The key is the file path, the same key ProgressUpdater writes, so a file resumes where
        // the loop last stored it; the !! throws if the path is null.
        PlaybackState.getCurrentVideo().lastPosition =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(PlaybackState.getCurrentVideo().path!!, 0)

        videoTitleText.setText(PlaybackState.getCurrentVideo().name)
        // If a saved position exists, the later seekTo in this method replaces this 100 ms target
        // before start is called.
        videoView.seekTo(100)
        currentPositionText.setText("00:00")
        remainingDurationText.setText(TimeFormatter.formatDuration(PlaybackState.getCurrentVideo().duration))
        scrollPositionText.setText(TimeFormatter.formatDuration(PlaybackState.getCurrentVideo().duration))
        hasSeekedToSaved = false
        // The media file's duration in milliseconds sets the scale until ProgressUpdater replaces
        // it with the view's own duration.
        videoSeekBar.max = PlaybackState.getCurrentVideo().duration
        videoSeekBar.max = PlaybackState.getCurrentVideo().duration
        mainPlayButton.setVisibility(View.GONE)
        playButton.setVisibility(View.INVISIBLE)
        pauseButton.setVisibility(View.VISIBLE)
        videoSeekBar.setVisibility(View.VISIBLE)
        videoView.setZOrderOnTop(false)
        // hasSeekedToSaved was just cleared, so only the saved value decides; for example a stored
        // 42000 seeks 42 s in before starting.
        if (PlaybackState.getCurrentVideo().lastPosition > 0 && !hasSeekedToSaved) {
            videoView.seekTo(PlaybackState.getCurrentVideo().lastPosition)
            hasSeekedToSaved = true
        }
        videoView.start()
        currentPosition = videoView.currentPosition.toDouble()
        videoSeekBar.progress = currentPosition.toInt()
        // The first update runs after 100 ms; from then on ProgressUpdater posts itself again.
        handler.postDelayed(progressUpdater, 100)
        controlsBar.setVisibility(View.VISIBLE)
        music_controls.postDelayed(controlsHideRunnable, 2500)
    }

    /**
     * Returns the default display height in pixels; onScroll divides vertical swipe distance by it
     * to get a fraction of the screen.
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Returns the default display width in pixels; onScroll compares the touch x against half of
     * it.
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Delegates to onBackPressed, which stops playback if needed and finishes the activity.
     */
    fun backArrowListener(view: View) {
        onBackPressed()
    }

    /**
     * Offers the audio tracks as radio buttons in a dialog when names exist, otherwise shows a
     * toast; the button whose mapped index equals audioTrackIndex starts checked, and picking one
     * selects that track on the media player and closes the dialog.
     */
    fun enlistAudioTracks(view: View) {
        if (audioTrackNames != null && audioTrackNames!!.size > 0) {
            val audioTracksDialog = Dialog(this)
            audioTracksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            audioTracksDialog.setContentView(R.layout.max_palyer_audiotracks_dialog)
            // Calling onPause directly stores the position and pauses; the dismiss listener calls
            // onResume, which seeks back and restarts playback if it was running.
            onPause()
            val radioGroup = audioTracksDialog.findViewById<RadioGroup>(R.id.radio_group)
            for (i in audioTrackNames!!.indices) {
                val radioButton =
                    RadioButton(this)
                radioButton.text = audioTrackNames!![i]
                radioButton.setTextColor(resources.getColor(R.color.white))
                val drawable: Int
                // audioTrackIndexes must hold at least as many entries as audioTrackNames, since
                // both are read at the same position.
                if (audioTrackIndexes[i] == audioTrackIndex) {
                    radioButton.isChecked = true
                    drawable = R.drawable.fvp_ic_radio_button_checked
                } else {
                    drawable = R.drawable.fvp_ic_radio_button_unchecked
                }
                radioButton.setButtonDrawable(drawable)
                radioGroup.addView(radioButton)
            }
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val rb = radioGroup.findViewById<RadioButton>(checkedId)
                // The child position is used to look up audioTrackIndexes, which relies on the
                // buttons having been added in list order.
                val index =
                    radioGroup.indexOfChild(rb)
                audioTrackIndex = audioTrackIndexes[index]
                rb.setButtonDrawable(R.drawable.fvp_ic_radio_button_checked)
                // Needs setMediaPlayer to have run; the lateinit field throws if it has not.
                mediaPlayer.selectTrack(audioTrackIndex)
                audioTracksDialog.dismiss()
            }
            audioTracksDialog.setOnDismissListener { dialog -> onResume() }
            audioTracksDialog.show()
            return
        }
        Toast.makeText(this, "No Audio track found", Toast.LENGTH_SHORT).show()
    }

    /**
     * Binds every view, chooses the video list and start index, loads the saved position, wires
     * all click, seek, touch and media listeners, and schedules the first hide of the controls
     * after 3000 ms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.max_palyer_activity_video_view)
        unmuteButton = findViewById(R.id.unmute)
        mutedIcon = findViewById(R.id.mute)
        screenshotButton = findViewById<ImageView>(R.id.ic_screenshot_pic)
        // Click handlers are one listener type told apart by the integer passed along with this
        // activity.
        screenshotButton.setOnClickListener(ButtonClickListener(0, this))
        hideSystemUi()
        unmuteButton!!.setOnClickListener(ButtonClickListener(1, this))
        mutedIcon!!.setOnClickListener(ButtonClickListener(2, this))
        portraitLayout = findViewById(R.id.potrait)
        unlockButton = findViewById(R.id.unlock)
        volumeSeekBar = findViewById(R.id.volumeseekbar)

        settingButton = findViewById(R.id.ic_setting)
        lockButton = findViewById(R.id.lock)
        // The settings popup reacts only to the pop-up video item, which enters picture-in-picture
        // or floating mode; every item click returns true, which marks it handled.
        settingButton.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                val popup = PopupMenu(applicationContext, settingButton)
                popup.menuInflater.inflate(R.menu.setting_menu, popup.menu)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        if (item.getItemId() == R.id.open_pop_up_video) {
                            enterPipOrFloatingMode()
                            Log.e("Tag", "Open")
                        }
                        return true

                    }
                })
                popup.show()

            }
        })
        // Initialises the lateinit current video with an empty media file; it is replaced once the
        // list is loaded below.
        PlaybackState.setCurrentVideo(Max_Player_MediaFile())
        // Both scroll timestamps start at now, so for the first second after creation neither a
        // horizontal nor a vertical swipe passes the 1000 ms gates in onScroll.
        val currentTimeMillis = System.currentTimeMillis()
        lastVerticalScrollTime = currentTimeMillis
        lastHorizontalScrollTime = currentTimeMillis
        Log.e("oncreateyes","yes")
        // Starts the floating view service without extras.
        startService(
            Intent(this, Max_Player_FloatingViewService::class.java)
        )
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        video_header_controls = findViewById(R.id.video_header)
        videoTitleText = findViewById(R.id.video_title)
        hostContext = this
        extras = intent.extras
        // The list source depends on this string; in the other branch the FOLDER_ITEMS extra must
        // be present, since casting a missing extra to the non-null list type throws.
        if (AdManager.type == "Java") {
            videoList.addAll(MediaRepository.getMediaFiles())
        } else {
            videoList =
                intent.getSerializableExtra("FOLDER_ITEMS") as ArrayList<Max_Player_MediaFile>
        }
        // Missing extra defaults to the first item.
        currentIndex = intent.getIntExtra("ITEM_POSITION", 0)
        PlaybackState.setCurrentVideo(
            videoList[currentIndex]
        )
        Log.e("nextposition",currentIndex.toString())
        scrollPositionText = findViewById(R.id.scroll_position)
        currentPositionText = findViewById(R.id.current_position)
        Log.e("videofile",PlaybackState.getCurrentVideo().duration.toString())
        remainingDurationText = findViewById(R.id.left_time)
        remainingDurationText.setText(TimeFormatter.formatDuration(PlaybackState.getCurrentVideo().duration))
        videoView = findViewById(R.id.videoView)
        mainPlayButton = findViewById(R.id.play_button)
        val leftPressSeekBar = findViewById<SeekBar>(R.id.left_press)
        rightPressSeekBar = findViewById(R.id.right_press)
        portraitButton = findViewById(R.id.switch_to_portrait)
        landscapeButton = findViewById(R.id.switch_to_landscape)
        volumeText = findViewById(R.id.textvolume)
        volumeIcon = findViewById(R.id.volume)
        brightnessText = findViewById(R.id.textbrightness)
        pauseButton = findViewById(R.id.pause_btn)
        playButton = findViewById(R.id.play_btn)
        playButton.setVisibility(View.INVISIBLE)
        pauseButton.setVisibility(View.VISIBLE)
        controlsBar = findViewById(R.id.music_controls)
        controlsBar.setVisibility(View.GONE)
        forwardButton = findViewById(R.id.forward_btn)
        rewindButton = findViewById(R.id.rewind_btn)
        videoSeekBar = findViewById(R.id.video_seekbar)
        val lockContainer = findViewById<LinearLayout>(R.id.laylock)
        music_controls = findViewById(R.id.music_controls)
        videoView.setVideoPath(PlaybackState.getCurrentVideo().path)
        // Before the player is prepared the view has no duration (-1), so the list's value stands
        // until VideoPreparedListener sets the real one.
        if (videoView.duration > 0) PlaybackState.getCurrentVideo().duration = videoView.duration
        videoTitleText.setText(PlaybackState.getCurrentVideo().name)
        brightnessSeekBar = findViewById(R.id.brightness_seekbar)
        systemContentResolver = contentResolver
        brightnessSeekBar.setVisibility(View.GONE)
        volumeText.setVisibility(View.GONE)
        brightnessText.setVisibility(View.GONE)
        landscapeButton.setVisibility(View.VISIBLE)
        portraitButton.setVisibility(View.GONE)
        videoSeekBar.setVisibility(View.GONE)
        // Hardware volume keys act on the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        sizeScreenButton = findViewById(R.id.size_screen)
        sizeScreenBackButton = findViewById(R.id.size_screenback)
        screenSizesText = findViewById(R.id.screen_sizes)
        sizeScreenButton.setVisibility(View.VISIBLE)
        screenSizesText.setVisibility(View.GONE)
        sizeScreenBackButton.setVisibility(View.GONE)
        hundredScreenSizeButton = findViewById(R.id.hundred_screensize)
        hundredScreenSizeButton.setVisibility(View.GONE)
        // Same saved-position lookup as startPlayback, keyed by the file path.
        PlaybackState.getCurrentVideo().lastPosition =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(PlaybackState.getCurrentVideo().path!!, 0)
        music_controls.postDelayed(controlsHideRunnable, 3000)
        hundredScreenSizeButton.setOnClickListener (HundredPercentClickListener())
        sizeScreenBackButton.setOnClickListener(FitScreenClickListener())
        sizeScreenButton.setOnClickListener(CropClickListener())
        pauseButton.setOnClickListener(ControlsClickListener(8,this))
        playButton.setOnClickListener(ControlsClickListener(9,this))
        forwardButton.setOnClickListener(ControlsClickListener(10,this))
        rewindButton.setOnClickListener(ControlsClickListener(11,this))
        videoSeekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        videoView.setOnCompletionListener(VideoCompletionListener(this))
        Handler()
        videoView.keepScreenOn = true
        portraitButton.setOnClickListener(ControlsClickListener(12,this))
        landscapeButton.setOnClickListener(ControlsClickListener(13,this))
        // Runs the landscape button's handler once at startup, as a tap would.
        landscapeButton.performClick()
        // Both bars use a 0 to 100 scale.
        brightnessSeekBar.max = 100
        rightPressSeekBar.max = 100
        // The Settings lookup throws SettingNotFoundException when the value is absent; that case
        // is only logged and originalBrightness keeps its default.
        try {
            originalBrightness =
                Settings.System.getInt(systemContentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            Log.e("Error", "Cannot access system brightness")
            e.printStackTrace()
        }
        videoView.requestFocus()
        // Giving the controls bar a click listener makes it clickable, so taps on it are consumed
        // there instead of falling through to the video underneath.
        music_controls.setOnClickListener(NoOpListener.INSTANCE)
        mainPlayButton.setOnClickListener(ControlsClickListener(0,this))
        videoView.setOnPreparedListener(VideoPreparedListener(this))
        nightModeButton = findViewById(R.id.btnNightMode)
        nightModeButton.setOnClickListener(ControlsClickListener(1,this))
        muteButton = findViewById(R.id.btnMuteVolume)
        muteButton.setOnClickListener(ControlsClickListener(2,this))
        brightnessButton = findViewById(R.id.btnBrightness)
        brightnessButton.setOnClickListener(ControlsClickListener(3,this))
        volumeButton = findViewById(R.id.btnVolume)
        volumeButton.setOnClickListener(ControlsClickListener(4,this))

        speedButton = findViewById(R.id.btnSpeed)
        speedButton.setOnClickListener(ControlsClickListener(5,this))

        menuScrollView = findViewById(R.id.menuHorizontal)
        menuScrollView.setVerticalScrollBarEnabled(false)
        menuScrollView.setHorizontalScrollBarEnabled(false)
        menuGoneButton = findViewById(R.id.btnMenuGone)
        menuVisibleButton = findViewById(R.id.btnMenuVisible)
        menuVisibleButton.setOnClickListener(ControlsClickListener(6,this))
        menuGoneButton.setOnClickListener(ControlsClickListener(7,this))
        // Runs the main play button's handler once, as a tap would, after every view it may need
        // has been bound.
        mainPlayButton.performClick()
        // Stores the same layout params instance the view holds, for the pinch listener to edit.
        videoLayoutParams =
            findViewById<View>(R.id.videoView).layoutParams as RelativeLayout.LayoutParams
        scaleDetector =
            ScaleGestureDetector(
                this,
                PinchZoomListener()
            )
        GestureDetector(this, TapGestureListener())
        unlockButton!!.setOnClickListener(ButtonClickListener(3,this))
        lockButton!!.setOnClickListener(ButtonClickListener(4,this))
        // Every touch on the video first applies the lock state, then goes to both the gesture and
        // pinch detectors; while locked the listener returns false, so the event is not reported
        // as consumed here.
        videoView.setOnTouchListener(object : View.OnTouchListener{

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (lockButton!!.getVisibility() == View.VISIBLE) {
                    music_controls.setVisibility(View.GONE)
                }
                updateControlsVisibility()
                Log.e(
                    "disvalue",
                    controlsState.toString()
                )
                gestureDetector.onTouchEvent(event)
                scaleDetector.onTouchEvent(event)


                return controlsState == 0
            }
        })

    }

    /**
     * Switches to another item of the list loaded in onCreate when the activity receives a new
     * intent; only the view's path changes, while labels, seek bar and saved position stay as they
     * were.
     */
    override fun onNewIntent(intent: Intent) {
        Log.e("updatevideo","yes")
        Log.e("videofile1",PlaybackState.getCurrentVideo().path)
        currentIndex = intent.getIntExtra("ITEM_POSITION", 0)
        PlaybackState.setCurrentVideo(videoList[currentIndex])
        videoView.setVideoPath(PlaybackState.getCurrentVideo().path)
        videoView.currentPosition
        videoView.requestFocus()
    }

    /**
     * Entering picture-in-picture hides every overlay and keeps the video playing; leaving it
     * shows the overlays again and, when volumeState is 0, silences the media player and shows the
     * unmute button.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (isInPictureInPictureMode) {
            music_controls.setVisibility(View.GONE)
            portraitLayout!!.setVisibility(View.GONE)
            mutedIcon!!.setVisibility(View.GONE)
            unmuteButton!!.setVisibility(View.GONE)
            video_header_controls.setVisibility(View.GONE)
            menuVisibleButton.setVisibility(View.GONE)
            videoView.start()
            videoView.currentPosition
        } else {
            music_controls.setVisibility(View.VISIBLE)
            video_header_controls.setVisibility(View.VISIBLE)
            portraitLayout!!.setVisibility(View.VISIBLE)
            menuVisibleButton.setVisibility(View.VISIBLE)
            if (volumeState == 0) {
                Log.e("unmuteeee","yes")
                mediaPlayer.setVolume(0f, 0f)
                mutedIcon!!.setVisibility(View.GONE)
                unmuteButton!!.setVisibility(View.VISIBLE)
            } else {
                mutedIcon!!.setVisibility(View.VISIBLE)
                unmuteButton!!.setVisibility(View.GONE)
            }
            // The restored controls are handed to PipControlsHideRunnable and run after 3 s.
            music_controls.postDelayed(
                PipControlsHideRunnable(
                    music_controls,
                    video_header_controls,
                    portraitLayout,
                    menuVisibleButton,
                    mutedIcon,
                    unmuteButton
                ),
                3000
            )
        }
    }
    /**
     * Handles touches no child view consumed: on finger up it resets the volume baseline and
     * schedules delayed hides (3000 ms for the first selector, 1500 ms for the other two), then
     * passes every event to the gesture detector and always reports it handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            lastVolumeLevel = -1
            volumeIcon.postDelayed(DelayedHideRunnable(0,this), 3000)
            brightnessSeekBar.postDelayed(
                DelayedHideRunnable(1,this),
                1500
            )

            brightnessText.postDelayed(
                DelayedHideRunnable(2,this),
                1500
            )
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * Below KitKat a plain flag value is set; from KitKat on, immersive sticky mode hides the
     * navigation bar and a swipe shows it only briefly. Assigning the field replaces any flags set
     * before.
     */
    fun hideSystemUi() {
        val decorView: View
        val uiOptions: Int
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView = window.decorView
            uiOptions = 8
        } else {
            decorView = window.decorView
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        decorView.systemUiVisibility = uiOptions
    }

    fun updateMaxVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Sets the music stream to the volume at the start of the gesture plus a fraction of the full
     * range, clamped to 0 and maxVolume, and shows it as a percentage. With maxVolume 15, a start
     * of 7 and percent 0.4, delta is 6 and the target 13, shown as 13*100/15 = 86; with percent
     * -0.6, delta is -9 and the target clamps to 0. maxVolume must be nonzero for the percentage.
     */
    fun adjustVolume(percent: Float) {
        brightnessSeekBar.visibility = View.VISIBLE
        brightnessText.setVisibility(View.GONE)
        volumeSeekBar!!.visibility=View.VISIBLE
        volumeIcon.visibility=View.VISIBLE
        Log.e("percent",percent.toString())
        if (lastVolumeLevel == -1) {
            lastVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (lastVolumeLevel < 0) {
                lastVolumeLevel = 0
            }
        }

        val delta = (percent * maxVolume).toInt()
        var targetVolume = lastVolumeLevel + delta

        if (targetVolume > maxVolume) targetVolume = maxVolume
        if (targetVolume < 0) targetVolume = 0

        // Flags 0 changes the volume without the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
        volumeSeekBar!!.progress = targetVolume * 100 / maxVolume
    }

    /**
     * Saves the whole window as a full-quality JPEG named from the current date and time, and
     * shows a toast when the write completes.
     */
    fun takeScreenshot() {
        val now = Date()
        val stamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)
        try {
            // The file is named from the formatted date under the external storage root. Any
            // failure, such as missing storage access, is only printed, and no toast is shown.
            val path = Environment.getExternalStorageDirectory().toString() + "/" + stamp + ".jpg"
            val view = window.decorView.rootView
            // The drawing cache is enabled only for as long as it takes to build the bitmap from
            // it.
            view.isDrawingCacheEnabled = true
            val bitmap: Bitmap = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false
            val imageFile = File(path)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()
            Toast.makeText(applicationContext, "Screen Capture", Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the seek bar and the two time labels from the view position and stores that
     * position under the file path, then posts itself again 100 ms later.
     */
    private inner class ProgressUpdater : Runnable {
        /**
         * isDestroyed requires API 17; the lint check for newer APIs is suppressed for this
         * method.
         */
        @SuppressLint("NewApi")
        override fun run() {
            // Drops any other pending post of this runnable first, so a second startPlayback call
            // does not leave two update chains running.
            handler.removeCallbacks(this@ProgressUpdater)
            currentPosition = videoView.currentPosition.toDouble()
            // Position and seek bar are only updated and saved once playback has moved past 0;
            // commit writes to storage synchronously on each tick.
            if (videoView.currentPosition > 0) {
                videoSeekBar.max = videoView.duration
                videoSeekBar.progress = videoView.currentPosition
                PlaybackState.getCurrentVideo().lastPosition = videoView.currentPosition
                PreferenceManager.getDefaultSharedPreferences(this@Max_Player_VideoViewActivity)
                    .edit()
                    .putInt(
                        PlaybackState.getCurrentVideo().path,
                        PlaybackState.getCurrentVideo().lastPosition
                    )
                    .commit()
            }
            // Example: 3725000 ms gives 1 hour, a remainder of 125000 ms, 2 minutes and 5 seconds,
            // shown as 01:02:05; 65000 ms has no hours and shows as 01:05.
            val remainingMillis = currentPosition % (60 * 60 * 1000)
            val mins = (remainingMillis / 60000).toInt()
            val secs = ((remainingMillis % 60000) / 1000).toInt()
            val hours = (currentPosition / (60 * 60 * 1000)).toInt()
            var durationString = ""
            if (hours > 0) {
                durationString = String.format("%02d:%02d:%02d", hours, mins, secs)
            } else {
                durationString = String.format("%02d:%02d", mins, secs)
            }
            currentPositionText.text = durationString
            scrollPositionText.text = durationString
            // The loop ends with the screen, so a destroyed activity is not kept running.
            if (!isDestroyed) handler.postDelayed(this, 100)
        }
    }

    /**
     * Called on every touch of the video: while the lock button is visible the overlays become
     * invisible (keeping their layout space) and state 1 makes the touch listener report the event
     * as not consumed; otherwise state returns to 0.
     */
    fun updateControlsVisibility() {
        if (lockButton!!.getVisibility() == View.VISIBLE) {
            music_controls.setVisibility(View.INVISIBLE)
            controlsBar.setVisibility(View.INVISIBLE)
            video_header_controls.setVisibility(View.INVISIBLE)
            controlsState = 1
            return
        }
        controlsState = 0
    }

    /**
     * Hides the bottom controls group and the header group if they are showing.
     */
    private inner class ControlsHideRunnable :
        Runnable {
        override fun run() {
            if (music_controls.getVisibility() == View.VISIBLE) {
                Log.e("hellorun", "hellorun")
                music_controls.setVisibility(View.GONE)
                menuVisibleButton.setVisibility(View.GONE)
                menuScrollView.setVisibility(View.GONE)
                portraitLayout!!.setVisibility(View.GONE)
                mutedIcon!!.visibility = View.GONE
                unmuteButton!!.visibility = View.GONE
            }
            if (video_header_controls.getVisibility() == View.VISIBLE) {
                Log.e("hellorun1", "hellorun1")
                video_header_controls.setVisibility(View.GONE)
                menuVisibleButton.setVisibility(View.GONE)
                menuScrollView.setVisibility(View.GONE)
            }
            PlaybackState.setFullScreenState(1)
            // Removing this runnable's own pending posts means one run also covers any earlier
            // duplicate schedules.
            music_controls.removeCallbacks(controlsHideRunnable)
        }
    }

    /**
     * One of three size buttons that hand off in a cycle: crop shows the fit button, fit shows the
     * 100% button, and 100% shows the crop button again. Each shows its label for 1500 ms and
     * swallows any exception while resizing.
     */
    private inner class HundredPercentClickListener :
        View.OnClickListener {
        override fun onClick(v: View) {
            try {
                screenSizesText.setVisibility(View.VISIBLE)
                screenSizesText.text = "100%"
                screenSizesText.postDelayed(
                    HundredPercentResetRunnable(),
                    1500
                )
                sizeScreenBackButton.setVisibility(View.GONE)
                hundredScreenSizeButton.setVisibility(View.GONE)
                sizeScreenButton.setVisibility(View.VISIBLE)
                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(
                    displaymetrics
                )
                val layoutParams =
                    videoView.getLayoutParams() as RelativeLayout.LayoutParams
                // Width is 1000 times the display density in pixels, 2000 px at density 2.0, with
                // 150 px side margins; height keeps whatever the previous mode set.
                layoutParams.width = (displaymetrics.density * 1000).toInt()
                layoutParams.leftMargin = 150
                layoutParams.rightMargin = 150
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                videoView.setLayoutParams(layoutParams)
            } catch (ex: Exception) {
            }
        }

        /**
         * Hides the size label when the 1500 ms delay ends.
         */
        inner class HundredPercentResetRunnable :
            Runnable {
            override fun run() {
                screenSizesText.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Fit mode: the view takes the full display size in pixels with no margins, then the 100%
     * button becomes the next choice.
     */
    private inner class FitScreenClickListener :
        View.OnClickListener {
        override fun onClick(v: View) {
            try {
                screenSizesText.setVisibility(View.VISIBLE)
                screenSizesText.text = "FIT TO SCREEN"
                screenSizesText.postDelayed(
                    FitScreenResetRunnable(),
                    1500
                )
                sizeScreenBackButton.setVisibility(View.GONE)
                sizeScreenButton.setVisibility(View.GONE)
                hundredScreenSizeButton.setVisibility(View.VISIBLE)
                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(
                    displaymetrics
                )
                val layoutParams =
                    videoView.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = displaymetrics.widthPixels
                layoutParams.height = displaymetrics.heightPixels
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
                videoView.setLayoutParams(layoutParams)
            } catch (ex: Exception) {
            }
        }

        /**
         * Hides the size label when the 1500 ms delay ends.
         */
        inner class FitScreenResetRunnable :
            Runnable {
            override fun run() {
                screenSizesText.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Crop mode: the view is sized to 400 by 300 times the display density, 1200 by 900 px at
     * density 3.0, with 150 px margins on every side, and the fit button becomes the next choice.
     */
    private inner class CropClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                screenSizesText.setVisibility(View.VISIBLE)
                screenSizesText.text = "CROP"
                screenSizesText.postDelayed(
                    CropResetRunnable(),
                    1500
                )
                sizeScreenBackButton.setVisibility(View.VISIBLE)
                sizeScreenButton.setVisibility(View.GONE)
                hundredScreenSizeButton.setVisibility(View.GONE)
                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(
                    displaymetrics
                )
                val layoutParams =
                    videoView.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = (displaymetrics.density * 400).toInt()
                layoutParams.height = (displaymetrics.density * 300).toInt()
                layoutParams.leftMargin = 150
                layoutParams.rightMargin = 150
                layoutParams.topMargin = 150
                layoutParams.bottomMargin = 150
                videoView.setLayoutParams(layoutParams)
            } catch (ex: Exception) {
            }
        }

        /**
         * Hides the size label when the 1500 ms delay ends.
         */
        inner class CropResetRunnable :
            Runnable {
            override fun run() {
                screenSizesText.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Ends a seek swipe once 1000 ms pass with no new horizontal scroll: it unmutes the music
     * stream that seekByGesture muted, hides the position label and, if the video is playing,
     * hides the controls; until then it checks again every second. Example: a scroll at t and
     * another at t+400 make a run at t+1000 wait, since the deadline is now t+1400.
     */
    private inner class ScrollEndRunnable :
        Runnable {
        override fun run() {
            if (System.currentTimeMillis() >= lastHorizontalScrollTime!! + 1000) {
                Log.e("Scroll", "Stopped")
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
                scrollPositionText.setVisibility(View.GONE)
                if (videoView.isPlaying) {
                    music_controls.setVisibility(View.GONE)
                    portraitLayout!!.setVisibility(View.GONE)
                    mutedIcon!!.visibility = View.GONE
                    unmuteButton!!.visibility = View.GONE
                }
                videoView.removeCallbacks(scrollEndRunnable)
            } else {
                videoView.postDelayed(scrollEndRunnable, 1000)
            }
        }
    }

    /**
     * Resizes the video by pinch: the size captured at gesture start is multiplied by each event's
     * scale factor, and it snaps back to the view's current size when the width falls below the
     * PlaybackState threshold.
     */
    private inner class PinchZoomListener : ScaleGestureDetector.OnScaleGestureListener {
        var scaleWidth = 0f
        var scaleHeight = 0f
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (lockButton!!.visibility == View.VISIBLE) {
                music_controls.setVisibility(View.GONE)
            }
            // The detector's factor is relative to the previous event, so products accumulate; a
            // 1000 by 562 view pinched out by 1.1 becomes 1100 by 618.2.
            scaleWidth *= detector.scaleFactor
            scaleHeight *= detector.scaleFactor
            if (scaleWidth < PlaybackState.getScaleThreshold()) {
                scaleWidth = videoView.width.toFloat()
                scaleHeight = videoView.height.toFloat()
            }
            Log.e(
                "onScale",
                "scale=" + detector.scaleFactor + ", w=" + scaleWidth + ", h=" + scaleHeight
            )
            videoView.setSurfaceSize(scaleWidth.toInt(), scaleHeight.toInt())
            // These fields change the view's size only while this object is still the view's
            // layout params; requestLayout then applies them.
            videoLayoutParams?.width = scaleWidth.toInt()
            videoLayoutParams?.height = scaleHeight.toInt()
            videoView.requestLayout()
            return true
        }

        /**
         * Starts each pinch from the view's present size rather than the last pinch's result.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (lockButton!!.visibility == View.VISIBLE) {
                music_controls.setVisibility(View.GONE)
            }
            scaleWidth = videoView.width.toFloat()
            scaleHeight = videoView.height.toFloat()
            Log.e(
                "onScaleBegin",
                "scale=" + detector.scaleFactor + ", w=" + scaleWidth + ", h=" + scaleHeight
            )
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (lockButton!!.visibility == View.VISIBLE) {
                music_controls.setVisibility(View.GONE)
            }
            Log.e(
                "onScaleEnd",
                "scale=" + detector.scaleFactor + ", w=" + scaleWidth + ", h=" + scaleHeight
            )
        }
    }
    /**
     * Main gesture handling for the video: taps toggle overlays, a double tap hides them while
     * playing, and scrolls seek or change volume.
     */
    private inner class GestureListener :
        GestureDetector.SimpleOnGestureListener() {
        /**
         * Resets the volume baseline for the new gesture and schedules the volume bar and icon to
         * hide after 2000 ms; the base implementation returns false.
         */
        override fun onDown(e: MotionEvent): Boolean {
            lastVolumeLevel = -1
            volumeSeekBar!!.postDelayed(
                HideVolumeRunnable(volumeSeekBar!!, volumeIcon),
                2000
            )
            return super.onDown(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (videoView.isPlaying) {
                music_controls.visibility = View.GONE
                video_header_controls.visibility = View.GONE
                PlaybackState.setFullScreenState(1)
            }
            return true
        }

        /**
         * Cancels the pending auto-hide, then, unless isLocked, toggles the bottom and header
         * groups; they are not shown while the lock button is visible. The mute and unmute icons
         * follow volumeState, and a new hide is scheduled 3000 ms later.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            music_controls.removeCallbacks(controlsHideRunnable)
            if (!isLocked) {
                if (music_controls.getVisibility() == View.GONE) {
                    if (lockButton!!.getVisibility() == View.VISIBLE) {
                        Log.e("volum", "volum")
                    } else {
                        Log.e("hello1", "hello1")
                        music_controls.setVisibility(View.VISIBLE)
                        menuVisibleButton.setVisibility(View.VISIBLE)
                        menuScrollView.visibility = View.GONE
                        portraitLayout!!.setVisibility(View.VISIBLE)
                        mutedIcon!!.visibility = View.VISIBLE
                        unmuteButton!!.visibility = View.VISIBLE
                        Log.e("newvolumee", volumeState.toString())
                        if (volumeState == 0) {
                            mutedIcon!!.visibility = View.GONE
                            unmuteButton!!.visibility = View.VISIBLE
                        } else {
                            mutedIcon!!.visibility = View.VISIBLE
                            unmuteButton!!.visibility = View.GONE
                        }
                    }
                } else {
                    Log.e("hello2", "hello2")
                    music_controls.setVisibility(View.GONE)
                    menuVisibleButton.setVisibility(View.GONE)
                    menuScrollView.setVisibility(View.GONE)
                    portraitLayout!!.setVisibility(View.GONE)
                    mutedIcon!!.visibility = View.GONE
                    unmuteButton!!.visibility = View.GONE
                }
                if (video_header_controls.getVisibility() == View.GONE) {
                    if (lockButton!!.getVisibility() == View.VISIBLE) {
                        Log.e("volum", "volum")
                    } else {
                        Log.e("hello3", "hello3")
                        video_header_controls.setVisibility(View.VISIBLE)
                        menuVisibleButton.setVisibility(View.VISIBLE)
                        menuScrollView.setVisibility(View.GONE)
                    }
                } else {
                    Log.e("hello4", "hello4")
                    video_header_controls.setVisibility(View.GONE)
                    menuVisibleButton.setVisibility(View.GONE)
                    menuScrollView.setVisibility(View.GONE)
                }
                music_controls.postDelayed(
                    controlsHideRunnable,
                    3000
                )
                // Only the full-screen state passed to PlaybackState depends on this test.
                val params = window.attributes
                // Checks whether the window has FLAG_FULLSCREEN set.
                if ((params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    Log.e("hellofull", "hellofull")
                    PlaybackState.setFullScreenState(0)
                } else {
                    Log.e("hellofull1", "hello1")
                    PlaybackState.setFullScreenState(1)
                }
            }
            return super.onSingleTapConfirmed(e)
        }

        /**
         * The first event is the gesture's down event, so dX and dY are the total distance from
         * where the finger landed; dX positive means the finger moved left and dY positive means
         * it moved up.
         */
        override fun onScroll(
            event: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val dX = event.rawX - e2.rawX
            val dY = event.rawY - e2.rawY
            val currentTime = System.currentTimeMillis()
            updateMaxVolume()
            if (Math.abs(dX) > Math.abs(dY)) {
                // Horizontal moves need more than 20 px and a 1000 ms pause since the last volume
                // swipe; each qualifying scroll event seeks another step, and the timestamp is set
                // even when locked.
                if (Math.abs(dX) > 20 && currentTime >= lastVerticalScrollTime!! + 1000) {
                    lastHorizontalScrollTime = currentTime
                    // a swipe to the right seeks forward
                    val isForward = dX < 0
                    if (lockButton!!.visibility != View.VISIBLE) {
                        seekByGesture(isForward)
                    }
                }
            } else if (Math.abs(dY) > 60 && currentTime >= lastHorizontalScrollTime!! + 1000) {
                if (event.x < getScreenWidth(hostContext) * 0.5) {
                    lastVerticalScrollTime = currentTime
                    if (lockButton!!.visibility == View.VISIBLE) {
                        return true
                    }
                } else if (event.x > getScreenWidth(hostContext) * 0.5) {
                    lastVerticalScrollTime = currentTime
                    if (lockButton!!.visibility == View.VISIBLE) {
                        return true
                    }
                } else {
                    return true
                }
                // Because the distance is measured from the down event and the baseline is taken
                // once per gesture, repeated events set a target instead of adding up; for example
                // a 500 px upward swipe on a 2000 px screen passes 0.25 here.
                adjustVolumeFromScroll(dY / getScreenHeight(hostContext))
            }
            return true
        }
    }

    /**
     * Toggles the bottom controls together with the portrait layout, and the header, each flipping
     * on its own.
     */
    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.e("gesturelistener","yes")
            if (videoView == null) {
                return false
            }
            if (music_controls.getVisibility() == View.GONE) {
                music_controls.setVisibility(View.VISIBLE)
                portraitLayout!!.setVisibility(View.VISIBLE)
            } else {
                music_controls.setVisibility(View.GONE)
                portraitLayout!!.setVisibility(View.GONE)
            }
            if (video_header_controls.getVisibility() == View.GONE) {
                video_header_controls.setVisibility(View.VISIBLE)
            } else {
                video_header_controls.setVisibility(View.GONE)
            }
            return true
        }
    }

    /**
     * Process-wide player state kept in a companion object, so it outlives any one activity
     * instance; getCurrentVideo throws until setCurrentVideo has run.
     */
    class PlaybackState {
        companion object {
            private var mode = 0
            private lateinit var currentVideo: Max_Player_MediaFile

            /**
             * Stores the value as given, with no range check.
             */
            fun setModeFromValue(value: Int) {
                mode = value
            }

            fun getMode(): Int {
                return mode
            }

            fun getCurrentVideo(): Max_Player_MediaFile {
                return currentVideo
            }

            fun setCurrentVideo(video: Max_Player_MediaFile) {
                currentVideo = video
            }

            /**
             * Request code passed with the overlay-permission settings intent in
             * enterPipOrFloatingMode.
             */
            fun getOverlayRequestCode(): Int {
                return 2084
            }

            /**
             * Minimum pinch width in pixels before PinchZoomListener resets to the view's current
             * size.
             */
            fun getScaleThreshold(): Int {
                return 25
            }

            fun setFullScreenState(value: Int) {}
        }
    }

    /**
     * Must be set before enlistAudioTracks shows tracks, and kept parallel to audioTrackNames.
     */
    fun setAudioTrackIndexes(audioTrackIndexes: List<Int>) {
        this.audioTrackIndexes = audioTrackIndexes
    }
    /**
     * The only assignment of the lateinit player; track selection, the return from
     * picture-in-picture and getMediaPlayer all need it.
     */
    fun setMediaPlayer(mediaPlayer: MediaPlayer) {
        this.mediaPlayer = mediaPlayer
    }

    /**
     * Doubles the screen fraction, so a swipe over half the screen height moves the volume by the
     * whole range.
     */
    fun adjustVolumeFromScroll(distanceY: Float) {
        adjustVolume(2 * distanceY)
    }
    fun reserved(value: Int) {

    }
    fun getAudioTrackIndexes(): List<Int> {
        return audioTrackIndexes
    }
    /**
     * 0 is treated as muted by the tap and picture-in-picture handlers.
     */
    fun getVolumeState(): Int {
        return volumeState
    }
    fun setVolumeState(volumeState: Int) {
        this.volumeState = volumeState
    }
    fun getAudioTrackIndex(): Int {
        return audioTrackIndex
    }
    fun setAudioTrackIndex(audioTrackIndex: Int) {
        this.audioTrackIndex = audioTrackIndex
    }
    /**
     * False stops gesture seeking until startPlayback sets it back to true.
     */
    fun setControlsEnabled(controlsEnabled: Boolean) {
        this.controlsEnabled = controlsEnabled
    }
    /**
     * Returns the activity itself, stored in onCreate.
     */
    fun getActivityContext(): Context {
        return hostContext
    }
    /**
     * Stops the video if it is still playing, then finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (videoView.isPlaying) {
            videoView.stopPlayback()
        }
        finish()
    }
    /**
     * Records the position and whether the video was playing, then pauses; enlistAudioTracks also
     * calls this directly before showing its dialog.
     */
    override fun onPause() {
        Log.d("VideoView", "onPause called")
        super.onPause()
        savedPosition = videoView.currentPosition
        if (videoView.isPlaying) {
            videoView.pause()
            wasPlaying = true
        } else {
            wasPlaying = false
        }
    }
    /**
     * Restores only a position above 0, so the first resume after onCreate, with savedPosition
     * still -1, leaves playback alone; it restarts only if the video was playing when paused.
     */
    override fun onResume() {
        super.onResume()
        Log.d("VideoView", "onResume called")
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition)
            if (wasPlaying) {
                videoView.start()
            }
        }
    }
    /**
     * Throws if setMediaPlayer has not been called, since the field is lateinit.
     */
    fun getMediaPlayer(): MediaPlayer {
        return mediaPlayer
    }
    /**
     * On Android O and later enters picture-in-picture with the view's aspect ratio, 1920 by 1080
     * giving 16:9. On M through N without overlay permission it opens the overlay settings screen
     * instead. Otherwise it stops the progress loop, starts the floating service with the current
     * position, index and list, opens the home screen and finishes.
     */
    fun enterPipOrFloatingMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = PictureInPictureParams.Builder()
            val width = videoView.width
            val height = videoView.height
            builder.setAspectRatio(Rational(width, height)).build()
            enterPictureInPictureMode(builder.build())
            Log.e("Tag", "yes")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}"))
            startActivityForResult(intent, PlaybackState.getOverlayRequestCode())
        } else {
            handler.removeCallbacks(progressUpdater)
            val intent = Intent(this, Max_Player_FloatingViewService::class.java)
            intent.putExtra("START_FROM", videoView.currentPosition)
            intent.putExtra("ITEM_POSITION", currentIndex)
            intent.putExtra("FOLDER_ITEMS", videoList)
            intent.addCategory(Intent.CATEGORY_HOME)
            startService(intent)
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startActivity(startMain)
            finish()
        }
    }

    /**
     * Moves 700 ms forward or back from the current position when the view can seek that way and
     * controls are enabled, showing the controls and position label, muting the music stream and
     * restarting the 1000 ms end-of-scroll check. At 10000 ms, one forward step targets 10700, and
     * each further scroll event adds another step.
     */
    fun seekByGesture(isForward: Boolean) {
        Log.e("Tag", "Load_brightmenrd")
           if (isForward && videoView.canSeekForward() || !isForward && videoView.canSeekBackward()) {
            if (controlsEnabled) {
                if (music_controls.visibility == View.GONE) {
                   music_controls.visibility = View.VISIBLE
                }
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
                // Removing the pending check before posting it again keeps only one end-of-scroll
                // check queued, due 1000 ms after the latest step.
                videoView.removeCallbacks(scrollEndRunnable)
                if (scrollPositionText.visibility == View.GONE) {
                    scrollPositionText.visibility = View.VISIBLE
                }
                videoView.postDelayed(scrollEndRunnable, 1000)
                if (isForward) {
                    Log.e("ViewGestureListener", "Forwarding")

                    seekTarget = videoView.currentPosition
                    seekTarget = videoView.currentPosition + 700
                    videoView.seekTo(seekTarget)


                } else {
                    Log.e("ViewGestureListener", "Rewinding")
                    seekTarget = videoView.currentPosition
                    seekTarget = videoView.currentPosition - 700
                    videoView.seekTo(seekTarget)

                }
            }
        }
    }

}

/*
 * Plays one show's video in a YouTube player and lists related items in a horizontal row below it.
 * onCreate fills the titles from the extras and starts a get request for the "show_id" extra,
 * which runs on an io thread and is delivered on the main thread to a ShowListLoadCallback. It
 * then initializes the player with this activity as listener. onInitializationSuccess loads
 * str_show_number and keeps the player, and tapping a list item swaps the titles and loads that
 * item's showNumber into the same player. The more button opens SeeMoreActivity with the "ids"
 * extra and video_id.
 */
package videoconvert.convert.videoconvert.Frag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import c.a.a.c.ApiConstants
import c.a.a.c.ShowItem
import c.a.a.c.ShowService
import c.a.a.d.ShowListLoadCallback
import c.a.a.g.RecyclerClickHelper

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import f.g.a.b.ShowListAdapter

import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import videoconvert.convert.videoconvert.R

class ShowActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    private lateinit var btnMore: TextView
    lateinit var recyclerView: RecyclerView

    lateinit var youTubePlayerView: YouTubePlayerView
    lateinit var titleDesView: TextView
    lateinit var titleVideoView: TextView
    /**
     * Video id passed to loadVideo: first the "show_number" extra, later the showNumber of the
     * last tapped item.
     */
    lateinit var str_show_number: String
    /**
     * Set only in onInitializationSuccess when the player was not restored; it stays null until
     * then, yet item taps call loadVideo on it.
     */
    var player: YouTubePlayer? = null
    /**
     * video_id of the first item in the latest list, read by the more button; it is null until
     * setupList runs.
     */
    var video_id: String? = null

    /**
     * The context argument goes only to the adapter; the layout manager is built with the activity
     * itself.
     */
    private fun setupList(items: List<ShowItem>?, context: Context) {
        val adapter = ShowListAdapter(context, items)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Sent as the "land" extra by the more button. SeeMoreActivity uses two columns only when
        // this equals "landscape"; with no items it stays null.
        video_id = items!!.getOrNull(0)?.video_id
        // Besides handling taps, this object carries its own player callbacks; in this file
        // initialize is called only with the activity, not with this object.
        RecyclerClickHelper.addTo(recyclerView).listener = object : RecyclerClickHelper.ItemClickListener, YouTubePlayer.OnInitializedListener {
            override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {
            }

            override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youTubePlayer: YouTubePlayer?, wasRestored: Boolean) {
                if (!wasRestored) {
                    youTubePlayer!!.loadVideo(str_show_number)
                }
                Log.e("Tag", "   " + wasRestored)
            }

            // Titles are set crosswise: title_video goes to titleDesView and title_des to
            // titleVideoView, the same crossing onCreate uses for the extras.
            override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
                titleDesView.text = items!![position].title_video
                titleVideoView.text = items!![position].title_des
                // Looks up the same R.id.player view that onCreate already stored; playback itself
                // goes through the player field.
                this@ShowActivity.youTubePlayerView = findViewById(R.id.player) as YouTubePlayerView
                Log.e("Tag", "Play")
                // Stored before loading, so a later non-restored initialization loads this item
                // instead of the original extra.
                str_show_number = items!![position].showNumber
                player!!.loadVideo(str_show_number)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_layout)
        val str_title = intent.getStringExtra("txt_title")
        val str_show_id = intent.getStringExtra("show_id")
        // Read before the player is initialized, because onInitializationSuccess loads this value.
        str_show_number = intent.getStringExtra("show_number")
        val str_title_des = intent.getStringExtra("str_title_des")
        val str_title_video = intent.getStringExtra("str_title_video")
        val str_id = intent.getStringExtra("ids")
        val titleView = findViewById(R.id.txt_title) as TextView
        titleVideoView = findViewById(R.id.txt_title_video) as TextView
        titleDesView = findViewById(R.id.txt_title_des) as TextView
        btnMore = findViewById(R.id.btnMore) as TextView
        btnMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(applicationContext, SeeMoreActivity::class.java)
                // str_id goes back as "ids", so SeeMoreActivity searches by the same ids this
                // screen was opened with.
                i.putExtra("ids",str_id)
                i.putExtra("land",video_id)
                startActivity(i)
            }
        })
        recyclerView = findViewById(R.id.recycler_view_list) as RecyclerView
        titleVideoView.text = str_title_des
        titleDesView.text = str_title_video

        // Build the API client and load the items for this show
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.baseUrl(ApiConstants.BASE_URL)
        // The request runs on an io thread and its result is delivered on the main thread,
        // regardless of where subscribeOn sits in the chain.
        builder.build().create(ShowService::class.java)
                .get(str_show_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ShowListLoadCallback(this@ShowActivity))
        titleView.text = str_title
        youTubePlayerView = findViewById(R.id.player) as YouTubePlayerView
        // Initialization completes later; its outcome arrives through this activity's
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)
    }

    override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {

    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youTubePlayer: YouTubePlayer?, wasRestored: Boolean) {
        if (!wasRestored) {
            // When the player is restored, it keeps its own state: no video is loaded, and player
            // is not assigned either.
            youTubePlayer!!.loadVideo(str_show_number)
            player = youTubePlayer
        }
    }

    /**
     * Lets code holding only an activity reference reach the private setupList.
     */
    companion object {
        @JvmStatic
        fun setupListFor(activity: ShowActivity, items: List<ShowItem>?, context: Context){
            activity.setupList(items,context)
        }
    }

}

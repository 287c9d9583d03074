/*
 * Shows a grid of items fetched for the "ids" extra and opens ShowActivity for a tapped item.
 * onCreate reads the "land" and "ids" extras, then starts a getSearch request on an io thread
 * whose result is delivered on the main thread to a ShowLoadCallback. setupList builds the grid
 * and can be reached from outside the class only through the companion's setupListFor. It relies
 * on onCreate having run first, because it uses the recyclerView field and the land value set
 * there.
 */
package videoconvert.convert.videoconvert.Frag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import c.a.a.c.ApiConstants
import c.a.a.c.ShowItem
import c.a.a.c.ShowService
import c.a.a.d.BackClickListener
import c.a.a.d.ShowLoadCallback
import c.a.a.g.RecyclerClickHelper

import androidx.appcompat.app.AppCompatActivity

import f.g.a.b.ShowGridAdapter

import com.google.gson.GsonBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import videoconvert.convert.videoconvert.R

class SeeMoreActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    private lateinit var imgBack: ImageView
    /**
     * Holds the "land" extra, which setupList compares to pick the column count; a null value
     * never equals "landscape".
     */
    private var land: String? = null
    /**
     * Passed on unchanged to ShowActivity as its "ids" extra, so that screen's more button can
     * reopen this grid for the same ids.
     */
    private var ids: String? = null

    private fun setupList(items: List<ShowItem>?, context: Context) {
        val adapter = ShowGridAdapter(context, items)
        recyclerView.setHasFixedSize(true)
        // For example, "landscape" gives 2 columns, while any other value, including null, gives
        // 3.
        if (land.equals("landscape")) {
            recyclerView.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        } else {
            recyclerView.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        }
        recyclerView.adapter = adapter
        // The listener captures items, so position indexes the same list the adapter was given;
        // the extra keys match those ShowActivity.onCreate reads.
        RecyclerClickHelper.addTo(recyclerView).listener = object : RecyclerClickHelper.ItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, position: Int, v: View) {
                val i = Intent(applicationContext, ShowActivity::class.java)
                i.putExtra("txt_title", items!![position].str_title)
                i.putExtra("show_id", items!![position].str_show_id)
                i.putExtra("show_number", items!![position].showNumber)
                i.putExtra("str_title_des", items!![position].title_des)
                i.putExtra("str_title_video", items!![position].title_video)
                i.putExtra("ids",ids)
                startActivity(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_see_more)
        supportActionBar!!.hide()
        recyclerView = findViewById(R.id.recy_view) as RecyclerView
        imgBack = findViewById(R.id.img_bak) as ImageView
        imgBack.setOnClickListener(BackClickListener(this))
        land = intent.getStringExtra("land")
        ids = intent.getStringExtra("ids")
        // Same extra as ids, used here as the argument of the search request.
        val str_id = intent.getStringExtra("ids")
        // Build the API client and load the items for these ids
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.baseUrl(ApiConstants.BASE_URL)
        // subscribeOn moves the request to an io thread wherever it sits in the chain, while
        // observeOn delivers the result on the main thread, where views may be changed.
        builder.build().create(ShowService::class.java)
                .getSearch(str_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ShowLoadCallback(this@SeeMoreActivity))

    }
    /**
     * Lets code holding only an activity reference reach the private setupList.
     */
    companion object {
        @JvmStatic
        fun setupListFor(activity: SeeMoreActivity, items: List<ShowItem>?, context: Context){
            activity.setupList(items,context)
        }
    }
}

/*
 * Shows the videos of one folder, received as a serialized list under "FOLDER_ITEMS", in a
 * ListView, and lets the user sort, search, open, rename, delete, copy or move them. videoList
 * holds the full folder and is the source of every index. Sorting and searching build a new
 * VideoListAdapter, and the click handlers map a shown row back to its index in videoList with
 * indexOf. A long press opens a popup whose actions use the file at that index. Rename and delete
 * act at once, while copy and move store the source in fields, launch a folder picker and finish
 * in onActivityResult. A native ad is loaded into its container when the activity is created.
 */
package videoconvert.convert.videoconvert.Player_activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SimpleAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.facebook.ads.NativeAd

import player.media.core.adapter.VideoListAdapter
import app.converter.core.utils.AdManager
import player.media.core.ads.NativeAdListener
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile as MediaFile
import player.media.core.data.VideoInfo
import player.media.core.dialog.VideoInfoDialog
import player.media.core.util.MediaUtils

import lib.folderpicker.FolderPicker

import java.io.File
import java.util.Collections
import java.util.Locale

import videoconvert.convert.videoconvert.R

/**
 * The fields listPosition, sourceFile and fileName carry state from a user action to a later step
 * (a reload or the picker's result), so they must be written before that step runs.
 */
class Max_Player_VideoListActivity : AppCompatActivity() {
    /**
     * First visible row, saved just before a rename or delete. loadVideoList scrolls back to it
     * only when it lies between 1 and the list size minus one, since 0 is already the top.
     */
    var listPosition: Int = 0
    /**
     * The whole folder in its current sort order, replaced in onCreate by the list from the
     * intent. Search never changes it, so the positions given to the popup, to delete and to the
     * player always index this list.
     */
    var videoList = ArrayList<MediaFile>()
    private lateinit var myToolbar: Toolbar


    /**
     * Rebuilt on every sort, search and load. It may be backed by a filtered copy, which is why
     * removals also go through it.
     */
    lateinit var videoListAdapter: VideoListAdapter
    /**
     * Both this layout and the container below are only passed to NativeAdListener, together with
     * the application context.
     */
    private lateinit var removeBorderLayout: RelativeLayout
    private lateinit var nativeAdContainer: LinearLayout
    /**
     * Folder name of the first video, set in onCreate and put on the toolbar in onResume.
     */
    private var toolbarTitle: String = ""

    private val itemClickListener = VideoItemClickListener()
    lateinit var videoListView: ListView

    /**
     * Set by the Copy to and Move to popup items just before the folder picker is launched, and
     * read back in onActivityResult. Both must be set first, because that method dereferences them
     * with !!.
     */
    private var sourceFile: File? = null
    private var fileName: String? = null
    /**
     * Filled only by addVideoPath.
     */
    private val videoPaths = ArrayList<String>()



    private val videoLongClickListener = VideoLongClickListener()

    /**
     * Case-insensitive name order, so "apple.mp4" sorts before "Banana.mp4". A null name throws
     * through !!.
     */
    private object NameComparator : Comparator<MediaFile> {
        override fun compare(o1: MediaFile, o2: MediaFile): Int {
            return o1.name!!.compareTo(o2.name!!, true)
        }
    }

    /**
     * Same ordering as NameComparator. loadVideoList uses this one for the first sort and for each
     * refresh.
     */
    private object NameOrderComparator : Comparator<MediaFile> {
        override fun compare(o1: MediaFile, o2: MediaFile): Int {
            return o1.name!!.compareTo(o2.name!!, true)
        }

    }

    /**
     * Sorts ascending by raw size. The formatted strings are only logged and play no part in the
     * result.
     */
    private object SizeComparator : Comparator<MediaFile> {
        override fun compare(o1: MediaFile, o2: MediaFile): Int {
            val size1 = MediaUtils.format(o1.size)
            val size2 = MediaUtils.format(o2.size)
            Log.e("opath1", size1)
            Log.e("opath2", size2)
            return o1.size.compareTo(o2.size)
        }
    }

    /**
     * Marks the chosen menu item checked, sorts videoList in place and sets a fresh adapter over
     * it. This also drops any search filter being shown.
     */
    fun sortByName(item: MenuItem) {
        item.isCheckable = true
        item.isChecked = true
        Collections.sort(videoList, NameComparator)
        videoListAdapter = VideoListAdapter(
            this,
            R.layout.max_palyer_video_list_item,
            videoList
        )
        videoListView.adapter = videoListAdapter
    }


    /**
     * Finishes the activity and then calls AdHelper.showAd. The menu's home item and an empty list
     * in loadVideoList both end up here.
     */
    public override fun onBackPressed() {
        finish()
        AdHelper.showAd()
    }


    /**
     * Order matters here. The toolbar and the ad are set up first, then the intent list and the
     * ListView are read, and only then can loadVideoList attach an adapter to videoListView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_max_palyer_video_list)

        // Hides the status bar for this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )




        setupToolbar()
        nativeAdContainer = findViewById<LinearLayout>(R.id.native_ad_container)
        removeBorderLayout = findViewById<RelativeLayout>(R.id.rl_remove_border)

        // load the native ad into its container
        val context = applicationContext
        val nativeAd = NativeAd(context, context.getString(R.string.video_item_native))
        // The ad object is also kept in AdManager.nativeAd; the placement id comes from a string
        // resource.
        AdManager.nativeAd = nativeAd
        nativeAd.setAdListener(
            NativeAdListener(
                removeBorderLayout,
                context,
                nativeAdContainer
            )
        )
        // Loading is asynchronous, and the listener receives the outcome.
        nativeAd.loadAd()



        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            myToolbar.title = toolbarTitle
        }
        // Unchecked cast of the serialized extra. The caller must put an ArrayList of
        // Max_Player_MediaFile under "FOLDER_ITEMS".
        videoList = intent.getSerializableExtra("FOLDER_ITEMS") as ArrayList<MediaFile>
        Log.e("videolistnext",""+videoList.toString())

        toolbarTitle = videoList[0].folderName!!
        videoListView = findViewById<ListView>(R.id.PhoneVideoList)

        loadVideoList()
    }

    /**
     * Inflates the menu, restyles the search view's icons and text to white, and filters the list
     * on each keystroke.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.video_menu, menu)
        val m_searchItem = menu.findItem(R.id.listsearch1)
        val m_searchView = m_searchItem.actionView as SearchView
        m_searchView.setIconifiedByDefault(true)
        val m_searchButton =
            m_searchView.findViewById<ImageView>(R.id.search_button)
        m_searchButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.fvp_ic_search_black_24dp
            )
        )
        val m_searchCloseIcon =
            m_searchView.findViewById<ImageView>(R.id.search_close_btn)
        m_searchCloseIcon.setImageResource(R.drawable.fvp_ic_close)

        val m_searchTextView = m_searchView.findViewById<EditText>(R.id.search_src_text)
        m_searchTextView.setTextColor(Color.parseColor("#ffffff"))
        m_searchTextView.setHintTextColor(Color.parseColor("#ffffff"))
        m_searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling. Filtering has
            // already happened as the text changed.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Keeps items whose name contains the query, ignoring case under the default locale.
            // For example, "CLIP" matches "my_clip.mp4", and an empty query matches every item,
            // which restores the full list. The result goes into a new adapter while videoList is
            // untouched, so later sorts and the click handlers still work on the whole folder.
            override fun onQueryTextChange(newText: String): Boolean {
                val filteredList = ArrayList<MediaFile>()
                for (model in videoList) {
                    val text = model.name!!.lowercase(Locale.getDefault())
                    val text1 = newText.lowercase(Locale.getDefault())
                    if (text.contains(text1)) {
                        filteredList.add(model)
                    }
                }
                videoListAdapter = VideoListAdapter(
                    this@Max_Player_VideoListActivity,
                    R.layout.max_palyer_video_list_item,
                    filteredList
                )

                videoListView.adapter = videoListAdapter

                return true
            }
        })

        return true
    }

    /**
     * Each handled item swallows its own exceptions and returns true, so the event counts as
     * consumed. Unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's navigation arrow arrives here once setupToolbar has made the toolbar
            // the support action bar.
            android.R.id.home -> {
                try {
                    onBackPressed()
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            // The ascending item and the name item run the same case-insensitive sort.
            R.id.menu_asc -> {
                try {
                    sortByName(item)
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            // Reverses the current order rather than sorting. After a name sort this gives Z to A,
            // after a size sort it puts the largest first, and pressing it twice restores the
            // previous order.
            R.id.menu_desc -> {
                try {
                    item.isCheckable = true
                    item.isChecked = true
                    Collections.reverse(videoList)
                    videoListAdapter = VideoListAdapter(
                        this,
                        R.layout.max_palyer_video_list_item,
                        videoList
                    )
                    videoListView.adapter = videoListAdapter
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            R.id.menu_name -> {
                try {
                    sortByName(item)
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            R.id.menu_size -> {
                try {
                    item.isCheckable = true
                    item.isChecked = true
                    sortBySize()
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            // Refresh re-sorts by name and rebuilds the adapter, so it shows the full list again
            // even if a search was active.
            R.id.listrefresh -> {
                try {
                    loadVideoList()
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }


    }

    /**
     * Only the part before the last dot is edited, so the extension is kept. A name without a dot
     * makes substring fail with index -1 before any dialog appears.
     */
    fun showRenameDialog(
        mediaFile: MediaFile,
        position: Int
    ) { //creating edittext
        val input = EditText(this)
        val filename = mediaFile.name!!
        val baseName =
            filename.substring(0, filename.lastIndexOf('.'))// file name without its extension, this is the part we edit

        /**
         * create rename dialog
         */
        val renameDialog = MediaUtils().createRenameDialog(this, baseName, input)

        /**
         * call this to set cursor at the end of edittext text
         */
        input.setSelection(input.text.length)
        // The dialog is shown first so that getButton can return the positive button below.
        // Replacing its listener lets a failed check leave the dialog open with an error on the
        // field.
        renameDialog.show()
        /**
         * |---------set onclick listener for rename button of dialog---------
         */
        renameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                try {
/**
 * |---------change the filename---------
 */
                    var success = true
                    // Trims spaces and control characters at both ends, so "  movie " becomes
                    // "movie" and a blank entry becomes empty.
                    val newBaseName = input.text.toString().trim { it <= ' ' }






                    val from = File(mediaFile.folderPath, mediaFile.name)// old file

                    from.setWritable(true)

                    /**
                     * |---------we will anly alter the part we edited---------
                     */
                    var newName = mediaFile.name!!
                    // With "clip.mp4" and the input "movie" this gives "movie.mp4"; only the base
                    // text at the start is replaced, so "4.mp4" keeps its ".mp4".
                    newName = newName.replaceFirst(baseName, newBaseName, false) //NewFile_.mp4
                    val to = File(
                        mediaFile.folderPath,
                        newName
                    ) // newFile




                    // There are four outcomes. Empty input shows an error, and unchanged text
                    // counts as success and just closes. A target that already exists shows an
                    // error; otherwise renameTo decides. The dialog closes only when success is
                    // still true.
                    if (newBaseName.isEmpty()) {
                        success = false
                        input.error = "Invalid input"
                    } else if (newBaseName != baseName) {
                        if (to.exists()) {
                            success = false
                            input.error = "File name already exists"
                        } else {
                            val status = from.renameTo(to) // actually renaming old files
                            if (status) {
                                success = true
                                // mediaFile was taken from videoList[position], so these writes
                                // change the same object the popup captured, and
                                // notifyDataSetChanged then redraws it.
                                videoList[position]
                                    .name = mediaFile.name!!.replaceFirst(baseName, newBaseName, false)
                                videoList[position]
                                    .path = to.path

                                //remember the scroll position of listview
                                listPosition = videoListView.firstVisiblePosition

                                /**
                                 * |---------scan complete old file---------
                                 */
                                var fileUri = Uri.fromFile(from)
                                // Broadcasts a scan for both the old and the new path, so the
                                // media store can catch up with the rename.
                                sendBroadcast(
                                    Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        fileUri
                                    )
                                )
                                /**
                                 * |---------scan complete new file---------
                                 */
                                fileUri = Uri.fromFile(to)
                                sendBroadcast(
                                    Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        fileUri
                                    )
                                )
                                videoListAdapter.notifyDataSetChanged()


                                Toast.makeText(
                                    this@Max_Player_VideoListActivity,
                                    "Renamed file to: $newBaseName", Toast.LENGTH_SHORT
                                )
                                    .show()
                            } else {
                                success = false
                                input.error = "Invalid format"
                            }
                        }
                    }
                    if (success) renameDialog.dismiss()
                } catch (e: java.lang.Exception) {
                }
            }
        })
    }

    /**
     * Builds the dialog but does not show it; the caller calls show.
     */
    fun createDeleteDialog(
        mediaFile: MediaFile,
        position: Int
    ): AlertDialog {
        return AlertDialog.Builder(this)
            .setTitle("Delete")
            .setMessage(
                """Do you want to delete following video?
 ${mediaFile.name}"""
            )
            .setPositiveButton(
                "Delete"
            ) { dialog, which ->
                try {
                    // Saved so that loadVideoList can scroll back here later.
                    listPosition = videoListView.firstVisiblePosition
                    val cr = contentResolver
                    val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val where = MediaStore.Video.Media.DATA + "=?"
                    val selectionArgs =
                        arrayOf(mediaFile.path!!)

                    // Removes the media-store row whose DATA column equals the file's path. When
                    // no row matches, rowsDeleted is 0, the list is left as it is and the dialog
                    // just closes.
                    val rowsDeleted = cr.delete(uri, where, selectionArgs)
                    if (rowsDeleted > 0) {

                        // position must still index the same item in videoList as when the popup
                        // was opened. The shown adapter may hold search results, so the row goes
                        // from it too (remove also refreshes the list).
                        videoList.removeAt(position)
                        videoListAdapter.remove(mediaFile)


                        Toast.makeText(
                            this@Max_Player_VideoListActivity,
                            "Deleted: ${mediaFile.name}",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    dialog.dismiss()
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        this@Max_Player_VideoListActivity,
                        "Could not delete: ${mediaFile.name}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .setNegativeButton("cancel", DialogCancelListener())
            .create()

    }

    fun addVideoPath(path: String) {
        Log.e("videofilee", path)
        videoPaths.add(path)
    }

    /**
     * position indexes videoList, not the shown rows, because callers translate it with indexOf
     * first. The five titles map by index to the branches of the click listener below, so
     * reordering one requires changing the other.
     */
    private fun showPopupMenu(anchor: View, position: Int) {
        val listPopupWindow = ListPopupWindow(
            this
        )

        // Items of the popup menu
        val adapterData =
            ArrayList<HashMap<String, String?>>()

        if (adapterData.isEmpty()) {
            adapterData.clear()
            adapterData.add(
                HashMap<String, String?>().apply {
                    put("item_title", "Properties")
                })
            adapterData.add(
                HashMap<String, String?>().apply {
                    put("item_title", "Rename")
                })
            adapterData.add(
                HashMap<String, String?>().apply {
                    put("item_title", "Delete")
                })
            adapterData.add(
                HashMap<String, String?>().apply {
                    put("item_title", "Copy to")
                })
            adapterData.add(
                HashMap<String, String?>().apply {
                    put("item_title", "Move to")
                })
        }


        // Adapter to set item in the popup menu
        val adapter = SimpleAdapter(
            this, adapterData,
            R.layout.max_palyer_media_menu_item,
            arrayOf("item_title"), intArrayOf(
                R.id.item_text
            )
        )

        // Set the anchor view for popup menu item
        listPopupWindow.anchorView = anchor

        // Set the adapter for popup menu item
        listPopupWindow.setAdapter(adapter)

        // Set content width of popup menu item
        val resources = applicationContext.resources
        // Converts 130 dp to pixels. At density 2.0 this is 260.5, and toInt truncates it to 260.
        val px = (130 * resources.displayMetrics.density + 0.5f).toInt()

        with(listPopupWindow) {
            width = px
            // Shifts the popup so that its right edge lines up with the anchor row's right edge.
            horizontalOffset = anchor.width - width

        }
        // On click listener for popup menu item
        val mediaFile = videoList[position]

        listPopupWindow.setOnItemClickListener { parent, v, item, id ->
            when (item) {

                // Show video properties
                0 -> {
                    try {
                        showProperties(v, mediaFile)
                    } catch (ex: Exception) {
                    }


                }
                // Rename and delete run only when storage permission is already held. Otherwise a
                // permission request is made and nothing else happens, so the user must pick the
                // item again after granting.
                1 -> {
                    try {
                        /**
                         * |---------Permission have to grant by user at runtime---------
                         */
                        if (hasStoragePermission()) {
                            showRenameDialog(mediaFile, position)

                        }
                    } catch (ex: Exception) {
                    }

                }
                2 -> {
                    try {
                        /**
                         * |------------- Permission have to grant by user at runtime --------------
                         */
                        if (hasStoragePermission()) {
                            createDeleteDialog(
                                mediaFile,
                                position
                            ).show()

                        }

                    } catch (ex: Exception) {
                    }


                }

               // Copy (101) and move (102) only record the source and its name here. The request
               // code tells onActivityResult which of the two to do.
               3 -> {
                   sourceFile = File(videoList[position].path)
                    fileName = videoList[position].name
                   val intent = Intent(this, FolderPicker::class.java)
                    startActivityForResult(intent, 101)

                }
                4 -> {
                    sourceFile = File(videoList[position].path)
                    fileName = videoList[position].name
                    val intent = Intent(this, FolderPicker::class.java)
                    startActivityForResult(intent, 102)


                }
            }

            // Dismiss popup menu
            listPopupWindow.dismiss()
        }

        // Show the popup menu
        listPopupWindow.show()
    }

    /**
     * Reads width and height from the file's metadata to build a string such as "1920 x 1080".
     * extractMetadata gives null for a missing key, which is then printed as text. The retriever
     * is released before the dialog is built, and duration and size come from the list entry
     * rather than the file.
     */
    fun showProperties(anchor: View, mediaFile: MediaFile) {
        val videoInfo = VideoInfo()
        val metadataRetriever = MediaMetadataRetriever()//it reads metadata from the given source.
        metadataRetriever.setDataSource(mediaFile.path)
        val videoHeight =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        val videoWidth =
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val resolution = "$videoWidth x $videoHeight"

        videoInfo.resolution = resolution
        metadataRetriever.release()

        videoInfo.name = mediaFile.name!!
        videoInfo.path = mediaFile.path!!
        videoInfo.duration = MediaUtils.format(mediaFile.duration)

        videoInfo.size = MediaUtils.format(mediaFile.size)
        VideoInfoDialog(this, videoInfo)
    }

    /**
     * Initializes myToolbar, which onCreate and onResume read. Reading it before this runs would
     * throw for an uninitialized lateinit.
     */
    fun setupToolbar() {
        myToolbar = findViewById<Toolbar>(R.id.my_toolbar)


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            myToolbar.navigationIcon =
                resources.getDrawable(
                    R.drawable.ic_left_arrow
                )
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        } else {

        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            myToolbar.setTitleTextColor(Color.parseColor("#ffffff"))
        }

        // Making the toolbar the support action bar routes the inflated menu and the navigation
        // arrow through onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(myToolbar)
        supportActionBar
    }

    /**
     * Sorts the full list smallest first and sets a new adapter over it. The logs print the list
     * before and after the sort.
     */
    fun sortBySize() {
        Log.e("riddhivideolist", "" + videoList.toString())

        Collections.sort(videoList, SizeComparator)
        Log.e("riddhivideolist1", "" + videoList.toString())
        videoListAdapter = VideoListAdapter(
            this,
            R.layout.max_palyer_video_list_item,
            videoList
        )
        videoListView.adapter = videoListAdapter
        videoListAdapter.notifyDataSetChanged()
    }


    /**
     * Below API 23 it always returns true. On newer versions without WRITE_EXTERNAL_STORAGE, it
     * starts the request with code 1 and returns false at once, without waiting for the answer.
     */
    fun hasStoragePermission(): Boolean {
        /**|---------if permission is not granted, request it---------*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            /**file access permission is not granted by user*/
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return false
        }
        return true
    }

    /**
     * An empty list ends the screen with RESULT_OK through onBackPressed. Otherwise it sorts by
     * name, sets a new adapter and both listeners, then restores listPosition.
     */
    fun loadVideoList() {
        if (videoList.size <= 0) {

            setResult(Activity.RESULT_OK)
            onBackPressed()
            return
        }




        Collections.sort(
            videoList,
            NameOrderComparator
        )


        videoListAdapter = VideoListAdapter(
            this,
            R.layout.max_palyer_video_list_item,
            videoList
        )
        videoListView.adapter = videoListAdapter
        videoListView.onItemClickListener =
            itemClickListener
        videoListView.onItemLongClickListener = videoLongClickListener
        /**|---------if any video was renamed or deleted then previous position was remmbered---------*/

        if (listPosition in 1 until videoList.size) {
            videoListView.setSelection(listPosition)
        }
    }

    /**
     * The tapped row may come from a filtered adapter, so its item is looked up in videoList.
     * indexOf gives -1 when no equal item is there, and the failure that follows in showPopupMenu
     * is swallowed. Returning true stops a long press from also counting as a click.
     */
    inner class VideoLongClickListener :
        AdapterView.OnItemLongClickListener {
        override fun onItemLongClick(
            parent: AdapterView<*>, view: View,
            position: Int, id: Long
        ): Boolean {
            try {
                val position = videoList.indexOf(parent.getItemAtPosition(position))

                // Show popup menu
                showPopupMenu(view, position)

            } catch (ex: Exception) {


            }
            return true
        }
    }

    /**
     * Opens the player with the whole videoList and the item's index in it, sent as both
     * ITEM_POSITION and newposition. With a search active, the index still refers to the full
     * list.
     */
    private inner class VideoItemClickListener :
        AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>, v: View,
            position: Int, id: Long
        ) {
            try {
                val position = videoList.indexOf(parent.getItemAtPosition(position))
                AdManager.type = "Kotlin"
                Log.e("lastposition","" + position.toString());

                val intent = Intent(
                    this@Max_Player_VideoListActivity,
                    Max_Player_VideoViewActivity::class.java
                )

                intent.putExtra(
                    "ITEM_POSITION",
                    position
                )
                intent.putExtra(
                    "FOLDER_ITEMS",
                    videoList
                )
                intent.putExtra("newposition",position)
                startActivity(intent)
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Used by the delete dialog's cancel button; it only dismisses the dialog.
     */
    private inner class DialogCancelListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The folder picker's answer to "Copy to" (101) and "Move to" (102): the chosen video goes into
     * that folder; a move also drops it from here and from the media store.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes do nothing. The picker returns the chosen folder
        // path under the extra "data".
        if ((requestCode == 101 || requestCode == 102) && resultCode == Activity.RESULT_OK && data != null) {
            // The copy keeps the original file name inside the chosen folder.
            val target = File(data.getStringExtra("data")!!, fileName!!)
            // An existing file with that name stops both copy and move, so nothing is overwritten
            // and the source stays where it is.
            if (target.exists()) {
                Toast.makeText(this, "File already exists", Toast.LENGTH_SHORT).show()
                return
            }
            // Copying comes before any delete, so if copyTo throws, the move never removes the
            // source. copyTo is called without overwrite, so it also throws if the target appeared
            // after the check.
            sourceFile!!.copyTo(target)
            // Adds the new file to the media store.
            android.media.MediaScannerConnection.scanFile(this, arrayOf(target.path), null, null)
            if (requestCode == 102) {
                // For a move, the media-store row and then the file are removed, only after the
                // copy exists. The filter below builds a separate list first, so removing from
                // videoList while iterating it is allowed.
                contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", arrayOf(sourceFile!!.path))
                sourceFile!!.delete()
                // The shown adapter may hold search results, so the row goes from it too.
                videoList.filter { it.path == sourceFile!!.path }.forEach { videoList.remove(it); videoListAdapter.remove(it) }
            }
            // The toast names the destination folder, taken from target.parent.
            Toast.makeText(this, (if (requestCode == 102) "Moved to: " else "Copied to: ") + target.parent, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Sets the folder title each time the screen comes back, after onCreate has filled
     * toolbarTitle.
     */
    override fun onResume() {
        super.onResume()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            myToolbar.title = toolbarTitle
        }
    }
}

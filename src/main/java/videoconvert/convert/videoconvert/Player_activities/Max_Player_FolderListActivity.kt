/*
 * Lists the device's video or audio folders from MediaStore, picking the media type from the
 * MEDIA_TYPE extra, and lets the user open, search, sort, rename or delete them. Each query runs
 * the cursor through buildFolders, which groups rows by parent directory into two parallel lists:
 * mediaFolders holds the folders and folderItems, at the same index, holds each folder's files.
 * Sorting, deleting and renaming all rely on that shared index, so any change to one list has to
 * be mirrored in the other. The lists and a new adapter are rebuilt on create, on swipe or menu
 * refresh and on every resume. A tap opens the file list activity, and a long press opens a popup
 * with info, rename and delete.
 */
package videoconvert.convert.videoconvert.Player_activities

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import videoconvert.convert.videoconvert.R
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile
import videoconvert.convert.videoconvert.Player_adapters.Max_Player_FolderAdapter
import app.converter.core.utils.AdManager
import videoconvert.convert.videoconvert.Player_sorting.Max_Player_NameOrder
import videoconvert.convert.videoconvert.Player_sorting.Max_Player_DescOrder
import videoconvert.convert.videoconvert.Player_sorting.Max_Player_SizeOrder
import videoconvert.convert.videoconvert.Player_dialogs.Max_Player_FolderInfoDialog
import videoconvert.convert.videoconvert.Player_utils.RenameDialog

/**
 * Hosts the folder list screen; all folder data lives in the fields below and is rebuilt from
 * scratch by buildFolders.
 */
class Max_Player_FolderListActivity : AppCompatActivity() {

    private lateinit var folderAdapter: Max_Player_FolderAdapter
    private lateinit var folderListView: ListView
    /**
     * Null until the first buildFolders run, then replaced by a new list on every query; index k
     * matches folderItems[k].
     */
    private var mediaFolders: ArrayList<Max_Player_MediaFolder>? = null
    /**
     * Outer index k holds the files of mediaFolders[k]; each inner list gets its first file when
     * it is created, so it is never empty.
     */
    private var folderItems: ArrayList<ArrayList<Max_Player_MediaFile>> = ArrayList()
    /**
     * Taken from the MEDIA_TYPE extra, defaulting to "video"; any value containing "video" selects
     * the video store, and anything else selects audio.
     */
    private var folderType: String? = null
    private var extras: Bundle? = null
    private val itemClickListener = FolderItemClickListener()
    private val longClickListener = FolderLongClickListener()
    /**
     * Comes from managedQuery, so the activity handles this cursor's lifecycle; each query
     * replaces it with a fresh cursor positioned before its first row.
     */
    var mediaCursor: Cursor? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myToolbar: androidx.appcompat.widget.Toolbar
    /**
     * Row count of the latest query; at zero, buildFolders skips reading the cursor and shows the
     * empty message.
     */
    private var mediaCount:Int = 0
    private var folderName: String? = null
    /**
     * Set from the list's first visible row before a rename or delete and restored by buildFolders
     * on the next rebuild.
     */
    private var lastPosition:Int = 0 // Store the last position viewed by user
    lateinit var adContainer : LinearLayout
    lateinit var borderLayout : RelativeLayout
    var interstitialAd: InterstitialAd? = null

    /**
     * Lets other code install an adapter, but buildFolders and the search listener replace it with
     * their own.
     */
    fun setFolderAdapter(
        adapter: Max_Player_FolderAdapter
    ) {
        folderAdapter = adapter
    }

    /**
     * The extras must be present, because the non-null assertion below throws otherwise.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_max_palyer_folder_list)
        // Must run before queryMedia, which sets the title on the lateinit toolbar and would throw
        // if it were still unset.
        setupToolbar()
        adContainer = findViewById(R.id.native_ad_container)
        borderLayout = findViewById(R.id.rl_remove_border)
        AdManager.showBanner(
            applicationContext,
            adContainer,
            borderLayout
        )
        val sp: SharedPreferences = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE)
        val snowDensity = sp.getInt("SNOW_DENSITY", 0)
        extras = intent.extras
        folderType = extras!!.getString("MEDIA_TYPE", "video")
        folderListView = findViewById<ListView>(R.id.folderListView)
        folderListView.isTextFilterEnabled = true
        val selectall = findViewById<LinearLayout>(R.id.selectall)
        val rename = findViewById<LinearLayout>(R.id.rename)
        // A pull-to-refresh re-runs the full query and rebuild; queryMedia clears the spinner
        // itself once the rebuild is done.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener {
            queryMedia()
        }
        // Because onResume also calls queryMedia, the first launch queries and builds the list
        // twice.
        queryMedia()
        // The item click listener is only attached in buildFolders, and only when at least one
        // folder exists.
        folderListView.onItemLongClickListener = longClickListener
    }
    /**
     * Chooses the video or audio store from folderType and requests the same five columns from
     * either one, so buildFolders can read both the same way; a null cursor makes the count
     * assertion throw.
     */
    @SuppressLint("Recycle")
    fun queryMedia() {
        if (folderType!!.contains("video")) {
            myToolbar.title="Video Folders"
            System.gc()
            mediaCursor = @Suppress("DEPRECATION") managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION
                ),
                null, null, null
            )
            mediaCount = mediaCursor!!.count
            buildFolders()
            // The rebuild runs synchronously on this thread, so the spinner can be stopped right
            // after it.
            swipeRefreshLayout.isRefreshing = false
        } else {
            myToolbar.title="Audio Folders"
            System.gc()
            mediaCursor = @Suppress("DEPRECATION") managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION
                ),
                null, null, null
            )
            mediaCount = mediaCursor!!.count
            buildFolders()
            swipeRefreshLayout.isRefreshing = false
        }
    }
    /**
     * Creates a new interstitial each time it is called, replacing the field, starts loading it
     * and then attaches the listener.
     */
    fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = resources.getString(R.string.admob_full)
        val adRequest = AdRequest.Builder().build()
        interstitialAd!!.loadAd(adRequest)
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd!!.show()
            }
        }
    }

    /**
     * Turns the cursor rows into folders. Each row's folder path is its file path with "/name"
     * removed, for example "/storage/emulated/0/Movies/a.mp4" with name "a.mp4" gives
     * "/storage/emulated/0/Movies" and folder name "Movies". Files are then merged into an
     * existing folder or start a new one. Any exception is logged and leaves the lists as far as
     * they were built.
     */
    fun buildFolders() {
        try {
            // Counts the folders created so far, so it is always the index of the list appended
            // for the next new folder.
            var i = 0
            folderItems = ArrayList()
            mediaFolders = ArrayList()
            Log.e("yes_null",mediaCursor.toString())
            if (mediaCursor != null && mediaCount > 0) {
                while (mediaCursor!!.moveToNext()) {
                    val mediaFolder = Max_Player_MediaFolder()
                    val mediaFile = Max_Player_MediaFile()
                    if (folderType!!.contains("video")) {
                        Log.e("yes_null","yes_video")
                    }
                    // The Video column constants name the same columns as the Audio ones requested
                    // in queryMedia, so these lookups serve both media types.
                    val path = mediaCursor!!.getString(
                        mediaCursor!!.getColumnIndex(MediaStore.Video.Media.DATA)
                    )
                    val name = mediaCursor!!.getString(
                        mediaCursor!!.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                    )
                    val id = mediaCursor!!.getInt(
                        mediaCursor!!.getColumnIndex(MediaStore.Video.Media._ID)
                    )
                    val size = mediaCursor!!.getLong(
                        mediaCursor!!.getColumnIndex(MediaStore.Video.Media.SIZE)
                    )
                    val duration = mediaCursor!!.getInt(
                        mediaCursor!!.getColumnIndex(MediaStore.Video.Media.DURATION)
                    )
                    mediaFile.size = size
                    mediaFile.duration = duration
                    mediaFile.name = name
                    mediaFile.path = path
                    mediaFolder.path = path.replace("/$name", "")
                    mediaFile.folderPath = mediaFolder.path!!
                    val folderName = mediaFolder.path!!.substring(
                        mediaFolder.path!!.lastIndexOf("/") + 1
                    )
                    mediaFolder.name = folderName
                    mediaFile.folderName = mediaFolder.name!!
                    var exists = false
                    // Tracks the loop position so the matching list in the parallel folderItems
                    // can be reached without a second search.
                    var folderIndex = 0
                    for (folder in mediaFolders!!) {
                        // The match is exact and case-sensitive, so paths that differ only in
                        // letter case become separate folders.
                        if (folder.path.equals(mediaFolder.path, ignoreCase = false)) {
                            exists = true
                            // Only a known folder's count is incremented here; a new folder keeps
                            // the count it was constructed with.
                            folder.count = folder.count + 1
                            folder.size = folder.size + mediaFile.size
                            folder.duration = folder.duration + mediaFile.duration
                            // add to existing folder
                            folderItems[folderIndex].add(mediaFile)
                            break
                        }
                        folderIndex++
                    }
                    // Both lists grow by exactly one entry together, keeping index k of each
                    // pointing at the same folder.
                    if (!exists) {
                        // create a new one
                        folderItems.add(ArrayList<Max_Player_MediaFile>())
                        folderItems[i].add(mediaFile)
                        i++
                        mediaFolder.size = mediaFolder.size + mediaFile.size
                        mediaFolder.duration = mediaFolder.duration + mediaFile.duration
                        mediaFolders!!.add(mediaFolder)
                    }
                }
            }
            // A new adapter is built over the freshly built lists on every rebuild, which also
            // discards any search filter.
            if (mediaFolders != null && mediaFolders!!.size > 0) {
                findViewById<TextView>(R.id.empty_message).visibility = View.GONE
                folderListView.visibility = View.VISIBLE
                folderAdapter = Max_Player_FolderAdapter(
                    this, R.layout.max_palyer_folder_list_item, mediaFolders!!,
                    folderType!!, folderItems
                )
                folderListView.adapter = folderAdapter
                // The saved position is only restored when it is inside the new list, for example
                // 5 with three folders is ignored.
                if (lastPosition > 0 && lastPosition < mediaFolders!!.size) {
                    folderListView.setSelection(lastPosition)
                }
                folderListView.onItemClickListener = itemClickListener
            } else {
                folderListView.visibility = View.GONE
                findViewById<TextView>(R.id.empty_message).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Log.e("runtimevideo", ex.toString())
        }
    }

    private inner class FolderItemClickListener : AdapterView.OnItemClickListener {
        /**
         * The folder comes from the adapter, so the tap works under a search filter too; indexOf
         * then finds its position in the full mediaFolders list to fetch its parallel file list.
         */
        override fun onItemClick(av: AdapterView<*>?, v: View, position: Int, id: Long) {
            try {
                AdManager.handleClick(applicationContext)
                // Open Files Activity
                val mediaFolder = av!!.getItemAtPosition(position) as Max_Player_MediaFolder
                val intent = Intent(this@Max_Player_FolderListActivity, Max_Player_VideoListActivity::class.java)
                loadInterstitialAd()
                Log.e("foldername",mediaFolder.name)
                intent.putExtra("FOLDER_NAME", mediaFolder.name)
                intent.putExtra("FOLDER_PATH", mediaFolder.path)
                Log.e("folderpath",mediaFolder.path)
                intent.putExtra("FOLDER_ITEMS", folderItems[mediaFolders!!.indexOf(mediaFolder)])
                Log.e("folderitem",folderItems[mediaFolders!!.indexOf(mediaFolder)].toString())
                // On return, onResume runs queryMedia, so the folder list reflects changes made on
                // the next screen.
                startActivityForResult(intent,1002)
            } catch (e: Exception) {
                Log.e("catchhh", e.toString())
            }
        }

    }

    fun setLastPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
    }

    private inner class FolderLongClickListener : AdapterView.OnItemLongClickListener {
        /**
         * Maps the adapter position to an index in the full mediaFolders list, so filtered results
         * still reach the right folder; returning true consumes the long press.
         */
        override fun onItemLongClick(av: AdapterView<*>?, v: View, position: Int, id: Long): Boolean {
            try {
                // Show Folder Options Menu
                showPopupMenu(v, mediaFolders!!.indexOf(av!!.getItemAtPosition(position)))
            } catch (e: Exception) {

            }
            return true
        }

    }

    /**
     * The position must index folderItems the same way as mediaFolders. For example, the path
     * "/storage/emulated/0/Movies" gives the parent "/storage/emulated/0", where the new directory
     * is created beside the old one.
     */
    fun showRenameDialog(f: Max_Player_MediaFolder, position: Int) {
        val editText = EditText(this)
        val path = f.path!!
        val index = path.lastIndexOf("/")
        val parentPath = path.substring(0, index)
        val rename = RenameDialog()
        val dialog =rename.createRenameDialog(this, f.name!!, editText)
        // The positive button only exists after show(), so its listener is attached here, and it
        // replaces the default one so the dialog stays open while an error is shown.
        dialog.show()
        editText.setSelection(editText.text.length)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            var result = true
            var newFileName = editText.text.toString()
            // Strips leading and trailing whitespace and control characters; a name left empty is
            // rejected below.
            newFileName = newFileName.trim { it <= ' ' }
            val oldDir = File(parentPath, f.name)
            oldDir.setWritable(true)
            val newDir = File(parentPath, newFileName)
            if (newFileName.isEmpty()) {
                editText.error = "Invalid input"
                result = false
            } else if (newFileName != f.name) {
                if (newDir.exists()) {
                    editText.error = "File name already exists"
                    result = false
                } else if (oldDir.renameTo(newDir)) {
                    // Saves the scroll position so the rebuild on the next resume or refresh can
                    // restore it.
                    setLastPosition( folderListView.firstVisiblePosition)
                    val uri1 = Uri.fromFile(oldDir)
                    // Scans of both the old and the new directory path are requested so the media
                    // index can see the move.
                    var scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1)
                    sendBroadcast(scanIntent)
                    val uri2 = Uri.fromFile(newDir)
                    scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri2)
                    sendBroadcast(scanIntent)
                    f.path = parentPath + "/" + newFileName
                    Log.e("folderinfolder", newFileName)
                    f.name = newFileName
                    // Each file in the renamed folder gets the new folder path and name, and a
                    // scan is requested for its old and its new path.
                    for (file in folderItems[position]) {
                        scanIntent =Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(file.path))
                        )
                        sendBroadcast(scanIntent)
                        // Rebuilds each file path from the new folder path and the file's own
                        // name, e.g. "/storage/emulated/0/Clips/a.mp4".
                        file.path = f.path + "/" + file.name
                        file.folderPath = f.path!!
                        file.folderName = newFileName

                        scanIntent = Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(file.path))
                        )
                        sendBroadcast(scanIntent)

                    }
                    folderAdapter.notifyDataSetChanged()
                    Toast.makeText(
                        this@Max_Player_FolderListActivity,
                        "Renamed folder to: $newFileName", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    editText.error = "Invalid format"
                    result = false
                }
            }
            if (result) {
                dialog.dismiss()
            }
        }
    }

     @SuppressLint("UseCompatLoadingForDrawables")
     override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.folders_menu,menu)
        val item = menu.findItem(R.id.listsearch1)
        val searchView = item.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        //this transforms the magnifier button into an image view that you can change as you want
        val searchButton = searchView.findViewById<ImageView>(R.id.search_button)
        searchButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.fvp_ic_search_black_24dp))

        //this transforms the close button into an image view
        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setImageResource(R.drawable.fvp_ic_close)

        val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text)
        searchEditText.setTextColor(Color.parseColor("#000000"))
        searchEditText.setHintTextColor(Color.parseColor("#000000"))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the search view, since filtering already
            // happens as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

             override fun onQueryTextChange(newText: String): Boolean {
                 val newmediaFolders = java.util.ArrayList<Max_Player_MediaFolder>()
                 for (i in 0 until mediaFolders!!.size) {
                     val name = mediaFolders!![i].name
                     Log.e("newtext1", name!!.lowercase(Locale.getDefault()))
                     if (name.lowercase(Locale.getDefault()).contains(
                             newText.lowercase(Locale.getDefault())
                         )
                     ) {

                         // the folder name contains the query, so add it to the filtered list
                         Log.e("newtext", newText)
                         newmediaFolders.add(mediaFolders!![i])
                         // below line we are sending our new array list to adapter class.
                         Log.e("mediafolder", newmediaFolders.toString())
                     }
                 }
                 folderAdapter = Max_Player_FolderAdapter(
                     this@Max_Player_FolderListActivity, R.layout.max_palyer_folder_list_item,
                     newmediaFolders,
                     folderType!!, folderItems)
                 folderListView.adapter = folderAdapter
                 return true
             }
        })
        return true
    }

    /**
     * The name, descending and size entries sort mediaFolders in place with the matching
     * comparator, and refresh re-runs the query.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_name -> {
                try {
                    Collections.sort(mediaFolders, Max_Player_NameOrder.INSTANCE)
                    // Reorders the file lists to match the sorted folders. Each list's key is the
                    // index of the folder whose path equals its first file's folderPath; for
                    // example, after a sort to [A, B] the lists [B files, A files] get keys [1, 0]
                    // and swap. Every list has at least one file, so files[0] exists.
                    folderItems.sortBy { files -> mediaFolders!!.indexOfFirst { it.path == files[0].folderPath } }
                    folderAdapter.notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    Log.e("textchnge", e.toString())
                }
                try {
                    item.isCheckable = true
                    item.isChecked = true
                } catch (e: java.lang.Exception) {
                }
                return true
            }
            R.id.menu_desc -> {
                try {
                    Collections.sort(mediaFolders, Max_Player_DescOrder.INSTANCE)
                    folderItems.sortBy { files -> mediaFolders!!.indexOfFirst { it.path == files[0].folderPath } }
                    folderAdapter.notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    Log.e("sorting", e.toString())
                }
                try {
                    item.isCheckable = true
                    item.isChecked = true
                } catch (ignored: Exception) {
                }
                return true
            }
            R.id.listrefresh -> {
                try {
                    queryMedia()
                } catch (ignored: Exception) {
                }
                return true
            }
            R.id.menu_size -> {
                try {
                    Collections.sort(mediaFolders, Max_Player_SizeOrder.INSTANCE)
                    folderItems.sortBy { files -> mediaFolders!!.indexOfFirst { it.path == files[0].folderPath } }
                    folderAdapter.notifyDataSetChanged()
                    item.isCheckable = true
                    item.isChecked = true
                } catch (ignored: Exception) {
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }
    /**
     * Closes the activity rather than running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Popup positions 0, 1 and 2 open the info, rename and delete actions. Rename and delete only
     * run when write permission is already granted; otherwise the permission is requested and the
     * user has to choose again. An index of -1 makes get throw here, and the catch swallows it, so
     * no popup appears.
     */
    fun showPopupMenu(v: View, folderIndex: Int) {
        try {
            // Get Popup Menu
            val popupWindow = RenameDialog().createPopupWindow(this, v)
            val currentFolder = mediaFolders?.get(folderIndex) ?: return // Check for null
            popupWindow.setOnItemClickListener { av, v, position, id ->
                when (position) {
                    0 -> try {
                        // Show Entire Folder Info Dialog
                        showFolderInfo(currentFolder)
                    } catch (e: Exception) {
                    }
                    1 -> try {
                        if (checkStoragePermission()) {
                            // Rename Entire Folder
                            showRenameDialog(currentFolder, folderIndex)
                        }
                    } catch (e: Exception) {
                    }
                    2 -> try {
                        Toast.makeText(this@Max_Player_FolderListActivity, "Delete: ${currentFolder.name}", Toast.LENGTH_SHORT).show()
                        if (checkStoragePermission()) {
                            createDeleteDialog(currentFolder, folderIndex).show()
                        }
                    } catch (e: Exception) {
                    }
                }
                popupWindow.dismiss()
            }
            popupWindow.show()
        } catch (ex: Exception) {
        }
    }
    /**
     * Used as the delete dialog's cancel button and only closes the dialog.
     */
    private inner class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            try {
                dialogInterface.dismiss()
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Deletes the MediaStore row of every file in folderItems[i] from the store chosen by
     * folderType, matching on the DATA path, and adds up the row counts returned by each delete.
     */
    fun createDeleteDialog(folder: Max_Player_MediaFolder, i: Int): androidx.appcompat.app.AlertDialog {
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialog.setTitle("Delete")
        val message = "Do you want to delete all $folderType in this folder?\n " + folder.name
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton("Delete", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                setLastPosition( folderListView.firstVisiblePosition)
                var deleted: Int = 0
                for (video in folderItems[i]) {
                    deleted += contentResolver.delete(
                        if (folderType!!.contains("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?", arrayOf(video.path!!)
                    )
                }
                // The folder leaves both parallel lists at the same index only when at least one
                // row was deleted; when the count is zero, the lists stay as they were.
                if (deleted  > 0) {
                    // remove this folder from the list
                    folderItems.removeAt(i)
                    mediaFolders!!.removeAt(i)

                    // Update Adapter
                    folderAdapter.notifyDataSetChanged()

                    // Notify User
                    val msg = "Deleted All $folderType in: " + folder.name
                    Toast.makeText(this@Max_Player_FolderListActivity, msg, Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
        })

        alertDialog.setNegativeButton("cancel", DismissClickListener())
        return alertDialog.create()
    }
    fun showFolderInfo(mediaFolder: Max_Player_MediaFolder) {
        Max_Player_FolderInfoDialog(this, mediaFolder)
    }
    /**
     * Installs the toolbar as the action bar, adds a 100-pixel left title margin and removes its
     * padding.
     */
    fun setupToolbar() {
        myToolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar
        /*shift the title away from the left edge*/
        myToolbar.setTitleMargin(100, 0, 0, 0)
        myToolbar.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * These getters hand out the activity's live view, lists and adapter rather than copies.
     */
    fun getFolderListView(): ListView {
        return folderListView
    }

    fun getFolderItems(): ArrayList<ArrayList<Max_Player_MediaFile>> {
        return folderItems
    }

    fun getMediaFolders(): ArrayList<Max_Player_MediaFolder>? {
        return mediaFolders
    }

    fun getFolderType(): String? {
        return folderType
    }

    fun getFolderName(): String? {
        return folderName
    }

    /**
     * Below Android M, permissions are granted at install, so this returns true. On M and above it
     * returns false when write access is missing and asks for it with request code 1.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun checkStoragePermission(): Boolean {
        // Check Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(this, perms, 1)
                return false
            }
        }
        return true
    }

    /**
     * Re-queries on every resume, so renames and deletes done elsewhere show up when the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        queryMedia()
    }

    fun getFolderAdapter(): Max_Player_FolderAdapter {
        return folderAdapter
    }
}

/*
 * Shows the device's videos grouped by parent folder, loaded from MediaStore through a
 * CursorLoader sorted by AdsHelper.getSortOrder. onLoadFinished rebuilds folders and allFolders,
 * two lists of the same FolderItem objects, sorts them by name for sort types 0 and 1, and keeps a
 * null ad slot at index 2 of each. A folder tap copies its videos into currentVideos, sets
 * selectedFolderIndex and currentFolderPath, and swaps folderList for videoList, whose
 * VideoAdapter reads folders.get(selectedFolderIndex) on every call. handleMenuAction applies
 * share, copy, move, delete and info to the selection of the visible list, and handleBackPress
 * returns to the folders.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.ads.AdsHelper;
import app.media.MediaScanListener;
import app.media.MediaScanner;
import app.model.FolderItem;
import app.model.ImageItem;
import util.SizeFormatter;
import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.R;

public class VideoFolderFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The list that folderList shows, possibly narrowed by filterFolders; a null entry (at index 2
     * once there are at least two folders) is the native ad row.
     */
    public ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Unfiltered source for filterFolders and handleBackPress. It holds the same FolderItem
     * objects as folders but is always a different list object, so clearing folders leaves it
     * intact.
     */
    public ArrayList<FolderItem> allFolders = new ArrayList<>();
    /**
     * Unfiltered copy of the open folder's videos, ad slot included; filterVideos refills the
     * folder's own list from it, so it has to be rebuilt whenever another folder opens or the data
     * reloads.
     */
    public ArrayList<ImageItem> currentVideos = new ArrayList<>();
    /**
     * Absolute path of the open folder; onLoadFinished uses it to find that folder again after a
     * reload has reordered the list.
     */
    public String currentFolderPath;
    /**
     * Scratch flag of the onLoadFinished row loop: true only when the current row's parent folder
     * is already in folders.
     */
    public boolean folderFound = false;
    /**
     * Index into folders of the open folder, or -1 when none; VideoAdapter reads through it, and
     * at -1 its getItemCount reports 0.
     */
    public int selectedFolderIndex = -1;

    /**
     * Folder taps hide folderList and show videoList, handleBackPress does the reverse, and
     * handleMenuAction picks which selection to act on by videoList's visibility.
     */
    public RecyclerView folderList;
    public RecyclerView videoList;

    public FolderAdapter folderAdapter;
    public VideoAdapter videoAdapter;

    /**
     * Shown when the visible list has no entries; onLoadFinished and both filter methods set it.
     */
    public TextView emptyText;


    /**
     * Paths waiting for a media scan: copies add each destination, moves add both source and
     * destination, and onScanFinished swaps in a new list.
     */
    public ArrayList<String> pendingPaths = new ArrayList<>();
    public MediaScanner mediaScanner;
    /**
     * The value FolderAdCallback.onAdDismissedFullScreenContent resets folderClickCount to.
     */
    public static final int initialCount = 0;
    /**
     * Starts at 2, so the very first folder tap already takes FolderClickListener's ad path.
     */
    public int folderClickCount = 2;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        folderList = view.findViewById(R.id.recycleview);
        videoList = view.findViewById(R.id.recycleview_video);
        emptyText = view.findViewById(R.id.tv_empty_data);
        folderAdapter = new FolderAdapter();
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the view itself.
        folderList.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays rows out as a single column.
        folderList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        videoList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        folderList.setAdapter(folderAdapter);
        videoList.setHasFixedSize(true);
        mediaScanner = new MediaScanner(getActivity(), new RefreshStep() {
            @Override
            public void onFileScanned(String scannedPath) {
                System.out.println("====>>>> MediaScan ===>>> " + scannedPath);
            }

            // Called when the scan completes
            @Override
            public void onScanFinished() {
                try {
                    System.out.println("====>>>> MediaScan ===>>> Complate");
                    try {
                        // A new list is assigned instead of clearing, so the list object earlier
                        // handed to mediaScanner.enqueue is not emptied under it.
                        pendingPaths = new ArrayList<>();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Passes this RefreshStep, not the fragment. runOnUiThread runs the task at
                    // once on the main thread and posts it otherwise. Once the fragment is
                    // detached, getActivity() is null and the outer catch drops the refresh.
                    getActivity().runOnUiThread(new HomeRefreshTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Id 1 is the id onCreateLoader builds its sorted video query for.
        LoaderManager.getInstance(this).initLoader(1, null, this);
        System.out.println(" FB Ads ==== >>>> fb_native_videos");
        return view;
    }

    // Creates the loader that queries the videos of the storage in the saved sort order
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sort types 0 to 5 pick title, date modified or size, each ascending and then descending.
        // Any other type, or any other id, falls through to title ascending below. A null
        // projection returns every column, which onLoadFinished needs for DATA, DURATION and SIZE.
        if (id == 1) {
            String[] projection = null;
            String selection = null;
            // Read on every loader creation, so restartLoader(1, ...) in handleMenuAction picks up
            // a changed sort order.
            int sort_type = AdsHelper.getSortOrder(getActivity());
            System.out.println("onCreateLoader ==== >>>> " + sort_type);
            if (sort_type == 0) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.TITLE + " ASC");
            } else if (sort_type == 1) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.TITLE + " DESC");
            } else if (sort_type == 2) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.DATE_MODIFIED + " ASC");
            } else if (sort_type == 3) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            } else if (sort_type == 4) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.SIZE + " ASC");
            } else if (sort_type == 5) {
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Video.Media.SIZE + " DESC");
            }
        }

        return new CursorLoader(
                getActivity(),   // Parent activity context
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,        // Table to query
                null,     // Projection to return
                null,            // No selection clause
                null,
                MediaStore.Video.Media.TITLE + " ASC"             // Default sort order
        );
    }

    /**
     * Nothing to release: the lists keep Strings and longs copied out of the cursor, never the
     * cursor itself.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only loader 1 feeds this screen; results for any other id are ignored.
        if (loader.getId() == 1) {
            // new videos loaded, initialize list
            folders = new ArrayList<>();
            allFolders = new ArrayList<>();


            ImageItem video;

            folderFound = false;
            try {
                // On an empty result moveToFirst is false, getString below throws and the per-row
                // catch takes it; moveToNext then ends the loop with both lists empty. A null
                // cursor throws here and is caught at the end.
                cursor.moveToFirst();
                int folderIndex = 0;

                do {
                    try {
                        // The folder key is the parent directory, so Movies/a.mp4 and Movies/b.mp4
                        // both land in the Movies folder.
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))).getParentFile();
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));


                        int folderAt = 0;

                        // Check if this path exists in our folders list
                        while (folderAt < folders.size()) {

                            try {
                                if (folders.get(folderAt).path.equals(file.getAbsolutePath())) {
                                    folderFound = true;
                                    folderIndex = folderAt;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared after each miss, so the flag is true only when the loop
                            // ended by break. On the first row folders is empty, the loop is
                            // skipped and the false set before the loop stands.
                            folderFound = false;

                            folderAt++;
                        }
                        if (folderFound) {

                            // A new list each time: the folder's videos are copied, the new video
                            // is appended, and the copy then replaces the old list.
                            ArrayList<ImageItem> itemList = new ArrayList<>();

                            video = new ImageItem();
                            video.path = path;
                            video.selected = false;
                            video.duration = duration;
                            video.size = size;


                            try {
                                // add path to list
                                itemList.addAll(folders.get(folderIndex).videos);
                                itemList.add(video);


                                // When a folder reaches its second video, a null goes in at index
                                // 2 as the video list's ad row. Example: a, b gives [a, b, null];
                                // a third video c gives [a, b, null, c]. The slot is added once,
                                // since the size is exactly 2 only at that moment.
                                if (itemList.size() == 2) {
                                    itemList.add(null);
                                }
                                // count counts videos only, so once the slot exists it stays one
                                // below the list size; FolderAdapter relies on that when it shows
                                // size - 1.
                                folders.get(folderIndex).count++;

                                // folderIndex is valid in allFolders too: both lists receive every
                                // new folder together and are sorted only after this loop.
                                allFolders.get(folderIndex).count = (folders.get(folderIndex).count);

                                folders.get(folderIndex).videos = itemList;
                                allFolders.get(folderIndex).videos = itemList;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // path didn't exist in our folders list
                            // so create new folder instance
                            ArrayList<ImageItem> itemList = new ArrayList<>();
                            // also create a new Video instance and add to above list.
                            video = new ImageItem();
                            video.path = path;
                            video.selected = false;
                            video.duration = duration;
                            video.size = size;
                            itemList.add(video);


                            FolderItem folder = new FolderItem();
                            folder.path = file.getAbsolutePath();
                            folder.name = file.getName();

                            folder.videos = itemList;

                            // count goes up once per video, here and at the match above, and never
                            // for the ad slot.
                            folder.count++;

                            // The same FolderItem goes into both lists, so later changes to its
                            // fields show in both.
                            folders.add(folder);
                            allFolders.add(folder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only the name sorts reorder folders. For date and size sorts, folders stay in the
            // order their first video appeared in the sorted cursor; with size descending, the
            // folder holding the largest video comes first.
            int sort_type = AdsHelper.getSortOrder(getActivity());
            if (sort_type == 0) {
                Collections.sort(folders, FolderItem.byNameAsc);
                Collections.sort(allFolders, FolderItem.byNameAsc);
            } else if (sort_type == 1) {
                Collections.sort(folders, FolderItem.byNameDesc);
                Collections.sort(allFolders, FolderItem.byNameDesc);
            }

            try {
                // Runs after sorting, so the slot lands at index 2 of the final order and null
                // never reaches the comparators.
                fixAdPlaceholders();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (folders.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            folderAdapter.notifyDataSetChanged();
            // videoAdapter exists once a folder has been opened. The open folder is found again by
            // currentFolderPath, since the new sort and the ad slot can change its index. A folder
            // that is gone leaves the index at -1, and its video list goes back to the folders.
            if (videoAdapter != null) {
                selectedFolderIndex = -1;
                try {
                    for (int i = 0; i < folders.size(); i++) {
                        try {
                            // Matched ignoring case, while the grouping above compares paths
                            // exactly; the break below makes the first match win.
                            if (folders.get(i).path.equalsIgnoreCase(currentFolderPath)) {
                                selectedFolderIndex = i;
                                // currentVideos is rebuilt from the reloaded folder, so a later
                                // filterVideos refills from the new items rather than those of the
                                // previous load.
                                currentVideos = new ArrayList<>();
                                try {
                                    for (int j = 0; j < folders.get(selectedFolderIndex).videos.size(); j++) {
                                        try {
                                            currentVideos.add(folders.get(selectedFolderIndex).videos.get(j));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Redraws the open folder's rows, which VideoAdapter now reads
                                // through the updated selectedFolderIndex.
                                videoAdapter.notifyDataSetChanged();
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectedFolderIndex == -1) {
                    // handleBackPress acts only while videoList is visible; with the folder list
                    // showing, this call changes nothing.
                    handleBackPress();
                }
            }
        }
    }

    // Keeps one empty slot for the native ad at position 2 of both folder lists
    public final void fixAdPlaceholders() {
        try {
            // If both lists already hold the slot, there is nothing to do. A list with fewer than
            // three entries makes get(2) throw, and the catch lets the steps below run.
            if (folders.get(2) == null && allFolders.get(2) == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An existing slot is taken out before the insert below, so repeated calls do not
            // stack nulls at index 2.
            if (folders.get(2) == null) {
                try {
                    folders.remove(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (allFolders.get(2) == null) {
                try {
                    allFolders.remove(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The slot needs at least two folders ahead of it. Example: [A, B, C] becomes [A, B,
            // null, C] and [A, B] becomes [A, B, null]; with one folder or none, no slot is added.
            if (folders.size() >= 2) {
                try {
                    folders.add(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (allFolders.size() >= 2) {
                try {
                    allFolders.add(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts from the last dot: "clip.v1.mp4" gives "clip.v1", a name with no dot comes back
     * unchanged, ".nomedia" gives "", and null gives null.
     */
    public static String stripExtension(String str) {
        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }

    /**
     * Action names match case-insensitively, and any other name does nothing. Each action works on
     * the visible list: with videoList showing, it takes the checked videos of the open folder;
     * otherwise it takes every video of each checked folder. An empty selection shows a toast and
     * stops, except that delete still restarts the loader.
     */
    public final void handleMenuAction(final String action) {
        if (action.equalsIgnoreCase("menu_share")) {
            if (videoList.getVisibility() == View.VISIBLE) {
                try {
                    ArrayList<String> paths = videoAdapter.getSelectedPaths();

                    if (paths.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        shareIntent.setType("video/*");
                        ArrayList<Uri> files = new ArrayList<Uri>();
                        for (int i = 0; i < paths.size(); i++) {
                            File file = new File(paths.get(i));
                            Uri uri;
                            // Below API 24 a plain file Uri is shared; from 24 on, a FileProvider
                            // content Uri is used, whose authority string must match the provider
                            // the app declares.
                            if (Build.VERSION.SDK_INT < 24) {
                                uri = Uri.fromFile(file);
                            } else {
                                uri = FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", file);
                            }
                            files.add(uri);
                        }
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        // Sent without a chooser; when no app accepts ACTION_SEND_MULTIPLE, the
                        // ActivityNotFoundException lands in the catch below.
                        startActivity(shareIntent);
                    } catch (Exception share) {
                        share.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The folder-list share sends the videos of every checked folder, flattened in
                    // list order.
                    ArrayList<String> paths = folderAdapter.getSelectedPaths();

                    if (paths.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        shareIntent.setType("video/*");
                        ArrayList<Uri> files = new ArrayList<Uri>();
                        for (int i = 0; i < paths.size(); i++) {
                            File file = new File(paths.get(i));
                            Uri uri;
                            if (Build.VERSION.SDK_INT < 24) {
                                uri = Uri.fromFile(file);
                            } else {
                                uri = FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", file);
                            }
                            files.add(uri);
                        }
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(shareIntent);
                    } catch (Exception share) {
                        share.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (action.equalsIgnoreCase("menu_copy")) {
            if (videoList.getVisibility() == View.VISIBLE) {
                final ArrayList<String> paths = videoAdapter.getSelectedPaths();
                if (paths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // this inside onPathChosen is the ScanRetry listener, which VideoCopyScanTask
                    // uses to reach the fragment. The dialog closes at once while the copy keeps
                    // running on its own thread.
                    FileManagerDialogFragment folderPickerDialog = new FileManagerDialogFragment(new ScanRetry() {
                        @Override
                        public void onPathChosen(final Dialog dialog, String folder_location) {
                            copyInBackground(paths, folder_location, new VideoCopyScanTask(this));
                            dialog.dismiss();
                        }
                    });
                    // passing arguments in a bundle.
                    Bundle bundle = new Bundle();
                    // Copy opens the picker with type 0 and move with type 1, under the key
                    // "type".
                    bundle.putInt("type", 0);
                    folderPickerDialog.setArguments(bundle);
                    // Not cancelable, so back or a tap outside does not close the picker; only its
                    // own controls do.
                    folderPickerDialog.setCancelable(false);

                    folderPickerDialog.show(getFragmentManager(), "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                final ArrayList<String> paths = folderAdapter.getSelectedPaths();

                if (paths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    FileManagerDialogFragment folderPickerDialog = new FileManagerDialogFragment(new ScanRestarter() {
                        @Override
                        public void onPathChosen(final Dialog dialog, String folder_location) {
                            // VideoFolderCopyScanTask runs on the main thread 500 ms after the
                            // last file is copied.
                            copyInBackground(paths, folder_location, new VideoFolderCopyScanTask(this));
                            dialog.dismiss();
                        }
                    });
                    // passing arguments in a bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    folderPickerDialog.setArguments(bundle);
                    folderPickerDialog.setCancelable(false);

                    folderPickerDialog.show(getFragmentManager(), "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (action.equalsIgnoreCase("menu_move")) {
            if (videoList.getVisibility() == View.VISIBLE) {
                final ArrayList<String> paths = videoAdapter.getSelectedPaths();

                if (paths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    FileManagerDialogFragment folderPickerDialog = new FileManagerDialogFragment(new FileManagerDialogFragment.FolderPickerListener() {
                        @Override
                        public void onPathChosen(final Dialog dialog, String folder_location) {
                            // The move runs on the calling thread, file by file, renaming each
                            // file into the chosen folder under its own name.
                            try {
                                File destinationFile = new File(folder_location);
                                for (int i = 0; i < paths.size(); i++) {
                                    File sourceFile = new File(paths.get(i));
                                    File modifiedFile = new File(destinationFile, sourceFile.getName());
                                    // Both the old and the new path are queued, so the scan covers
                                    // the place the file left as well as the one it reached.
                                    pendingPaths.add(sourceFile.getAbsolutePath());
                                    pendingPaths.add(modifiedFile.getAbsolutePath());
                                    sourceFile.renameTo(modifiedFile);
                                }
                                // The video-list move hands pendingPaths straight to the scanner,
                                // whose onScanFinished then replaces the list.
                                mediaScanner.enqueue(pendingPaths);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    // passing arguments in a bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    folderPickerDialog.setArguments(bundle);
                    folderPickerDialog.setCancelable(false);

                    folderPickerDialog.show(getFragmentManager(), "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                final ArrayList<String> paths = folderAdapter.getSelectedPaths();

                if (paths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    FileManagerDialogFragment folderPickerDialog = new FileManagerDialogFragment(new ScanReporter() {
                        @Override
                        public void onPathChosen(final Dialog dialog, String folder_location) {
                            try {
                                File destinationFile = new File(folder_location);
                                for (int i = 0; i < paths.size(); i++) {

                                    File sourceFile = new File(paths.get(i));
                                    File modifiedFile = new File(destinationFile, sourceFile.getName());

                                    pendingPaths.add(sourceFile.getAbsolutePath());
                                    pendingPaths.add(modifiedFile.getAbsolutePath());
                                    sourceFile.renameTo(modifiedFile);
                                }

                                // The folder-list move instead posts VideoFolderMoveScanTask 500
                                // ms later, on a Handler bound to the calling thread's looper.
                                new Handler().postDelayed(new VideoFolderMoveScanTask(this), 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    // passing arguments in a bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    folderPickerDialog.setArguments(bundle);
                    folderPickerDialog.setCancelable(false);

                    folderPickerDialog.show(getFragmentManager(), "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (action.equalsIgnoreCase("menu_delete")) {
            if (videoList.getVisibility() == View.VISIBLE) {
                ArrayList<String> paths = videoAdapter.getSelectedPaths();
                if (paths.size() != 0) {
                    try {
                        View dialogView = LayoutInflater.from(getContext())
                                .inflate(R.layout.dialog_box_delete, null);

                        TextView message = dialogView.findViewById(R.id.message);
                        TextView title = dialogView.findViewById(R.id.title_text);
                        // The same folder-delete title and message serve video deletes as well.
                        title.setText(getActivity().getResources().getString(R.string.delete_folder));
                        message.setText(getActivity().getResources().getString(R.string.this_will_delete_folder));
                        Button ok = dialogView.findViewById(R.id.btn_ok);
                        Button cancel = dialogView.findViewById(R.id.btn_cancel);

                        Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(dialogView);
                        dialog.show();
                        // Only the OK button runs DeleteFilesClickListener with the checked paths
                        // and this dialog.
                        ok.setOnClickListener(new DeleteFilesClickListener(this, paths, dialog));
                        cancel.setOnClickListener(new DismissDialogClickListener(dialog));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                }
            } else {
                ArrayList<String> paths = folderAdapter.getSelectedPaths();
                if (paths.size() != 0) {
                    View dialogView = LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_box_delete, null);

                    TextView message = dialogView.findViewById(R.id.message);
                    TextView title = dialogView.findViewById(R.id.title_text);
                    title.setText(getActivity().getResources().getString(R.string.delete_folder));
                    message.setText(getActivity().getResources().getString(R.string.this_will_delete_folder));
                    Button ok = dialogView.findViewById(R.id.btn_ok);
                    Button cancel = dialogView.findViewById(R.id.btn_cancel);
                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(dialogView);
                    dialog.show();
                    // The folder-list variant passes the flattened video paths of the checked
                    // folders to DeletePathsClickListener.
                    ok.setOnClickListener(new DeletePathsClickListener(this, paths, dialog));
                    cancel.setOnClickListener(new DismissDialogClickListener(dialog));
                } else {
                    Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                }
            }
            try {
                // Runs as soon as the dialog is shown, before OK or Cancel, and also after the
                // empty-selection toast, so the list reloads from MediaStore right away.
                LoaderManager.getInstance(this).restartLoader(1, null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equalsIgnoreCase("menu_info")) {
            ArrayList<String> paths;
            if (videoList.getVisibility() == View.VISIBLE) {
                paths = videoAdapter.getSelectedPaths();
            } else {
                paths = folderAdapter.getSelectedPaths();
            }
            if (paths.size() == 0) {
                Toast.makeText(getActivity(), "please select items frist!", Toast.LENGTH_SHORT).show();
                return;
            }
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
            TextView folder_name;
            TextView folder_path;
            TextView total_videos;
            TextView folder_size;

            Button ok;
            folder_name = dialogView.findViewById(R.id.folder_name);
            folder_path = dialogView.findViewById(R.id.folder_path);
            total_videos = dialogView.findViewById(R.id.total_videos);
            folder_size = dialogView.findViewById(R.id.HDvpSize);
            ok = dialogView.findViewById(R.id.btn_ok);

            // The dialog always titles the selection "Multi Videos", even for a single file, and
            // leaves the path field as inflated.
            folder_name.setText("Multi Videos");
            // Locale.US keeps the count in ASCII digits whatever the device language.
            total_videos.setText(String.format(Locale.US, "%d", (long) paths.size()));
            // Total bytes of the selection; File.length() gives 0 for a missing file, so such a
            // path adds nothing. Example: files of 1,000 and 2,500 bytes give 3,500, which
            // SizeFormatter.formatSize turns into display text.
            long finalSize = 0;
            for (int i = 0; i < paths.size(); i++) {
                try {
                    if (paths.get(i) != null) {
                        File file = new File(paths.get(i));
                        finalSize = finalSize + file.length();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            folder_size.setText(SizeFormatter.formatSize(finalSize));


            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(dialogView);
            dialog.show();
            ok.setOnClickListener(new DismissOrLockClickListener(0, dialog));
        }
    }

    /**
     * Copies each of paths into folder on a thread of its own, so large videos do not hold up the
     * screen, adding each copy's path to pendingPaths, then posts done to the main thread 500 ms
     * after the last copy. The destination keeps the source file name. An existing file of that
     * name is overwritten, because FileOutputStream truncates it.
     */
    public final void copyInBackground(final ArrayList<String> paths, final String folder, final Runnable done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File destinationFile = new File(folder);
                    for (int i = 0; i < paths.size(); i++) {

                        File sourceFile = new File(paths.get(i));
                        File modifiedFile = new File(destinationFile, sourceFile.getName());

                        pendingPaths.add(modifiedFile.getAbsolutePath());
                        // copyFile takes the folder and the name separately. A source path with no
                        // parent makes getParentFile() null, and the catch below then skips the
                        // remaining files and the done callback.
                        copyFile(sourceFile.getParentFile().getAbsolutePath(), sourceFile.getName(), modifiedFile.getParentFile().getAbsolutePath());
                    }
                    // A Handler on the main looper, so done runs on the main thread even though
                    // this worker posts it.
                    new Handler(Looper.getMainLooper()).postDelayed(done, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Copies sourcePath/fileName to newPath/fileName in 1 KB chunks, creating newPath first if
     * needed. A file copied into its own folder is left as it is. It returns nothing, and errors
     * are only logged.
     */
    public final void copyFile(String sourcePath, String fileName, String newPath) {
        try {
            int byteread;
            File dir = new File(newPath);
            // The result of mkdirs is not checked; if the folder still does not exist,
            // FileOutputStream throws FileNotFoundException, which is logged.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The output stream would empty the source before it is read.
            if (new File(sourcePath, fileName).getCanonicalFile().equals(new File(newPath, fileName).getCanonicalFile())) {
                return;
            }
            InputStream inStream = new FileInputStream(sourcePath + "/" + fileName);
            FileOutputStream fs = new FileOutputStream(newPath + "/" + fileName);
            // read returns how many bytes it filled and write copies only that many, so the final
            // short chunk is exact. Example: 2,500 bytes go as 1,024, 1,024 and 452, then read
            // returns -1.
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();

            fs.flush();
            fs.close();
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * While a folder is open, returns to the folder list, gives the open folder back the videos
     * that a name filter left out, and restores folders from allFolders, which drops any folder
     * filter. It then returns true to report the back press as consumed. With the folder list
     * already showing, it returns false and leaves the press to the caller.
     */
    public final boolean handleBackPress() {
        if (videoList.getVisibility() == View.VISIBLE) {
            try {
                // Puts the open folder's full video list back from currentVideos before leaving,
                // so the folder is not left holding a filtered subset.
                videoAdapter.filterVideos("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A new list copied from allFolders, so folders and allFolders stay distinct
                // objects and filterFolders can later clear folders alone.
                folders = new ArrayList<>();
                try {
                    folders.addAll(allFolders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                folderAdapter.notifyDataSetChanged();
                videoList.setVisibility(View.GONE);
                folderList.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Unselects every folder and every video of the open folder and ends selection mode.
     */
    public final void clearSelection() {
        // Runs first and on its own; it also ends selection mode in HomeActivity.
        deselectAllFolders();
        try {
            // With no folder open the index is -1, so get throws and the catch skips the videos,
            // while the folders were already cleared. Null entries are ad slots.
            for (ImageItem video : folders.get(selectedFolderIndex).videos) {
                if (video != null) {
                    video.selected = false;
                }
            }
            videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The scan listener of onCreateView; HomeRefreshTask reaches the fragment through it. */
    public abstract class RefreshStep implements MediaScanListener {
        public final VideoFolderFragment fragment = VideoFolderFragment.this;
    }

    /** The folder picker listener of the video-list copy (VideoCopyScanTask). */
    public abstract class ScanRetry implements FileManagerDialogFragment.FolderPickerListener {
        public final VideoFolderFragment fragment = VideoFolderFragment.this;
    }

    /** The folder picker listener of the folder-list copy (VideoFolderCopyScanTask). */
    public abstract class ScanRestarter implements FileManagerDialogFragment.FolderPickerListener {
        public final VideoFolderFragment fragment = VideoFolderFragment.this;
    }

    /** The folder picker listener of the folder-list move (VideoFolderMoveScanTask). */
    public abstract class ScanReporter implements FileManagerDialogFragment.FolderPickerListener {
        public final VideoFolderFragment fragment = VideoFolderFragment.this;
    }

    /**
     * Folder deselection through FolderAdapter.deselectAll, which also ends selection mode; an
     * error there is logged, not thrown.
     */
    public final void deselectAllFolders() {
        try {
            folderAdapter.deselectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the open folder's videos. It keeps no list of its own: every call reads
     * folders.get(selectedFolderIndex), so rows change only by changing that index or that
     * folder's videos and then calling notifyDataSetChanged. A null entry is the ad row, view type
     * 1.
     */
    public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Lets the video row listeners reach this fragment
        public final VideoFolderFragment fragment = VideoFolderFragment.this;

        // Filters the videos of the selected folder by file name
        public final void filterVideos(String query) {
            // With no folder open the index is -1, and this get throws to the caller before
            // anything changes; handleBackPress catches it.
            if (folders.get(selectedFolderIndex) != null) {
                query = query.toLowerCase(Locale.getDefault());
                // The folder's own list is emptied and refilled from currentVideos, the untouched
                // copy, so filters do not narrow each other: after "trip" and then "tr", the
                // second filter still sees every video.
                folders.get(selectedFolderIndex).videos.clear();
                if (query.length() == 0) {
                    try {
                        folders.get(selectedFolderIndex).videos.addAll(currentVideos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Matching is a lowercase substring test on the file name, so "trip" matches
                    // "Trip_2.MP4". The null ad slot throws on path.path and is skipped, so
                    // filtered results show no ad row, while an empty query keeps it.
                    for (ImageItem path : currentVideos) {
                        try {
                            if (new File(path.path).getName().toLowerCase(Locale.getDefault()).contains(query)) {
                                folders.get(selectedFolderIndex).videos.add(path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    if (folders.get(selectedFolderIndex).videos.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emptyText.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int i) {
            // View type 1 gets the native ad layout and anything else a video row; see
            // getItemViewType.
            if (i != 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_folder, parent, false);
                final VideoViewHolder viewHolder = new VideoViewHolder(view);
                return viewHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_fb_native, parent, false);
                final AdViewHolder viewHolder = new AdViewHolder(view);
                return viewHolder;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
            // The ad row is inflated, but nothing is bound to it here.
            if (getItemViewType(i) == 1) {
                System.out.println(" FB Ads ==== >>>> fb_native_videos");
            } else {
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                ImageItem video;
                // i indexes the open folder's list with the ad slot included, so it matches the
                // position getItemViewType checked.
                video = folders.get(selectedFolderIndex).videos.get(i);
                File gGalFile = new File(folders.get(selectedFolderIndex).videos.get(i).path);
                try {
                    videoViewHolder.titleText.setText(gGalFile.getName());
                    // duration is in milliseconds; formatDuration turns 125000 into "02:05".
                    videoViewHolder.durationText.setText(formatDuration(String.valueOf(video.duration)));
                    // The resolution field shows the raw byte size as a plain number.
                    videoViewHolder.resolutionText.setText("" + video.size);
                    // Glide loads the thumbnail from the file path asynchronously, so no frame is
                    // decoded on the main thread here.
                    Glide.with(getActivity())
                            .load(video.path)
                            .into(videoViewHolder.thumbView);
                    Log.e("Tag", "video--" + video.path);
                } catch (Exception e) {
                    e.getMessage();
                    Log.e("Tag", "Ex--" + e.getMessage());
                }
                try {
                    // The check mark follows the item's selected flag, so a rebind after
                    // notifyDataSetChanged shows the current selection.
                    videoViewHolder.selectIcon.setVisibility(video.selected ? View.VISIBLE : View.GONE);
                    videoViewHolder.moreButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The player gets every video of the folder in list order with the ad slot
                        // left out, plus the tapped path. Example: [a, b, null, c] tapped at c
                        // sends path c and list [a, b, c].
                        ArrayList<String> paths = new ArrayList<>();
                        try {
                            for (int l = 0; l < folders.get(selectedFolderIndex).videos.size(); l++) {
                                try {
                                    if (folders.get(selectedFolderIndex).videos.get(l) != null) {
                                        try {
                                            if (folders.get(selectedFolderIndex).videos.get(l) != null) {
                                                try {
                                                    paths.add(folders.get(selectedFolderIndex).videos.get(l).path);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Intent intent = new Intent(getActivity(), ZoomablePlayerScreenActivity.class);
                            intent.putExtra("path", folders.get(selectedFolderIndex).videos.get(i).path);
                            intent.putExtra("list", paths);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Tag", "Ex--" + e.getMessage());
                        }
                    }
                });
                // A long press selects or unselects the video and shows the selection toolbar.
                videoViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        folders.get(selectedFolderIndex).videos.get(i).selected = !folders.get(selectedFolderIndex).videos.get(i).selected;
                        ((HomeActivity) getActivity()).setSelectionMode(true);
                        notifyDataSetChanged();
                        return true;
                    }
                });
                videoViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popupMenu = new PopupMenu(getActivity(), videoViewHolder.moreButton);
                        popupMenu.getMenuInflater()
                                .inflate(R.menu.particular_menu, popupMenu.getMenu());
                        // The row menu has three items. rename1 opens a rename dialog, share1
                        // opens a details dialog for the file and shares nothing, and delete1 asks
                        // for confirmation with DeleteFileClickListener on OK.
                        popupMenu.setOnMenuItemClickListener(videoViewHolder.new ItemMenu() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                if (item.getItemId() == R.id.rename1) {
                                    try {
                                        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rename_layout, null);

                                        EditText rename_file;
                                        Button cancel;
                                        Button rename;
                                        rename_file = dialogView.findViewById(R.id.rename_file);
                                        // The field starts with the current file name minus its
                                        // extension, through stripExtension.
                                        rename_file.setText(stripExtension(new File(folders.get(selectedFolderIndex).videos.get(i).path).getName()));
                                        cancel = dialogView.findViewById(R.id.cancel1);
                                        rename = dialogView.findViewById(R.id.rename);

                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.setContentView(dialogView);
                                        dialog.show();
                                        cancel.setOnClickListener(new DismissClickListener(dialog));
                                        rename.setOnClickListener(new RenameClickListener(this, i, rename_file, dialog));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (item.getItemId() == R.id.share1) {
                                    try {
                                        File file;
                                        TextView video_title, video_name, video_path, video_mime, video_duration, video_size, video_date_added;
                                        Button ok;
                                        file = new File(folders.get(selectedFolderIndex).videos.get(i).path);
                                        // The details dialog uses HomeActivity.instance as its
                                        // context rather than getActivity().
                                        final View dialogView = LayoutInflater.from(HomeActivity.instance).inflate(R.layout.dialog_box_details_video, null);

                                        video_title = dialogView.findViewById(R.id.video_title);
                                        video_name = dialogView.findViewById(R.id.video_name);
                                        video_path = dialogView.findViewById(R.id.video_path);
                                        video_date_added = dialogView.findViewById(R.id.video_date_added);
                                        video_mime = dialogView.findViewById(R.id.video_mime);
                                        video_duration = dialogView.findViewById(R.id.video_duration);
                                        video_size = dialogView.findViewById(R.id.video_size);
                                        ok = dialogView.findViewById(R.id.btn_ok);
                                        video_title.setText(file.getName());
                                        video_name.setText(file.getName());
                                        video_path.setText(file.getAbsolutePath());
                                        video_mime.setText("Video");
                                        video_duration.setText(formatDuration(String.valueOf(folders.get(selectedFolderIndex).videos.get(i).duration)));
                                        // The raw byte count is set first and replaced just below;
                                        // it stays only if the size block throws.
                                        video_size.setText("" + video.size);
                                        try {
                                            // Integer division picks the unit: up to 1,024 KB
                                            // shows kb, up to 1,024 MB shows mb, and beyond that
                                            // gb, each truncated. Example: 5,000,000 bytes is
                                            // 4,882 KB, then 4 MB, so "4mb"; 3,000,000,000 bytes
                                            // is 2,861 MB and shows "2gb". 1024 * 1024 * 1024 is
                                            // 1,073,741,824, still inside int range.
                                            if (((int) (file.length() / 1024)) > 1024) {
                                                if (((int) (file.length() / (1024 * 1024))) > 1024) {
                                                    video_size.setText(((int) (file.length() / (1024 * 1024 * 1024))) + "gb");
                                                } else {
                                                    video_size.setText(((int) (file.length() / (1024 * 1024))) + "mb");
                                                }
                                            } else {
                                                video_size.setText(((int) (file.length() / (1024))) + "kb");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Last-modified time in the device's default locale, in
                                        // the pattern "d MMM yyyy,hh:mm", whose hh is a 12-hour
                                        // field.
                                        video_date_added.setText((new SimpleDateFormat("d MMM yyyy,hh:mm")).format(new Date(file.lastModified())));
                                        final Dialog dialog = new Dialog(HomeActivity.instance);
                                        dialog.setContentView(dialogView);
                                        dialog.show();
                                        ok.setOnClickListener(new CancelClickListener(dialog));
                                    } catch (Exception e) {
                                        Log.e("Tag", "Ex--Prr--" + e.getMessage());
                                    }
                                    // Runs whether or not the dialog opened, clearing the folder
                                    // selection and leaving selection mode.
                                    deselectAllFolders();
                                } else if (item.getItemId() == R.id.delete1) {
                                    try {
                                        View dialogView = LayoutInflater.from(getActivity())
                                                .inflate(R.layout.dialog_box_delete, null);

                                        TextView message = dialogView.findViewById(R.id.message);
                                        TextView title = dialogView.findViewById(R.id.title_text);
                                        title.setText(getActivity().getResources().getString(R.string.delete_folder));
                                        message.setText(getActivity().getResources().getString(R.string.this_will_delete_folder));
                                        Button ok = dialogView.findViewById(R.id.btn_ok);
                                        Button cancel = dialogView.findViewById(R.id.btn_cancel);

                                        Dialog dialog = new Dialog(getActivity());
                                        dialog.setContentView(dialogView);
                                        dialog.show();
                                        ok.setOnClickListener(new DeleteFileClickListener(this, i, dialog));
                                        cancel.setOnClickListener(new DismissClickListener(dialog));
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // A null entry is the ad slot and gets type 1; FolderAdapter uses the same rule.
            if (folders.get(selectedFolderIndex).videos.get(position) == null) {
                return 1;
            }
            return 0;
        }

        @Override
        public final int getItemCount() {
            // With no folder open (index -1), the get throws and the list reports 0 rows.
            try {
                return folders.get(selectedFolderIndex).videos.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Selected video paths in list order; the null ad slot throws on .selected and the inner
         * catch skips it.
         */
        public final ArrayList<String> getSelectedPaths() {
            ArrayList<String> selectedPaths = new ArrayList<>();
            try {
                for (int i = 0; i < folders.get(selectedFolderIndex).videos.size(); i++) {
                    try {
                        if (folders.get(selectedFolderIndex).videos.get(i).selected) {
                            selectedPaths.add(folders.get(selectedFolderIndex).videos.get(i).path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return selectedPaths;
        }

        /**
         * Selects all when any video is unselected. When all are already selected, or the list is
         * empty, it clears them and ends selection mode. The ad slot throws on access and so never
         * counts as unselected; [a selected, b not, null] ends with a and b selected.
         */
        public final void toggleSelectAll() {
            boolean select = false;
            try {
                for (int i = 0; i < folders.get(selectedFolderIndex).videos.size(); i++) {
                    try {
                        if (!folders.get(selectedFolderIndex).videos.get(i).selected) {
                            select = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (select) {
                try {
                    for (int i = 0; i < folders.get(selectedFolderIndex).videos.size(); i++) {
                        try {
                            folders.get(selectedFolderIndex).videos.get(i).selected = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyDataSetChanged();
            } else {
                try {
                    ((HomeActivity) getActivity()).setSelectionMode(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    for (int i = 0; i < folders.get(selectedFolderIndex).videos.size(); i++) {
                        try {
                            folders.get(selectedFolderIndex).videos.get(i).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Views of one video row that onBindViewHolder fills; moreButton opens the row menu and
         * selectIcon marks the selection.
         */
        public final class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText, durationText, resolutionText;
            public RoundedImageView thumbView;
            public ImageView selectIcon;
            public ImageView moreButton;

            public final VideoAdapter adapter = VideoAdapter.this;

            /** The row's popup menu listener; DeleteFileClickListener and RenameClickListener reach the fragment through it. */
            public abstract class ItemMenu implements PopupMenu.OnMenuItemClickListener {
                public final VideoViewHolder holder = VideoViewHolder.this;
            }

            public VideoViewHolder(View itemView) {
                super(itemView);
                LinearLayout videoItem = itemView.findViewById(R.id.video_item);
                titleText = itemView.findViewById(R.id.tv_title);
                durationText = itemView.findViewById(R.id.tv_duration);
                resolutionText = itemView.findViewById(R.id.tv_resolution);
                thumbView = itemView.findViewById(R.id.iv_video_thumb);
                ImageView title_new = itemView.findViewById(R.id.tv_title_new);
                LinearLayout item_bottom = itemView.findViewById(R.id.video_item_bottom);
                LinearLayout selection_lay = itemView.findViewById(R.id.selection_lay);
                moreButton = itemView.findViewById(R.id.iv_folder_three);
                selectIcon = itemView.findViewById(R.id.iv_select);
            }
        }

        /**
         * Holder for the null ad slot; it keeps no view references, so nothing is bound to the ad
         * layout.
         */
        public final class AdViewHolder extends RecyclerView.ViewHolder {

            public AdViewHolder(View itemView) {
                super(itemView);
                LinearLayout fl_adplaceholder = itemView.findViewById(R.id.native_ad_container);
            }
        }
    }


    /**
     * Adapter over folders, read directly on each call; a null entry is the ad row. Folder
     * selection lives in each FolderItem's selected flag, which getSelectedPaths, deselectAll and
     * toggleSelectAll read and write.
     */
    public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Lets the folder click listeners reach this fragment
        public final VideoFolderFragment fragment = VideoFolderFragment.this;

        /**
         * Flattens the videos of every checked folder into one path list, skipping the null folder
         * slot and null video slots. Example: A checked with [a, b, null, c] and B unchecked gives
         * [a, b, c].
         */
        public final ArrayList<String> getSelectedPaths() {
            ArrayList<String> selectedPaths = new ArrayList<>();
            try {
                for (int i = 0; i < folders.size(); i++) {
                    try {
                        if (folders.get(i) == null) {
                            continue;
                        }

                        if (folders.get(i).selected) {
                            try {
                                for (int j = 0; j < folders.get(i).videos.size(); j++) {
                                    try {
                                        if (folders.get(i).videos.get(j) != null) {
                                            selectedPaths.add(folders.get(i).videos.get(j).path);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return selectedPaths;
        }

        @Override
        public final int getItemViewType(int position) {
            if (folders.get(position) == null) {
                return 1;
            }
            return 0;
        }

        @Override
        public final int getItemCount() {
            // The ad slot counts as a row.
            return folders.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            if (i != 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item_tmp, parent, false);
                return new FolderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_fb_native, parent, false);
                return new FolderAdViewHolder(view);
            }
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
            // The ad row is cast to its holder, but nothing is bound.
            if (getItemViewType(i) == 1) {
                try {
                    final FolderAdViewHolder folderAdViewHolder = (FolderAdViewHolder) holder;
                    System.out.println(" FB Ads ==== >>>> fb_native_videos");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                try {
                    folderViewHolder.folderNameText.setText(new File(folders.get(i).path).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        // From two videos on, the list holds one null ad slot, so size - 1 is the
                        // video count: [a, b, null, c] shows 3. Below two it shows count, which is
                        // 1 for [a].
                        if (folders.get(i).videos.size() >= 2) {
                            folderViewHolder.totalVideosText.setText("" + (folders.get(i).videos.size() - 1));
                        } else {
                            folderViewHolder.totalVideosText.setText("" + folders.get(i).count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    folderViewHolder.folderSelectIcon.setVisibility(folders.get(i).selected ? View.VISIBLE : View.GONE);
                    folderViewHolder.folderMoreIcon.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener keeps this adapter and the bound position, and opens folders.get(i)
                // through adapter.fragment.
                folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, i));

                // OverflowMenuClickListener gets the adapter, the row holder and the position.
                folderViewHolder.folderMoreIcon.setOnClickListener(new OverflowMenuClickListener(this, folderViewHolder, i));
                // A long press selects or unselects the folder and shows the selection toolbar.
                folderViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        folders.get(i).selected = !folders.get(i).selected;
                        ((HomeActivity) getActivity()).setSelectionMode(true);
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }
        }

        /**
         * Rebuilds folders in place from allFolders. Clearing folders leaves allFolders intact,
         * because the two are always distinct list objects.
         */
        public final void filterFolders(String query) {
            if (folders != null) {
                query = query.toLowerCase(Locale.getDefault());
                folders.clear();
                if (query.length() == 0) {
                    try {
                        folders.addAll(allFolders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Lowercase substring match on the folder name. The null ad slot throws on
                    // path.path and is dropped, so a filtered list has no ad row, while an empty
                    // query copies it back.
                    for (FolderItem path : allFolders) {
                        try {
                            if (new File(path.path).getName().toLowerCase(Locale.getDefault()).contains(query)) {
                                folders.add(path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // emptyText follows the filtered count, so a query that matches no folder shows
                // it.
                try {
                    if (folders.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emptyText.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Ends selection mode in HomeActivity first, then clears every folder's selected flag,
         * passing over the null ad slot, and redraws.
         */
        public final void deselectAll() {

            try {
                ((HomeActivity) getActivity()).setSelectionMode(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                for (int i = 0; i < folders.size(); i++) {
                    try {
                        if (folders.get(i) == null) {
                            continue;
                        }

                        try {
                            folders.get(i).selected = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * Same rule as VideoAdapter.toggleSelectAll, over folders: any unchecked folder makes it
         * check all; otherwise deselectAll clears them and ends selection mode. The null ad slot
         * is skipped in both passes.
         */
        public final void toggleSelectAll() {
            boolean select = false;
            try {
                for (int i = 0; i < folders.size(); i++) {
                    try {
                        if (folders.get(i) == null) {
                            continue;
                        }

                        try {
                            if (!folders.get(i).selected) {
                                select = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (select) {
                try {
                    for (int i = 0; i < folders.size(); i++) {
                        try {
                            if (folders.get(i) == null) {
                                continue;
                            }

                            try {
                                folders.get(i).selected = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
            } else {
                deselectAll();
            }
        }

        public final class FolderAdViewHolder extends RecyclerView.ViewHolder {

            public FolderAdViewHolder(View itemView) {
                super(itemView);
                LinearLayout fl_adplaceholder = itemView.findViewById(R.id.native_ad_container);
            }
        }

        /**
         * Views of one folder row: name, video count, overflow icon and check mark.
         */
        public final class FolderViewHolder extends RecyclerView.ViewHolder {

            public TextView folderNameText, totalVideosText;
            public ImageView folderMoreIcon, folderSelectIcon;

            public FolderViewHolder(View itemView) {
                super(itemView);
                folderNameText = itemView.findViewById(R.id.tv_folder_name);
                totalVideosText = itemView.findViewById(R.id.tv_total_videos);
                folderMoreIcon = itemView.findViewById(R.id.iv_folder_three);
                folderSelectIcon = itemView.findViewById(R.id.iv_select);
            }
        }
    }

    /**
     * Turns a millisecond string into "MM:SS", or "HH:MM:SS" from 60 minutes up; null gives "" and
     * a non-number throws NumberFormatException. Examples: "45000" gives "00:45", "125000" gives
     * "02:05", and "3725000" (62 min 5 s) gives "01:02:05".
     */
    public static String formatDuration(String value) {
        String text = "";
        if (value != null) {
            // Long division truncates before floor sees it, so 1,999 ms becomes 1 s; trim allows
            // surrounding spaces.
            long timeInSeconds = (long) Math.floor(Long.parseLong(value.trim()) / 1000);
            if (timeInSeconds <= 59) {
                text = "00:" + twoDigits((int) timeInSeconds);
            } else {
                long minute = (long) Math.floor(timeInSeconds / 60);
                if (minute > 59) {
                    long hour = (long) Math.floor(minute / 60);
                    text = twoDigits((int) hour) + ":";
                    // Minutes wrap at 60 once the hours are split off.
                    minute = minute % 60;
                }
                text = text + twoDigits((int) minute) + ":" + twoDigits((int) (timeInSeconds % 60));
            }
        }
        return text;
    }

    /**
     * Pads 0 to 9 with a leading zero; values of 10 and up, such as an hour of 120, print in full.
     */
    public static String twoDigits(int n) {
        return (n < 10L) ? "0" + n : n + "";
    }
}

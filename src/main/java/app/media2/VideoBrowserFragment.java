/*
 * Lists the device's videos from MediaStore grouped by parent folder, and lets the user open a
 * folder, play, select, share, copy, move, rename or delete videos, reloading the lists after
 * files change. A CursorLoader with id 1 delivers rows to onLoadFinished, which rebuilds folders
 * and allFolders. FolderListAdapter and VideoListAdapter read those lists directly, and
 * selectedFolderIndex and VideoListAdapter.folderIndex point at the open folder. Copy and delete
 * actions, and moves from a video's popup menu, first store the chosen paths in selectedPaths and
 * then start FileTransferTask or DeleteTask, which read that field on a background thread. Changed
 * paths collect in changedPaths and go to mediaScanner.enqueue; when that scanner reports
 * completion, the listener resets changedPaths and select mode and posts LoaderRefreshTask on the
 * main thread.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.AdsHelper;
import app.call.DelayedActionRunnable;
import app.media.MediaScanListener;
import app.media.MediaScanner;
import app.model.VideoFolder;
import app.model.VideoItem;
import app.player2.ButtonAnimator;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.FileBrowserDialog;
import app.ui.dialog.FileInfoDialog;
import app.ui.dialog.MultiFileInfoDialog;
import app.ui.dialog.FileOperationProgressDialog;
import app.ui.dialog.RenameItemDialog;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;
import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

public class VideoBrowserFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    /**
     * Made visible when a load produces no folders, and hidden again as soon as one produces at
     * least one.
     */
    public TextView emptyView;
    public RecyclerView videoRecyclerView;
    /**
     * The full folder list from the last load. handleBackPressed rebuilds folders from it. Both
     * lists are filled in step and hold the same VideoFolder objects, so a count or items change
     * made through one list shows in the other.
     */
    public ArrayList<VideoFolder> allFolders = new ArrayList<>();
    /**
     * A shallow copy of the open folder's items, rebuilt when a folder is opened and when a reload
     * finds the open folder again. Both adapters read folders directly.
     */
    public ArrayList<VideoItem> currentVideos = new ArrayList<>();
    public FolderListAdapter folderListAdapter;
    public RecyclerView folderRecyclerView;
    /**
     * Scratch flag for the folder search in onLoadFinished. It is a field but is reset for every
     * cursor row, so no value carries meaning between loads.
     */
    public boolean folderFound = false;
    public MediaScanner mediaScanner;
    /**
     * Shared by both adapters. While true, rows show select icons instead of the more button, and
     * a tap toggles a row's selection instead of opening or playing it.
     */
    public boolean selectMode = false;
    /**
     * Read from the "audioFolder" argument in onCreateView. It only switches the icon drawn for
     * each folder row.
     */
    public boolean showAudioFolders = false;
    public VideoListAdapter videoListAdapter;
    /**
     * The list the folder adapter shows. Both selectedFolderIndex and VideoListAdapter.folderIndex
     * are indexes into this list, so they must be updated whenever it is replaced or reordered.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    /**
     * Input for FileTransferTask and DeleteTask, which read this field while they run. Callers
     * assign it before executing a task, and each task's onPostExecute replaces it with an empty
     * list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Absolute path of the folder last opened. After a reload, onLoadFinished uses it to find that
     * folder again, because sorting or deletions may have changed its index.
     */
    public String currentFolderPath;
    /**
     * Accumulates paths touched by copies, moves and deletions until they are handed to
     * mediaScanner.enqueue. The scan-finished callback replaces it with a new empty list.
     */
    public ArrayList<String> changedPaths = new ArrayList<>();
    /**
     * Stays -1 until a folder is opened. Code that indexes folders with it while it is -1 throws,
     * and most such code sits inside a try block.
     */
    public int selectedFolderIndex = -1;

    /**
     * Builds the view, sets up both lists and the media scanner, then starts loader 1. The loader
     * id must match the case handled in onLoadFinished; with any other id, the rows would never be
     * turned into folders.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.max_hd_fragment_video, container, false);

        folderRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        videoRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview_video);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_data);

        // getArguments() is null when the fragment was created without arguments. The resulting
        // exception is caught, leaving showAudioFolders false.
        try {
            showAudioFolders = getArguments().getBoolean("audioFolder", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdsHelper.loadNativeAd(getActivity());

        // The folder adapter is attached at once and reads the still-empty folders list. The video
        // list gets its adapter only when a folder is opened.
        folderListAdapter = new FolderListAdapter();
        folderRecyclerView.setHasFixedSize(true);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderRecyclerView.setAdapter(folderListAdapter);

        // The video list has a layout manager but no adapter here, so it shows nothing until a
        // folder row is clicked.
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The scanner reports each scanned path and then a completion. Only the completion changes
        // state: it drops the collected paths, leaves select mode, and posts LoaderRefreshTask.
        mediaScanner = new MediaScanner(getActivity(), new MediaScanListener() {
            @Override
            public void onScanFinished() {
                System.out.println("====>>>> MediaScan ===>>> Complate");
                // A fresh list is assigned rather than clearing the old one, so the list object
                // already passed to enqueue is left as it was.
                changedPaths = new ArrayList<>();
                selectMode = false;
                // runOnUiThread runs the task on the main thread, whichever thread calls
                // onScanFinished.
                getActivity().runOnUiThread(new LoaderRefreshTask(VideoBrowserFragment.this));
            }

            @Override
            public void onFileScanned(String path) {
                System.out.println("====>>>> MediaScan ===>>> " + path);
            }
        });

        // A null Bundle is passed because onCreateLoader builds its query from the stored sort
        // order alone. The fragment itself receives onCreateLoader and onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1, (Bundle) null, this);

        return rootView;
    }

    /**
     * Maps the stored sort order to a MediaStore ORDER BY clause: 0 and 1 sort by title descending
     * and ascending, 2 and 3 by date_added, and 4 and 5 by _size. Any other value leaves the order
     * to the provider. For example, 3 gives "date_added ASC", oldest first. The projection is
     * null, so all columns are returned, including the _data path column that onLoadFinished
     * needs.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (MyApplication.getSortOrder(getActivity())) {
            case 0:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title DESC");
            case 1:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title ASC");
            case 2:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
            case 3:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added ASC");
            case 4:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_size DESC");
            case 5:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_size ASC");
            default:
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        }
    }

    /**
     * Groups the cursor rows into folders by each file's parent directory, keeping rows in cursor
     * order. For example, rows /a/1.mp4, /a/2.mp4 and /b/3.mp4 give folder /a with items [1, 2,
     * null] and count 2, and folder /b with items [3] and count 1. A further /a row would make
     * /a's items [1, 2, null, 4]. The null is added only when the list reaches two entries, and
     * count counts videos only.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        try {
            switch (loader.getId()) {
                case 1:
                    // New lists are built instead of being cleared. The adapters read the fields
                    // on every call, so assigning them here and notifying below is enough.
                    folders = new ArrayList<>();
                    allFolders = new ArrayList<>();
                    folderFound = false;
                    try {
                        // Throws IllegalArgumentException if _data is missing. That is caught by
                        // the outer catch, leaving the lists empty.
                        int pathColumnIndex = cursor.getColumnIndexOrThrow("_data");
                        // On an empty cursor, moveToFirst returns false but the do-while body
                        // still runs once. getString then throws, the per-row catch swallows it,
                        // and moveToNext ends the loop, so the lists stay empty and the empty view
                        // is shown.
                        cursor.moveToFirst();
                        // Set only when a match is found. It is read only while folderFound is
                        // true, so a value left over from an earlier row is never used.
                        int folderIndex = 0;
                        do {
                            try {
                                String path = cursor.getString(pathColumnIndex);
                                File parentFolder = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParentFile();
                                // Linear search of the folders built so far, comparing absolute
                                // paths with case-sensitive equals. folderFound is reset on each
                                // miss, so it ends true only when the loop broke on a match.
                                int i = 0;
                                while (true) {
                                    if (i >= folders.size()) {
                                        break;
                                    }
                                    try {
                                        if (folders.get(i).path.equals(parentFolder.getAbsolutePath())) {
                                            folderFound = true;
                                            folderIndex = i;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    folderFound = false;
                                    i++;
                                }

                                if (folderFound) {
                                    // The folder gets a new list made of its old items plus the
                                    // new video, and the same list is assigned to the matching
                                    // entry in both folders and allFolders.
                                    ArrayList<VideoItem> newItems = new ArrayList<>();
                                    VideoItem videoItem = new VideoItem();
                                    videoItem.path = path;
                                    videoItem.selected = false;
                                    try {
                                        newItems.addAll(folders.get(folderIndex).items);
                                        newItems.add(videoItem);
                                        // a null entry marks the native ad slot
                                        if (newItems.size() == 2) {
                                            newItems.add(null);
                                        }
                                        // folders and allFolders are appended together and not
                                        // sorted until the loop ends, so index folderIndex names
                                        // the same folder object in both. That makes the count
                                        // copy below a self-assignment.
                                        VideoFolder folder = folders.get(folderIndex);
                                        folder.count++;
                                        VideoFolder allFolder = allFolders.get(folderIndex);
                                        allFolder.count = folders.get(folderIndex).count;
                                        folders.get(folderIndex).items = newItems;
                                        allFolders.get(folderIndex).items = newItems;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // First video in a new parent directory: a folder holding only
                                    // that item is created and appended to both lists, so later
                                    // rows for that directory take the branch above.
                                    ArrayList<VideoItem> newItems = new ArrayList<>();
                                    VideoItem videoItem = new VideoItem();
                                    videoItem.path = path;
                                    videoItem.selected = false;
                                    newItems.add(videoItem);

                                    VideoFolder newFolder = new VideoFolder();
                                    newFolder.path = parentFolder.getAbsolutePath();
                                    String folderName = parentFolder.getName();
                                    newFolder.items = newItems;
                                    VideoFolder folder = newFolder;
                                    // Counts the folder's first video. Each later video in the
                                    // directory adds one through the branch above.
                                    folder.count++;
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

                    // Only sort orders 0 and 1 reorder the folders, using the VideoFolder
                    // comparators. For every other value, folders keep the order in which their
                    // first video appeared in the cursor, which follows the query's ORDER BY.
                    switch (MyApplication.getSortOrder(getActivity())) {
                        case 0:
                            Collections.sort(folders, VideoFolder.NAME_ORDER);
                            Collections.sort(allFolders, VideoFolder.NAME_ORDER);
                            break;
                        case 1:
                            Collections.sort(folders, VideoFolder.ALT_ORDER);
                            Collections.sort(allFolders, VideoFolder.ALT_ORDER);
                            break;
                    }

                    if (folders.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // Redraws the folder list from the new folders list. Any selection marks were
                    // on the old VideoFolder objects, so none carry over.
                    folderListAdapter.notifyDataSetChanged();
                    // A non-null video adapter means a folder has been opened since the view was
                    // created. The open folder is found again by a case-insensitive match on
                    // currentFolderPath, and selectedFolderIndex, currentVideos and the adapter's
                    // folderIndex are moved to its new position, so the open list stays on the
                    // same directory after a sort or a deletion.
                    if (videoListAdapter != null) {
                        for (int i = 0; i < folders.size(); i++) {
                            try {
                                if (folders.get(i).path.equalsIgnoreCase(currentFolderPath)) {
                                    selectedFolderIndex = i;
                                    currentVideos = new ArrayList<>();
                                    for (int j = 0; j < folders.get(selectedFolderIndex).items.size(); j++) {
                                        currentVideos.add(folders.get(selectedFolderIndex).items.get(j));
                                    }
                                    videoListAdapter.folderIndex = selectedFolderIndex;
                                    videoListAdapter.notifyDataSetChanged();
                                    // Stops at the first matching folder, so the folder-list
                                    // fallback below runs only when no folder matches.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The open folder is gone, its last videos deleted or moved, so the
                        // folders show again.
                        videoRecyclerView.setVisibility(View.GONE);
                        folderRecyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    break;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release, because onLoadFinished copies every path out of the cursor into
     * VideoItem lists and keeps no reference to it.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * Returns true when the back press was used here, in this order: first leave select mode if it
     * is on; otherwise, if a folder's videos are shown, return to the folder list. Otherwise it
     * returns false so the host can handle back. For example, a long press followed by back clears
     * the selection but stays in the open folder; a second back returns to the folders.
     */
    public final boolean handleBackPressed() {
        if (selectMode) {
            selectMode = false;
            clearSelection();
            return true;
        } else if (videoRecyclerView.getVisibility() == View.VISIBLE) {
            // folders is rebuilt from allFolders before the folder list is shown again, as a new
            // list holding the same folder objects.
            folders = new ArrayList<>();
            try {
                folders.addAll(allFolders);
            } catch (Exception e) {
                e.printStackTrace();
            }
            folderListAdapter.notifyDataSetChanged();
            videoRecyclerView.setVisibility(View.GONE);
            folderRecyclerView.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs a toolbar action on the current selection, matching actionName case-insensitively
     * against "menu_share", "menu_delete", "menu_info", "menu_copy" and "menu_move"; any other
     * name does nothing. When the video list is visible, the video adapter's selection is used.
     * Otherwise the folder adapter's selection is used, which expands to every video path inside
     * the selected folders. An empty selection shows a toast and starts nothing.
     */
    public final void handleMenuAction(String actionName) {
        if (actionName.equalsIgnoreCase("menu_share")) {
            Intent shareIntent;
            int i;
            if (videoRecyclerView.getVisibility() == View.VISIBLE) {
                ArrayList<String> selectedFilePaths = videoListAdapter.getSelectedPaths();
                if (selectedFilePaths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items first!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        shareIntent = new Intent();
                        // Builds one SEND_MULTIPLE intent with a list of stream Uris, as file Uris
                        // below API 24 and FileProvider content Uris from API 24 on. The intent is
                        // started directly, with no chooser.
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                        shareIntent.setType("video/*");
                        ArrayList<Uri> fileUris = new ArrayList<>();
                        for (i = 0; i < selectedFilePaths.size(); i++) {
                            File file = new File(selectedFilePaths.get(i));
                            if (Build.VERSION.SDK_INT < 24) {
                                fileUris.add(Uri.fromFile(file));
                            } else {
                                fileUris.add(FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", file));
                            }
                        }
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", fileUris);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // These are the video file paths of the selected folders, not the folder paths, so
                // the share sends the videos themselves.
                ArrayList<String> folderPaths = folderListAdapter.getSelectedPaths();
                if (folderPaths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items first!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                        shareIntent.setType("video/*");
                        ArrayList<Uri> fileUris = new ArrayList<>();
                        for (i = 0; i < folderPaths.size(); i++) {
                            File folder = new File(folderPaths.get(i));
                            if (Build.VERSION.SDK_INT < 24) {
                                fileUris.add(Uri.fromFile(folder));
                            } else {
                                fileUris.add(FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", folder));
                            }
                        }
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", fileUris);
                        startActivity(shareIntent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else if (actionName.equalsIgnoreCase("menu_delete")) {
            DeleteDialog deleteDialog;
            Bundle deleteBundle;
            if (videoRecyclerView.getVisibility() == View.VISIBLE) {
                // Stored in the field before the dialog opens, because DeleteTask reads
                // selectedPaths when the user confirms.
                selectedPaths = videoListAdapter.getSelectedPaths();
                if (selectedPaths.size() == 0) {
                    Toast.makeText(getActivity(), "please select items first!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        deleteDialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                            public void onDeleteConfirmed(Dialog dialog) {
                                // Because the items list gains a null entry once it has two
                                // videos, a size of 1 means the folder held a single video. The
                                // view then goes back to the folder list, since that folder is
                                // about to disappear on the next reload.
                                new DeleteTask().execute(new String[0]);
                                if (folders.get(selectedFolderIndex).items.size() == 1) {
                                    try {
                                        folderListAdapter.notifyDataSetChanged();
                                        videoRecyclerView.setVisibility(View.GONE);
                                        folderRecyclerView.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(getActivity(), "Delete", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }

                            public void onDeleteCancelled(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        deleteBundle = new Bundle();
                        deleteBundle.putInt("type", 0);
                        deleteDialog.setArguments(deleteBundle);
                        deleteDialog.setCancelable(false);
                        deleteDialog.show(getFragmentManager(), "");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            } else {
                // Deletes every video in the selected folders. No folder list is shown here to
                // switch back to, so none is needed.
                selectedPaths = folderListAdapter.getSelectedPaths();
                if (selectedPaths.size() == 0) {
                    Toast.makeText(getActivity(), "Please select items first!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        deleteDialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                            public void onDeleteConfirmed(Dialog dialog) {
                                new DeleteTask().execute(new String[0]);
                                Toast.makeText(getActivity(), "Delete", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }

                            public void onDeleteCancelled(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        deleteBundle = new Bundle();
                        deleteBundle.putInt("type", 0);
                        deleteDialog.setArguments(deleteBundle);
                        deleteDialog.setCancelable(false);
                        deleteDialog.show(getFragmentManager(), "");
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            }
        } else {
            MultiFileInfoDialog infoDialog;
            Bundle infoBundle;
            // Shows one info dialog for all selected paths, taken from whichever list is visible.
            if (actionName.equalsIgnoreCase("menu_info")) {
                ArrayList<String> selectedFilePaths;
                if (videoRecyclerView.getVisibility() == View.VISIBLE) {
                    selectedFilePaths = videoListAdapter.getSelectedPaths();
                    if (selectedFilePaths.size() == 0) {
                        Toast.makeText(getActivity(), "Please select items first!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            infoDialog = new MultiFileInfoDialog(selectedFilePaths);
                            infoBundle = new Bundle();
                            infoBundle.putInt("id", 1);
                            infoDialog.setArguments(infoBundle);
                            infoDialog.show(getFragmentManager(), "");
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                } else {
                    selectedFilePaths = folderListAdapter.getSelectedPaths();
                    if (selectedFilePaths.size() == 0) {
                        Toast.makeText(getActivity(), "Please select items first!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            infoDialog = new MultiFileInfoDialog(selectedFilePaths);
                            infoBundle = new Bundle();
                            infoBundle.putInt("id", 1);
                            infoDialog.setArguments(infoBundle);
                            infoDialog.show(getFragmentManager(), "");
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                }
            } else if (actionName.equalsIgnoreCase("menu_copy")) {
                FileBrowserDialog fileBrowserDialog;
                Bundle fileBrowserBundle;
                if (videoRecyclerView.getVisibility() == View.VISIBLE) {
                    // Set before the folder picker opens, because FileTransferTask reads
                    // selectedPaths when the user picks a destination.
                    selectedPaths = videoListAdapter.getSelectedPaths();
                    if (selectedPaths.size() == 0) {
                        Toast.makeText(getActivity(), "Please select items first!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            fileBrowserDialog = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                public void onFolderSelected(Dialog dialog, String targetPath) {
                                    try {
                                        // Mode 1 copies. The first argument, stored by the task as
                                        // sourcePath, is the destination folder chosen in the
                                        // dialog.
                                        new FileTransferTask(targetPath, 1).execute(new String[0]);
                                        if (folders.get(selectedFolderIndex).items.size() == 1) {
                                            try {
                                                folderListAdapter.notifyDataSetChanged();
                                                videoRecyclerView.setVisibility(View.GONE);
                                                folderRecyclerView.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The dialog is dismissed in its own try block, so it still
                                    // closes when starting the task or switching views throws.
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            });
                            fileBrowserBundle = new Bundle();
                            fileBrowserBundle.putInt("type", 0);
                            fileBrowserDialog.setArguments(fileBrowserBundle);
                            fileBrowserDialog.setCancelable(false);
                            fileBrowserDialog.show(getFragmentManager(), "");
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    }
                } else {
                    // Copies every video of the selected folders into the chosen destination.
                    selectedPaths = folderListAdapter.getSelectedPaths();
                    if (selectedPaths.size() == 0) {
                        Toast.makeText(getActivity(), "Please select items first!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            fileBrowserDialog = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                public void onFolderSelected(Dialog dialog, String targetPath) {
                                    new FileTransferTask(targetPath, 1).execute(new String[0]);
                                    dialog.dismiss();
                                }
                            });
                            fileBrowserBundle = new Bundle();
                            fileBrowserBundle.putInt("type", 1);
                            fileBrowserDialog.setArguments(fileBrowserBundle);
                            fileBrowserDialog.setCancelable(false);
                            fileBrowserDialog.show(getFragmentManager(), "");
                        } catch (Exception e8) {
                            e8.printStackTrace();
                        }
                    }
                }
            } else {
                FileBrowserDialog fileBrowserDialog2;
                Bundle fileBrowserBundle2;
                // Both branches move with File.renameTo inside the dialog callback, skip any file
                // whose name already exists in the target folder, and append each old and new path
                // to changedPaths.
                if (actionName.equalsIgnoreCase("menu_move")) {
                    if (videoRecyclerView.getVisibility() == View.VISIBLE) {
                        ArrayList<String> selectedFilePaths2 = videoListAdapter.getSelectedPaths();
                        if (selectedFilePaths2.size() == 0) {
                            Toast.makeText(getActivity(), "please select items first!", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                fileBrowserDialog2 = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                    public void onFolderSelected(Dialog dialog, String targetPath) {
                                        try {
                                            File targetFolder = new File(targetPath);
                                            // Moves from the open folder run right here in the
                                            // dialog callback through renameTo, not through
                                            // FileTransferTask. The old and new paths go into
                                            // changedPaths as a pair, so the scanner sees both
                                            // locations. A file whose name the target folder holds
                                            // already stays where it is, so none is replaced.
                                            for (int fileIndex = 0; fileIndex < selectedFilePaths2.size(); ++fileIndex) {
                                                File sourceFile = new File(selectedFilePaths2.get(fileIndex));
                                                File targetFile = new File(targetFolder, sourceFile.getName());
                                                changedPaths.add(sourceFile.getAbsolutePath());
                                                changedPaths.add(targetFile.getAbsolutePath());
                                                if (!targetFile.exists()) {
                                                    sourceFile.renameTo(targetFile);
                                                }
                                            }
                                            mediaScanner.enqueue(changedPaths);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                fileBrowserBundle2 = new Bundle();
                                fileBrowserBundle2.putInt("type", 1);
                                fileBrowserDialog2.setArguments(fileBrowserBundle2);
                                fileBrowserDialog2.setCancelable(false);
                                fileBrowserDialog2.show(getFragmentManager(), "");
                            } catch (Exception e9) {
                                e9.printStackTrace();
                            }
                        }
                    } else {
                        ArrayList<String> selectedFilePaths2 = folderListAdapter.getSelectedPaths();
                        if (selectedFilePaths2.size() == 0) {
                            Toast.makeText(getActivity(), "please select items first!", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // A final copy of the path list so the anonymous listener can use
                                // it.
                                final ArrayList<String> finalSelectedFilePaths = selectedFilePaths2;

                                fileBrowserDialog2 = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                    public void onFolderSelected(Dialog dialog, String targetPath) {
                                        try {
                                            File targetFolder = new File(targetPath);
                                            for (int fileIndex = 0; fileIndex < finalSelectedFilePaths.size(); ++fileIndex) {
                                                File sourceFile = new File(finalSelectedFilePaths.get(fileIndex));
                                                File targetFile = new File(targetFolder, sourceFile.getName());
                                                changedPaths.add(sourceFile.getAbsolutePath());
                                                changedPaths.add(targetFile.getAbsolutePath());
                                                if (!targetFile.exists()) {
                                                    sourceFile.renameTo(targetFile);
                                                }
                                            }
                                            // A Handler made without a looper is bound to the
                                            // calling thread's looper. Here that is the main
                                            // thread running the dialog callback, so
                                            // RefreshWorkerTask runs there 500 ms later.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new RefreshWorkerTask(VideoBrowserFragment.this), 500L);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                fileBrowserBundle2 = new Bundle();
                                fileBrowserBundle2.putInt("type", 1);
                                fileBrowserDialog2.setArguments(fileBrowserBundle2);
                                fileBrowserDialog2.setCancelable(false);
                                fileBrowserDialog2.show(getFragmentManager(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves select mode in both adapters, then tells the host activity that selection mode is
     * off. Each adapter call has its own try because the video adapter is null until a folder is
     * opened, and it throws while selectedFolderIndex is -1. A failure in one still lets the other
     * run and the activity be told. The cast assumes the fragment is hosted by
     * MaxVideoMusicTabActivity.
     */
    public final void clearSelection() {
        try {
            folderListAdapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            videoListAdapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MaxVideoMusicTabActivity) getActivity()).setSelectionMode(false);
    }

    /**
     * Shows one row per entry of the fragment's folders list, read on every call. Replacing that
     * list and calling notifyDataSetChanged is enough to refresh it. A null entry is drawn as an
     * ad placeholder row.
     */
    public final class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final VideoBrowserFragment fragment = VideoBrowserFragment.this;

        public FolderListAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_native_ad_place, parent, false));
                    return nativeAdViewHolder;
                default:
                    return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_video_folderlist, parent, false));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // View type 1 is the ad placeholder for a null entry, and 0 is a normal folder row.
            // onCreateViewHolder inflates by the same numbers.
            return folders.get(position) == null ? 1 : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Placeholder rows get no binding and no listeners.
            if (getItemViewType(position) != 1) {
                final FolderViewHolder viewHolder = (FolderViewHolder) holder;
                viewHolder.folderName.setText(new File(folders.get(position).path).getName());
                viewHolder.videoCount.setText(folders.get(position).count + " Videos");
                if (showAudioFolders) {
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_max_hd_folder_audio);
                } else {
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_max_hd_folder);
                }
                // In select mode, the more button is replaced by a selected or unselected icon
                // that reflects the folder's own selected flag.
                if (selectMode) {
                    viewHolder.moreButton.setVisibility(View.GONE);
                    if (folders.get(position).selected) {
                        viewHolder.selectIcon.setImageResource(R.drawable.ic_max_hd_selected);
                    } else {
                        viewHolder.selectIcon.setImageResource(R.drawable.ic_max_hd_unselected);
                    }
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectIcon.setVisibility(View.GONE);
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                }

                try {
                    // Outside select mode, a tap opens the folder: it hides the folder list,
                    // records its index and absolute path, and attaches a new VideoListAdapter for
                    // that index. In select mode it toggles the folder's selection and counts the
                    // items of all selected folders, ad slots included. For example, deselecting
                    // the only selected folder, with items [a, b, null, c], takes the count from 4
                    // to 0, and clearSelection then leaves select mode.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            if (!selectMode) {
                                folderRecyclerView.setVisibility(View.GONE);
                                selectedFolderIndex = position;
                                currentVideos = new ArrayList<>();
                                for (int i = 0; i < folders.get(selectedFolderIndex).items.size(); i++) {
                                    currentVideos.add(folders.get(selectedFolderIndex).items.get(i));
                                }
                                currentFolderPath = new File(folders.get(position).path).getAbsolutePath();
                                videoListAdapter = new VideoListAdapter(selectedFolderIndex);
                                videoRecyclerView.setAdapter(videoListAdapter);
                                videoRecyclerView.setVisibility(View.VISIBLE);
                                return;
                            }
                            boolean tempSelected = folders.get(position).selected;
                            folders.get(position).selected = !tempSelected;
                            int selectedCount = 0;
                            for (int j = 0; j < folders.size(); j++) {
                                if (folders.get(j) != null && folders.get(j).selected) {
                                    for (int k = 0; k < folders.get(j).items.size(); k++) {
                                        selectedCount++;
                                    }
                                }
                            }
                            if (selectedCount == 0) {
                                VideoBrowserFragment.this.clearSelection();
                            }
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The first long press turns on select mode and tells the host activity.
                    // performClick then runs the click listener, which now sees select mode and
                    // toggles the pressed folder, so the long-pressed row starts out selected.
                    // Returning true keeps the long press from also counting as a normal click.
                    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (!selectMode) {
                                selectMode = true;
                                notifyDataSetChanged();
                                ((MaxVideoMusicTabActivity) getActivity()).setSelectionMode(true);
                            }
                            v.performClick();
                            return true;
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // Each bind installs a new listener holding this adapter, the holder and the
                    // bound position.
                    viewHolder.moreButton.setOnClickListener(new FolderMoreClickListener(this, viewHolder, position));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public final int getItemCount() {
            return folders.size();
        }

        /**
         * Flattens the selection into video paths: every non-null item of every selected folder,
         * in list order. For example, selected folders with items [a, b, null] and [c] give [a, b,
         * c]. If nothing is selected, the list is empty, and callers then show a "select items
         * first" toast.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> selectedPaths = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i) != null && folders.get(i).selected) {
                    for (int j = 0; j < folders.get(i).items.size(); j++) {
                        if (folders.get(i).items.get(j) != null) {
                            selectedPaths.add(folders.get(i).items.get(j).path);
                        }
                    }
                }
            }
            return selectedPaths;
        }

        /**
         * Shows every row in select mode; the caller has marked the folders.
         */
        public void selectAll() {
            selectMode = true;
            notifyDataSetChanged();
        }

        /**
         * Leaves select mode and unmarks every non-null folder. It then redraws so the rows show
         * their more buttons again.
         */
        public void clearSelection() {
            selectMode = false;
            try {
                for (int i = 0; i < folders.size(); i++) {
                    try {
                        if (folders.get(i) != null) {
                            try {
                                folders.get(i).selected = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * Opens the folder popup menu anchored on the row's more button. It passes itself and the
         * row position to VideoMenuClickListener, which handles the chosen item.
         */
        public final class FolderMoreClickListener implements View.OnClickListener {
            public final FolderListAdapter adapter;
            public final FolderViewHolder holder;
            public final int position;

            public FolderMoreClickListener(FolderListAdapter adapter, FolderViewHolder holder, int position) {
                this.adapter = adapter;
                this.holder = holder;
                this.position = position;
            }

            @Override
            public final void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), holder.moreButton);
                popupMenu.getMenuInflater().inflate(R.menu.max_hd_menu_folder, popupMenu.getMenu());
                try {
                    int itemPosition = position;
                    popupMenu.setOnMenuItemClickListener(new VideoMenuClickListener(this, itemPosition));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                popupMenu.show();
            }
        }

        /**
         * Caches the row's views. For a folder, folderName shows the directory name and videoCount
         * the video total.
         */
        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView folderName;
            public ImageView folderIcon;
            public ImageView moreButton;
            public ImageView selectIcon;
            public TextView videoCount;

            public FolderViewHolder(View itemView) {
                super(itemView);

                folderName = (TextView) itemView.findViewById(R.id.tv_foldername);
                videoCount = (TextView) itemView.findViewById(R.id.tv_videocount);
                moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
                folderIcon = (ImageView) itemView.findViewById(R.id.iv_folder);
                selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            }
        }

        /**
         * Holds the inflated ad placeholder row. No data is bound to it.
         */
        public class NativeAdViewHolder extends RecyclerView.ViewHolder {

            public NativeAdViewHolder(View itemView) {
                super(itemView);
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.lv_nativeads);
            }
        }
    }

    /**
     * Shows the items of folders.get(folderIndex) directly, a null item being an ad placeholder.
     * Several handlers index with the fragment's selectedFolderIndex instead. The two agree
     * because the folder click and onLoadFinished always set them together.
     */
    public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final VideoBrowserFragment fragment = VideoBrowserFragment.this;

        public int folderIndex;

        public VideoListAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_native_ad_place, parent, false));
                    return nativeAdViewHolder;
                default:

                    VideoViewHolder videoViewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_video_list, parent, false));
                    return videoViewHolder;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Same view-type numbering as the folder adapter: 1 for a null ad slot, 0 for a video.
            return folders.get(folderIndex).items.get(position) == null ? 1 : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (getItemViewType(position) != 1) {
                final VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // Despite their names, folderName shows the video's file name and videoCount shows
                // the name of its parent directory.
                viewHolder.folderName.setText(new File(folders.get(folderIndex).items.get(position).path).getName());
                viewHolder.videoCount.setText(new File(folders.get(folderIndex).items.get(position).path).getParentFile().getName());

                try {
                    // Glide loads the thumbnail from the file path. A failure to start the load is
                    // caught so the row still binds.
                    Glide.with(getActivity()).load(folders.get(folderIndex).items.get(position).path).into(viewHolder.thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (selectMode) {
                    viewHolder.moreButton.setVisibility(View.GONE);
                    if (folders.get(selectedFolderIndex).items.get(position).selected) {
                        viewHolder.selectIcon.setImageResource(R.drawable.ic_max_hd_selected);
                    } else {
                        viewHolder.selectIcon.setImageResource(R.drawable.ic_max_hd_unselected);
                    }
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectIcon.setVisibility(View.GONE);
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                }
                try {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        // In select mode, a tap toggles this video and counts the selected items
                        // of the open folder; the null ad slot throws on access and is skipped by
                        // its catch. A count of zero leaves select mode. Outside select mode, it
                        // builds a playlist of all non-null paths and starts the player with the
                        // tapped path. For example, items [a, b, null, c] and a tap on c give path
                        // c and list [a, b, c].
                        public void onClick(View view) {
                            ArrayList<String> videoPaths;
                            if (selectMode) {
                                int activeSelectionCount = 0;
                                try {
                                    boolean isSelected = folders.get(selectedFolderIndex).items.get(position).selected;
                                    folders.get(selectedFolderIndex).items.get(position).selected = !isSelected;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                for (int k = 0; k < folders.get(selectedFolderIndex).items.size(); k++) {
                                    try {
                                        if (folders.get(selectedFolderIndex).items.get(k).selected) {
                                            activeSelectionCount++;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                if (activeSelectionCount == 0) {
                                    VideoBrowserFragment.this.clearSelection();
                                }
                                notifyDataSetChanged();
                                return;
                            }
                            videoPaths = new ArrayList();
                            try {
                                for (int i = 0; i < folders.get(folderIndex).items.size(); i++) {
                                    try {
                                        if (folders.get(folderIndex).items.get(i) != null) {
                                            try {
                                                videoPaths.add(folders.get(folderIndex).items.get(i).path);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Intent playerIntent = new Intent(getActivity(), ZoomablePlayerScreenActivity.class);
                                playerIntent.putExtra("path", folders.get(selectedFolderIndex).items.get(position).path);
                                playerIntent.putExtra("list", videoPaths);
                                startActivity(playerIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("Tag", "Ex--" + ex.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Same long-press handling as the folder rows: it enters select mode once,
                    // then performClick toggles the pressed video so it starts out selected.
                    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (!selectMode) {
                                selectMode = true;
                                notifyDataSetChanged();
                                ((MaxVideoMusicTabActivity) getActivity()).setSelectionMode(true);
                            }
                            v.performClick();
                            return true;
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // Opens the per-video popup menu. Each action works on this row's single video
                    // rather than on the multi-selection.
                    viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(getActivity(), viewHolder.moreButton);
                            popupMenu.getMenuInflater().inflate(R.menu.max_hd_menu_video, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    FileInfoDialog fileInfoDialog;
                                    switch (menuItem.getItemId()) {
                                        // Replaces the selection with just this video before
                                        // starting a copy (mode 1). The size-1 check goes back to
                                        // the folder list when this was the folder's only video,
                                        // and clearSelection then leaves select mode.
                                        case R.id.menu_copy:
                                            try {
                                                FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                                    public void onFolderSelected(Dialog dialog, String targetPath) {
                                                        selectedPaths.clear();
                                                        selectedPaths = new ArrayList<>();
                                                        selectedPaths.add(folders.get(selectedFolderIndex).items.get(position).path);
                                                        new FileTransferTask(targetPath, 1).execute(new String[0]);
                                                        if (folders.get(selectedFolderIndex).items.size() == 1) {
                                                            try {
                                                                folderListAdapter.notifyDataSetChanged();
                                                                videoRecyclerView.setVisibility(View.GONE);
                                                                folderRecyclerView.setVisibility(View.VISIBLE);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                        VideoBrowserFragment.this.clearSelection();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                Bundle folderSelectBundle = new Bundle();
                                                folderSelectBundle.putInt("type", 0);
                                                fileBrowserDialog.setArguments(folderSelectBundle);
                                                fileBrowserDialog.setCancelable(false);
                                                fileBrowserDialog.show(getFragmentManager(), "");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return true;
                                        // Deletes only this video by putting its path alone into
                                        // selectedPaths before DeleteTask starts. Nothing runs
                                        // until the user confirms.
                                        case R.id.menu_delete:
                                            try {
                                                DeleteDialog deleteDialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                                                    public void onDeleteConfirmed(Dialog dialog) {
                                                        selectedPaths.clear();
                                                        selectedPaths = new ArrayList<>();
                                                        selectedPaths.add(folders.get(selectedFolderIndex).items.get(position).path);
                                                        new DeleteTask().execute(new String[0]);
                                                        if (folders.get(selectedFolderIndex).items.size() == 1) {
                                                            try {
                                                                folderListAdapter.notifyDataSetChanged();
                                                                videoRecyclerView.setVisibility(View.GONE);
                                                                folderRecyclerView.setVisibility(View.VISIBLE);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }

                                                    public void onDeleteCancelled(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                Bundle deleteBundle = new Bundle();
                                                deleteBundle.putInt("type", 0);
                                                deleteDialog.setArguments(deleteBundle);
                                                deleteDialog.setCancelable(false);
                                                deleteDialog.show(getFragmentManager(), "");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return true;
                                        // Shows details for this one file.
                                        case R.id.menu_info:
                                            try {
                                                fileInfoDialog = new FileInfoDialog(folders.get(folderIndex).items.get(position).path);
                                                fileInfoDialog.show(getFragmentManager(), "");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return true;
                                        // Mode 2 moves the video with renameTo on the task's
                                        // background thread, into the folder chosen in the picker.
                                        case R.id.menu_move:
                                            try {
                                                FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(new FileBrowserDialog.FolderSelectListener() {
                                                    public void onFolderSelected(Dialog dialog, String targetPath) {
                                                        selectedPaths.clear();
                                                        selectedPaths = new ArrayList<>();
                                                        selectedPaths.add(folders.get(selectedFolderIndex).items.get(position).path);
                                                        new FileTransferTask(targetPath, 2).execute(new String[0]);
                                                        if (folders.get(selectedFolderIndex).items.size() == 1) {
                                                            try {
                                                                folderListAdapter.notifyDataSetChanged();
                                                                videoRecyclerView.setVisibility(View.GONE);
                                                                folderRecyclerView.setVisibility(View.VISIBLE);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                        VideoBrowserFragment.this.clearSelection();
                                                    }
                                                });
                                                Bundle moveBundle = new Bundle();
                                                moveBundle.putInt("type", 1);
                                                fileBrowserDialog.setArguments(moveBundle);
                                                fileBrowserDialog.setCancelable(false);
                                                fileBrowserDialog.show(getFragmentManager(), "");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            return true;
                                        case R.id.menu_rename:
                                            try {
                                                RenameItemDialog renameDialog = new RenameItemDialog(new RenameItemDialog.RenameListener() {
                                                    public void onRename(Dialog dialog, String newName) {
                                                        File currentFile = new File(folders.get(folderIndex).items.get(position).path);
                                                        // The new name keeps the old extension, taken from
                                                        // the last dot in the full path. Renaming
                                                        // /x/clip.mp4 to holiday gives /x/holiday.mp4. A
                                                        // name another file has already renames nothing.
                                                        File newFile = new File(currentFile.getParentFile(), newName + currentFile.getAbsolutePath().substring(currentFile.getAbsolutePath().lastIndexOf(".")));

                                                        if (!newFile.exists() && currentFile.renameTo(newFile)) {
                                                            // The new path is scanned as a video and the old
                                                            // path is scanned too, so MediaStore learns of both
                                                            // the new file and the removed one.
                                                            // ReloadPlaylistTask is posted one second later.
                                                            MediaScannerConnection.scanFile(getActivity(), new String[]{newFile.getAbsolutePath()}, new String[]{"video/*"}, new RenamedVideoScanListener());
                                                            MediaScannerConnection.scanFile(getActivity(), new String[]{currentFile.getAbsolutePath()}, null, new DeleteScanLogger());


                                                            new Handler().postDelayed(new ReloadPlaylistTask(VideoBrowserFragment.this), 1000);
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                });
                                                Bundle renameBundle = new Bundle();
                                                String fileName = new File(folders.get(folderIndex).items.get(position).path).getName();
                                                OvershootInterpolator interpolator = ButtonAnimator.OVERSHOOT_INTERPOLATOR;
                                                // the dialog is given the name without its extension
                                                if (fileName != null) {
                                                    int dotIndex = fileName.lastIndexOf(".");
                                                    if (dotIndex != -1) {
                                                        fileName = fileName.substring(0, dotIndex);
                                                    }
                                                }
                                                // The dialog gets the base name through the
                                                // "filename" argument, and onRename appends the
                                                // original extension again.
                                                renameBundle.putString("filename", fileName);
                                                renameDialog.setArguments(renameBundle);
                                                renameDialog.show(getFragmentManager(), "");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            return true;
                                        case R.id.menu_share:
                                            // Shares one video with a SEND intent through a
                                            // chooser. Below API 24 it uses a file Uri. From API
                                            // 24 on it uses a FileProvider content Uri and adds
                                            // flag 1, Intent.FLAG_GRANT_READ_URI_PERMISSION, so
                                            // the receiving app may read it.
                                            File fileToShare = new File(folders.get(folderIndex).items.get(position).path);
                                            int sdkVersion = Build.VERSION.SDK_INT;
                                            try {
                                                Intent shareIntent;
                                                if (sdkVersion < 24) {
                                                    shareIntent = new Intent("android.intent.action.SEND");
                                                    shareIntent.setType("video/*");
                                                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(fileToShare));
                                                    startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                                                } else {
                                                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", fileToShare);
                                                    shareIntent = new Intent("android.intent.action.SEND");
                                                    shareIntent.setType("video/*");
                                                    shareIntent.addFlags(1);
                                                    shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                                                    startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                                                }
                                            } catch (ActivityNotFoundException ex) {
                                                ex.printStackTrace();
                                            }

                                            return true;
                                        default:
                                    }
                                    return true;
                                }
                            });
                            popupMenu.show();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                getActivity();
            }
        }

        /**
         * Returns 0 when folderIndex does not name a folder, so the list shows nothing instead of
         * failing.
         */
        @Override
        public final int getItemCount() {
            try {
                return folders.get(folderIndex).items.size();
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        }

        /**
         * Collects the selected, non-null videos of the open folder in list order. If no folder is
         * open, the index lookup throws and the catch returns an empty list.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> selectedPaths = new ArrayList<>();
            try {
                for (int i = 0; i < folders.get(selectedFolderIndex).items.size(); i++) {
                    try {
                        if (folders.get(selectedFolderIndex).items.get(i) != null) {
                            if (folders.get(selectedFolderIndex).items.get(i).selected) {
                                try {
                                    selectedPaths.add(folders.get(selectedFolderIndex).items.get(i).path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            return selectedPaths;
        }

        /**
         * Shows every row in select mode; the caller has marked the videos.
         */
        public void selectAll() {
            // Only switches the rows into select mode and redraws; it marks no item itself.
            selectMode = true;
            notifyDataSetChanged();
        }

        /**
         * Leaves select mode and unmarks every video in the open folder. The null ad slot throws
         * and is skipped by the per-item catch. With selectedFolderIndex at -1, the lookup throws
         * before the loop, so notifyDataSetChanged is not reached and the exception goes to the
         * caller.
         */
        public void clearSelection() {
            selectMode = false;

            for (int i = 0; i < folders.get(selectedFolderIndex).items.size(); i++) {
                try {
                    folders.get(selectedFolderIndex).items.get(i).selected = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }

        public class NativeAdViewHolder extends RecyclerView.ViewHolder {

            public NativeAdViewHolder(View itemView) {
                super(itemView);
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.lv_nativeads);
            }
        }

        /**
         * Caches a video row's views. The field names are shared with the folder row but hold the
         * file name and parent folder name.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView folderName;
            public ImageView moreButton;
            public ImageView selectIcon;
            public ImageView thumbnail;
            public TextView videoCount;

            public VideoViewHolder(View itemView) {
                super(itemView);

                folderName = (TextView) itemView.findViewById(R.id.tv_foldername);
                videoCount = (TextView) itemView.findViewById(R.id.tv_videocount);
                thumbnail = (ImageView) itemView.findViewById(R.id.iv_videothumb);
                moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
                selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            }
        }
    }

    // transferMode 1 copies the selected files into the target folder, 2 moves them
    @SuppressLint("StaticFieldLeak")
    public final class FileTransferTask extends AsyncTask<String, Integer, String> {
        /**
         * The task reads the fragment's selectedPaths while it runs, so callers fill that field
         * before execute and it should not be replaced until onPostExecute clears it.
         */
        public final VideoBrowserFragment outer = VideoBrowserFragment.this;
        /**
         * Index of the file being copied or moved. It is written on the background thread and read
         * by onProgressUpdate on the main thread to show which file is in progress.
         */
        public int currentIndex = 0;
        public FileOperationProgressDialog progressDialog;
        /**
         * Despite its name, this holds the destination folder: each target file is the destination
         * folder joined with the source file's name.
         */
        public String sourcePath;
        public int transferMode;

        public FileTransferTask(String sourcePath, int transferMode) {
            this.sourcePath = sourcePath;
            this.transferMode = transferMode;
        }

        /**
         * Copies (mode 1) or moves (mode 2) every path in selectedPaths into the destination
         * folder, collects the resulting paths in changedPaths, and passes them to
         * mediaScanner.enqueue. Any other mode processes nothing and only enqueues the paths
         * already collected.
         */
        @Override
        public final String doInBackground(String... arg0) {
            boolean isProcessing = false;
            InputStream inputStream;
            byte[] dataBuffer;
            int bytesRead;
            File sourceFolder = new File(sourcePath);
            ArrayList<String> processedFiles = new ArrayList();
            int totalFiles;
            long totalBytesRead;
            OutputStream outputStream;
            long fileLength;
            File targetFile;
            if (transferMode == 1) {
                for (totalFiles = 0; totalFiles < selectedPaths.size(); ++totalFiles) {
                    File currentFile = new File(selectedPaths.get(totalFiles));
                    targetFile = new File(sourceFolder, currentFile.getName());

                    currentIndex = totalFiles;
                    // A file is skipped when it is the destination folder itself or already sits
                    // at the target path, compared case-insensitively. Copying or moving a file
                    // into its own folder therefore does nothing, as does one whose name the
                    // destination holds already, so no file there is replaced.
                    if (!currentFile.getAbsolutePath().equalsIgnoreCase(sourceFolder.getAbsolutePath()) && !currentFile.getAbsolutePath().equalsIgnoreCase(targetFile.getAbsolutePath()) && !targetFile.exists()) {
                        // For example, copying /a/clip.mp4 into /b creates /b/clip.mp4, but is
                        // skipped when /b/clip.mp4 already exists or when /b is /a.
                        System.out.println(" Target Location is Copy === >> " + targetFile.getAbsolutePath());
                        try {
                            totalBytesRead = 0L;
                            inputStream = new FileInputStream(currentFile);
                            outputStream = new FileOutputStream(targetFile);
                            // Data is copied in chunks of up to 10,240 bytes, and a progress
                            // percent is published after each read.
                            dataBuffer = new byte[10240];
                            fileLength = currentFile.length();

                            while ((bytesRead = inputStream.read(dataBuffer)) != -1) {
                                totalBytesRead += (long) bytesRead;
                                // The percent is bytes read so far times 100 over the file length.
                                // For a 25,600-byte file, the reads of 10,240, 10,240 and 5,120
                                // bytes give 40, 80 and 100.
                                int progress = (int) (totalBytesRead * 100L / fileLength);
                                publishProgress(progress);
                                outputStream.write(dataBuffer, 0, bytesRead);
                            }

                            inputStream.close();
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The new path is saved for the batch scan, and MediaScannerConnection is
                        // also asked to scan it at once.
                        changedPaths.add(targetFile.getAbsolutePath());
                        MediaScannerConnection.scanFile(getActivity(), new String[]{targetFile.getAbsolutePath()}, null, new ScanCompleteLogger());
                    }

                    if (totalFiles == selectedPaths.size() - 1) {
                        isProcessing = false;
                    }
                }

            } else if (transferMode == 2) {
                // A move is a renameTo into the destination folder, with the same skip rules as a
                // copy. The new path goes to changedPaths and the old path to processedFiles, so
                // the old location is scanned afterwards.
                for (totalFiles = 0; totalFiles < selectedPaths.size(); ++totalFiles) {
                    File currentFile = new File(selectedPaths.get(totalFiles));
                    targetFile = new File(sourceFolder, currentFile.getName());
                    currentIndex = totalFiles;
                    if (!currentFile.getAbsolutePath().equalsIgnoreCase(sourceFolder.getAbsolutePath()) && !currentFile.getAbsolutePath().equalsIgnoreCase(targetFile.getAbsolutePath()) && !targetFile.exists()) {
                        try {
                            currentFile.renameTo(targetFile);
                            System.out.println(" Target Location is Move === >> " + targetFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        changedPaths.add(targetFile.getAbsolutePath());
                        processedFiles.add(currentFile.getAbsolutePath());
                    }

                    if (totalFiles == selectedPaths.size() - 1) {
                        isProcessing = false;
                    }
                }
            }

            while (isProcessing) {
            }

            // Hands every changed path to the fragment's scanner. Its completion callback, set up
            // in onCreateView, reloads the lists.
            mediaScanner.enqueue(changedPaths);
            // The old locations of moved files are passed to MediaScannerConnection, so MediaStore
            // can learn that those files are gone.
            if (processedFiles.size() != 0) {
                isProcessing = true;
                for (totalFiles = 0; totalFiles < processedFiles.size(); ++totalFiles) {
                    MediaScannerConnection.scanFile(getActivity(), processedFiles.toArray(new String[processedFiles.size()]), null, new ScanFinishedNotifier());
                    if (totalFiles == processedFiles.size() - 1) {
                        isProcessing = false;
                    }
                }
                while (isProcessing) {
                }

            }

            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            transferMode = 0;
            selectedPaths.clear();
            selectedPaths = new ArrayList<>();

            (new Handler()).postDelayed(new DelayedActionRunnable(1, this), 500L);
            try {
                (new Handler()).postDelayed(new ServiceShutdownTask(this), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new FileOperationProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            progressDialog.setArguments(bundle);
            progressDialog.show(getFragmentManager(), "");
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.updateProgress(currentIndex, progress[0], selectedPaths.size(), transferMode);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DeleteTask extends AsyncTask<String, Integer, String> {
        /**
         * Created in onPreExecute and used again in onPostExecute to show completion and then
         * dismiss the dialog.
         */
        public FileOperationProgressDialog progressDialog;

        @Override
        public final String doInBackground(String... arg0) {
            boolean isDeletionInProgress = false;
            ArrayList<String> processedFiles = new ArrayList();
            for (int i = 0; i < selectedPaths.size(); i++) {
                File file = new File(selectedPaths.get(i));
                if (file.delete()) {
                    file.deleteOnExit();
                    changedPaths.add(file.getAbsolutePath());
                }
                if (i == selectedPaths.size() - 1) {
                    isDeletionInProgress = false;
                }
            }
            while (isDeletionInProgress) {
            }
            if (processedFiles.size() != 0) {
                isDeletionInProgress = true;
                for (int i2 = 0; i2 < processedFiles.size(); i2++) {
                    MediaScannerConnection.scanFile(getActivity(), (String[]) processedFiles.toArray(new String[processedFiles.size()]), null, new FinishedScanLogger());
                    if (i2 == processedFiles.size() - 1) {
                        isDeletionInProgress = false;
                    }
                }
            }

            while (isDeletionInProgress) {
            }
            mediaScanner.enqueue(changedPaths);
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new FileOperationProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            progressDialog.setArguments(bundle);
            progressDialog.show(getFragmentManager(), "");
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.updateProgress(0, progress[0], selectedPaths.size(), 0);
        }

        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                FileOperationProgressDialog dialog = progressDialog;
                try {
                    dialog.titleView.setText("Complete");
                    dialog.progressBar.setProgress(100);
                    dialog.subtitleView.setText("100%");
                    dialog.countView.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectedPaths.clear();
                selectedPaths = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaScanner.enqueue(changedPaths);
            try {
                FileOperationProgressDialog dialog = progressDialog;
                if (dialog != null && dialog.isAdded()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // selectMode is cleared before clearSelection runs. It stays false even if
                // clearSelection throws partway, for example when no folder is open.
                selectMode = false;
                clearSelection();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }
}

/*
 * Lists the device's images from the media store, first as a grid of folders and then, once a
 * folder is tapped, as a grid of that folder's images, with share, delete, info, copy and move
 * actions on the selected items. A cursor loader with id 2 queries the images in the saved sort
 * order. onLoadFinished groups the rows by parent directory into the folders list, which both
 * adapters read by index; the image adapter reads the folder at its folderIndex. Which grid is
 * visible sets the mode: each menu action and exitSelectionMode check whether imageRecycler is
 * VISIBLE, to choose between image and folder selections. Copy and move record paths in
 * pendingPaths for the MediaScanner, whose finish callback resets that list and posts a refresh,
 * and opening a folder may first show an interstitial ad.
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdsHelper;
import app.home.listeners.HomeTabClickListener;
import app.home.listeners.VideosTabDismissOrCropClickListener;
import app.model.FolderItem;
import app.model.ImageItem;
import app.media.MediaScanListener;
import app.media.MediaScanner;
import util.SizeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.SwipeActivity;
import videoconvert.convert.videoconvert.R;

/**
 * The fragment is its own loader callback, so the initLoader and restartLoader calls with id 2
 * route onCreateLoader and onLoadFinished back to this instance.
 */
public class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Serves as list index 0, as the Toast duration (the value of Toast.LENGTH_SHORT) and as the
     * normal view type in both adapters.
     */
    public static final int ZERO = 0;
    public ImageAdapter imageAdapter;
    /**
     * Made visible only when onLoadFinished built no folders. That also covers a query with no
     * rows, or a null cursor whose exception the outer catch absorbs.
     */
    public TextView emptyView;
    /**
     * Per-row scratch flag for onLoadFinished: true when the row's parent directory already has a
     * FolderItem.
     */
    public boolean found = false;
    /**
     * The shown code keeps one of these grids visible and the other gone, and tests
     * imageRecycler's visibility throughout to tell whether a folder is open.
     */
    public RecyclerView folderRecycler, imageRecycler;
    public FolderAdapter folderAdapter;
    /**
     * Created in onCreateView. The image-grid move enqueues paths on it directly, and its listener
     * empties pendingPaths when a scan finishes.
     */
    public MediaScanner scanner;
    /**
     * Absolute path of the folder last opened. onLoadFinished uses it to find the folder again
     * after a reload.
     */
    public String currentFolderPath;
    /**
     * Index in folders of the open folder, kept equal to imageAdapter.folderIndex whenever a
     * folder opens or is found again after a reload. It is -1 until the first open, so the image
     * grid's span lookup throws and falls back to span 1 until then.
     */
    public int selectedFolderIndex = -1;
    /**
     * The list the folder grid shows and both adapters index into. Each reload replaces it with a
     * new list rather than clearing the old one.
     */
    public ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Holds the same FolderItem objects as folders, in the same order after the matching sort, so
     * a change to one item's images or selected flag shows through both lists. exitSelectionMode
     * copies it back into a fresh folders list.
     */
    public ArrayList<FolderItem> allFolders = new ArrayList<>();
    /**
     * Paths collected by copy and move for scanning. They accumulate across operations until
     * onScanFinished replaces the list with an empty one.
     */
    public ArrayList<String> pendingPaths = new ArrayList<>();

    // Folder opens counted between interstitial ads; the ad is shown when it reaches 2.
    public int adClicks = 2;
    /**
     * Inflates the layout, wires both grids to their adapters and span rules, starts loader 2 and
     * creates the scanner. The numbers 8 and 0 passed to setVisibility below are View.GONE and
     * View.VISIBLE.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        this.emptyView = (TextView) inflate.findViewById(R.id.tv_empty_data);

        this.folderRecycler = (RecyclerView) inflate.findViewById(R.id.recycleview);
        this.imageRecycler = (RecyclerView) inflate.findViewById(R.id.recycleview_video);

        this.folderAdapter = new FolderAdapter();
        this.folderRecycler.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // A null entry in folders spans the full row of three columns, while any other entry, or
        // an index that throws, takes one column. Null entries are the positions that
        // getItemViewType binds as native-ad cells.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    if (GalleryFragment.this.folders.get(i) == null) {
                        return 3;
                    }
                    System.out.println("foldersArrayList ===> " + GalleryFragment.this.folders.get(i));
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
            }
        });
        this.folderRecycler.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManagervideo = new GridLayoutManager(getActivity(), 3);
        // Same rule for the open folder's images, read through selectedFolderIndex. Before any
        // folder has been opened that index is -1, so get throws and the catch returns span 1.
        gridLayoutManagervideo.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    if (GalleryFragment.this.folders.get(GalleryFragment.this.selectedFolderIndex).images.get(i) == null) {
                        return 3;
                    }
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
            }
        });

        this.imageRecycler.setLayoutManager(gridLayoutManagervideo);
        this.folderRecycler.setAdapter(this.folderAdapter);

        this.imageRecycler.setHasFixedSize(true);
        this.imageAdapter = new ImageAdapter();
        this.imageRecycler.setAdapter(this.imageAdapter);
        // The folder grid is shown first. The image grid appears only from FolderAdapter's click
        // path, or disappears again through exitSelectionMode.
        this.imageRecycler.setVisibility(8);
        this.folderRecycler.setVisibility(0);
        // Id 2 is the only id that onCreateLoader builds a media-store query for and that
        // onLoadFinished reacts to.
        LoaderManager.getInstance(this).initLoader(2, null, this);



        // The listener is a DeleteRefreshStep, so HomeRefreshAfterDelete, which is given the
        // listener as this, can reach the fragment through its public fragment field.
        this.scanner = new MediaScanner(getActivity(),  new DeleteRefreshStep() {
            @Override
            public void onScanFinished() {
                try {
                    System.out.println("====>>>> MediaScan ===>>> Complate");
                    // Gives the next copy or move an empty list; the fragment no longer refers to
                    // the old list object after this.
                    GalleryFragment.this.pendingPaths = new ArrayList<>();
                    // runOnUiThread runs the refresh on the UI thread whichever thread calls
                    // onScanFinished. If the fragment is detached, getActivity() returns null, the
                    // exception is caught and no refresh runs.
                    GalleryFragment.this.getActivity().runOnUiThread(new HomeRefreshAfterDelete(this));
                } catch (Exception e2) { e2.printStackTrace(); }
            }

            @Override
            public void onFileScanned(String str) {
                System.out.println("====>>>> MediaScan ===>>> " + str);
            }
        });

        System.out.println(" FB Ads ==== >>>> fb_full_dashboard");

        return inflate;
    }

    /**
     * Rebuilds both folder lists from the cursor, then sorts them, refreshes the folder grid and
     * reopens the folder that was open. Each row's parent directory is looked up linearly in
     * folders: a match appends the image to that folder, otherwise a new FolderItem is added to
     * both lists. Rows /a/x.jpg, /b/y.jpg, /a/z.jpg give [a: x, z] and [b: y], with folders in
     * first-seen order and images in query order. New ImageItem objects start unselected, so a
     * reload drops image selections.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 2) {
            this.folders = new ArrayList<>();
            this.allFolders = new ArrayList<>();
            this.found = false;
            int i = 0;
            try {
                // On an empty cursor this returns false, and the first pass's getString throws
                // inside the inner catch, so no folder is added and moveToNext ends the loop.
                cursor.moveToFirst();
                int matchIndex = 0;
                do {
                    try {
                        String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        // A path with no parent yields null here; the NullPointerException at the
                        // comparison or at getAbsolutePath below is caught and only that row is
                        // skipped.
                        File parentFile = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParentFile();
                        int i2 = 0;
                        // On a miss found is set false, and break stops the loop at the first
                        // match, so a later miss cannot reset it. When folders is still empty the
                        // loop does not run, and found keeps the false set before the first row.
                        while (i2 < this.folders.size()) {
                            if (this.folders.get(i2).path.equals(parentFile.getAbsolutePath())) {
                                this.found = true;
                                matchIndex = i2;
                                break;
                            } else {
                                this.found = false;
                            }
                            i2++;
                        }
                        try {
                            // Rebuilds the image list and assigns it to the item at matchIndex in
                            // both lists. Before sorting, both lists were filled by the same adds
                            // in the same order, so index matchIndex names the same FolderItem in
                            // each.
                            ArrayList arrayList = new ArrayList();
                            if (this.found) {
                                ImageItem imageItem2 = new ImageItem();
                                imageItem2.path = string;
                                imageItem2.name = new File(string).getName();
                                imageItem2.selected = false;
                                arrayList.addAll(this.folders.get(matchIndex).images);
                                arrayList.add(imageItem2);
                                arrayList.size();
                                this.folders.get(matchIndex).images = arrayList;
                                this.allFolders.get(matchIndex).images = arrayList;
                            } else {
                                // First image of a directory not seen yet: the new FolderItem
                                // takes the parent's absolute path, which later rows compare
                                // against, and its last segment as the name.
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = string;
                                imageItem.name = new File(string).getName();
                                imageItem.selected = false;
                                arrayList.add(imageItem);
                                FolderItem folderItem = new FolderItem();
                                folderItem.path = parentFile.getAbsolutePath();
                                folderItem.name = parentFile.getName();
                                folderItem.images = arrayList;
                                // The same object goes into both lists, which is what keeps them
                                // aligned and sharing state.
                                this.folders.add(folderItem);
                                this.allFolders.add(folderItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Checked after the loop, so any parse failure that left no folders still shows the
            // empty message.
            if (this.folders.size() == 0) {
                this.emptyView.setVisibility(0);
            } else {
                this.emptyView.setVisibility(8);
            }
            // Sort orders 0 and 1 re-sort folders by name. Any other order keeps folders in the
            // order they first appear in the query results, which onCreateLoader sorted by date or
            // size. Both lists use the same comparator, so they stay aligned.
            int sortOrder = AdsHelper.getSortOrder(getActivity());
            if (sortOrder == 0) {
                Collections.sort(this.folders, FolderItem.byNameAsc);
                Collections.sort(this.allFolders, FolderItem.byNameAsc);
            } else if (sortOrder == 1) {
                Collections.sort(this.folders, FolderItem.byNameDesc);
                Collections.sort(this.allFolders, FolderItem.byNameDesc);
            }
            // The folder grid is refreshed before the open folder is looked up, so it shows the
            // new lists even when the image grid stays open.
            try {
                this.folderAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sorting can move the open folder to a new index, so it is found again by path,
            // case-insensitively, stopping at the first match. If no folder matches, as when all
            // its images were moved or deleted, the folder grid shows in place of its images.
            if (this.imageAdapter != null) {
                // Point the image list back at the folder that was open before the reload.
                while (i < this.folders.size()) {
                    try {
                        // equalsIgnoreCase returns false for a null argument. Before any folder
                        // has been opened, currentFolderPath is null, no folder matches and
                        // exitSelectionMode runs, which changes nothing while the image grid is
                        // hidden.
                        if (this.folders.get(i).path.equalsIgnoreCase(this.currentFolderPath)) {
                            try {
                                // The folder keeps showing under its new index; folders with the
                                // same path in different case resolve to the first one in the
                                // sorted order.
                                this.selectedFolderIndex = i;
                                this.imageAdapter.folderIndex = i;
                                this.imageAdapter.notifyDataSetChanged();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            // Returning here skips exitSelectionMode, so the image grid stays open
                            // on the matched folder.
                            return;
                        }
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    i++;
                }
                exitSelectionMode();
            }
        }
    }

    /**
     * Nothing to release: FolderItem and ImageItem hold path strings copied out of the cursor, not
     * the cursor itself.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Runs a menu command matched by name case-insensitively: menu_share, menu_delete, menu_info,
     * menu_copy or menu_move, and any other string does nothing. Each action takes its paths from
     * imageAdapter when the image grid is visible and from folderAdapter otherwise, and shows a
     * toast instead when nothing is selected. A folder selection expands to every image inside
     * each selected folder, so actions work on image files, never on the directories.
     */
    public void onMenuAction(String str) {
        boolean equalsIgnoreCase = str.equalsIgnoreCase("menu_share");
        // One counter serves the share and info loops. Only one branch runs per call, so it starts
        // at 0 in each.
        int i = 0;
        if (equalsIgnoreCase) {
            try {
                if (this.imageRecycler.getVisibility() == 0) {
                    ArrayList<String> h = this.imageAdapter.getSelectedPaths();
                    if (h.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                        intent.setType("image/*");
                        ArrayList arrayList = new ArrayList();
                        while (i < h.size()) {
                            File file = new File(h.get(i));
                            // File URIs below API 24. From API 24, sharing a file URI throws
                            // FileUriExposedException, so a FileProvider content URI is used, and
                            // its authority string has to match a provider declared in the app
                            // manifest.
                            arrayList.add(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file) : FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", file));
                            i++;
                        }
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shares every image of every selected folder; two selected folders holding 3
                    // and 4 images send 7 URIs.
                    ArrayList<String> h2 = this.folderAdapter.getSelectedPaths();
                    if (h2.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.SEND_MULTIPLE");
                        intent2.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                        intent2.setType("image/*");
                        ArrayList arrayList2 = new ArrayList();
                        while (i < h2.size()) {
                            File file2 = new File(h2.get(i));
                            arrayList2.add(Build.VERSION.SDK_INT < 24 ? Uri.fromFile(file2) : FileProvider.getUriForFile(getActivity(), "videoconvert.convert.videoconvert.provider", file2));
                            i++;
                        }
                        intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
                        startActivity(intent2);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (str.equalsIgnoreCase("menu_delete")) {
            try {
                if (this.imageRecycler.getVisibility() == 0) {
                    ArrayList<String> h3 = this.imageAdapter.getSelectedPaths();
                    if (h3.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                    } else {
                        // Both branches build the same confirmation dialog. They differ only in
                        // the listeners given to its OK and cancel buttons.
                        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_box_delete, null);
                        TextView textView = (TextView) inflate.findViewById(R.id.message);
                        ((TextView) inflate.findViewById(R.id.title_text)).setText(getActivity().getResources().getString(R.string.delete_folder));
                        textView.setText(getActivity().getResources().getString(R.string.this_will_delete_folder));
                        Button button = (Button) inflate.findViewById(R.id.btn_ok);
                        Button button2 = (Button) inflate.findViewById(R.id.btn_cancel);
                        Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(inflate);
                        dialog.show();
                        // The path list is built once, when the dialog opens, and handed to the OK
                        // listener together with the dialog.
                        button.setOnClickListener(new DeleteSelectedClickListener(this, h3, dialog));
                        button2.setOnClickListener(new VideosTabDismissOrCropClickListener(dialog, 1));
                    }
                } else {
                    ArrayList<String> h4 = this.folderAdapter.getSelectedPaths();
                    if (h4.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                    } else {
                        View inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_box_delete, null);
                        TextView textView2 = (TextView) inflate2.findViewById(R.id.message);
                        ((TextView) inflate2.findViewById(R.id.title_text)).setText(getActivity().getResources().getString(R.string.delete_folder));
                        textView2.setText(getActivity().getResources().getString(R.string.this_will_delete_folder));
                        Button button3 = (Button) inflate2.findViewById(R.id.btn_ok);
                        Button button4 = (Button) inflate2.findViewById(R.id.btn_cancel);
                        Dialog dialog2 = new Dialog(getActivity());
                        dialog2.setContentView(inflate2);
                        dialog2.show();
                        // This listener also receives image paths, the flattened images of the
                        // selected folders, rather than the folders' own paths.
                        button3.setOnClickListener(new DeleteSelectedFoldersClickListener(this, h4, dialog2));
                        button4.setOnClickListener(new HomeTabClickListener(1, dialog2));
                    }
                }
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            }
            // Runs as soon as the dialog or toast is shown, before either button is pressed, so a
            // fresh query rebuilds the lists and drops image selections at that point. An
            // exception other than Resources.NotFoundException leaves the method before reaching
            // this line.
            LoaderManager.getInstance(this).restartLoader(2, null, this);
        } else if (str.equalsIgnoreCase("menu_info")) {
            // Starts empty so that, if reading the selection throws, the size check below shows
            // the toast instead of the dialog.
            ArrayList<String> arrayList3 = new ArrayList<>();
            try {
                if (this.imageRecycler.getVisibility() == 0) {
                    arrayList3 = this.imageAdapter.getSelectedPaths();
                } else {
                    arrayList3 = this.folderAdapter.getSelectedPaths();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            if (arrayList3.size() == 0) {
                Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                return;
            }
            try {
                View inflate4 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                TextView textView4 = (TextView) inflate4.findViewById(R.id.folder_name);
                TextView textView5 = (TextView) inflate4.findViewById(R.id.folder_path);
                TextView textView6 = (TextView) inflate4.findViewById(R.id.total_videos);
                TextView textView7 = (TextView) inflate4.findViewById(R.id.HDvpSize);
                Button button5 = (Button) inflate4.findViewById(R.id.btn_ok);
                textView4.setText("Multi Photos");
                // The count of paths, so for a folder selection it is the number of images across
                // all selected folders, written with Locale.US digits.
                textView6.setText(String.format(Locale.US, "%d", Long.valueOf(arrayList3.size())));
                long j = 0;
                // Sums File.length over the paths, and a missing file has length 0, so it adds
                // nothing. Files of 1,500 and 2,500 bytes give j = 4,000, which
                // SizeFormatter.formatSize turns into the displayed text.
                while (i < arrayList3.size()) {
                    try {
                        if (!(arrayList3.get(i) == null || arrayList3.get(i) == null)) {
                            j += new File(arrayList3.get(i)).length();
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    i++;
                }
                textView7.setText(SizeFormatter.formatSize(j));
                Dialog dialog3 = new Dialog(getActivity());
                dialog3.setContentView(inflate4);
                dialog3.show();
                button5.setOnClickListener(new DismissClickListener(dialog3));
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        } else if (str.equalsIgnoreCase("menu_copy")) {
            // Copy and move both open FileManagerDialogFragment with setCancelable(false), so Back
            // and outside taps do not dismiss it. Copy passes type 0 and move passes type 1, and
            // onPathChosen receives the chosen directory path.
            try {
                if (this.imageRecycler.getVisibility() == 0) {
                    final ArrayList<String> h5 = this.imageAdapter.getSelectedPaths();
                    if (h5.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    FileManagerDialogFragment f6 = new FileManagerDialogFragment(new ScanStarter() {
                        @Override
                        public void onPathChosen(Dialog dialog, String str) {
                            try {
                                File file = new File(str);
                                // Each selected file is copied to chosen/name. A same-named file
                                // already there is overwritten, because FileOutputStream truncates
                                // it, and copyFile returns early when the chosen directory is the
                                // file's own directory.
                                for (int i = 0; i < h5.size(); i++) {
                                    File file2 = new File((String) h5.get(i));
                                    File file3 = new File(file, file2.getName());
                                    // The target path is recorded before copying. copyFile reports
                                    // nothing back, so a failed copy still leaves its path in
                                    // pendingPaths.
                                    GalleryFragment.this.pendingPaths.add(file3.getAbsolutePath());
                                    String absolutePath = file2.getParentFile().getAbsolutePath();
                                    String name = file2.getName();
                                    GalleryFragment.this.copyFile(absolutePath, name, file3.getParentFile().getAbsolutePath());
                                }
                                // Here this is the ScanStarter, not the fragment;
                                // ImageCopyScanTask can reach the fragment through its public
                                // fragment field. new Handler() uses the calling thread's looper,
                                // and the task runs there 500 ms later.
                                new Handler().postDelayed(new ImageCopyScanTask(this), 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    f6.setArguments(bundle);
                    f6.setCancelable(false);
                    f6.show(getFragmentManager(), "");
                } else {
                    // Copies all images of all selected folders flat into the chosen directory.
                    // A/1.jpg and B/1.jpg both land on chosen/1.jpg, and B's copy remains, because
                    // paths come in folder order.
                    final ArrayList<String> h6 = this.folderAdapter.getSelectedPaths();
                    if (h6.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    FileManagerDialogFragment f7 = new FileManagerDialogFragment(new ProgressStep() {
                        @Override
                        public void onPathChosen(Dialog dialog, String str) {
                            try {
                                File file = new File(str);
                                for (int i = 0; i < h6.size(); i++) {
                                    File file2 = new File((String) h6.get(i));
                                    File file3 = new File(file, file2.getName());
                                    GalleryFragment.this.pendingPaths.add(file3.getAbsolutePath());
                                    String absolutePath = file2.getParentFile().getAbsolutePath();
                                    String name = file2.getName();
                                    GalleryFragment.this.copyFile(absolutePath, name, file3.getParentFile().getAbsolutePath());
                                }
                                // this is the ProgressStep, through whose fragment field
                                // ImageFolderCopyScanTask can reach the fragment. The delay is the
                                // same 500 ms as the image-grid copy.
                                new Handler().postDelayed(new ImageFolderCopyScanTask(this), 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 0);
                    f7.setArguments(bundle2);
                    f7.setCancelable(false);
                    f7.show(getFragmentManager(), "");
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        } else if (str.equalsIgnoreCase("menu_move")) {
            try {
                if (this.imageRecycler.getVisibility() == 0) {
                    final ArrayList<String> h7 = this.imageAdapter.getSelectedPaths();
                    if (h7.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    // Move renames each selected file into the chosen directory under its own
                    // name, instead of copying bytes.
                    FileManagerDialogFragment f8 = new FileManagerDialogFragment(new FileManagerDialogFragment.FolderPickerListener() {
                        @Override
                        public void onPathChosen(Dialog dialog, String str) {
                            try {
                                File file = new File(str);
                                for (int i = 0; i < h7.size(); i++) {
                                    File file2 = new File((String) h7.get(i));
                                    File file3 = new File(file, file2.getName());
                                    // Both the old and the new path are recorded, so the scan
                                    // covers the place each file left as well as where it arrived.
                                    GalleryFragment.this.pendingPaths.add(file2.getAbsolutePath());
                                    GalleryFragment.this.pendingPaths.add(file3.getAbsolutePath());
                                    file2.renameTo(file3);
                                }
                                // The image-grid move hands the paths to the scanner at once. The
                                // folder-grid move below defers to ImageFolderMoveScanTask after
                                // 500 ms.
                                GalleryFragment.this.scanner.enqueue(GalleryFragment.this.pendingPaths);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("type", 1);
                    f8.setArguments(bundle3);
                    f8.setCancelable(false);
                    f8.show(getFragmentManager(), "");
                } else {
                    final ArrayList<String> h8 = this.folderAdapter.getSelectedPaths();
                    if (h8.size() == 0) {
                        Toast.makeText(getActivity(), "please select items frist!", ZERO).show();
                        return;
                    }
                    // The folder-grid move flattens the selected folders' images into the chosen
                    // directory, as the folder-grid copy does.
                    FileManagerDialogFragment f9 = new FileManagerDialogFragment(new ScanMonitor() {
                        @Override
                        public void onPathChosen(Dialog dialog, String str) {
                            try {
                                File file = new File(str);
                                for (int i = 0; i < h8.size(); i++) {
                                    File file2 = new File((String) h8.get(i));
                                    File file3 = new File(file, file2.getName());
                                    GalleryFragment.this.pendingPaths.add(file2.getAbsolutePath());
                                    GalleryFragment.this.pendingPaths.add(file3.getAbsolutePath());
                                    file2.renameTo(file3);
                                }
                                // this is the ScanMonitor, through whose fragment field
                                // ImageFolderMoveScanTask can reach the fragment.
                                new Handler().postDelayed(new ImageFolderMoveScanTask(this), 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("type", 1);
                    f9.setArguments(bundle4);
                    f9.setCancelable(false);
                    f9.show(getFragmentManager(), "");
                }
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        }
    }

    /**
     * Copies sourcePath/fileName to newPath/fileName and creates newPath first if it is missing.
     * A file copied into its own folder is left as it is. Failures are only logged under "tag", so
     * callers cannot tell whether the copy happened. With the 1024-byte buffer, a 10,000-byte file
     * takes nine full reads, one read of 784 bytes, and a final read returning -1.
     */
    public void copyFile(String sourcePath, String fileName, String newPath) {
        try {
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The output stream would empty the source before it is read.
            if (new File(sourcePath, fileName).getCanonicalFile().equals(new File(newPath, fileName).getCanonicalFile())) {
                return;
            }
            // Paths are joined with a literal slash; the canonical-path check above has already
            // returned when source and target are one file.
            FileInputStream fileInputStream = new FileInputStream(sourcePath + "/" + fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" + fileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    // Only the count that read returned is written, so the short last chunk is
                    // copied exactly and no stale buffer bytes follow it.
                    fileOutputStream.write(buffer, ZERO, read);
                } else {
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e2) {
            Log.e("tag", e2.getMessage());
        }
    }

    /**
     * Leaves an open folder. When the image grid is visible, it rebuilds folders from allFolders,
     * refreshes the folder grid and swaps the grids back, returning true; when the folder grid is
     * already showing, it changes nothing and returns false. Selected flags are left as they are.
     */
    public boolean exitSelectionMode() {
        if (this.imageRecycler.getVisibility() != 0) {
            return false;
        }
        // A new list filled with the same FolderItem objects, so folders and allFolders stay
        // separate lists that hold identical items in the same order.
        this.folders = new ArrayList<>();
        try {
            this.folders.addAll(this.allFolders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.folderAdapter.notifyDataSetChanged();
            this.imageRecycler.setVisibility(8);
            this.folderRecycler.setVisibility(0);
            // Returns true even when the refresh or swap throws, because the image grid was
            // visible on entry.
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return true;
        }
    }
    /**
     * Clears the selected flags through both adapters. Each call has its own try, so a failure in
     * the first, such as a host that is not a HomeActivity, does not skip the second.
     */
    public void clearSelections() {
        try {
            this.folderAdapter.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.imageAdapter.clearSelection();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds a query over every column of external images, ordered by the saved setting: 0 and 1
     * by title ascending and descending, 2 and 3 by date_modified, 4 and 5 by _size. Any other
     * setting, and any id other than 2, falls back to title DESC. The null projection returns
     * every column, which keeps _data and _id available to onLoadFinished. With setting 3 the
     * folder holding the most recently modified image comes first, since folders keep their
     * first-seen order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (i == 2) {
            int sortOrder = AdsHelper.getSortOrder(getActivity());
            if (sortOrder == 0) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "title ASC");
            }
            if (sortOrder == 1) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "title DESC");
            }
            if (sortOrder == 2) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified ASC");
            }
            if (sortOrder == 3) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");
            }
            if (sortOrder == 4) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_size ASC");
            }
            if (sortOrder == 5) {
                return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_size DESC");
            }
        }
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "title DESC");
    }

    /**
     * Adapter for the open folder's images. It reads the fragment's folders list at folderIndex on
     * each call rather than keeping a copy, so replacing folders or changing folderIndex shows at
     * the next notifyDataSetChanged.
     */
    public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean selectionMode = false;
        public ArrayList<ImageItem> images = new ArrayList<>();
        /**
         * Set from FolderAdapter's click path and from onLoadFinished, always together with
         * selectedFolderIndex.
         */
        public int folderIndex = ZERO;

        ImageAdapter() {
        }
        /**
         * A null entry becomes view type 1, the native ad holder. Unlike getItemCount, this method
         * has no catch, so an invalid folderIndex throws here.
         */
        @Override
        public int getItemViewType(int position) {
            if (GalleryFragment.this.folders.get(this.folderIndex).images.get(position) == null) {
                return 1;
            }
            return ZERO;
        }

        @Override
        public int getItemCount() {
            // With selectionMode set, the count comes from this adapter's own images list;
            // otherwise from the open folder, or 0 when folderIndex does not name one.
            if (this.selectionMode) {
                return this.images.size();
            }
            try {
                return GalleryFragment.this.folders.get(this.folderIndex).images.size();
            } catch (Exception e) {
                e.printStackTrace();
                return ZERO;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
            // Ad cells load a native ad into their container and get no click handlers.
            if (getItemViewType(i) == 1) {
                ImageNativeAdHolder imageNativeAdHolder = (ImageNativeAdHolder) holder;
                if (imageNativeAdHolder.adLayout != null) {
                    AdsHelper.loadNativeAdInto(GalleryFragment.this.getActivity(), imageNativeAdHolder.adLayout);
                    return;
                }
                return;
            }
            // Branch driven by the adapter's images list: the select icon stays hidden, a tap
            // opens the viewer, and no long-press listener is set.
            if (this.selectionMode) {
                ImageHolder imageHolder = (ImageHolder) holder;
                try {
                    Glide.with(GalleryFragment.this.getActivity()).load(this.images.get(i).path).into((ImageView) imageHolder.thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    imageHolder.selectIcon.setVisibility(View.GONE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            try {
                                // SwipeActivity receives the tapped image's path, its position and
                                // its parent directory under these extra keys, which the receiving
                                // side has to read with the same spellings.
                                Intent intent = new Intent(GalleryFragment.this.getActivity(), SwipeActivity.class);
                                intent.putExtra("imagepath", ImageAdapter.this.images.get(i).path);
                                intent.putExtra("position", i);
                                intent.putExtra("parentFIlepath", new File(ImageAdapter.this.images.get(i).path).getParentFile().getAbsolutePath());
                                GalleryFragment.this.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            } else {
                // Branch driven by the open folder: it shows the thumbnail, the select icon for a
                // selected image, and sets tap and long-press listeners.
                ImageHolder imageHolder = (ImageHolder) holder;
                Glide.with(GalleryFragment.this.getActivity()).load(GalleryFragment.this.folders.get(this.folderIndex).images.get(i).path).into((ImageView) imageHolder.thumbnail);
                try {
                    try {
                        imageHolder.selectIcon.setVisibility(GalleryFragment.this.folders.get(this.folderIndex).images.get(i).selected ? View.VISIBLE : View.GONE);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // A tap opens the viewer even while other images are selected; only a long press
                // changes the selection.
                imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(GalleryFragment.this.getActivity(), SwipeActivity.class);
                            intent.putExtra("imagepath", GalleryFragment.this.folders.get(ImageAdapter.this.folderIndex).images.get(i).path);
                            intent.putExtra("position", i);
                            intent.putExtra("parentFIlepath", new File(GalleryFragment.this.folders.get(ImageAdapter.this.folderIndex).images.get(i).path).getParentFile().getAbsolutePath());
                            GalleryFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A long press selects or unselects the image and shows the selection toolbar.
                imageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ImageItem image = GalleryFragment.this.folders.get(ImageAdapter.this.folderIndex).images.get(i);
                        image.selected = !image.selected;
                        ((HomeActivity) GalleryFragment.this.getActivity()).setSelectionMode(true);
                        // Rebinds every cell, so each select icon reflects the toggled flag and
                        // each listener captures its current position again.
                        notifyDataSetChanged();
                        return true;
                    }
                });
            }
        }

        /**
         * View type 1 gets the native-ad layout and any other type the picture cell, matching
         * getItemViewType's 1 for a null entry.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
            if (i != 1) {
                return new ImageHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.pic_holder_item, recyclerView, false));
            }
            return new ImageNativeAdHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.native_ad_place, recyclerView, false));
        }

        /**
         * Paths of the selected images of the open folder, in folder order. The list is empty when
         * folderIndex names no folder.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> arrayList = new ArrayList<>();
            try {
                for (int i = ZERO; i < GalleryFragment.this.folders.get(this.folderIndex).images.size(); i++) {
                    try {
                        if (GalleryFragment.this.folders.get(this.folderIndex).images.get(i).selected) {
                            try {
                                arrayList.add(GalleryFragment.this.folders.get(this.folderIndex).images.get(i).path);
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
            return arrayList;
        }

        /**
         * First switches the host out of selection mode; the cast requires a HomeActivity host and
         * throws before any flag is cleared if it is not one. It then clears the flags of the open
         * folder's images only, so other folders' images keep theirs.
         */
        public void clearSelection() {
            ((HomeActivity) GalleryFragment.this.getActivity()).setSelectionMode(false);
            try {
                for (int i = ZERO; i < GalleryFragment.this.folders.get(this.folderIndex).images.size(); i++) {
                    try {
                        GalleryFragment.this.folders.get(this.folderIndex).images.get(i).selected = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * View holder for one picture cell: the thumbnail and the icon that marks selection.
         */
        public final class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView selectIcon, thumbnail;

            public ImageHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.image);
                this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            }
        }

        /**
         * View holder for an ad cell; adLayout receives the native ad.
         */
        public final class ImageNativeAdHolder extends RecyclerView.ViewHolder {
            public LinearLayout adLayout;

            public ImageNativeAdHolder(View view) {
                super(view);
                this.adLayout = (LinearLayout) view.findViewById(R.id.lv_nativeads);
            }
        }
    }

    /**
     * Adapter for the folder grid, reading the fragment's folders list directly. A folder's
     * selected flag is its own, separate from the flags of its images.
     */
    public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        FolderAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            if (GalleryFragment.this.folders.get(position) == null) {
                return 1;
            }
            return ZERO;
        }

        @Override
        public int getItemCount() {
            try {
                return GalleryFragment.this.folders.size();
            } catch (Exception unused) {
                return ZERO;
            }
        }

        /**
         * Binds the folder name, image count, first-image thumbnail and select icon, each in its
         * own try, so a failure in one still lets the others and the listeners be set.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")  int i) {
            if (getItemViewType(i) == 1) {
                FolderNativeAdHolder folderNativeAdHolder = (FolderNativeAdHolder) holder;
                AdsHelper.loadNativeAdInto(GalleryFragment.this.getActivity(), folderNativeAdHolder.adLayout);
                return;
            }
            final FolderHolder folderHolder = (FolderHolder) holder;
            try {
                folderHolder.removeContainer.setVisibility(View.VISIBLE);
                folderHolder.bottomBar.setVisibility(View.VISIBLE);
                // The displayed name is the last segment of the folder's stored path.
                folderHolder.folderName.setText(new File(GalleryFragment.this.folders.get(i).path).getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                int size = GalleryFragment.this.folders.get(i).images.size();


                if (size >= 3) {
                    TextView textView2 = folderHolder.itemCount;
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(GalleryFragment.this.folders.get(i).images.size());
                    textView2.setText(sb.toString());
                } else {
                    folderHolder.itemCount.setText("" + GalleryFragment.this.folders.get(i).images.size());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // The thumbnail is the folder's first image in query order, center-cropped. An
                // empty images list throws here and the catch leaves the thumbnail unset by this
                // bind.
                Glide.with(GalleryFragment.this.getActivity()).load(GalleryFragment.this.folders.get(i).images.get(ZERO).path).apply(new RequestOptions().centerCrop()).into(folderHolder.thumbnail);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                try {

                        folderHolder.selectIcon.setVisibility(GalleryFragment.this.folders.get(i).selected ? View.VISIBLE : View.GONE);

                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // A final copy for the listeners. They keep this position until the next rebind.
            final int i3 = i;
            // A long press selects or unselects the folder and shows the selection toolbar.
            folderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    GalleryFragment.this.folders.get(i3).selected = !GalleryFragment.this.folders.get(i3).selected;
                    ((HomeActivity) GalleryFragment.this.getActivity()).setSelectionMode(true);
                    notifyDataSetChanged();
                    return true;
                }
            });
            folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // adClicks starts at 2, so the first open tries the ad. After a dismissed ad
                    // it is 0, and the next two opens raise it to 1 and then 2 without an ad, so
                    // the fourth open tries again. When no ad is loaded, or it fails to show,
                    // adClicks stays 2 and the next open tries again.
                    if (adClicks == 2) {
                        final FragmentActivity activity = GalleryFragment.this.getActivity();
                        // A static ad from AdsHelper. When present, the folder opens only from its
                        // callback; when null, a new load is requested and the folder opens at
                        // once.
                        InterstitialAd interstitialAd = AdsHelper.interstitialAd;
                        if (interstitialAd != null) {
                            // The image grid is switched in only inside one of these two
                            // callbacks, after show(activity) is called below, so the folder opens
                            // only once one of them has run.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // An interstitial ad object shows only once, so a new one is
                                    // requested for the next open.
                                    AdsHelper.loadInterstitial(activity);
                                    adClicks = 0;
                                    System.out.println(" FB Ads ==== >>>> fb_full_gallery_folder");
                                    try {
                                        new File((String) GalleryFragment.this.folders.get(i3).images.get(ZERO).path);
                                        // Opening a folder, the same in all four paths: point both
                                        // indexes at position i3, store the folder path for
                                        // onLoadFinished, refresh the image grid, then hide the
                                        // folder grid and show the image grid.
                                        GalleryFragment.this.imageAdapter.folderIndex = i3;
                                        GalleryFragment.this.selectedFolderIndex = GalleryFragment.this.imageAdapter.folderIndex;
                                        GalleryFragment.this.currentFolderPath = new File(GalleryFragment.this.folders.get(i3).path).getAbsolutePath();
                                        GalleryFragment.this.imageAdapter.notifyDataSetChanged();
                                        GalleryFragment.this.folderRecycler.setVisibility(View.GONE);
                                        GalleryFragment.this.imageRecycler.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(" onAdFailedToShowFullScreenContent ===> ");
                                    sb.append(adError.getMessage());
                                    System.out.println(sb.toString());
                                    AdsHelper.loadInterstitial(activity);
                                    System.out.println(" FB Ads ==== >>>> fb_full_gallery_folder");
                                    try {
                                        new File((String) GalleryFragment.this.folders.get(i3).images.get(ZERO).path);
                                        GalleryFragment.this.imageAdapter.folderIndex = i3;
                                        GalleryFragment.this.selectedFolderIndex = GalleryFragment.this.imageAdapter.folderIndex;
                                        GalleryFragment.this.currentFolderPath = new File(GalleryFragment.this.folders.get(i3).path).getAbsolutePath();
                                        GalleryFragment.this.imageAdapter.notifyDataSetChanged();
                                        GalleryFragment.this.folderRecycler.setVisibility(View.GONE);
                                        GalleryFragment.this.imageRecycler.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Called after the callback is set, so dismissal or failure always
                            // reaches the code that opens the folder.
                            interstitialAd.show(activity);

                        } else {
                            AdsHelper.loadInterstitial(activity);
                            System.out.println(" FB Ads ==== >>>> fb_full_gallery_folder");
                            try {
                                new File((String) GalleryFragment.this.folders.get(i3).images.get(ZERO).path);
                                GalleryFragment.this.imageAdapter.folderIndex = i3;
                                GalleryFragment.this.selectedFolderIndex = GalleryFragment.this.imageAdapter.folderIndex;
                                GalleryFragment.this.currentFolderPath = new File(GalleryFragment.this.folders.get(i3).path).getAbsolutePath();
                                GalleryFragment.this.imageAdapter.notifyDataSetChanged();
                                GalleryFragment.this.folderRecycler.setVisibility(View.GONE);
                                GalleryFragment.this.imageRecycler.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        // An open without an ad moves the counter one step toward the next ad.
                        adClicks++;
                        System.out.println(" FB Ads ==== >>>> fb_full_gallery_folder");
                        try {
                            new File((String) GalleryFragment.this.folders.get(i3).images.get(ZERO).path);
                            GalleryFragment.this.imageAdapter.folderIndex = i3;
                            GalleryFragment.this.selectedFolderIndex = GalleryFragment.this.imageAdapter.folderIndex;
                            GalleryFragment.this.currentFolderPath = new File(GalleryFragment.this.folders.get(i3).path).getAbsolutePath();
                            GalleryFragment.this.imageAdapter.notifyDataSetChanged();
                            GalleryFragment.this.folderRecycler.setVisibility(View.GONE);
                            GalleryFragment.this.imageRecycler.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }
            });
        }

        /**
         * Mirrors getItemViewType: 1 inflates the native-ad layout, any other type the folder
         * cell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
            if (i != 1) {
                return new FolderHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.photosfolder_sky_layout, recyclerView, false));
            }
            return new FolderNativeAdHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.native_ad_place, recyclerView, false));
        }

        /**
         * Flattens the images of every selected folder, in folder order and then image order. With
         * A (2 images) and C (1 image) selected and B not, it returns A1, A2, C1.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> arrayList = new ArrayList<>();
            int i = 0;
            try {
                while (i < GalleryFragment.this.folders.size()) {
                    try {
                        if (GalleryFragment.this.folders.get(i).selected) {
                            try {
                                for (int i2 = 0; i2 < GalleryFragment.this.folders.get(i).images.size(); i2++) {
                                    arrayList.add(GalleryFragment.this.folders.get(i).images.get(i2).path);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    i++;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return arrayList;
        }

        /**
         * Switches the host out of selection mode, which needs a HomeActivity host, then clears
         * every folder's flag. Images inside the folders keep their own selected flags.
         */
        public void clearSelection() {
            ((HomeActivity) GalleryFragment.this.getActivity()).setSelectionMode(false);
            try {
                for (int i = 0; i < GalleryFragment.this.folders.size(); i++) {
                    try {
                        GalleryFragment.this.folders.get(i).selected = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            notifyDataSetChanged();
        }

        /**
         * View holder for one folder cell: thumbnail, select icon, name, image count and two
         * containers that onBindViewHolder makes visible.
         */
        public final class FolderHolder extends RecyclerView.ViewHolder {
            public TextView folderName, itemCount;
            public RelativeLayout removeContainer;
            public LinearLayout bottomBar;
            public ImageView selectIcon, thumbnail;

            public FolderHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
                this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
                this.folderName = (TextView) view.findViewById(R.id.tv_folder);
                this.itemCount = (TextView) view.findViewById(R.id.tv_folder2);
                this.removeContainer = (RelativeLayout) view.findViewById(R.id.rl_remove);
                this.bottomBar = (LinearLayout) view.findViewById(R.id.bot_lay);
            }
        }

        /**
         * View holder for an ad cell in the folder grid; adLayout receives the native ad.
         */
        public final class FolderNativeAdHolder extends RecyclerView.ViewHolder {

            public LinearLayout adLayout;


            public FolderNativeAdHolder(View view) {
                super(view);
                adLayout = (LinearLayout) view.findViewById(R.id.lv_nativeads);

            }
        }
    }

    /** The scan listener of onCreateView; HomeRefreshAfterDelete reaches the fragment through it. */
    public abstract class DeleteRefreshStep implements MediaScanListener {
        /**
         * The enclosing fragment, public so that a class given this listener can call back into
         * the fragment.
         */
        public final GalleryFragment fragment = GalleryFragment.this;
    }

    /** The folder picker listener of the image-grid copy (ImageCopyScanTask). */
    public abstract class ScanStarter implements FileManagerDialogFragment.FolderPickerListener {
        /**
         * The enclosing fragment, exposed for ImageCopyScanTask, which receives this listener
         * rather than the fragment.
         */
        public final GalleryFragment fragment = GalleryFragment.this;
    }

    /** The folder picker listener of the folder-grid copy (ImageFolderCopyScanTask). */
    public abstract class ProgressStep implements FileManagerDialogFragment.FolderPickerListener {
        /**
         * The enclosing fragment, exposed for ImageFolderCopyScanTask, which receives this
         * listener rather than the fragment.
         */
        public final GalleryFragment fragment = GalleryFragment.this;
    }

    /** The folder picker listener of the folder-grid move (ImageFolderMoveScanTask). */
    public abstract class ScanMonitor implements FileManagerDialogFragment.FolderPickerListener {
        /**
         * The enclosing fragment, exposed for ImageFolderMoveScanTask, which receives this
         * listener rather than the fragment.
         */
        public final GalleryFragment fragment = GalleryFragment.this;
    }
}

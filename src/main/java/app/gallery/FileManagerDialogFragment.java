/*
 * A full-screen folder picker over external storage, titled "Copy to", "Move to" or "Unhide to"
 * according to its type argument. A vertical list shows the subfolders of currentPath with their
 * modification times. A horizontal header shows the path from the storage root down to
 * currentPath. Tapping an entry in either list calls loadDirectory, which swaps both backing lists
 * and notifies both adapters. OK hands the dialog and currentPath to the FolderPickerListener,
 * Cancel dismisses, and the new-folder button opens a NewFolderDialogFragment.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import videoconvert.convert.videoconvert.R;

@SuppressLint({"ValidFragment"})
public final class FileManagerDialogFragment extends DialogFragment implements View.OnClickListener {
    // Created in onCreateDialog. Cancel dismisses it, and OK passes it to the callback, which is
    // left to close it.
    public Dialog dialog;
    public TextView pressOkText;
    public RecyclerView directoryList;
    public RecyclerView headerList;
    public FileAdapter fileAdapter;
    public FolderAdapter folderAdapter;
    // Set only by the one-argument constructor, so it is null after the system recreates the
    // fragment.
    public FolderPickerListener callback;
    public File rootDir;
    // Set only when loadDirectory manages to list a folder, so it stays null if the storage root
    // itself cannot be listed.
    public String currentPath;
    public TextView titleText;
    public TextView cancelButton;
    public TextView okButton;
    public ImageView newFolderButton;
    // The adapters read both lists through these fields on every call, so loadDirectory can
    // replace them with new instances.
    public ArrayList<PathEntry> directories = new ArrayList();
    public ArrayList<PathEntry> pathStack = new ArrayList();

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        // Color 0 is fully transparent, and -1 for width and height is MATCH_PARENT, so the dialog
        // window fills the screen and has no background of its own.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.dialog_filenamager);
        this.dialog.getWindow().setLayout(-1, -1);
        this.pressOkText = (TextView)this.dialog.findViewById(R.id.tv_pressok);
        this.titleText = (TextView)this.dialog.findViewById(R.id.tv_title);
        this.directoryList = (RecyclerView)this.dialog.findViewById(R.id.rv_directory);
        this.headerList = (RecyclerView)this.dialog.findViewById(R.id.rv_header);
        this.cancelButton = (TextView)this.dialog.findViewById(R.id.tv_cancle);
        this.okButton = (TextView)this.dialog.findViewById(R.id.tv_ok);
        this.newFolderButton = (ImageView)this.dialog.findViewById(R.id.iv_newfolder);
        // getArguments() must be non-null here. A missing type reads as 0, and values other than
        // 0, 1 and 2 keep the title from the layout.
        if (getArguments().getInt("type", 0) == 0) {
            this.titleText.setText("Copy to");
        } else if (getArguments().getInt("type", 0) == 1) {
            this.titleText.setText("Move to");
        } else if (getArguments().getInt("type", 0) == 2) {
            this.titleText.setText("Unhide to");
        }

        this.fileAdapter = new FileAdapter();
        this.directoryList.setHasFixedSize(true);
        // Orientation 1 is vertical here; the header below uses 0, which is horizontal.
        this.directoryList.setLayoutManager(new LinearLayoutManager(this.getActivity(), 1, false));
        this.directoryList.setAdapter(this.fileAdapter);
        this.folderAdapter = new FolderAdapter();
        this.headerList.setHasFixedSize(true);
        this.headerList.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        this.headerList.setAdapter(this.folderAdapter);
        // rootDir must be set before the first loadDirectory, because buildPathStack stops
        // climbing when it reaches this folder.
        this.rootDir = Environment.getExternalStorageDirectory();
        this.loadDirectory(this.rootDir.getAbsolutePath());
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.newFolderButton.setOnClickListener(this);
        // Made again by the system, the picker has no callback: the files it was opened for went
        // with the old screen, so it closes.
        if (this.callback == null) {
            dismissAllowingStateLoss();
        }
        return this.dialog;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The new-folder dialog reloads this listing through the listener after it creates
            // the folder.
            case R.id.iv_newfolder:
                (new NewFolderDialogFragment(new NewFolderListener(this))).show(this.getFragmentManager(), "");
                break;
            case R.id.tv_cancle:
                // Cancel closes the dialog without calling the callback.
                this.dialog.dismiss();
                break;
            case R.id.tv_ok:
                getArguments().getInt("type", 0);
                // The picker does not dismiss the dialog on OK; the callback receives the dialog
                // together with the chosen path.
                this.callback.onPathChosen(this.dialog, this.currentPath);
        }

    }

    @SuppressLint({"ValidFragment"})
    public FileManagerDialogFragment(FolderPickerListener callback) {
        this.callback = callback;
    }

    /** The system makes the picker again through this one, after a rotation or a restore. */
    public FileManagerDialogFragment() {
    }

    // Paths that are missing, are not directories or cannot be listed (a folder the app may not
    // read) are ignored, leaving the current listing unchanged. Only subdirectories are listed.
    // Both lists are replaced with new instances before the adapters are notified.
    public void loadDirectory(String path) {
        final File root = new File(path);
        File[] files = root.listFiles();
        if (root.exists() && root.isDirectory() && files != null) {
            this.currentPath = path;
            // Both lists are rebuilt from scratch, so entries from the previous folder never
            // linger.
            this.directories = new ArrayList();
            this.pathStack = new ArrayList();

            // Subfolders keep the order that listFiles returns, and nothing sorts them.
            for(int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    this.directories.add(new PathEntry(files[i].getName(), files[i].getAbsolutePath(), files[i].lastModified()));
                }
            }

            // With no subfolders the list is hidden (8 is GONE) and pressOkText is shown in its
            // place.
            if (this.directories.size() == 0) {
                this.directoryList.setVisibility(8);
                this.pressOkText.setVisibility(0);
            } else {
                this.pressOkText.setVisibility(8);
                this.directoryList.setVisibility(0);
            }

            this.fileAdapter.notifyDataSetChanged();
            // For rootDir R and path R/Movies/Trips, buildPathStack adds Trips and then Movies,
            // "root" is appended for R, and the reverse gives root, Movies, Trips from left to
            // right.
            this.buildPathStack(root.getAbsolutePath());
            this.pathStack.add(new PathEntry("root", this.rootDir.getAbsolutePath(), 0L));
            Collections.reverse(this.pathStack);
            this.folderAdapter.notifyDataSetChanged();
        }

    }

    // Collects the folders from the given path up to the storage root, innermost first.
    public void buildPathStack(String path) {
        File file = new File(path);
        // path must be rootDir or lie below it, because the recursion ends only when it reaches
        // rootDir. The comparison ignores case.
        if (!file.getAbsolutePath().equalsIgnoreCase(this.rootDir.getAbsolutePath())) {
            this.pathStack.add(new PathEntry(file.getName(), file.getAbsolutePath(), 0L));
            this.buildPathStack(file.getParentFile().getAbsolutePath());
        }

    }

    public final class PathEntry {
        public String name;
        public String path;
        /**
         * Milliseconds since the epoch, taken from File.lastModified for listed folders; header
         * entries carry 0.
         */
        public long lastModified;

        public PathEntry(String name, String path, long lastModified) {
            this.name = name;
            this.path = path;
            this.lastModified = lastModified;
        }
    }

    // Lists the subfolders of currentPath. Each row shows a folder's name and formatted
    // modification time and opens that folder when tapped.
    public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        FileAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_filemanager, parent, false);
            return new FileHolder(itemView);
        }

        @Override
        public final int getItemCount() {
            return FileManagerDialogFragment.this.directories.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FileHolder hold1 = (FileHolder)holder;
            hold1.fileNameText.setText((CharSequence) FileManagerDialogFragment.this.directories.get(position).name);
            // Month/day/year, a run of spaces, then 24-hour time, in the device's default time
            // zone.
            SimpleDateFormat dff = new SimpleDateFormat("MM/dd/yyyy       HH:mm:ss");
            String datess = dff.format(new Date(FileManagerDialogFragment.this.directories.get(position).lastModified));
            hold1.dateText.setText(datess);
            // The listener keeps the position from bind time and reads directories only when
            // clicked. Opening a folder rebinds every row through the adapter notification.
            hold1.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    File file = new File(FileManagerDialogFragment.this.directories.get(position).path);
                    FileManagerDialogFragment.this.loadDirectory(file.getAbsolutePath());
                }
            });
        }

        public final class FileHolder extends RecyclerView.ViewHolder {
            public TextView fileNameText;
            public TextView dateText;

            public FileHolder(View itemView) {
                super(itemView);
                this.fileNameText = (TextView)itemView.findViewById(R.id.tv_foldername);
                this.dateText = (TextView)itemView.findViewById(R.id.tv_datetime);
            }
        }
    }

    // Breadcrumb adapter over pathStack, laid out left to right starting from the storage root.
    public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        FolderAdapter() {
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_header, parent, false);
            return new FolderHolder(itemView);
        }

        @Override
        public final int getItemCount() {
            // One header item per folder on the path, including the "root" entry.
            return FileManagerDialogFragment.this.pathStack.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FolderHolder hold1 = (FolderHolder)holder;
            hold1.folderNameText.setText((CharSequence) FileManagerDialogFragment.this.pathStack.get(position).name);
            hold1.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the "root" entry reloads rootDir, and any other entry reopens that
                    // ancestor folder.
                    File file = new File(FileManagerDialogFragment.this.pathStack.get(position).path);
                    FileManagerDialogFragment.this.loadDirectory(file.getAbsolutePath());
                }
            });
        }

        public final class FolderHolder extends RecyclerView.ViewHolder {
            public TextView folderNameText;

            public FolderHolder(View itemView) {
                super(itemView);
                this.folderNameText = (TextView)itemView.findViewById(R.id.tv_foldername);
            }
        }
    }

    /** Carries this picker into NewFolderDialogFragment, which creates the folder in currentPath. */
    public static final class NewFolderListener implements NewFolderDialogFragment.FolderNameCallback {
        public final FileManagerDialogFragment browser;

        public NewFolderListener(FileManagerDialogFragment browser) {
            this.browser = browser;
        }
    }

    // Receives the still-open picker dialog and the folder confirmed with OK.
    public interface FolderPickerListener {
        void onPathChosen(Dialog dialog, String path);
    }
}

/*
 * Lets the user browse folders under external storage and pick one for copy, move or unhide,
 * depending on the "type" argument. openDirectory rebuilds both the folder list and the breadcrumb
 * trail, then notifies the two adapters, which read the lists through the outer instance. Taps on
 * a folder row or on a breadcrumb reopen a directory, and OK passes currentPath to the
 * FolderSelectListener. The adapters must exist before the first openDirectory call, because it
 * notifies them.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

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

@SuppressLint("ValidFragment")
public final class FileBrowserDialog extends DialogFragment implements View.OnClickListener {
    public Dialog dialog;

    public TextView pressOkText, cancelText, okText;
    public TextView titleText;
    public RecyclerView directoryList, breadcrumbList;
    public ImageView newFolderButton;

    /**
     * Both lists are replaced with new objects on every successful openDirectory, so hold no
     * references to old ones.
     */
    public ArrayList<FolderEntry> directories = new ArrayList<>();
    public ArrayList<FolderEntry> breadcrumbs = new ArrayList<>();
    public FolderSelectListener listener;
    /**
     * The last directory that opened successfully, which is what OK returns.
     */
    public String currentPath;
    public FileAdapter directoryAdapter;
    public BreadcrumbAdapter breadcrumbAdapter;


    /**
     * The breadcrumb walk stops here, and it is also the directory shown first.
     */
    public File rootDir;

    public FileBrowserDialog() {
    }

    @SuppressLint("ValidFragment")
    public FileBrowserDialog(FolderSelectListener listener) {

        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // A dialog the framework restores after a rotation or a restart has lost the listener of
        // the screen that showed it, so it closes.
        if (listener == null) {
            dismiss();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.max_hd_dialog_filenamager);
        dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        pressOkText = dialog.findViewById(R.id.tv_pressok);
        titleText = dialog.findViewById(R.id.tv_title);
        directoryList = dialog.findViewById(R.id.rv_directory);
        breadcrumbList = dialog.findViewById(R.id.rv_header);
        cancelText = dialog.findViewById(R.id.tv_cancle);
        okText = dialog.findViewById(R.id.tv_ok);
        newFolderButton = dialog.findViewById(R.id.iv_newfolder);
        // "type" changes only the title: 0 Copy to, 1 Move to, 2 Unhide to. Arguments must have
        // been set.
        if (getArguments().getInt("type", 0) == 0) {
            titleText.setText("Copy to");
        } else if (getArguments().getInt("type", 0) == 1) {
            titleText.setText("Move to");
        } else if (getArguments().getInt("type", 0) == 2) {
            titleText.setText("Unhide to");
        }

        directoryAdapter = new FileAdapter();
        directoryList.setHasFixedSize(true);
        this.directoryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        directoryList.setAdapter(directoryAdapter);

        breadcrumbAdapter = new BreadcrumbAdapter();
        breadcrumbList.setHasFixedSize(true);
        breadcrumbList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        breadcrumbList.setAdapter(breadcrumbAdapter);

        rootDir = Environment.getExternalStorageDirectory();
        openDirectory(rootDir.getAbsolutePath());

        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_newfolder) {
            // NewFolderDialog gets a callback holding this browser, so that it can create the
            // folder and reopen currentPath.
            new NewFolderDialog(new CreateFolderCallback()).show(getFragmentManager(), "");
        } else if (id == R.id.tv_cancle) {
            dialog.dismiss();
        } else if (id == R.id.tv_ok) {
            getArguments().getInt("type", 0);
            // The browser is not dismissed here; the listener gets the dialog to close it.
            listener.onFolderSelected(dialog, currentPath);
        }
    }

    /**
     * Hands this browser to NewFolderDialog, which creates the folder in currentPath and reopens it.
     */
    public final class CreateFolderCallback implements NewFolderDialog.NewFolderListener {
        public final FileBrowserDialog browser = FileBrowserDialog.this;
    }

    public interface FolderSelectListener {
        public void onFolderSelected(Dialog dialog, String path);
    }

    /**
     * A path that is missing or not a directory changes nothing and keeps the previous listing.
     * Only subfolders are listed, in the order listFiles returns them. When none are found, the
     * "press OK" hint replaces the list.
     */
    public final void openDirectory(String path) {
        File directory = new File(path);
        if (!(!directory.exists() || !directory.isDirectory())) {
            this.currentPath = path;
            this.directories = new ArrayList<>();
            this.breadcrumbs = new ArrayList<>();
            // A folder that cannot be read lists as null and shows as empty.
            File[] files = directory.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {

                    directories.add(new FolderEntry(files[i].getName(), files[i].getAbsolutePath(), files[i].lastModified()));
                }
            }

            if (directories.size() == 0) {
                directoryList.setVisibility(View.GONE);
                pressOkText.setVisibility(View.VISIBLE);
            } else {
                pressOkText.setVisibility(View.GONE);
                directoryList.setVisibility(View.VISIBLE);
            }

            directoryAdapter.notifyDataSetChanged();
            // For example, with root /storage/emulated/0 and path /storage/emulated/0/DCIM/Camera,
            // the walk collects [Camera, DCIM]. Adding "root" gives [Camera, DCIM, root], and
            // reversing gives [root, DCIM, Camera].
            addBreadcrumbs(directory.getAbsolutePath());
            breadcrumbs.add(new FolderEntry("root", rootDir.getAbsolutePath(), 0));
            Collections.reverse(breadcrumbs);
            breadcrumbAdapter.notifyDataSetChanged();
        }
    }

    // Walks up from the given path to the storage root, collecting each folder.
    public final void addBreadcrumbs(String path) {
        // The path must lie under rootDir, because the recursion stops only on a case-insensitive
        // match with it. The root itself is left out, and openDirectory adds it.
        File file = new File(path);
        if (!file.getAbsolutePath().equalsIgnoreCase(rootDir.getAbsolutePath())) {
            breadcrumbs.add(new FolderEntry(file.getName(), file.getAbsolutePath(), 0));
            addBreadcrumbs(file.getParentFile().getAbsolutePath());
        }
    }

    public final class FolderEntry {
        /**
         * File modification time in milliseconds; breadcrumb entries use 0.
         */
        public long lastModified;
        public String name, path;

        public FolderEntry(String name, String path, long lastModified) {
            this.name = name;
            this.path = path;
            this.lastModified = lastModified;
        }
    }

    public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        FileAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FileHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.max_hd_adepter_filemanager, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
            FileHolder fileHolder = (FileHolder) holder;
            FileBrowserDialog fileBrowserDialog = FileBrowserDialog.this;
            fileHolder.nameText.setText(fileBrowserDialog.directories.get(i).name);
            // A new formatter on each bind, with the device's default locale and time zone.
            String format = new SimpleDateFormat("MM/dd/yyyy       HH:mm:ss").format(new Date(FileBrowserDialog.this.directories.get(i).lastModified));
            fileHolder.dateText.setText(format);

            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row descends into that folder, which rebuilds both lists.
                    File file = new File(FileBrowserDialog.this.directories.get(i).path);
                    FileBrowserDialog.this.openDirectory(file.getAbsolutePath());
                }
            });
        }

        @Override
        public int getItemCount() {
            return FileBrowserDialog.this.directories.size();
        }

        public final class FileHolder extends RecyclerView.ViewHolder {
            public TextView dateText;
            public TextView nameText;

            public FileHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tv_foldername);
                dateText = view.findViewById(R.id.tv_datetime);
            }
        }
    }

    public final class BreadcrumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        BreadcrumbAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BreadcrumbHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.max_hd_adepter_header, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
            BreadcrumbHolder breadcrumbHolder = (BreadcrumbHolder) holder;
            breadcrumbHolder.nameText.setText(FileBrowserDialog.this.breadcrumbs.get(i).name);
            breadcrumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a crumb jumps back to that ancestor; the "root" crumb reopens
                    // rootDir.
                    File file = new File(FileBrowserDialog.this.breadcrumbs.get(i).path);
                    FileBrowserDialog.this.openDirectory(file.getAbsolutePath());
                }
            });
        }

        @Override
        public int getItemCount() {
            return FileBrowserDialog.this.breadcrumbs.size();
        }

        public final class BreadcrumbHolder extends RecyclerView.ViewHolder {
            public TextView nameText;

            public BreadcrumbHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tv_foldername);
            }
        }
    }
}

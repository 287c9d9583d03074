/*
 * Hosts the home screen and publishes itself in the static instance field, so another screen, such
 * as the music drawer, can switch its tabs. onCreate wires the header, search, selection toolbar
 * and tab buttons to listeners, then clicks the Videos tab to load the first fragment. Search
 * text, toolbar actions and Back go to the Videos or Gallery fragment, chosen by currentTab and by
 * whether that fragment is set. Back first closes the top open layer (drawer, search or
 * selection), then gives the fragment a chance to use the press, and only then offers an exit
 * dialog.
 */
package videoconvert.convert.videoconvert.Home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.gallery.GalleryFragment;
import app.gallery.VideoFolderFragment;
import app.home.listeners.ClearSearchClickListener;
import app.home.listeners.ClearTextClickListener;
import app.home.listeners.OpenDrawerClickListener;
import app.home.listeners.HomeTabClickListener;
import app.home.listeners.VideosTabDismissOrCropClickListener;
import app.home.listeners.ShowSortMenuClickListener;
import app.home.listeners.OpenMusicTabClickListener;

import videoconvert.convert.videoconvert.R;

/**
 * Main screen after the splash: a header with the drawer, search and menu buttons, the selection
 * toolbar, the tab container R.id.rlcontainer and the tab bar (1 videos, 2 music, 3 gallery).
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the newest instance; NavItemClickListener reads it to click a tab from
     * another screen.
     */
    public static HomeActivity instance;

    public DrawerLayout headerPanel;
    public EditText searchInput;
    public View header, searchBar, selectionBar;
    /**
     * Indexed 0 videos, 1 music, 2 gallery; NavItemClickListener clicks these by index, and
     * selectTab maps its one-based tab number onto them.
     */
    public View[] tabs;
    // The tab whose fragment fills rlcontainer: 0 videos, 2 gallery; -1 before any.
    public int currentTab = -1;
    public VideoFolderFragment videoFolderFragment;
    public GalleryFragment galleryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        headerPanel = findViewById(R.id.drawer_layout);
        searchInput = findViewById(R.id.et_search);
        header = findViewById(R.id.header);
        searchBar = findViewById(R.id.search_bar);
        selectionBar = findViewById(R.id.selection_bar);
        tabs = new View[]{findViewById(R.id.tab_video), findViewById(R.id.tab_music), findViewById(R.id.tab_gallery)};

        findViewById(R.id.iv_menu).setOnClickListener(new OpenDrawerClickListener(this));
        findViewById(R.id.iv_search).setOnClickListener(v -> showSearch(true));
        findViewById(R.id.iv_search_back).setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new ClearTextClickListener(this));
        findViewById(R.id.iv_more).setOnClickListener(new ShowSortMenuClickListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // All six toolbar buttons share onSelectionAction, which tells them apart by view id.
        for (int id : new int[]{R.id.iv_select_all, R.id.iv_share, R.id.iv_copy, R.id.iv_move, R.id.iv_delete, R.id.iv_info}) {
            findViewById(id).setOnClickListener(this::onSelectionAction);
        }

        // The Videos tab opens first; tapping it again goes back inside it.
        tabs[0].setOnClickListener(new VideosTabDismissOrCropClickListener(this, 0));
        tabs[1].setOnClickListener(new OpenMusicTabClickListener(this));
        tabs[2].setOnClickListener(new HomeTabClickListener(0, this));
        // Runs the Videos tab's listener right away, so the container has content on first start.
        tabs[0].performClick();
    }

    /** Filters the folders, or the videos of the open folder, of the Videos tab by name. */
    public void filter(String query) {
        // Does nothing on other tabs, or before the fragment and its list exist; when the video
        // list is visible the query filters videos, otherwise it filters folders.
        if (currentTab == 0 && videoFolderFragment != null && videoFolderFragment.videoList != null) {
            if (videoFolderFragment.videoList.getVisibility() == View.VISIBLE) {
                videoFolderFragment.videoAdapter.filterVideos(query);
            } else {
                videoFolderFragment.folderAdapter.filterFolders(query);
            }
        }
    }

    /**
     * The selection toolbar: select all (on the Videos tab), then share, copy, move, delete or info
     * on the selection of the Videos or the Gallery tab.
     */
    public void onSelectionAction(View view) {
        int id = view.getId();
        // Maps each button id to the action string the fragments take. Select all has no mapping
        // and stays null, and that null is how the code below tells it apart.
        String action = id == R.id.iv_share ? "menu_share" : id == R.id.iv_copy ? "menu_copy"
                : id == R.id.iv_move ? "menu_move" : id == R.id.iv_delete ? "menu_delete"
                : id == R.id.iv_info ? "menu_info" : null;
        // On the Gallery tab, select all does nothing, since only a non-null action is passed on.
        if (currentTab == 2 && galleryFragment != null) {
            if (action != null) galleryFragment.onMenuAction(action);
        } else if (currentTab == 0 && videoFolderFragment != null) {
            if (action != null) {
                videoFolderFragment.handleMenuAction(action);
            } else if (videoFolderFragment.videoList.getVisibility() == View.VISIBLE) {
                videoFolderFragment.videoAdapter.toggleSelectAll();
            } else {
                videoFolderFragment.folderAdapter.toggleSelectAll();
            }
        }
    }

    public void showSearch(boolean show) {
        searchBar.setVisibility(show ? View.VISIBLE : View.GONE);
        header.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) searchInput.requestFocus();
    }

    /** Marks tab 1 (videos), 2 (music) or 3 (gallery) as the selected one in the tab bar. */
    public void selectTab(int tab) {
        // Tab numbers are one-based while the array is zero-based: selectTab(2) selects tabs[1],
        // the music tab, and deselects the others.
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == tab - 1);
    }

    /** Shows the selection toolbar in place of the header while items are selected. */
    public void setSelectionMode(boolean active) {
        // Entering selection mode also hides the search bar, so the toolbar takes the header's
        // place alone.
        selectionBar.setVisibility(active ? View.VISIBLE : View.GONE);
        header.setVisibility(active ? View.GONE : View.VISIBLE);
        if (active) searchBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Each branch handles one layer and then stops, so one press undoes only the top layer.
        if (headerPanel.isDrawerOpen(GravityCompat.START)) {
            headerPanel.closeDrawers();
        } else if (searchBar.getVisibility() == View.VISIBLE) {
            // Clearing the text first makes the TextWatcher filter with an empty query, which
            // restores the unfiltered list before the search bar closes.
            searchInput.setText("");
            showSearch(false);
        } else if (selectionBar.getVisibility() == View.VISIBLE && currentTab == 0) {
            videoFolderFragment.clearSelection();
            setSelectionMode(false);
        } else if (selectionBar.getVisibility() == View.VISIBLE && currentTab == 2) {
            galleryFragment.clearSelections();
        } else if (currentTab == 0 && videoFolderFragment.handleBackPress()) {
            return;
        } else if (currentTab == 2 && galleryFragment.exitSelectionMode()) {
            return;
        } else {
            new ExitDialogFragment(new HomeExitListener(this)).show(getSupportFragmentManager(), "");
        }
    }
}

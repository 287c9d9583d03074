// Stand-in for lib.folderpicker.FolderPicker (lib.kashif:folderpicker), which no registry here
// serves: a small folder-choosing screen. It starts at the external storage root, lists the
// sub-folders of the folder shown (a tap enters one, ".." goes up), and "Select" ends it with
// RESULT_OK and the folder's absolute path in the extra "data".
package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderPicker extends Activity {
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        Button select = new Button(this);
        select.setText("Select");
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        root.addView(pathView);
        root.addView(select);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            show(name.equals("..") ? current.getParentFile() : new File(current, name));
        });
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("data", current.getAbsolutePath()));
            finish();
        });
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        names.clear();
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                names.add(child.getName());
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (folder.getParentFile() != null) {
            names.add(0, "..");
        }
        adapter.notifyDataSetChanged();
    }
}

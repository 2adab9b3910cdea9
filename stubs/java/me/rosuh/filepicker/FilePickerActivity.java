// Stand-in for AndroidFilePicker (me.rosuh.filepicker), which no registry serves: the picker
// screen. It lists the folders and files of external storage (or, when that can't be read, of the
// app's files folder) through the config's filter; tapping a folder opens it, tapping a file
// checks it (up to maxSelectable); confirming stores the checked paths for obtainData() and
// answers RESULT_OK, back from the top folder answers RESULT_CANCELED.
package me.rosuh.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;

public class FilePickerActivity extends Activity {

    private final ArrayList<FileItemBeanImpl> items = new ArrayList<>();
    private final LinkedHashSet<String> checkedPaths = new LinkedHashSet<>();
    private File root;
    private File current;
    private TextView pathView;
    private Button confirmButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        pathView = new TextView(this);
        pathView.setSingleLine(true);
        pathView.setPadding(24, 0, 24, 0);
        bar.addView(pathView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(this);
        confirmButton.setOnClickListener(v -> confirm());
        bar.addView(confirmButton);
        layout.addView(bar);

        ListView listView = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FileItemBeanImpl item = items.get(position);
                CheckedTextView row = (CheckedTextView) getLayoutInflater().inflate(
                        android.R.layout.simple_list_item_multiple_choice, parent, false);
                row.setText(item.isDir() ? item.getFileName() + "/" : item.getFileName());
                if (item.isDir()) {
                    row.setCheckMarkDrawable(null);
                }
                row.setChecked(item.isChecked());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        // This activity never asks for a storage permission, while the library's picker requests
        // it itself. When external storage can't be listed here, the activity quietly falls back
        // to the app's external files folder and then to its internal files folder, so the picker
        // opens without showing the user's shared storage.
        root = Environment.getExternalStorageDirectory();
        if (root == null || root.listFiles() == null) {
            root = getExternalFilesDir(null);
        }
        if (root == null || root.listFiles() == null) {
            root = getFilesDir();
        }
        open(root);
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        ArrayList<FileItemBeanImpl> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(".")) { // hidden files stay hidden
                    continue;
                }
                list.add(new FileItemBeanImpl(file.getName(), file.getAbsolutePath(),
                        checkedPaths.contains(file.getAbsolutePath()), file.isDirectory()));
            }
        }
        // Folders first, then files, each by name.
        Collections.sort(list, (a, b) -> a.isDir() != b.isDir() ? (a.isDir() ? -1 : 1)
                : a.getFileName().compareToIgnoreCase(b.getFileName()));
        AbstractFileFilter filter = FilePickerManager.INSTANCE.getFilter();
        if (filter != null) {
            list = filter.doFilter(list);
        }
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void onItemClick(FileItemBeanImpl item) {
        if (item.isDir()) {
            open(new File(item.getFilePath()));
            return;
        }
        if (item.isChecked()) {
            checkedPaths.remove(item.getFilePath());
            item.setChecked(false);
        } else {
            int max = FilePickerManager.INSTANCE.getMaxSelectable();
            if (checkedPaths.size() >= max) {
                Toast.makeText(this, "最多只能选择" + max + "个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            checkedPaths.add(item.getFilePath());
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirmButton.setText(checkedPaths.isEmpty() ? "确定" : "确定(" + checkedPaths.size() + ")");
    }

    private void confirm() {
        FilePickerManager.INSTANCE.saveData(new ArrayList<>(checkedPaths));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        File parent = current.getParentFile();
        if (!current.equals(root) && parent != null) {
            open(parent);
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}

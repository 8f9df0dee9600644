/*
 * Lists one folder of the device storage at a time. open fills the shared files list and refreshes
 * the adapter. A tapped folder opens in place, and a tapped file ends the activity with a
 * FuJianModel result. Back walks up parent by parent until the storage root, where it leaves. The
 * adapter must exist before the first open, since open notifies it.
 */
package map.android.com.lib.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.GetFilesUtils;
import map.android.com.lib.R;
import map.android.com.lib.model.FuJianModel;

/**
 * Browses the device storage: folders open, a tapped file is returned as a FuJianModel (title =
 * file name, url = its path, size as text) under EXTRA_RESULT with RESULT_OK. Back goes up one
 * folder until the storage root.
 */
public class FolderActivity extends BaseFileActivity {
    public static final String EXTRA_RESULT = "folder_result_file";
    /**
     * Same key as EXTRA_RESULT, so callers may read the result under either name.
     */
    public static final String EXTRA_FILE = EXTRA_RESULT;

    /**
     * root is where back navigation stops; current is the folder on screen and the start of each
     * step up.
     */
    private File root;
    private File current;
    private final List<File> files = new ArrayList<>();
    private RecyclerView.Adapter<FHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder;
    }

    @Override
    protected void onViewReady() {
        setTitleText("选择文件");
        RecyclerView rv = findViewById(R.id.rv_folder);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<FHolder>() {
            @NonNull
            @Override
            public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_file, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FHolder holder, int position) {
                File f = files.get(position);
                holder.name.setText(f.getName());
                holder.icon.setImageResource(f.isDirectory() ? R.drawable.ic_folder : ExplorUtils.getFileIconRes(f.getName()));
                // The listener captures this row's File, so a recycled holder gets the right file
                // on each bind.
                holder.itemView.setOnClickListener(v -> onFileClick(f));
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        rv.setAdapter(adapter);
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    private void open(File dir) {
        current = dir;
        ((TextView) findViewById(R.id.tv_folder_path)).setText(dir.getAbsolutePath());
        files.clear();
        // listFiles answers null when dir cannot be listed; the list then stays empty rather than
        // keeping the previous folder's entries.
        File[] list = dir.listFiles(f -> !f.isHidden());
        // Example: a folder zed and files b.txt and A.pdf sort as zed, A.pdf, b.txt, since the
        // name comparison ignores case.
        if (list != null) {
            // folders first, then files, each by name
            Arrays.sort(list, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            files.addAll(Arrays.asList(list));
        }
        adapter.notifyDataSetChanged();
    }

    private void onFileClick(File f) {
        if (f.isDirectory()) {
            open(f);
            return;
        }
        FuJianModel model = new FuJianModel();
        model.setTitle(f.getName());
        model.setUrl(f.getAbsolutePath());
        // The size is stored as formatted text, not as a byte count.
        model.setSize(GetFilesUtils.formatFileSize(f.length()));
        // The result carries the absolute path in url, so callers reach the file on local storage
        // through it.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, model));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Going up stops at root, and at a folder with no parent; in both cases back falls through
        // to leaving the activity.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    static class FHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        FHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}

/*
 * Shows a list of role file entries fetched through FileCenterNet, and each row opens
 * FileListActivity with the entry's intro as its title and an "index" chosen from the entry's
 * code. The callback in onInitViews uses roleFiles and adapter, so initViewsAndBind must already
 * have created them and attached the adapter to the RecyclerView. The adapter reads the activity's
 * own list, so a refresh refills that list in place and then notifies the adapter. Destroying the
 * screen calls reset on the FilePicker singleton.
 */
package com.smart.android.filecenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.filecenter.model.RoleFileModel;
import com.smart.android.filecenter.net.FileCenterNet;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class FileCenterActivity extends BaseActivity {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    private FAdapter adapter;
    /**
     * The same instance is handed to FAdapter, so it is cleared and refilled but never reassigned;
     * a new list would leave the adapter showing the old one.
     */
    private ArrayList<RoleFileModel> roleFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_center;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Only a successful response touches the list; on failure the rows already shown stay and
        // nothing is reported.
        FileCenterNet.listRoleFiles(getHostActivity(), (data, list) -> {
            if (data.isSuccess()) {
                roleFiles.clear();
                roleFiles.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("资料中心");
        roleFiles = new ArrayList<>();
        adapter = new FAdapter(roleFiles);
        rvView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rvView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilePicker.getInstance().reset();
    }

    private class FAdapter extends RecyclerView.Adapter<FAdapter.FHolder> {
        /**
         * This is the activity's roleFiles list itself, read directly for the count and for
         * binding each row.
         */
        private List<RoleFileModel> items;

        public FAdapter(List<RoleFileModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(FHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @NonNull
        @Override
        public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_file, parent, false));
        }

        class FHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView titleView;

            public FHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_intro);
                iconView = itemView.findViewById(R.id.iv_icon);
            }

            public void bind(final RoleFileModel f) {
                titleView.setText(f.getIntro());
                ImageLoader.load(getHostActivity(), f.getImage(), iconView);
                // The listener captures the model bound at this moment, so a recycled row gets a
                // new listener for its new entry each time bind runs.
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getHostActivity(), FileListActivity.class);
                    intent.putExtra("str", f.getIntro());
                    // Code 100 sends index 2 and code 101 sends index 1; any other code sends no
                    // index, so FileListActivity falls back to its default of 0. For example, an
                    // entry with code 101 opens FileListActivity in mode 1.
                    if (f.getCode() == 100) {
                        intent.putExtra("index", 2);
                    } else if (f.getCode() == 101) {
                        intent.putExtra("index", 1);
                    }
                    startActivity(intent);
                });
            }
        }
    }

}

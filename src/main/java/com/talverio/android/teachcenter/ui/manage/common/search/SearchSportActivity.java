/*
 * Searches the sports of the currently selected class by name and keeps a list of ticked sports
 * across searches. The selection comes in through the "obj" extra, each row's checkbox adds or
 * removes its sport there, and the confirm button returns the whole list, including picks not
 * shown in the current results. Sports are matched by sportId, not by object identity.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the class's sports by name; the ticked ones (those picked before stay ticked) go back
 * to the caller as "obj" when confirmed.
 */
public class SearchSportActivity extends BaseActivity {

    private final List<Sport> found = new ArrayList<>();
    private ArrayList<Sport> selected;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void start(Activity activity, ArrayList<Sport> selected, int requestCode) {
        Intent intent = new Intent(activity, SearchSportActivity.class);
        intent.putExtra("obj", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_sport;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("搜索");
        // A missing extra starts an empty selection; the list is then edited in place and returned
        // as it stands.
        selected = (ArrayList<Sport>) getIntent().getSerializableExtra("obj");
        if (selected == null) selected = new ArrayList<>();
        setRightText("确定");
        setRightClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("obj", selected));
            finish();
        });
        RecyclerView list = findViewById(R.id.rv_sports);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is a bare CheckBox, cast back in onBindViewHolder.
                return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Sport sport = found.get(position);
                CheckBox box = (CheckBox) holder.itemView;
                // The old listener is removed before setChecked so a recycled box doesn't add or
                // remove the sport it showed before.
                box.setOnCheckedChangeListener(null);
                box.setText(sport.getRealiaMatterName());
                box.setChecked(indexOf(sport) >= 0);
                box.setOnCheckedChangeListener((b, checked) -> {
                    // The index is looked up again at each change, and the guards keep a sport
                    // from being added twice or removed when absent.
                    int i = indexOf(sport);
                    if (checked && i < 0) selected.add(sport);
                    if (!checked && i >= 0) selected.remove(i);
                });
            }

            @Override
            public int getItemCount() {
                return found.size();
            }
        };
        list.setAdapter(adapter);
        EditText input = findViewById(R.id.et_search);
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false and keep their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(v.getText().toString().trim());
            return true;
        });
    }

    /**
     * Linear search by sportId, returning -1 when the sport isn't in the selection.
     */
    private int indexOf(Sport sport) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getSportId() == sport.getSportId()) return i;
        }
        return -1;
    }

    private void search(String name) {
        // Each reply replaces the results; a failed reply or a null list shows no rows while the
        // ticked selection stays.
        TCRemote.listSports(this, SelectIdPicker.getSelectedRoomId(), null, name, (r, sports) -> {
            found.clear();
            if (r.isSuccess() && sports != null) found.addAll(sports);
            adapter.notifyDataSetChanged();
        });
    }
}

/*
 * Shows the sport list in a RecyclerView with a check box per row and submits the ids of the
 * checked sports for a day and a week. selectedSports is the one shared selection: it starts from
 * the Choose extra, rows read it to set their check boxes, row clicks toggle entries in it, and a
 * search result replaces it. The confirm label shows its size after every change. initViewsAndBind
 * creates the lists and the adapter that onInitViews then fills, so it must run first. A
 * successful submit posts SpecialCourseEvent and closes.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.arrange.ArrangeActivity;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchSportActivity;
import com.xz.android.net.ResponseData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseSportActivity extends BaseActivity {
    /**
     * Request code for the search screen; onActivityResult takes only results that carry it.
     */
    private static int REQUEST_CODE_SELECT = 11002;

    private SportAdapter adapter;

    /**
     * Rows shown in the list, shared by reference with SportAdapter, so appending here and calling
     * notifyDataSetChanged refreshes the list.
     */
    private List<Sport> sports;
    /**
     * Current selection, kept in the order the sports were added.
     */
    private ArrayList<Sport> selectedSports;

    private Choose choose;
    private int type;
    private Long recordId;
    private int week;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.empty)
    TextView mEmpty;

    /**
     * Passes the live selection to the search screen, whose result onActivityResult applies.
     */
    private void openSearch() {
        SearchSportActivity.start(this, selectedSports, REQUEST_CODE_SELECT);
    }

    /**
     * Appends the loaded sports and shows the empty view when the server returns an empty list. A
     * null list or a failed request leaves the screen as it is.
     */
    private void onSportsLoaded(ResponseData r, List<Sport> loaded) {
        if (r.isSuccess()) {
            if (loaded == null) return;
            sports.addAll(loaded);
            adapter.notifyDataSetChanged();
            if (loaded.isEmpty()) mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts without expecting a result; callers learn of changes through SpecialCourseEvent.
     * recordId is read back only when type is 11002.
     */
    public static void start(Context context, int week, List<Sport> chooses, int type, Long recordId) {
        Intent intent = new Intent(context, ChooseSportActivity.class);
        intent.putExtra("week", week);
        intent.putExtra("obj", new Choose(chooses));
        intent.putExtra("type", type);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_sport;
    }

    private TextView confirmButton;

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        choose = (Choose) getIntent().getSerializableExtra("obj");
        type = getIntent().getIntExtra("type", 0);
        week = getIntent().getIntExtra("week", 0);
        if (type == 11002) {
            recordId = getIntent().getLongExtra("recordId", 0l);
        }
        selectedSports.addAll(choose.mSports);
        updateConfirmText();
        TCRemote.listSports(getHostActivity(), SelectIdPicker.Companion.getId(),
                null,
                "", (r, s) -> onSportsLoaded(r, s));
    }

    @Override
    public void initViewsAndBind() {
        // Creates the selection list, the row list and the adapter over it; the rows stay empty
        // until onSportsLoaded appends to them.
        super.initViewsAndBind();
        setTitleText("添加运动");
        setRightIcon(R.drawable.ic_search);
        setRightClickListener(this::onSearchClick);
        selectedSports = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        sports = new ArrayList<>();
        adapter = new SportAdapter(sports);
        mRecyclerView.setAdapter(adapter);

        confirmButton = ((TextView) findViewById(R.id.tv_confirm));
        confirmButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    /**
     * Collects the sport ids in selection order, for example [4,9], as a JSON array. Type 11001
     * adds them with the shared selectedDay, week and SelectIdPicker id; 11002 updates record
     * recordId; other types send nothing. A response that is not successful shows no message and
     * keeps the screen open; only a thrown error shows the failure toast.
     */
    private void submit() {
        List<Long> datas = new ArrayList<>();
        for (int i = 0; i < selectedSports.size(); i++) {
            datas.add(selectedSports.get(i).getSportId());
        }
        String json = NetUtils.getGson().toJson(datas);
        if (type == 11001) {
            TeachCenterApiManager.getApi().addSports(ArrangeActivity.selectedDay, week, json, SelectIdPicker.Companion.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse response) {
                            if (response.isSuccess()) {
                                EventBus.getDefault().post(new SpecialCourseEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChooseSportActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (type == 11002) {
            TeachCenterApiManager.getApi().updateSports(recordId, ArrangeActivity.selectedDay, week, json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse response) {
                            if (response.isSuccess()) {
                                EventBus.getDefault().post(new SpecialCourseEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChooseSportActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // Replaces the whole selection with the search result and updates the confirm text.
            List<Sport> s = (List<Sport>) data.getSerializableExtra("obj");
            selectedSports.clear();
            selectedSports.addAll(s);
            // Rebinding every row makes each check box follow the replaced selection.
            adapter.notifyDataSetChanged();
            updateConfirmText();
        }
    }

    private void updateConfirmText() {
        confirmButton.setText("确定(" + selectedSports.size() + ")");
    }

    /**
     * Serializable wrapper so that a sport list can travel as one Intent extra.
     */
    public static class Choose implements Serializable {
        public List<Sport> mSports;

        public Choose(List<Sport> chooses) {
            mSports = chooses;
        }
    }

    /**
     * Shows the activity's sports list. Check state is taken from the outer selectedSports, not
     * stored per row.
     */
    public class SportAdapter extends RecyclerView.Adapter<SportHolder> {
        private List<Sport> sports;

        public SportAdapter(List<Sport> sports) {
            this.sports = sports;
        }

        @Override
        public int getItemCount() {
            return sports.size();
        }

        @Override
        public void onBindViewHolder(SportHolder holder, int position) {
            Sport sport = sports.get(position);
            ImageLoader.load(holder.ivCover.getContext(), sport.getImage(), holder.ivCover);
            holder.mName.setText(sport.getRealiaMatterName());
            // The tag lets check find this row's sport without a position lookup.
            holder.mCheckBox.setTag(sport);
            // Rows are recycled, so the box is cleared first and then set when any selected entry
            // matches. An entry matches when its sportId or its realiaMatterId equals this row's
            // sportId: for a row with sportId 42, an entry with sportId 7 and realiaMatterId 42
            // counts.
            holder.mCheckBox.setChecked(false);
            for (Sport selectedSport : selectedSports) {
                if (selectedSport.getSportId() == sport.getSportId() || sport
                        .getSportId() == selectedSport.getRealiaMatterId()) {
                    holder.mCheckBox.setChecked(true);
                    break;
                }
            }
        }

        @Override
        public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_sport,
                    parent,
                    false));
        }
    }

    public class SportHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.name)
        TextView mName;
        @BindView(R2.id.check_box)
        CheckBox mCheckBox;
        @BindView(R2.id.iv_cover)
        ImageView ivCover;

        public SportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.check_box)
        void check(View view) {
            // 已选中则移出已选列表，否则加入
            Sport sport = (Sport) view.getTag();
            // Toggle matches the same way as onBindViewHolder.
            int index = -1;
            for (int i = 0, len = selectedSports.size(); i < len; i++) {
                if (sport.getSportId() == selectedSports.get(i).getSportId()
                        || sport.getSportId() == selectedSports.get(i).getRealiaMatterId()) {
                    index = i;
                    break;
                }
            }
            // index holds the first match, so only one entry is removed even if several match; a
            // sport that is not yet selected is appended to the end.
            if (index >= 0) {
                selectedSports.remove(index);
                updateConfirmText();
            } else {
                selectedSports.add(sport);
                updateConfirmText();
            }
        }
    }
}

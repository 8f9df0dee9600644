/*
 * Lets the user pick realia items across one tab per realia type, then sends the chosen items'
 * realia matter ids to the server. The type list is fetched on init, and each type gets a
 * ChooseEducationFragment that reports ticks through onModelChecked and per-tab counts through
 * onCountChanged. The tabs, the search screen and the EventBus handler all edit one shared map,
 * selected, keyed by model id, and the confirm button's label is rebuilt from its size after each
 * change. initViewsAndBind must read the Intent extras before onInitViews uses type and choose. On
 * a successful submit the screen posts SpecialCourseEvent and closes.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaType;
import com.talverio.android.teachcenter.event.ChooseEducationEvent;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchRealiaActivity;
import com.talverio.android.teachcenter.widget.BadgeTabLayout;
import com.xz.android.net.ResponseData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseRealiaActivity extends BaseActivity implements ChooseEducationFragment.OnChooseNumListener {
    String[] realiaNames;
    private CourseManagerAdapter adapter;
    private ViewPager viewPager;
    private BadgeTabLayout tabLayout;
    private FragmentManager fragmentManager;

    private Choose choose;

    /**
     * Current selection keyed by model id, seeded from choose in onInitViews. A second put with
     * the same id replaces the entry, so the count never holds duplicates.
     */
    HashMap<Integer, RealiaThreeModel> selected = new HashMap<>();
    /**
     * 11001 submits through addRealiaToPlan and 11002 through updateRealiaToPlan; any other value
     * makes submit send nothing.
     */
    private int type;
    private long time;
    /**
     * Read from the Intent only when type is 11002, with 0 as the default; otherwise it stays
     * null.
     */
    private Long recordId;

    /**
     * Fetches the realia types for the id held by SelectIdPicker and hands the response and the
     * list to onRealiaListLoaded.
     */
    private void loadRealiaData() {
        TCRemote.listRealiaTypes(getHostActivity(), SelectIdPicker.Companion.getId(), true, (r, l) ->
                onRealiaListLoaded(r, l));
    }

    @BindView(R2.id.empty)
    View mEmpty;

    /**
     * Copies the current selection into a list and opens the search screen with request code 1011,
     * which onActivityResult waits for. studentId is the field set in initViewsAndBind.
     */
    private void openSearch() {
        List<RealiaThreeModel> list = new ArrayList<>();
        for (int i : selected.keySet()) {
            list.add(selected.get(i));
        }
        SearchRealiaActivity.startSearch(this, 10011, studentId, 1011, new Choose(list));
    }

    /**
     * Builds one tab per returned type, or shows the empty view when the request fails, the list
     * is null or the list has no entries.
     */
    private void onRealiaListLoaded(ResponseData r, List<RealiaType> realiaTypes) {
        if (r.isSuccess()) {
            if (realiaTypes != null) {
                if (realiaTypes.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    // The adapter keeps a reference to this same array, so the names written in
                    // the loop below still reach getPageTitle.
                    realiaNames = new String[realiaTypes.size()];
                    adapter = new CourseManagerAdapter(fragmentManager, realiaNames);

                    // Read again from the Intent with default 0, the same value initViewsAndBind
                    // stores in the studentId field.
                    long studentId = getIntent().getLongExtra("studentId", 0);

                    for (int i = 0; i < realiaTypes.size(); i++) {
                        RealiaType realiaType = realiaTypes.get(i);
                        realiaNames[i] = realiaType.getName();
                        // Each fragment gets its tab index i, which comes back as the position in
                        // onCountChanged, and the incoming choose so it can pre-check items.
                        ChooseEducationFragment fragment = ChooseEducationFragment.newInstance(studentId, realiaType.getRealiaType(), i, choose);
                        fragment.setOnChooseNumListener(this);

                        adapter.addFragment(fragment);
                    }

                    // The adapter is set first so that setupWithViewPager can create one tab per
                    // page, titled from realiaNames.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    private long studentId;

    /**
     * Pager adapter over a list filled by addFragment. getCount follows that list while titles is
     * indexed by the same position, so both must hold the same number of entries.
     */
    public class CourseManagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public CourseManagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁，保留各分类的选择状态
        }
    }

    /**
     * Packs the pre-selected items into a Choose, puts the plan fields into extras and starts the
     * screen for a result. context must be an Activity, or the cast throws ClassCastException.
     */
    public static void start(Context context, long classRoomId, List<RealiaThreeModel> chooses, long studentId, int type, Long recordId, long time) {
        Intent intent = new Intent(context, ChooseRealiaActivity.class);
        intent.putExtra("classRoomId", classRoomId);
        intent.putExtra("obj", new Choose(chooses));
        intent.putExtra("studentId", studentId);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        intent.putExtra("recordId", recordId);
        ((Activity) context).startActivityForResult(intent, 4107);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_realia;
    }

    private TextView confirmButton;

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onModelChecked(boolean checked, RealiaThreeModel realiaTwoModel) {
        if (checked) {
            selected.put(realiaTwoModel.getId(), realiaTwoModel);
        } else {
            selected.remove(realiaTwoModel.getId());
        }
        List<Long> ids = new ArrayList<>();
        for (int i : selected.keySet()) {
            ids.add(selected.get(i).getRealiaMatterId());
        }
        // The ids list has one entry per map key, so the label shows the number of selected
        // models.
        confirmButton.setText("确定（" + ids.size() + ")");
    }

    @Override
    public void onCountChanged(int position, int count) {
        updateBadge(position, count);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        if (type == 11002) {
            recordId = getIntent().getLongExtra("recordId", 0l);
        }
        if (choose != null) {
            for (RealiaThreeModel chooseModel : choose.getDatas()) {
                selected.put(chooseModel.getId(), chooseModel);
            }
        }
        loadRealiaData();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        choose = (Choose) getIntent().getSerializableExtra("obj");
        studentId = getIntent().getLongExtra("studentId", 0);
        type = getIntent().getIntExtra("type", 0);
        time = getIntent().getLongExtra("time", 0);

        setTitleText("蒙氏探索");
        setRightIcon(R.drawable.ic_search);
        setRightClickListener(v -> onSearchClick(v));
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (BadgeTabLayout) findViewById(R.id.tab_layout);
        confirmButton = ((TextView) findViewById(R.id.tv_confirm));
        confirmButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    /**
     * Serializes the matter ids of all selected models into a JSON array, for example [12,30], and
     * sends it with time and studentId. A HashMap does not keep insertion order, so the array
     * order can differ from the order in which items were ticked.
     */
    private void submit() {
        List<Long> ids = new ArrayList<>();
        for (int i : selected.keySet()) {
            ids.add(selected.get(i).getRealiaMatterId());
        }
        String ids_json = NetUtils.getGson().toJson(ids);
        if (type == 11001) {
            TeachCenterApiManager.getApi().addRealiaToPlan(time, ids_json, studentId)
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
                                // Failure and error leave the screen open with a message; only
                                // success posts the refresh event and closes.
                                EventBus.getDefault().post(new SpecialCourseEvent());
                                finish();
                            } else {
                                Toast.makeText(ChooseRealiaActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChooseRealiaActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (type == 11002) {
            TeachCenterApiManager.getApi().updateRealiaToPlan(recordId, time, ids_json, studentId)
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
                                // Unlike the add path, the update path also reports RESULT_OK to
                                // the caller before closing.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(ChooseRealiaActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ChooseRealiaActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void updateBadge(int position, int badgeCount) {
        tabLayout.setBadgeCount(position, badgeCount);
    }

    @Keep
    public static class Choose implements Serializable {
        private List<RealiaThreeModel> datas;

        public Choose(List<RealiaThreeModel> datas) {
            this.datas = datas;
        }

        public List<RealiaThreeModel> getDatas() {
            return datas;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            // The search screen returns the list under the key mChoose. choose is replaced, so
            // later events edit this new list.
            choose = (Choose) data.getSerializableExtra("mChoose");
            selected.clear();
            for (int i = 0; i < choose.getDatas().size(); i++) {
                onModelChecked(true, choose.getDatas().get(i));
            }
            // Skipped when the tabs were not loaded, since adapter is then null.
            for (int i = 0; adapter != null && i < adapter.fragments.size(); i++) {
                ChooseEducationFragment chooseEducationFragment = (ChooseEducationFragment) adapter.fragments.get(i);
                chooseEducationFragment.setChoose(choose);
            }
            List<Long> ids = new ArrayList<>();
            for (int i : selected.keySet()) {
                ids.add(selected.get(i).getRealiaMatterId());
            }
            confirmButton.setText("确定(" + ids.size() + ")");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets updateChooseData receive ChooseEducationEvent; the matching unregister
        // in onDestroy stops delivery once the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChooseData(ChooseEducationEvent chooseEducationEvent) {
        if (chooseEducationEvent.selected && chooseEducationEvent.position == 0) {
            selected.remove(chooseEducationEvent.model.getId());
            for (int i = 0; i < choose.getDatas().size(); i++) {
                if (choose.getDatas().get(i).getId() == chooseEducationEvent.model.getId()) {
                    choose.getDatas().remove(i);
                    break;
                }
            }
            List<Long> ids = new ArrayList<>();
            for (int i : selected.keySet()) {
                ids.add(selected.get(i).getRealiaMatterId());
            }
            confirmButton.setText("确定(" + ids.size() + ")");
        }
    }
}

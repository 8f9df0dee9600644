/*
 * Hosts two tabs, week plans and example plans, for the selected room and keeps both on one chosen
 * week. It loads the weeks of a year, picks a default week and pushes startDay and week into both
 * fragments through updateWeek. The year and week labels open picker dialogs, and their choices
 * take the same path. Picking a year reloads the weeks through onInitViews, which disables the
 * week label until the load completes.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.WeekBean;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.arrange.WeekSelectDialogFragment;
import com.talverio.android.teachcenter.ui.manage.arrange.YearSelectDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PrepareActivity extends BaseActivity {
    @BindView(R.id.l7)

    TextView tvYear;
    @BindView(R.id.j7)
    TextView tvWeek;
    TabLayout tabLayout;
    ViewPager viewPager;
    private WeekPlanFragment weekPlanFragment;
    private ExamplePlanFragment examplePlanFragment;
    private PagersManagerAdapter pagerAdapter;
    private ArrayList<WeekBean> weeks;
    /**
     * Starts as the year of the current week's Monday and later takes the value the year dialog
     * returns; it is passed to getWeeks.
     */
    private Integer year;
    /**
     * Holds the latest weeks request, so a reload can cancel one still running.
     */
    private Disposable weeksDisposable;
    public  long startDay;
    public  int week;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_prepare;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        SelectIdPicker picker=SelectIdPicker.instance;
        if(picker.getSelectedItem()!=null){
            setTitleText(picker.getSelectedItem().getRoomName());
        }
        weeks=new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With Monday as the first day, this moves to the Monday of the current week. The year can
        // then differ from today's: on a Sunday early in January, that Monday falls in December of
        // the previous year.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        year=DateTime.getYear(calendar.getTime().getTime());
        tvYear.setText(String.valueOf(year));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        List<String> tabs = Arrays.asList("周计划","示范计划");
        pagerAdapter = new PagersManagerAdapter(getSupportFragmentManager(), tabs);
        // These fields keep the new instances until instantiateItem swaps in the ones the pager
        // attaches.
        List<Fragment> fragments = Arrays.asList((weekPlanFragment = WeekPlanFragment.newInstance()),(examplePlanFragment = ExamplePlanFragment.newInstance()));
        pagerAdapter.setFragments(fragments);
        // A limit of 2 keeps both pages alive, so the example tab exists and can reload through
        // updateWeek before it is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout .setupWithViewPager(viewPager);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        weeks.clear();
        // The week label stays disabled while weeks is cleared and refilled, so the week dialog
        // cannot open on a partial list.
        tvWeek.setEnabled(false);
        TeachCenterApiManager.getWeekService(  ).getWeeks(year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<WeekBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous request keeps an older year's answer from filling
                        // weeks after a newer year was picked.
                        if (weeksDisposable != null) weeksDisposable.dispose();
                        weeksDisposable = d;
                    }

                    @Override
                    public void onNext(StdListResponse<WeekBean> response) {
                        if(response.isSuccess()){
                            if(response.getData()!=null){
                                if(response.getData().getArray()!=null){
                                    weeks.addAll(response.getData().getArray());
                                    // An empty list returns without touching the label or the
                                    // fragments, so both keep their previous week.
                                    if (weeks.isEmpty()) return;
                                    // default to the first editable week, else the first week
                                    int weekIndex=0;
                                    // Example: isEdit values null, 0, 1, 1 give index 2. If no
                                    // entry is 1, index 0 stays.
                                    for(int i=0;i<weeks.size();i++){
                                        if(weeks.get(i).isEdit!=null){
                                            if(weeks.get(i).isEdit==1){
                                                weekIndex=i;
                                                break;
                                            }
                                        }
                                    }
                                    startDay=weeks.get(weekIndex).startDay;
                                        String dateRangeStr = "第"+weeks.get(weekIndex).week+"周（" +
                                                DateTime.formatDate(weeks.get(weekIndex).startDay)
                                                + " 至 " + DateTime.formatDate(weeks.get(weekIndex).endDay) + "）";
                                        tvWeek.setText(dateRangeStr);
                                        week=weeks.get(weekIndex).week;
                                        // ExamplePlanFragment reloads only when its view exists;
                                        // otherwise it keeps the values for its first load.
                                        weekPlanFragment.updateWeek(startDay,week);
                                        examplePlanFragment.updateWeek(startDay,week);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the week label becomes clickable once weeks holds
                        // the loaded list.
                        tvWeek.setEnabled(true);
                    }
                });
    }

    @OnClick({ R.id.l7, R.id.j7})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.l7) {
            YearSelectDialogFragment yearSelectDialogFragment = YearSelectDialogFragment.newInstance();
            yearSelectDialogFragment.setSelectYearListener((yearStr, year) -> onYearSelected(yearStr,year));
            yearSelectDialogFragment.show(getSupportFragmentManager(), "SelectYear");
        } else if (id == R.id.j7) {
            // The dialog gets the current weeks list, which is empty when the last load returned
            // no weeks.
            WeekSelectDialogFragment weekSelectDialogFragment = WeekSelectDialogFragment.newInstance(weeks);

            weekSelectDialogFragment.setListener((weekStr, weekStartTime,w) -> onWeekSelected(weekStr,weekStartTime,w));
            weekSelectDialogFragment.show(getSupportFragmentManager(), "SelectWeek");
        }
    }
    private void onYearSelected(String yearStr, int year) {
        tvYear.setText(yearStr);
        this.year=year;
        // Reloads weeks for the new year, which moves both fragments to that year's default week.
        onInitViews();
    }
    private void onWeekSelected(String  weekStr, long weekStartTime,int w) {
        this.startDay=weekStartTime;
        tvWeek.setText(weekStr);
        week=w;
        // A dialog choice bypasses the weeks list and is pushed straight to both fragments.
        weekPlanFragment.updateWeek(this.startDay,this.week);
        examplePlanFragment.updateWeek(this.startDay, this.week);
    }

    private class PagersManagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList();
        private List<String> titles;
        public PagersManagerAdapter(FragmentManager fm,List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances from setFragments; the FragmentManager asks for them only when
            // no fragment is already attached for this position.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, super returns the fragment the FragmentManager recreated, not the
            // one getItem would give. The activity's fields are repointed to it here so that
            // updateWeek reaches the attached fragments.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof WeekPlanFragment) {
                weekPlanFragment = (WeekPlanFragment) fragment;
            } else if (fragment instanceof ExamplePlanFragment) {
                examplePlanFragment = (ExamplePlanFragment) fragment;
            }
            return fragment;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count follows the fragments list, so titles needs at least as many entries.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Lists students for a month split into evaluated and unevaluated tabs, and reloads them whenever
 * the selection bar or a comment event reports a change. initViewsAndBind builds the two list
 * fragments and the tab pager. A TopSelectEvent stores the chosen id in selectedId and calls
 * loadComments, and a MonthCommentEvent calls it again with the same id. loadComments queries the
 * API with that id and one from SelectIdPicker, then writes each returned list and its count into
 * the matching tab. The activity stays registered with the EventBus from onCreate until onDestroy.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter;
import com.talverio.android.teachcenter.event.MonthCommentEvent;
import com.talverio.android.teachcenter.event.TopSelectEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthCommentActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,MonthCommentActivity.class);
        context.startActivity(intent);
    }
    private PagersManagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MonthCommentFragment monthCommentFragment; //已评论
    private MonthCommentFragment unMonthCommentFragment; //未评论

    /**
     * Static, so one value is shared by every instance; initViewsAndBind resets it to 0 and each
     * TopSelectEvent overwrites it before a reload.
     */
    public static long selectedId;


    @Override
    protected int getLayoutId() {
        return R.layout.r0;
    }


    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread, where
     * the tabs and fragments are updated; AutoDispose ends the subscription with the activity's
     * lifecycle so no callback reaches a destroyed screen.
     */
    public void loadComments(){
        TeachCenterApiManager.getInstance().getMonthComments(SelectIdPicker.IdSource.getSelectedId(),selectedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse<MonthCommentDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdResponse<MonthCommentDTO> monthCommentDTO) {
                        // A response with null data leaves both tabs as they were; each list is
                        // checked on its own, so a null list keeps that tab's previous rows and
                        // title. For example, three evaluated students set tab 0 to "已评（3）".
                        if(monthCommentDTO.getData()!=null){
                            if (monthCommentDTO.getData().evaluationStudents!=null) {
                                monthCommentFragment.setComments(monthCommentDTO.getData().evaluationStudents);
                                tabLayout.getTabAt(0).setText("已评（"+monthCommentDTO.getData().evaluationStudents.size()+"）");
                            }
                            if (monthCommentDTO.getData().unEvaluationStudents!=null) {
                                unMonthCommentFragment.setComments(monthCommentDTO.getData().unEvaluationStudents);
                                tabLayout.getTabAt(1).setText("未评（"+monthCommentDTO.getData().unEvaluationStudents.size()+"）");
                            }

                        }
                    }

                    // A failure clears both tabs and their counts and tells the user the load did
                    // not succeed.
                    @Override
                    public void onError(Throwable e) {
                        monthCommentFragment.setComments(new ArrayList<>());
                        unMonthCommentFragment.setComments(new ArrayList<>());
                        tabLayout.getTabAt(0).setText("已评");
                        tabLayout.getTabAt(1).setText("未评");
                        Toast.makeText(MonthCommentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Reset here because the static value could still hold the id from an earlier instance.
        selectedId=0;
        tabLayout = findViewById(R.id.s4);
        viewPager = findViewById(R.id.v7);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The selection fragment sits in container R.id.j2 and drives this screen through
        // TopSelectEvent.
        fragmentTransaction.add(R.id.j2, TopSelectFragment.Companion.newInstance(1,false), "TopSelect");
        fragmentTransaction.commit();
        //初始化fragment
        pagerAdapter = new PagersManagerAdapter(getSupportFragmentManager(), Arrays.asList("已评", "未评"));
        // The evaluated list is created with 1 and the unevaluated list with 2; their order in
        // setFragments must match the titles and the tab indices 0 and 1 used in loadComments.
        monthCommentFragment = MonthCommentFragment.newInstance(1);
        unMonthCommentFragment = MonthCommentFragment.newInstance(2);
        pagerAdapter.setFragments(Arrays.asList(monthCommentFragment, unMonthCommentFragment));
        // With only two pages, a limit of 2 keeps both pages alive, so setComments also reaches
        // the tab that is not showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy, or the bus would keep a
        // reference to this activity and deliver events to it after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the new id is saved before loadComments reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(TopSelectEvent event){
        selectedId=event.getSelectId();
        loadComments();
    }

    /**
     * Reloads with the current selectedId whenever a MonthCommentEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEidt(MonthCommentEvent event){
        loadComments();
    }
}

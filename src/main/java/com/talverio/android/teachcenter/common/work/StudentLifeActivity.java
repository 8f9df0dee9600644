/*
 * Life-record screen built on AddRecordInfoActivity, with a StudentLifeListFragment holding the
 * record's entries. The activity forwards the first student id, the loaded record, date changes
 * and activity results to that fragment. On save it validates the fragment and sends the
 * fragment's submit data with the base info through saveStudentLifeRecord. It also handles the
 * soft keyboard: a global layout listener records whether the keyboard is open, and scrolling
 * hides the keyboard when it was open. listFragment stays null until createOptionFragment runs,
 * and every use of it checks for null.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.common.RecordRecyListFragment;
import com.talverio.android.teachcenter.common.keyboard.GlobalLayoutListener;
import com.talverio.android.teachcenter.common.student.StudentListActivity;
import com.talverio.android.teachcenter.event.ObserveOrParentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 生活记录
 */
public class StudentLifeActivity extends AddRecordInfoActivity {
    /**
     * 选项列表
     */
    private StudentLifeListFragment listFragment;

    /**
     * 最近一次键盘可见状态
     */
    private boolean keyboardVisible;

    /**
     * 启动生活记录填写界面
     *
     * @param context 上下文
     * @param record  记录
     */
    public static void start(Context context, RecordBean record) {
        Intent intent = new Intent(context, StudentLifeActivity.class);
        intent.putExtra("obj", record);
        context.startActivity(intent);
    }

    @Override
    public void onStudentIdReady(long firstSelectedStudentId) {
        super.onStudentIdReady(firstSelectedStudentId);
        if (listFragment != null) {
            // The list fragment depends on the first selected student, so it is updated whenever
            // that id becomes known.
            listFragment.setStudentId(firstSelectedStudentId);
        }
    }

    @Override
    BaseFragment createOptionFragment(boolean loadOptions) {
        // A record without an id yet is passed to the fragment as id 0.
        Long recordId = record.getRecordId();
        if (recordId == null) {
            recordId = 0L;
        }
        // Reuses a fragment already registered under the "option" tag instead of creating a second
        // one.
        listFragment = (StudentLifeListFragment) getSupportFragmentManager().findFragmentByTag("option");
        if (listFragment == null) {
            listFragment = StudentLifeListFragment.newInstance(getFirstStudentId(), recordId);
        }
        return listFragment;
    }

    @Override
    void onSave() {
        submitRecord();
    }

    @Override
    public void onRecordLoaded(RecordBean record) {
        super.onRecordLoaded(record);
        if (listFragment != null) {
            listFragment.bindRecord(record);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("生活记录");
        if (baseInfoFragment != null) {
            // Record-time changes picked in the base info section are passed on to the list
            // fragment.
            baseInfoFragment.setOnSelectTimeChangeListener(time -> onRecordDateChanged(
                    time
            ));
        }
        NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
        // The cast selects NestedScrollView's own listener type for the lambda.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
        ));

        LinearLayout layout = findViewById(R.id.contentLayout);
        // GlobalLayoutListener is fed layout passes of the content layout and calls back with the
        // keyboard's open state and the layout's size.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(layout, (isOpen, height, width, bottom) -> onKeyboardVisibilityChanged(
                layout,
                isOpen,
                height,
                width,
                bottom
        )));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so requests started from the list fragment's content reach it
        // through this activity.
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 提交记录
     */
    private void submitRecord() {
        if (listFragment == null || baseInfoFragment == null) {
            return;
        }

        // Validation lives in the list fragment; if it fails, the save stops without sending a
        // request.
        boolean validated = listFragment.checkInput();
        if (!validated) {
            return;
        }

        RecordBean recordBean = baseInfoFragment.collectRecord();
        // Fallbacks used when collectRecord returns null: zero time and flags, so the request is
        // still sent.
        long recordTime = 0;
        int isSync = 0;
        int remind = 0;
        if (recordBean != null) {
            recordTime = recordBean.getRecordTime();
            isSync = recordBean.getIsSync();
            remind =  recordBean.getRemind();
        }
        // Only the first selected student's id is sent. The request runs on the io scheduler with
        // results on the main thread, and AutoDispose ties it to this activity's lifecycle.
        TeachCenterApiManager.saveStudentLifeRecord(
                record.getRecordId(),
                getFirstStudentId(),
                isSync,
                remind,
                recordTime,
                listFragment.getSubmitData()
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissLoading();

                        // On a true result, the record list is flagged for refresh, an
                        // ObserveOrParentEvent is posted to EventBus subscribers, the student list
                        // screen is closed and this screen finishes; a false result only removes
                        // the loading state.
                        if (aBoolean) {
                            RecordRecyListFragment.needRefresh = true;
                            EventBus.getDefault().post(
                                    new ObserveOrParentEvent()
                            );
                            ActivityStackManager.getInstance().finishActivity(StudentListActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Unlike success, a failure keeps the screen open and shows a short "保存失败"
                        // toast.
                        Toast.makeText(StudentLifeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 日期发生变化
     *
     * @param timestamp 日期
     */
    private void onRecordDateChanged(long timestamp) {
        if (listFragment != null) {
            listFragment.setRecordTime(timestamp);
        }
    }

    /**
     * 键盘显示状态发生变化
     */
    private void onKeyboardVisibilityChanged(
            LinearLayout layout,
            boolean isOpen,
            int height, int width,
            int bottom
    ) {
        // The state is always recorded for the scroll handler. Only a closing keyboard makes the
        // layout take focus, pulling focus off the edited field, and tells the list fragment the
        // keyboard is hidden.
        keyboardVisible = isOpen;
        if (listFragment != null && !isOpen) {
            layout.setFocusable(true); //使控件可以被focus
            layout.setFocusableInTouchMode(true); //使控件在touch mode下可以被focus
            layout.requestFocus();
            listFragment.setKeyboardHidden(true);
        }
    }

    /**
     * 滚动更改
     * @param scrollY 滚动距离
     */
    private void onScrollChanged(NestedScrollView view, int x, int scrollY, int oldx, int oldy) {
        // Any nonzero scroll position while the keyboard is open clears focus, hides the keyboard
        // and resets the flag, so later scrolls do not repeat it; a scroll that lands exactly at
        // position 0 does not trigger it.
        if (Math.abs(scrollY) > 0) {
            if (keyboardVisible) {
                // 隐藏键盘
                clearCurrentFocus();
                RecordHelperKt.hideSoftInput(this);
                keyboardVisible = false;
            }
        }
    }

    /**
     * 清除当前焦点
     */
    private void clearCurrentFocus() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }
}

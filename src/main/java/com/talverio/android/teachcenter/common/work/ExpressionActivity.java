/*
 * Record-editing screen built on AddRecordInfoActivity, with an ExpressionOptionFragment as its
 * option panel. The chosen student id and loaded record data are passed on to the option and media
 * fragments. onSave gathers base info, media and option values into one save request, and closes
 * the student list and this screen when the server reports success.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;
import android.content.Intent;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.common.RecordRecyListFragment;
import com.talverio.android.teachcenter.common.student.StudentListActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExpressionActivity extends AddRecordInfoActivity {
    private ExpressionOptionFragment expressionFragment;

    /**
     * The record travels as the "obj" extra, which requires RecordBean to be Parcelable or
     * Serializable for putExtra to accept it.
     */
    public static void start(Context context, RecordBean recordBean) {
        Intent intent = new Intent(context, ExpressionActivity.class);
        intent.putExtra("obj", recordBean);
        context.startActivity(intent);
    }

    @Override
    public void onStudentIdReady(long studentId) {
        super.onStudentIdReady(studentId);
        if (expressionFragment != null) {
            expressionFragment.onOptionSelected(studentId);
        }
    }

    @Override
    BaseFragment createOptionFragment(boolean edit) {
        // Reuses the fragment the manager restored under the "option" tag, for example after a
        // configuration change, instead of creating a second copy.
        expressionFragment = (ExpressionOptionFragment) getSupportFragmentManager().findFragmentByTag("option");
        if (expressionFragment == null) {
            expressionFragment = ExpressionOptionFragment.newInstance(getFirstStudentId(), record.getRecordId(), record.getPerformanceContent());
        }
        return expressionFragment;
    }

    @Override
    void onSave() {
        // Saving needs both the option and base-info fragments; without either one it returns
        // silently.
        if (expressionFragment == null) {
            return;
        }
        if (baseInfoFragment == null) {
            return;
        }

        RecordBean recordBean = baseInfoFragment.collectRecord();
        // Time, sync and remind fall back to 0, and photos and video to empty strings, when their
        // fragments supply nothing.
        long time = 0;
        int isSync = 0, remind = 0;

        if (recordBean != null) {
            time = recordBean.getRecordTime();
            isSync = recordBean.getIsSync();
            remind = recordBean.getRemind();
        }
        String photoJson = "", videoUrl = "";
        if (mediaInfoFragment != null) {
            photoJson = mediaInfoFragment.getPhotosJson();
            videoUrl = mediaInfoFragment.getVideoUrl();
        }
        // Runs the request on the io scheduler and delivers results on the main thread. The
        // subscription is disposed with this activity's lifecycle.
        TeachCenterApiManager.saveRecordDetail(record.getRecordId(), getFirstStudentId(), isSync, remind, photoJson, videoUrl, time,
                expressionFragment.getSecondEditValue(),
                expressionFragment.getPerformancesJson()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        dismissLoading();
                        if (success) {
                            RecordRecyListFragment.needRefresh = true;
                            ActivityStackManager.getInstance().finishActivity(StudentListActivity.class);
                            ExpressionActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onRecordLoaded(RecordBean detailBean) {
        super.onRecordLoaded(detailBean);
        if (expressionFragment != null) {
            expressionFragment.onRecordBound(detailBean);
        }
        if (mediaInfoFragment != null) {
            mediaInfoFragment.loadRecord(detailBean);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("课堂表现");
    }
}

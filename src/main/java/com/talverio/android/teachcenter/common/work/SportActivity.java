/*
 * Sport course record screen built on AddRecordInfoActivity. start launches it with the record
 * under the "obj" extra, and createOptionFragment supplies the SportOptionFragment. onSave gathers
 * base info, media and sport options into one saveSportRecord call. The load callbacks push data
 * into the option fragment: onPrepareData has it load its options, and onRecordLoaded binds the
 * record to the option and media fragments. The optionFragment field is shared by these methods,
 * stays null until createOptionFragment runs, and each of them checks it first.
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
import com.talverio.android.teachcenter.common.SelectSportMaterActivity;
import com.talverio.android.teachcenter.common.student.StudentListActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 运动课程
 */
public class SportActivity extends AddRecordInfoActivity {
    private SportOptionFragment optionFragment;

    /**
     * 启动运动课程填写界面
     *
     * @param context 上下文
     * @param record  记录
     */
    public static void start(Context context, RecordBean record) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("obj", record);
        context.startActivity(intent);
    }

    @Override
    BaseFragment createOptionFragment(boolean editable) {
        // Reuses a fragment already registered under the "option" tag, such as one restored by the
        // fragment manager, so a second instance is not created alongside it.
        optionFragment = (SportOptionFragment) getSupportFragmentManager().findFragmentByTag("option");
        if (optionFragment == null) {
            optionFragment = SportOptionFragment.newInstance(record);
        }
        return optionFragment;
    }

    @Override
    void onSave() {
        // Both fragments are required; without either of them the save does nothing and shows
        // nothing.
        if (baseInfoFragment == null || optionFragment == null) {
            return;
        }
        RecordBean recordBean = baseInfoFragment.collectRecord();
        // Fallbacks used when collectRecord returns null: zero id, time and flags, and an empty
        // student string, so the request is still sent.
        long elementId = 0;
        long recordTime = 0;
        String studentIds = "";
        int isSync = 0;
        int remind = 0;
        if (recordBean != null) {
            elementId = recordBean.getRealiaMatterId();
            recordTime = recordBean.getRecordTime();
            isSync = recordBean.getIsSync();
            remind = recordBean.getRemind();
            studentIds = toStudentIdsJson(recordBean.getStudents());
        }
        String medias = "";
        String video = "";
        // Without a media fragment the photo and video fields are sent as empty strings.
        if (mediaInfoFragment != null) {
            medias = mediaInfoFragment.getPhotosJson();
            video = mediaInfoFragment.getVideoUrl();
        }
        // The level arguments arrive as codes from SportOptionFragment; for example, a selected
        // participation of "中" is sent as 101, and no selection is sent as 0. The call runs on the
        // io scheduler and reports on the main thread, and AutoDispose ties the subscription to
        // this activity's lifecycle.
        TeachCenterApiManager.saveSportRecord(record.getRecordId(), record.getClassRoomId(),
                studentIds, elementId,
                isSync, remind, recordTime, medias, video,
                optionFragment.getParticipationLevel(),
                optionFragment.getMasteryLevel(),
                optionFragment.getDuration(),
                optionFragment.getPerformanceContent()
        )
                .subscribeOn(Schedulers.io())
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
                        // Only a true result closes the flow: the record list is flagged for
                        // refresh, this screen finishes, and the student list and sport material
                        // pickers are closed too. A false result just removes the loading state
                        // and leaves the screen open.
                        if (aBoolean) {
                            RecordRecyListFragment.needRefresh = true;
                            finish();
                            ActivityStackManager.getInstance().finishActivities(
                                    StudentListActivity.class,
                                    SelectSportMaterActivity.class
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the loading state; no message is shown and the
                        // screen stays open.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();

        // The option fragment may not exist yet at this point, in which case it does not load its
        // options here.
        if (optionFragment != null) {
            optionFragment.onOptionsLoaded();
        }
    }

    @Override
    public void onRecordLoaded(RecordBean record) {
        super.onRecordLoaded(record);
        if (optionFragment != null) {
            // Hands the loaded record to the option fragment, which marks the saved levels,
            // duration and performance text on its option list.
            optionFragment.onRecordBound(record);
        }
        if (mediaInfoFragment != null) {
            mediaInfoFragment.loadRecord(record);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("运动课程");
    }
}

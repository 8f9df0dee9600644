/*
 * Screen for posting a trend with a title, body, link, attachments and media. The dynamic type
 * from the intent picks the screen title and is also sent with the save. RoomTrendsOptionFragment
 * supplies the text fields and attachments, while the base activity's info and media fragments
 * supply students, flags, images and video. onSave checks the title, then sends everything through
 * an RxJava call bound to this activity's lifecycle.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.common.RecordRecyListFragment;
import com.talverio.android.teachcenter.common.student.StudentListActivity;
import com.talverio.android.teachcenter.event.GardenEvent;
import com.talverio.android.teachcenter.ui.manage.common.CenterSelectActivity;
import com.talverio.android.teachcenter.ui.manage.common.ClassStudentSelectActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RoomTrendsActivity extends AddRecordInfoActivity {
    private RoomTrendsOptionFragment optionFragment;

    /**
     * dynamicType is kept in the intent and read back both for the title and as a save argument.
     */
    public static void start(Context context, RecordBean record, int dynamicType) {
        Intent intent = new Intent(context, RoomTrendsActivity.class);
        intent.putExtra("obj", record);
        intent.putExtra("intData", dynamicType);
        context.startActivity(intent);
    }

    @Override
    BaseFragment createOptionFragment(boolean isReadOnly) {
        // An existing fragment under the "option" tag is reused, so a second copy is not created
        // when one is already registered.
        this.optionFragment = (RoomTrendsOptionFragment) getSupportFragmentManager().findFragmentByTag("option");
        if (this.optionFragment == null) {
            this.optionFragment = RoomTrendsOptionFragment.newInstance();
        }
        return this.optionFragment;
    }

    @Override
    void onSave() {
        if (optionFragment == null || baseInfoFragment == null) return;
        // A missing extra reads as 0, which takes the else branch for the title and is sent to the
        // server unchanged.
        int dynamicType = getIntent().getIntExtra("intData", 0);
        RecordBean record = baseInfoFragment.collectRecord();
        String studentsJson = "";
        int isSync = 0;
        int remind = 0;
        if (record != null) {
            // Students are converted to an id JSON string only when the form produced a record;
            // otherwise an empty string is sent.
            studentsJson = toStudentIdsJson(record.getStudents());
            isSync = record.getIsSync();
            remind = record.getRemind();
        }
        String images = "";
        String video = "";
        if (mediaInfoFragment != null) {
            images = mediaInfoFragment.getPhotosJson();
            video = mediaInfoFragment.getVideoUrl();
        }
        // The title is checked after trimming but sent untrimmed, so "  " is rejected while " A "
        // is sent with its spaces. The check runs after the form is collected but before any
        // loading is shown.
        if (TextUtils.isEmpty(optionFragment.getTitleText().trim())) {
            showToast("请输入标题");
            return;
        }
        TeachCenterApiManager.saveStudentRecord(this.record.getRecordId(), dynamicType,
                this.record.getClassRoomId(), studentsJson, isSync,
                remind, images, video,
                optionFragment.getTitleText(), optionFragment.getContentText(),
                optionFragment.getLinkText(), optionFragment.getAttachesJson(), this.record.getOrganizeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading appears as soon as the subscription starts, before the request
                        // runs on the io scheduler.
                        showLoading();
                    }

                    @Override
                    public void onNext(Boolean value) {
                        dismissLoading();
                        // A false result hides loading and leaves the screen open without a
                        // message. Only true refreshes the list, closes the pickers, posts
                        // GardenEvent and finishes this screen.
                        if (value) {
                            RecordRecyListFragment.needRefresh = true;
                            ActivityStackManager.getInstance().finishActivity(CenterSelectActivity.class);
                            ActivityStackManager.getInstance().finishActivity(ClassStudentSelectActivity.class);
                            EventBus.getDefault().post(new GardenEvent());
                            ActivityStackManager.getInstance().finishActivity(StudentListActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide loading and show a message.
                        dismissLoading();
                        showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onRecordLoaded(RecordBean record) {
        super.onRecordLoaded(record);
        if (optionFragment != null) {
            optionFragment.onRecordBound(record);
        }
        if (mediaInfoFragment != null) {
            this.mediaInfoFragment.loadRecord(record);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        int dynamicType = getIntent().getIntExtra("intData", 0);
        // Type 101 gets the first title; any other value, including the default 0, gets the
        // second.
        if (dynamicType == 101) {
            setTitleText("园所动态");
        } else {
            setTitleText("图文动态");
        }
    }
}

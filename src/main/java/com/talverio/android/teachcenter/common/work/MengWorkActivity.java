/*
 * Screen for adding or editing a work record whose answers come from MengOptionFragment. The base
 * activity asks createOptionFragment for the fragment, onPrepareData has it load its options, and
 * onRecordLoaded forwards the record to it and to the media fragment. onSave gathers the base
 * info, media and option parameters and sends them with TCRemote.saveWorkRecord. Once saved, it
 * closes this screen and the student and material pickers.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;
import android.content.Intent;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.common.RecordRecyListFragment;
import com.talverio.android.teachcenter.common.SelectMengWorkMaterActivity;
import com.talverio.android.teachcenter.common.student.StudentListActivity;
import com.talverio.android.teachcenter.net.TCRemote;

public class MengWorkActivity extends AddRecordInfoActivity {
    private MengOptionFragment optionFragment;

    /**
     * The record travels as the "obj" extra, the same key MengOptionFragment.newInstance uses for
     * its argument.
     */
    public static void start(Context context, RecordBean record) {
        Intent intent = new Intent(context, MengWorkActivity.class);
        intent.putExtra("obj", record);
        context.startActivity(intent);
    }

    @Override
    BaseFragment createOptionFragment(boolean isReadOnly) {
        // Looks up a fragment under the "option" tag first, so one already in the fragment manager
        // is reused instead of a second copy being created.
        this.optionFragment = (MengOptionFragment) getSupportFragmentManager().findFragmentByTag("option");
        if (this.optionFragment == null) {
            this.optionFragment = MengOptionFragment.newInstance(record);
        }
        return optionFragment;
    }

    @Override
    void onSave() {
        if (optionFragment == null) {
            return;
        }

        // Missing base info aborts before any request. A null collected record sends zeros for the
        // material id, the time and both flags.
        if (baseInfoFragment == null) return;
        RecordBean record = baseInfoFragment.collectRecord();
        long realiaMatterId = 0;
        long recordTime = 0;
        int isSync = 0;
        int remind = 0;
        if (record != null) {
            realiaMatterId = record.getRealiaMatterId();
            recordTime = record.getRecordTime();
            isSync = record.getIsSync();
            remind = record.getRemind();
        }

        String images = "";
        String video = "";
        if (mediaInfoFragment != null) {
            images = mediaInfoFragment.getPhotosJson();
            video = mediaInfoFragment.getVideoUrl();
        }

        showLoading();
        // The record id comes from the inherited record field, not from the local record collected
        // from the form.
        TCRemote.saveWorkRecord(this, this.record.getRecordId(), getFirstStudentId(), isSync,
                remind, images, video, recordTime, realiaMatterId, optionFragment.buildRequestParams(),
                new INetStdCallback<StdResponse<Void>>() {
                    @Override
                    public void onResponse(StdResponse<Void> response) {
                        // Loading is hidden for every response; on failure the screen stays open
                        // so the user can save again.
                        dismissLoading();
                        if (response.isSuccess()) {
                            RecordRecyListFragment.needRefresh = true;
                            finish();
                            ActivityStackManager.getInstance().finishActivities(StudentListActivity.class, SelectMengWorkMaterActivity.class);
                        }
                    }
                });
    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();
        if (optionFragment != null) {
            // Triggers the asset load, which must happen before a record is bound for its answers
            // to be filled in.
            optionFragment.onOptionsLoaded();
        }
    }

    @Override
    public void onRecordLoaded(RecordBean record) {
        super.onRecordLoaded(record);
        if (this.optionFragment != null) {
            this.optionFragment.onRecordBound(record);
        }
        if (this.mediaInfoFragment != null) {
            this.mediaInfoFragment.loadRecord(record);
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("工作记录");
    }
}

/*
 * Shows an offline class hour using the layout and sign-in logic of OfflineCourseActivity.
 * loadCourseDetail fetches the hour by the "id" extra, and onClassHourLoaded fills in the subject,
 * time, address, teacher, sign controls and attachments. When no sign-in is needed, it reports
 * learning at once. Sign-in and sign-out both go through submitSignImage with a QR code, and the
 * inherited signBackFlag picks the endpoint. They use the classHourId set by the load, so the load
 * must finish before signing.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.OfflineCourseActivity;
import com.talverio.android.learncenter.ui.v2.AccessoryAdapter;
import com.xz.android.net.ResponseData;

import java.util.List;

public class OfflineCoursev3Activity extends OfflineCourseActivity {

    @Override
    protected void loadCourseDetail() {
        // A missing extra sends id 0 to the server.
        long id = getIntent().getLongExtra("id", 0);
        LCRemote.getClassHourInfo(getHostActivity(), id, (responseData, classHour) -> onClassHourLoaded(responseData, classHour));
    }

    private void onClassHourLoaded(ResponseData responseData, ClassHour classHour) {
        // Refreshing stops before the success check, so the pull spinner also ends when the
        // request fails.
        mPullRefreshView.stopRefresh();
        if (responseData.isSuccess()) {

            if (classHour == null) {
                // A null hour on success leaves the screen as it was.
                return;
            }

            setAddress(classHour.getSite());
            classHourId = classHour.getClassHourId();
            mSubject.setText(highlightText(String.format("主题  %s", classHour.getName())));
            long start = classHour.getStartTime();
            long end = classHour.getEndTime();
            // A start and end on the same day show as full date-time "~" time only; otherwise both
            // ends show the full date-time.
            if (DateTime.isSameDay(start, end)) {
                mTime.setText(highlightText(String.format("时间  %s", DateTime.formatDateTime(start) + "~" + DateTime.formatTime(end))));
            } else {
                mTime.setText(highlightText(String.format("时间  %s", DateTime.formatDateTime(start) + "~" + DateTime.formatDateTime(end))));
            }
            mAddress.setText(highlightText(String.format("地址  %s", classHour.getSite())));
            // When the speaker name is empty, the teacher line keeps whatever text it had.
            if (!TextUtils.isEmpty(classHour.getSpeakerName())) {
                mTeacherName.setText(highlightText(String.format(
                        "老师  %s", classHour.getSpeakerName()))
                );
            }
            // Only getIsSign 1 shows the sign controls. The report below needs getIsSign 0, so any
            // other value hides the controls and sends no report.
            boolean isNeedSign = classHour.getIsSign() == 1;
            if (isNeedSign) {
                mSignView.setVisibility(View.VISIBLE);
                mSignStatus.setText(classHour.getIsLearn() == 1 ? "已签到" : "未签到");
                mllbtn.setVisibility(View.VISIBLE);
                // The status is taken modulo the label count. For example, with 3 labels, status 4
                // picks index 1.
                String msg = signStatusLabels[(classHour.getSignStatus() % signStatusLabels.length)];
                mSign.setText(msg);
                // Sign-in is enabled by canSign, and sign-out is enabled only after the hour is
                // signed.
                mSign.setEnabled(classHour.isCanSign());
                mSignBack.setEnabled(classHour.isSigned());
            } else {
                mSignView.setVisibility(View.GONE);
                mllbtn.setVisibility(View.GONE);
            }

            List<Accessory> accessories = classHour.getAccessory();
            if (accessories != null && !accessories.isEmpty()) {
                mPackage.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on every load so the list shows the latest accessory items.
                accessoryAdapter = new AccessoryAdapter(getHostActivity(), accessories);
                mNoScrollListView.setAdapter(accessoryAdapter);
            } else {
                mPackage.setVisibility(View.GONE);
            }
            if (classHour.getIsSign() == 0) {
                // 无需签到时直接调用学习完成接口
                LCRemote.learnClassHour(getHostActivity(), classHour.getClassHourId(), null);
            }

        }
    }

    @Override
    protected void submitSignImage(String qrCode) {
        // signBackFlag is kept by the parent class and chooses between the sign-out and sign-in
        // requests.
        if (signBackFlag) {
            LCRemote.signOutClassHour(getHostActivity(), qrCode, classHourId, (responseData, o) -> onSignBackSuccess(responseData, o));
        } else {
            LCRemote.signInClassHour(getHostActivity(), qrCode, classHourId, (responseData, o) -> onSignSuccess(responseData, o));
        }
    }

    /**
     * On success, the controls only change after the user confirms the dialog; failure shows a
     * toast.
     */
    private void onSignSuccess(ResponseData responseData, Object o) {
        if (responseData.isSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setMessage("签到成功");
            builder.setPositiveButton("确认", (dialog, which) -> {
                onSignConfirmed(dialog, which);
            });
            builder.create().show();
        } else {
            showToast("签到失败");
        }
    }

    /**
     * Marks the hour signed, disables sign-in and enables sign-out, which matches the state after
     * a fresh load with isSigned true.
     */
    private void onSignConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        mSignStatus.setText("已签到");
        mSignView.setVisibility(View.VISIBLE);
        mSign.setText("已签到");
        mSign.setEnabled(false);
        mSignBack.setEnabled(true);
    }

    /**
     * A failed sign-out shows nothing and leaves the controls unchanged; success only shows a
     * dialog.
     */
    private void onSignBackSuccess(ResponseData responseData, Object o) {
        if (responseData.isSuccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setMessage("签退成功");
            builder.setPositiveButton("确认", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        }
    }

}

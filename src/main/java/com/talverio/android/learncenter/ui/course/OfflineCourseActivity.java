/*
 * Shows one offline lesson, fetched with the intent's "id" extra, and lets the user sign in with a
 * photo. loadCourseDetail runs on start and on each pull-to-refresh. It fills the labels, the
 * accessory list and the sign controls, and it stores the address and classHourId that later taps
 * use. Tapping sign or sign-back sets signBackFlag and goes through the camera permission
 * dispatcher to openSignScanner. The scanner's result under request code 4109 returns an image
 * uri, which submitSignImage uploads together with classHourId. Tapping the address hands it to an
 * installed map app through its URI scheme.
 */
package com.talverio.android.learncenter.ui.course;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.AccessoryAdapter;
import com.talverio.android.learncenter.ui.v2.SignScanActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.List;

import map.android.com.lib.model.FuJianModel;

import permissions.dispatcher.PermissionRequest;

public class OfflineCourseActivity extends BaseActivity {

    @BindView(R2.id.refresh_view)
    protected PullRefreshView mPullRefreshView;

    @BindView(R2.id.tv_subject)
    protected TextView mSubject;

    @BindView(R2.id.tv_time)
    protected TextView mTime;

    @BindView(R2.id.tv_address)
    protected TextView mAddress;

    @BindView(R2.id.ll_package)
    protected LinearLayout mPackage;

    @BindView(R2.id.list_view)
    protected NoScrollListView mNoScrollListView;

    @BindView(R2.id.ll_btn)
    protected LinearLayout mllbtn;

    @BindView(R2.id.tv_sign)
    protected TextView mSign;

    @BindView(R2.id.ll_sign)
    protected View mSignView;

    @BindView(R2.id.tv_sign_back)
    protected TextView mSignBack;

    @BindView(R2.id.tv_sign_status)
    protected TextView mSignStatus;

    @BindView(R2.id.tv_teacher_name)
    protected TextView mTeacherName;
    /**
     * The array is indexed by the server's sign status modulo its length. Status 1 picks the
     * second label, and status 5 wraps back to that same label.
     */
    protected final static String[] signStatusLabels = new String[]{"未到签到时间", "签到", "未签到，已过签到时间", "已签到"};

    protected AccessoryAdapter accessoryAdapter;
    /**
     * Set by each successful load and 0 until then. Both the sign upload and the learnClassHour
     * report send it.
     */
    protected long classHourId;

    /**
     * The raw address from the last load. address() reads it through getAddress and does nothing
     * while it is null or empty.
     */
    protected String addressText;

    /**
     * Both map checks pass the app's package name to isAppInstalled.
     */
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    public static boolean isAmapInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }

    // Treats the app as installed when its data directory exists
    private static boolean isAppInstalled(String uri) {
        return new File("/data/data/" + uri).exists();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_course;
    }

    public String getAddress() {
        return addressText;
    }

    protected void loadCourseDetail() {
        // A missing extra yields 0, and 0 is still sent to the server.
        long id = getIntent().getLongExtra("id", 0);
        LCRemote.getLessonPhaseInfo(getHostActivity(), id, new INetCallBack<LessonPhase>() {
            @Override
            public void onResult(ResponseData response, LessonPhase result) {
                // The indicator is stopped before the success check, so it also ends on failures.
                // A failed response or a null result leaves every view as it was.
                mPullRefreshView.stopRefresh();
                if(response.isSuccess()){
                    if(result==null) return;
                    setAddress(result.getAddress());
                    classHourId = result.getClassHourId();

                    mSubject.setText(highlightText(String.format("主题  %s", result.getLessonName())));
                    try {
                        // Times arrive as numeric strings, and a parse failure is swallowed,
                        // leaving mTime with its previous text. When both times fall on the same
                        // day, only the end time follows the tilde; otherwise the full end date
                        // and time are shown.
                        long start = Long.parseLong(result.getStartTime());
                        long end = Long.parseLong(result.getEndTime());
                        if(DateTime.isSameDay(start, end)){
                            mTime.setText(highlightText(String.format("时间  %s", DateTime.formatDateTime(start) + "~" +  DateTime.formatTime(end))));
                        }else{
                            mTime.setText(highlightText(String.format("时间  %s", DateTime.formatDateTime(start) + "~" +  DateTime.formatDateTime(end))));
                        }
                    } catch (Exception e){

                    }

                    // Each load shows the button row again and hides sign-back, which undoes the
                    // row hiding done by a confirmed sign-in.
                    mllbtn.setVisibility(View.VISIBLE);
                    mSignBack.setVisibility(View.GONE);

                    mAddress.setText(highlightText(String.format("地址  %s", result.getAddress())));
                    // When the speaker name is empty, the previous teacher text stays.
                    if(!TextUtils.isEmpty(result.getSpeakerName())){
                        mTeacherName.setText(highlightText(String.format("老师  %s", result.getSpeakerName())));
                    }

                    // The button is clickable only in the SIGN_STATUS_SIGN state, but its label
                    // comes from the table for every state.
                    mSign.setEnabled(result.getSignStatus()==LessonPhase.SIGN_STATUS_SIGN);
                    String status = signStatusLabels[result.getSignStatus() % signStatusLabels.length];
                    mSign.setText(status);
                    mSignStatus.setText(result.getIsLearn()==1?"已签到":"未签到");
                    // Both sign controls show only when getIsSign is 1. mSignStatus, set just
                    // above, follows getIsLearn rather than the sign flag.
                    mSign.setVisibility(result.getIsSign() == 1?View.VISIBLE:View.GONE);
                    mSignView.setVisibility(result.getIsSign() == 1?View.VISIBLE:View.GONE);

                    List<Accessory> accessories = result.getAccessory();
                    if(accessories==null || accessories.isEmpty()){
                        mPackage.setVisibility(View.GONE);
                    } else {
                        mPackage.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt on every load so the list shows the latest
                        // accessory items.
                        accessoryAdapter = new AccessoryAdapter(getHostActivity(), accessories);
                        mNoScrollListView.setAdapter(accessoryAdapter);
                    }

                    // When signing is not required, opening the page reports the class hour
                    // through learnClassHour with no callback, so its outcome is never checked. It
                    // uses the classHourId assigned above.
                    if(result.getIsSign() == 0) LCRemote.learnClassHour(getHostActivity(), classHourId, null);
                }
            }
        });
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        mPullRefreshView.setEnableLoadMore(false);
        // Items come from the adapter set in loadCourseDetail. Each tap builds a FuJianModel from
        // the accessory's name and url and opens it in the file preview.
        mNoScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Accessory accessory = (Accessory) parent.getAdapter().getItem(position);
                FuJianModel info = new FuJianModel();
                info.setTitle(accessory.getName());
                info.setUrl(accessory.getUrl());
                FujianUtil.openFilePreview(OfflineCourseActivity.this.getHostActivity(), info);
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("线下课详情");
        // This stops the pull view; the first load is started below once the listener is set.
        mPullRefreshView.stopRefresh();
        // Every pull reloads the whole detail. onLoadMore stays empty because load more is turned
        // off in onInitViews.
        mPullRefreshView.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefresh(PullRefreshView refreshView) {
                loadCourseDetail();
            }

            @Override
            public void onLoadMore(PullRefreshView refreshView) {

            }
        });
        loadCourseDetail();
    }

    @OnClick(R2.id.tv_address)
    void address(){
        // Before the first successful load the address is null, so taps do nothing.
        if(TextUtils.isEmpty(getAddress())) return;
        // Baidu Map is tried first and Amap only if Baidu is missing. The address is encoded
        // before it goes into the URI.
        String address = Uri.encode(getAddress());
        try {
            // The intent carries only a data URI, so startActivity throws
            // ActivityNotFoundException when no app handles the scheme. That moves on to the
            // androidamap scheme, and if that also fails, a toast is shown.
            Intent intent = new Intent();
            intent.setData(Uri.parse(String.format("baidumap://map/geocoder?src=%s&address=%s",getPackageName(),address)));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(String.format("androidamap://poi?sourceApplication=%s&keywords=%s&dev=0",getPackageName(),address)));
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                showToast("未安装百度地图或高德地图");
            }
        }
    }

    protected boolean signBackFlag;
    /**
     * signBackFlag is written before the permission check because the scanner may open later,
     * after a grant, and it reads the flag then.
     */
    @OnClick(R2.id.tv_sign) void sign(){
        signBackFlag = false;
        OfflineCourseActivityPermissionsDispatcher.openCameraWithCheck(OfflineCourseActivity.this);
    }

    @OnClick(R2.id.tv_sign_back) void signBack(){
        signBackFlag = true;
        OfflineCourseActivityPermissionsDispatcher.openCameraWithCheck(OfflineCourseActivity.this);
    }

    /**
     * Reached only through the dispatcher once camera permission is held. It passes signBackFlag
     * as the "bool" extra and uses 4109, the code that onActivityResult matches.
     */
    void openSignScanner(){
        Intent intent = new Intent(getHostActivity(), SignScanActivity.class);
        intent.putExtra("bool", signBackFlag);
        startActivityForResult(intent, 4109);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 4109:
                // A cancelled scan, a null intent or an empty "uri" extra ends here without any
                // request.
                if(resultCode == Activity.RESULT_OK){
                    if(data==null) return;
                    String uri = data.getStringExtra("uri");
                    if(!TextUtils.isEmpty(uri)){
                        submitSignImage(uri);
                    }
                }
                break;
        }
    }


    /**
     * The dialog cannot be cancelled, so the user must pick a button. Deny cancels the request,
     * which leads to the settings dialog through onCameraPermissionDenied; allow proceeds to the
     * system prompt.
     */
    void showCameraRationaleDialog(final PermissionRequest request){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_camera_message);
        builder.setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.cancel();
            }
        });
        builder.setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Both denial paths end in the same settings dialog.
     */
    void onCameraPermissionDenied(){
        showPermissionSettingsDialog();
    }

    void onCameraPermissionNeverAskAgain(){
        showPermissionSettingsDialog();
    }

    /**
     * Both buttons finish this activity. The positive button first opens this app's details page
     * in system settings, where the camera can be granted.
     */
    void showPermissionSettingsDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_camera_message);
        builder.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher ignores every request code except its own camera code.
        OfflineCourseActivityPermissionsDispatcher.handlePermissionsResult(OfflineCourseActivity.this, requestCode, grantResults);
    }

    protected void submitSignImage(String uri){
        // Sends the scanned image uri with classHourId. The result body is ignored, and only
        // response.isSuccess decides the outcome.
        LCRemote.signInClassHour(getHostActivity(), uri, classHourId, (response, result) -> onSignResult(response, result));
    }

    /**
     * Failures show a short message. On success the view only changes once the user
     * confirms the dialog.
     */
    private void onSignResult(ResponseData response, Object result){
        if(response.isSuccess()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setMessage("签到成功");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Hiding the button row prevents a second sign-in from this screen until the
                    // next load shows the row again.
                    dialogInterface.dismiss();
                    mSignStatus.setText("已签到");
                    mSignView.setVisibility(View.VISIBLE);
                    mllbtn.setVisibility(View.GONE);
                }
            });
            builder.create().show();
        } else {
            showToast("签到失败");
        }
    }

    public void setAddress(String text){
        addressText = text;
    }

    // Colors everything after the four-character label prefix
    protected SpannableString highlightText(String text){
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColorCompat(R.color.text_highlight));
        // Every caller's format starts with two characters and two spaces, so the value begins at
        // index 4; for "时间  9:00", only "9:00" is colored. Text shorter than four characters would
        // make setSpan throw.
        spannableString.setSpan(colorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/*
 * Shows a dialog that cannot be cancelled and lets the user clock in or out. It reads the rule
 * passed through newInstance and starts device location when coarse-location permission allows.
 * Each location callback asks the server for the sign rule at those coordinates, and the reply
 * either builds a SignClockBtn inside llcock or puts a message there. Tapping the button checks
 * the running environment and then fetches an outside address, asks for confirmation, or submits
 * directly through WorkBenchNet.clockIn. On success the button is replaced with the result time
 * and status. The fields location, locationAvailable and ruleLocation carry state from the
 * location callback into these later sign steps.
 */
package com.smart.android.workbench.location;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lahm.library.EasyProtectorLib;
import com.smart.android.image.ImageLoader;
import com.smart.android.locationmap.location.LocationService;
import com.smart.android.locationmap.location.MAbstractLocationListener;
import com.smart.android.locationmap.location.MLocation;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.smart.android.workbench.widget.SignClockBtn;
import com.smart.android.workbench.widget.SignClockDialog;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 打卡对话框
 */

public class PunchClockDialogFragment extends DialogFragment {
    //打卡按钮及打卡结果布局
    @BindView(R2.id.b0)
    RelativeLayout llcock;
    //打卡背景布局
    @BindView(R2.id.j0)
    RelativeLayout llinfo;
    //用户头像图片
    @BindView(R2.id.K)
    ImageView ivlogo;
    //功能按钮的图标
    @BindView(R2.id.L)
    ImageView ivright;
    //打卡按钮的背景图片
    @BindView(R2.id.D)
    ImageView ivbg;
    //用户姓名
    @BindView(R2.id.n2)
    TextView tvname;
    //考勤组名称
    @BindView(R2.id.L1)
    TextView tvarea;
    /**
     * Filled from rule.getRootName() each time bindRule runs.
     */
    @BindView(R2.id.y1)
    TextView tvRootName;
    //定位服务
    private LocationService locationService;
    //打卡按钮对象
    private SignClockBtn signClockBtn;
    //定位对象
    private MLocation location;
    /**
     * Set in onViewCreated and released in onDestroy; after unbinding, every bound view field is
     * null, which is why the network callbacks check tvarea and llcock before touching views.
     */
    private Unbinder unbinder;
    /**
     * Set true by startLocation and then overwritten by each location callback; onResume restarts
     * the service only while it is true, and its value is handed to each newly built SignClockBtn.
     */
    private boolean locationAvailable;
    /**
     * Location text from the last successful rule response, used as the sign location for in-range
     * and confirmed signs.
     */
    private String ruleLocation;

    /**
     * Stores the rule in the arguments under "obj", where initViews reads it back; arguments
     * survive fragment re-creation, unlike constructor parameters.
     */
    public static PunchClockDialogFragment newInstance(SignRuleModel rule) {
        PunchClockDialogFragment regionFragment = new PunchClockDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", rule);
        regionFragment.setArguments(bundle);
        return regionFragment;
    }

    //设备定位事件回调
    MAbstractLocationListener locationListener = new MAbstractLocationListener() {
        // Always ends in queryRules, so even a failed fix sends a rule query, using a fresh
        // MLocation. For example, locType 161 with mock GPS 1 and a real location present stores
        // the real location, while locType 62 clears locationAvailable.
        @Override
        public void onReceiveLocation(MLocation location) {
            //定位结果类型：167视为失败，仅61、161、66视为定位成功
            if (null != location && location.getLocType() != 167) {
                int loctype = location.getLocType();
                if (loctype == 61 || loctype == 161 || loctype == 66) {
                    locationAvailable = true;
                    if (location.getMockGps() == 1 && location.getReallLocation() != null) {
                        // gps模拟位置
                        //获取真实的定位信息对象
                        PunchClockDialogFragment.this.location = location.getReallLocation();
                    } else {
                        PunchClockDialogFragment.this.location = location;
                    }
                } else {
                    locationAvailable = false;
                    PunchClockDialogFragment.this.location = new MLocation();
                }
            } else {
                locationAvailable = false;
                PunchClockDialogFragment.this.location = new MLocation();
            }
            // Passes the field rather than the parameter, so the coordinates sent are the real
            // ones whenever the mock-GPS branch replaced them.
            queryRules(PunchClockDialogFragment.this.location);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.j0, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and outside touches cannot close the dialog; in this class it is dismissed
        // only from onmclick, once closeSignIn has answered.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Does not call super and writes nothing to outState, so this fragment adds no saved state of
     * its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which writes to ivbg, ivright, tvname and ivlogo.
        unbinder = ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * If there is no rule, the layout's default images stay. On Android M and later without
     * coarse-location permission, location never starts, so no rule query is made and no sign
     * button appears.
     */
    protected void initViews() {
        SignRuleModel rule = (SignRuleModel) getArguments().getSerializable("obj");
        if (rule != null) {
            //打卡类型，为上班，显示上班打卡背景，否则显示下班背景
            if (rule.getType() == 101) {
                ivbg.setImageResource(R.drawable.h);
                ivright.setImageResource(R.drawable.k);
            } else {
                ivbg.setImageResource(R.drawable.j);
                ivright.setImageResource(R.drawable.i);
            }
        }
        User user = GlobalInfo.getInstance().getUser();
        if (user != null) {
            tvname.setText(user.getName());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadCircle(getActivity(), user.getAvatar(), ivlogo);
            } else {
                // Builds a 55 dp generated avatar from the user's name when the user has no avatar
                // URL.
                ivlogo.setImageBitmap(RongGenerate.generateAvatar(user.getName(), DisplayUtil.dpToPx(getActivity(), 55)));
            }
        }
        //开启设备定位服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /*
     * 发起定位服务
     * */
    public void startLocation() {
        // This method registers and configures the service but does not start it; onResume starts
        // it, so setting the flag true here is what lets the first onResume begin updates.
        locationAvailable = true;
        //注册监听函数
        locationService = new LocationService(getActivity().getApplicationContext());
        locationService.registerListener(locationListener);
        locationService.setDefOption();
    }

    /*
     * 停止定位
     * */
    public void stopLocation() {
        // The null check makes repeated calls harmless, for example onmclick after a lost token,
        // followed by onDestroy.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationListener = null;
            locationService = null;
        }
    }

    /**
     * Dismisses only inside the closeSignIn callback, whatever its result, so the dialog stays
     * open until the server call returns.
     */
    @OnClick(R2.id.G)
    public void onmclick(View view) {
        WorkBenchNet.closeSignIn(getActivity(), new INetCallBack() {
            @Override
            public void onResult(ResponseData rd, Object object) {
                stopLocation();
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts location updates after onPause stopped them, but only when the last fix was
        // usable.
        if (locationService != null && locationAvailable) {
            locationService.start();
        }
        if (signClockBtn != null) {
            signClockBtn.resumeAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates and the button animation while the dialog is not in the
        // foreground; onResume undoes both.
        if (locationService != null) {
            locationService.stop();
        }
        if (signClockBtn != null) {
            signClockBtn.pauseAnimation();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding first clears the view fields, so network replies that arrive later see null
        // views and return early.
        if (unbinder != null) {
            unbinder.unbind();
        }
        stopLocation();
        location = null;
        super.onDestroy();
    }

    /**
     * Every call sends a new rule request, so each location update can rebuild or replace the
     * button through handleRuleResponse.
     */
    public void queryRules(final MLocation location) {
        WorkBenchNet.checkSignRule(getActivity(), location.getLatitude(), location.getLongitude(), (data, model) -> handleRuleResponse(data, model));
    }

    /**
     * On success, ruleLocation is stored before bindRule so that a later sign uses this reply's
     * address. On failure, a lost token stops location so no further queries are made, and other
     * errors replace the button area with a message.
     */
    private void handleRuleResponse(ResponseData data, SignRuleModel model) {
        if (data.isSuccess()) {
            ruleLocation = model.getLocation();
            bindRule(model);
        } else {
            if (data.getCode() == ServiceCode.loseToken.getValue()) {
                stopLocation();
            }
            if (null == tvarea) {
                return;
            }
            tvarea.setText("考勤组：暂无考勤组");
            //打卡按钮布局
            if (llcock == null) {
                return;
            }
            llcock.removeAllViews();
            // Clearing the reference ensures the next successful rule response rebuilds the button
            // instead of matching the removed one.
            signClockBtn = null;
            //加载打卡布局
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.B, llcock);
            TextView message = layout.findViewById(R.id.o1);
            message.setVisibility(View.VISIBLE);
            if(data.getCode()==ServiceCode.noCheckClock.getValue()){
                message.setText("暂未安排考勤");
            }else {
                message.setText("网络异常");
            }
        }
    }

    /**
     * Returns when tvarea is null because the views have been unbound. Only types 101 and 102 get
     * a sign button; any other type leaves llcock as it is.
     */
    private void bindRule(SignRuleModel rule) {
        if (rule == null) {
            return;
        }

        if (null == tvarea) {
            return;
        }
        tvRootName.setText(rule.getRootName());
        tvarea.setText("考勤组：" + rule.getName());
        int ruleType = rule.getType();
        if (ruleType == 101 || ruleType == 102) {
            boolean later = false;
            if (ruleType == 102) {
                later = isOffTimeLater(rule.getOffTime());
            }
            showSignButton(rule, llcock, later);
        }
    }

    /**
     * Returns true only while the rule's off time is still ahead of now. For example, with time
     * "18:00" it builds today's date plus "18:00", which gives true at 17:30 and false at 18:00
     * exactly. An empty or unparseable time also gives false.
     */
    private boolean isOffTimeLater(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Month and day are not zero-padded, for example "3" rather than "03"; the numeric MM and
        // dd fields still parse these.
        String origin = year + "-" + month + "-" + day + " " + time;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(origin);
        } catch (ParseException e) {
        }

        if (date == null || date.getTime() <= System.currentTimeMillis()) {
            return false;
        }

        return true;
    }

    private void showSignButton(final SignRuleModel rule, final ViewGroup ll, final boolean leaveEarly) {
        //按钮状态与规则一致时不重建
        if (signClockBtn != null && signClockBtn.isInRange() == rule.isAllow() && signClockBtn.isOutsideAllowed() == rule.isCanOutSide() && signClockBtn.getType() == rule.getType()) {
            return;
        }
        signClockBtn = new SignClockBtn(getActivity());
        // The current locationAvailable value is taken only at construction; later changes reach
        // the button only when a rule change forces a rebuild.
        signClockBtn.configure(true, rule.isCanOutSide(), rule.isAllow(), rule.getType(), rule.getLocation(), locationAvailable);
        // The listener keeps the rule and leaveEarly from build time, not from later rule
        // responses.
        signClockBtn.setOnSignListener(() -> onSignClicked(rule, leaveEarly));
        ll.removeAllViews();
        ll.addView(signClockBtn);
    }

    /**
     * Checks the off time again at tap time, so a button built before the off time but tapped
     * after it no longer counts as leaving early. It always starts with resubmit false.
     */
    private void onSignClicked(final SignRuleModel rule, boolean leaveEarly) {
        MLocation location = this.location;
        checkEnvironmentThenSign(location, rule, leaveEarly && isOffTimeLater(rule.getOffTime()), false);
    }


    private void checkEnvironmentThenSign(final MLocation location, final SignRuleModel rule, final boolean leaveEarly, final boolean resubmit) {
        // When the virtual-app check fires, the user can continue, which takes the same path as a
        // normal sign, or close the dialog without signing.
        if (EasyProtectorLib.checkIsRunningInVirtualApk("_unique_msg", null)) {
            AlertDialog dlg = new AlertDialog.Builder(getActivity())
                    .setMessage("检测到本次打卡环境存在异常，为保障打卡公平性请使用正常环境，是否继续打卡？")
                    .setPositiveButton("继续打卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkAndSign(location, rule, leaveEarly, resubmit);
                        }
                    })
                    .setNegativeButton("关闭", null)
                    .create();
            dlg.show();
            return;
        }

        checkAndSign(location, rule, leaveEarly, resubmit);
    }

    private void checkAndSign(MLocation location, SignRuleModel rule, boolean leaveEarly, boolean resubmit) {
        // Only the case of out of range with outside signing allowed goes to the address lookup;
        // every other combination takes the confirm-or-submit branch.
        if (!rule.isAllow() && rule.isCanOutSide()) {
            WorkBenchNet.getSignAddress(getActivity(), location.getLatitude(), location.getLongitude(),
                    (data, model) -> handleOutsideSign(location, resubmit, data, model));
        } else {
            if ((rule.isWorking() && leaveEarly) || resubmit) {
                String message;
                if (resubmit) {
                    message = "确认要更新打卡吗？";
                } else {
                    message = "确认要打早退卡吗？";
                }
                SignClockDialog dlg = new SignClockDialog(getActivity());
                // The confirmation shows the locally cached server time, while the outside-sign
                // dialog uses the system time from its own response.
                dlg.setContent(message, DateTime.formatTime(getServerTime()), ruleLocation);
                dlg.setYesButton("确定", () -> resubmitSign(location, resubmit));
                dlg.show();
            } else {
                submitSign(location, ruleLocation, false);
            }
        }
    }

    /**
     * A failed address lookup shows nothing and does not sign. On confirmation, the looked-up
     * address is submitted in place of ruleLocation.
     */
    private void handleOutsideSign(final MLocation location, final boolean resubmit, ResponseData data, SignDayModel signDay) {
        if (data.isSuccess()) {
            final String outsideLocation = signDay.getLocation();
            SignClockDialog dlg = new SignClockDialog(getActivity());
            dlg.setContent("外勤打卡", DateTime.formatTime(data.getSystemTime()), outsideLocation);
            dlg.setNoButton("不打卡", null);
            dlg.setYesButton("确定", () -> submitOutsideSign(location, outsideLocation, resubmit));
            dlg.show();
        }
    }

    /**
     * Also serves the early-leave confirmation, where resubmit is false, so that path sends a
     * normal sign with ruleLocation.
     */
    private void resubmitSign(MLocation location, boolean resubmit) {
        submitSign(location, ruleLocation, resubmit);
    }

    private void submitOutsideSign(MLocation location, String outsideLocation, boolean resubmit) {
        submitSign(location, outsideLocation, resubmit);
    }

    /**
     * On success it hides the background layout and replaces the button with the result view,
     * padded 50 dp from the top. A failed sign leaves the button in place so the user can tap
     * again. The llcock check covers replies that arrive after unbinding.
     */
    private void submitSign(MLocation location, String signLocation, boolean resubmit) {
        WorkBenchNet.clockIn(getActivity(), resubmit, location.getLatitude(), location.getLongitude(), signLocation, new INetCallBack<SignDayModel>() {
            @Override
            public void onResult(ResponseData rd, SignDayModel model) {
                if (rd.isSuccess() && null != llcock) {
                    llinfo.setVisibility(View.GONE);
                    llcock.removeAllViews();
                    int topPadding = DisplayUtil.dpToPx(getActivity(), 50);
                    llcock.setPadding(0, topPadding, 0, 0);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.x0, null);
                    TextView tvDate = view.findViewById(R.id.v2);
                    TextView tvStatus = view.findViewById(R.id.D0);
                    tvDate.setText(DateTime.formatTime(rd.getSystemTime()));
                    tvStatus.setText(model.getValue());
                    llcock.addView(view);
                }
            }
        });
    }

    /**
     * Reads the time kept in ServerData.DEFAULT instead of the device clock.
     */
    private long getServerTime() {
        return ServerData.DEFAULT.getServerTime();
    }
}

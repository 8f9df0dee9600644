/*
 * Drives an attendance punch panel. init inflates the layout, fills the user header and requests
 * the day's sign records. startLocation registers a listener that stores each fix and fetches the
 * sign rule for that position. The rule response switches between the signed and unsigned layouts
 * and draws either a sign button or a footer action, while the day-list response draws record rows
 * into the same two containers, which is why row and button are told apart by view tags. A tap
 * runs an environment check, then punchInternal picks an outside-area, direct or confirmed
 * submission, and a successful punch reloads the records. destroy nulls the context, so later
 * callbacks stop at isActivityAlive.
 */
package com.smart.android.workbench;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lahm.library.EasyProtectorLib;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.locationmap.location.LocationService;
import com.smart.android.locationmap.location.MAbstractLocationListener;
import com.smart.android.locationmap.location.MLocation;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.smart.android.workbench.widget.ClockSuccessDialog;
import com.smart.android.workbench.widget.SignClockBtn;
import com.smart.android.workbench.widget.SignClockDialog;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.storage.AppData;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PunchClockHelper {
    private OnCloseListener closeListener;
    private Context context;
    /**
     * Address returned with the last loaded rule; it is the address sent for every punch that is
     * not an outside-area punch.
     */
    private String ruleLocation;
    private OnPunchClockListener punchClockListener;
    private ImageView avatarView;
    private TextView nameView;
    private TextView orgNameText;
    private TextView ruleNameText;
    private TextView onDutyTab;
    private TextView onDutyTimeText;
    private TextView offDutyTab;
    private TextView offDutyTimeText;
    private LinearLayout firstContainer;
    private LinearLayout secondContainer;
    private LinearLayout clockButtonContainer;
    private LinearLayout signedLayout;
    private LinearLayout signedHintLayout;
    private RelativeLayout unsignedLayout;
    private TextView statusText;
    private SignClockBtn clockButton;
    private LocationService locationService;
    /**
     * Set true by startLocation before any fix arrives, then updated by each location callback; it
     * decides both the button state and which warning the footer shows.
     */
    private boolean locationReady;
    private MLocation currentLocation;
    /**
     * Off-duty time from the last rule, compared with the device clock by isAfterTime to decide
     * whether a type 102 punch counts as early.
     */
    private String offTime;
    /**
     * Server time taken at init; onRuleLoaded compares it with the current server time so the day
     * list is reloaded once when the day changes.
     */
    private long lastSyncTime;

    MAbstractLocationListener locationListener = new MAbstractLocationListener() {

        @Override
        public void onReceiveLocation(MLocation location) {
            // Type 167, a null location and any code other than 61, 161 or 66 all leave
            // locationReady false; only those three codes count as a usable fix.
            if (location != null && location.getLocType() != 167) {
                int code = location.getLocType();
                if (code == 61 || code == 161 || code == 66) {
                    locationReady = true;
                    // prefer the real position when the fix comes from a mock provider
                    if (location.getMockGps() == 1 && location.getReallLocation() != null) {
                        currentLocation = location.getReallLocation();
                    } else {
                        currentLocation = location;
                    }
                } else {
                    locationReady = false;
                    // A fresh MLocation is stored instead of null, so loadRule can still read
                    // coordinates and the rule is requested even without a fix.
                    currentLocation = new MLocation();
                }
            } else {
                locationReady = false;
                currentLocation = new MLocation();
            }
            loadRule(currentLocation);
        }
    };

    /**
     * Fires onClose only when the close request succeeded and a listener exists.
     */
    private void notifyClose(ResponseData data, Object result) {
        if (data.isSuccess() && closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * On success both containers are emptied before the day list is reloaded. The rule, and with
     * it the sign button, is reloaded only for a new punch, not for an update (isCancel). Either
     * way a success dialog shows the record value and the server's time.
     */
    private void onPunchResult(boolean isCancel, ResponseData data, SignDayModel model) {
        if (data.isSuccess()) {
            if (firstContainer != null) {
                firstContainer.removeAllViews();
            }
            if (secondContainer != null) {
                secondContainer.removeAllViews();
            }
            loadDayList();
            if (!isCancel) {
                loadRule(currentLocation);
            }
            ClockSuccessDialog dialog = new ClockSuccessDialog(context);
            dialog.setContent(model.getValue(), DateTime.formatTime(data.getSystemTime()));
            dialog.setOnYesClickListener(() -> {
            });
            dialog.show();
        }
    }

    /**
     * Example of the day-change check: init at 23:50 and a rule arriving at 00:05 the next day
     * reloads the day list and moves lastSyncTime forward, so the reload happens once per day
     * change.
     */
    private void onRuleLoaded(ResponseData data, SignRuleModel model) {
        toggleStateViews(data.isSuccess());
        if (data.isSuccess()) {
            ruleLocation = model.getLocation();
            offTime = model.getOffTime();
            refreshView(false, null, model);
            long serverTime = AppData.DEFAULT.getServerSystemTime();
            if (lastSyncTime > 0 && !DateTime.isSameDay(lastSyncTime, serverTime)) {
                lastSyncTime = serverTime;
                loadDayList();
            }
        } else {
            ruleNameText.setText("考勤组：暂无考勤组");
            // No attendance scheduled clears both containers. A lost token stops location, so no
            // more rule requests follow. Any other code is shown as a network error.
            if (data.getCode() == ServiceCode.noCheckClock.getValue()) {
                statusText.setText("暂未安排考勤");
                firstContainer.removeAllViews();
                secondContainer.removeAllViews();
            } else if (data.getCode() == ServiceCode.loseToken.getValue()) {
                stopLocation();
            } else {
                statusText.setText("网络异常");
            }
        }
    }

    /**
     * onRequestDone is fired for every day-list response, failed or not; only a success redraws
     * the rows.
     */
    private void onSignListLoaded(ResponseData data, ArrayList list) {
        if (punchClockListener != null) {
            punchClockListener.onRequestDone();
        }
        if (data.isSuccess()) {
            refreshView(true, list, null);
        }
    }

    private void punchWithLocation(MLocation location, String address, boolean isCancel) {
        submitPunch(location, address, isCancel);
    }

    /**
     * Runs in one of two modes: isDayAll draws record rows from list, otherwise it draws the rule
     * header and the action for rule. It does nothing once the activity is finishing or destroyed.
     */
    private synchronized void refreshView(boolean isDayAll, ArrayList<SignDayModel> list, SignRuleModel rule) {
        if (!isActivityAlive(this.context)) {
            return;
        }
        if (isDayAll) {
            // tag 257 marks a day record row, tag 258 marks the sign button
            removeTaggedChild(firstContainer, 257);
            removeTaggedChild(secondContainer, 257);
            if (list != null && !list.isEmpty()) {
                // Each type 101 record replaces the content of the first container and each 102 or
                // 103 record replaces the second, so if several records share a kind the last one
                // wins.
                for (SignDayModel model : list) {
                    View view = LayoutInflater.from(context).inflate(R.layout.G, null);
                    TextView timeView = view.findViewById(R.id.S1);
                    TextView locationView = view.findViewById(R.id.R1);
                    TextView statusView = view.findViewById(R.id.B2);
                    // Status 103 is shown as a missed punch with no location. Status 104 only
                    // picks a different badge background.
                    if (model.getStatus() == 103) {
                        timeView.setText("没有打卡");
                        locationView.setVisibility(View.GONE);
                    } else {
                        timeView.setText("打卡时间 " + DateTime.formatTime(model.getSignTime()));
                        locationView.setText(model.getLocation());
                        locationView.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(model.getStatusUi())) {
                        statusView.setText(model.getStatusUi());
                        statusView.setVisibility(View.VISIBLE);
                        if (model.getStatus() == 104) {
                            statusView.setBackgroundResource(R.drawable.b);
                        } else {
                            statusView.setBackgroundResource(R.drawable.a);
                        }
                    } else {
                        statusView.setVisibility(View.GONE);
                    }
                    int relation = model.getType();
                    Context ctx = view.getContext();
                    view.setTag(257);
                    if (relation == 101) {
                        view.setPadding(0, 0, 0, DisplayUtil.dip2px(ctx, 64));
                        firstContainer.removeAllViews();
                        firstContainer.addView(view);
                    } else if (relation == 102 || relation == 103) {
                        view.setPadding(0, 0, 0, DisplayUtil.dip2px(ctx, 26));
                        secondContainer.removeAllViews();
                        secondContainer.addView(view);
                    }
                }
            }
        } else if (rule != null) {
            orgNameText.setText("机构名称：" + rule.getRootName());
            ruleNameText.setText("考勤组：" + rule.getName());
            // When working is not 1, generic punch labels replace the scheduled on and off times.
            if (rule.getWorking() == 1) {
                onDutyTimeText.setText("上班时间  " + rule.getOnTime());
                offDutyTimeText.setText("下班时间  " + rule.getOffTime());
            } else {
                onDutyTimeText.setText("上班打卡");
                offDutyTimeText.setText("下班打卡");
            }
            clockButtonContainer.removeAllViews();
            int relation = rule.getType();
            // Type 101 highlights the on-duty tab and puts the button in the first container.
            // Before that, a leftover button is removed from the second container, and only when
            // it is that container's sole child.
            if (relation == 101) {
                onDutyTab.setBackgroundResource(R.drawable.F);
                offDutyTab.setBackgroundResource(R.drawable.G);
                onDutyTimeText.setTextColor(this.context.getResources().getColor(R.color.d));
                offDutyTimeText.setTextColor(this.context.getResources().getColor(R.color.h));
                removeTaggedChild(secondContainer, 258);
                bindSignButton(rule, firstContainer, false);
            } else if (relation == 102 || relation == 103) {
                onDutyTab.setBackgroundResource(R.drawable.G);
                offDutyTab.setBackgroundResource(R.drawable.F);
                onDutyTimeText.setTextColor(this.context.getResources().getColor(R.color.h));
                offDutyTimeText.setTextColor(this.context.getResources().getColor(R.color.d));
                // Example: offTime 18:00 with the device clock at 17:30 gives isEarly true, so the
                // tap leads to the early-leave confirmation; at 18:10 it submits directly.
                if (relation == 102) {
                    removeTaggedChild(firstContainer, 258);
                    boolean isEarly = isAfterTime(offTime);
                    bindSignButton(rule, secondContainer, isEarly);
                } else if (relation == 103) {
                    removeTaggedChild(secondContainer, 258);
                    View footer = LayoutInflater.from(context).inflate(R.layout.H, null);
                    TextView actionText = footer.findViewById(R.id.z2);
                    TextView warningText = footer.findViewById(R.id.E2);
                    // The footer action is enabled when the position is allowed or outside punches
                    // are permitted. The warning appears only when not allowed, and its text
                    // depends on whether a fix was obtained.
                    boolean allowed = rule.isAllow();
                    actionText.setEnabled(allowed || rule.isCanOutSide());
                    warningText.setVisibility(!allowed ? View.VISIBLE : View.GONE);
                    warningText.setText(locationReady ? "当前不在考勤范围内" : "当前无法获取位置，请确认定位已打开");
                    // The footer always submits an update (isCancel true), passes allowed as both
                    // the working and the allowed flag, and never marks the punch as early.
                    actionText.setOnClickListener(v -> punchWithEnvCheck(currentLocation, allowed, allowed, rule.isCanOutSide(), false, true));
                    clockButtonContainer.addView(footer);
                }
            }
            if (punchClockListener != null) {
                punchClockListener.onRuleShown(rule);
            }
        }
    }

    /**
     * Returns early when the requested layout is already shown, so the listener is not notified
     * again for a state it already has. isShown also needs every parent to be visible.
     */
    private void toggleStateViews(boolean active) {
        if (active && signedLayout.isShown()) {
            return;
        }
        if (!active && unsignedLayout.isShown()) {
            return;
        }
        statusText.setVisibility(active ? View.GONE : View.VISIBLE);
        unsignedLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        signedHintLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        signedLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        if (punchClockListener != null) {
            punchClockListener.onSignStateChanged(active);
        }
    }

    /**
     * Acts only when the parent holds exactly one child, and removes it only if its tag matches.
     * This way, clearing rows never removes a sign button, and the reverse.
     */
    private void removeTaggedChild(ViewGroup parent, int tag) {
        if (parent != null && parent.getChildCount() == 1) {
            View child = parent.getChildAt(0);
            if (child != null && ((int) child.getTag()) == tag) {
                parent.removeView(child);
            }
        }
    }

    /**
     * Decision order: when the position is not allowed but outside punches are, the server
     * resolves an address for the coordinates and the outside dialog takes over. A new punch with
     * no schedule, or one that is not early, is submitted directly with the rule address.
     * Everything else, an update or an early leave, needs confirmation in a dialog.
     */
    private void punchInternal(MLocation location, boolean hasWorking, boolean allowed, boolean allowOutside, boolean isEarly, boolean isCancel) {
        if (!allowed && allowOutside) {
            if (context == null) {
                return;
            }
            WorkBenchNet.getSignAddress(context, location.getLatitude(), location.getLongitude(), (data, model) -> showOutsidePunchDialog(location, isCancel, data, model));
        } else if ((!hasWorking || !isEarly) && !isCancel) {
            submitPunch(location, ruleLocation, false);
        } else {
            // The empty text cannot be reached: with isCancel false, this branch needs isEarly to
            // be true.
            String content = isCancel ? "确认要更新打卡吗？" : (isEarly ? "确认要打早退卡吗？" : "");
            SignClockDialog dialog = new SignClockDialog(context);
            dialog.setContent(content, DateTime.formatTime(getServerTime()), ruleLocation);
            dialog.setYesButton("确定", () -> submitPunchWithFlag(location, isCancel));
            dialog.show();
        }
    }

    /**
     * An existing SignClockBtn in first position is reused. Otherwise a new one replaces the
     * container's content, gets the button tag, and the day list is requested again. The listener
     * is set again on every call, so a tap always uses the latest rule and isEarly.
     */
    private void bindSignButton(SignRuleModel rule, ViewGroup container, boolean isEarly) {
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof SignClockBtn)) {
            clockButton = new SignClockBtn(context);
            container.removeAllViews();
            clockButton.setTag(258);
            container.addView(clockButton);
            loadDayList();
        }
        boolean allowed = rule.isAllow();
        boolean canOutSide = rule.isCanOutSide();
        clockButton.configure(false, canOutSide, allowed, rule.getType(), rule.getLocation(), locationReady);
        clockButton.setOnSignListener(() -> onSignClick(rule, allowed, canOutSide, isEarly));
    }

    /**
     * When the library reports a virtual app environment, the user is warned and may still
     * continue into the same punchInternal path. The negative button only closes the dialog.
     */
    private void punchWithEnvCheck(MLocation location, boolean working, boolean allowed, boolean allowOutside, boolean isEarly, boolean isCancel) {
        if (EasyProtectorLib.checkIsRunningInVirtualApk("_unique_msg", null)) {
            new AlertDialog.Builder(context)
                    .setMessage("检测到本次打卡环境存在异常，为保障打卡公平性请使用正常环境，是否继续打卡？")
                    .setPositiveButton("继续打卡", (dialog, which) -> onConfirmPunch(location, working, allowed, allowOutside, isEarly, isCancel, dialog, which))
                    .setNegativeButton("关闭", null)
                    .create()
                    .show();
        } else {
            punchInternal(location, working, allowed, allowOutside, isEarly, isCancel);
        }
    }

    /**
     * Bound to the close icon. It asks the server to close sign-in, and the close listener hears
     * of it only on success.
     */
    private void requestRecord() {
        if (context == null) {
            return;
        }
        WorkBenchNet.closeSignIn(context, (data, result) -> notifyClose(data, result));
    }

    /**
     * After destroy, context is null, so nothing is submitted.
     */
    private void submitPunch(MLocation location, String address, boolean isCancel) {
        if (context == null) {
            return;
        }
        WorkBenchNet.clockIn(context, isCancel, currentLocation.getLatitude(), currentLocation.getLongitude(), address, (data, model) -> onPunchResult(isCancel, data, model));
    }

    private long getServerTime() {
        return ServerData.DEFAULT.getServerTime();
    }

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    private boolean isActivityAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }
        Activity activity = (Activity) ctx;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Builds today's date from the device calendar, for example year-M-d plus "18:00", and parses
     * it with the default time zone. It returns true only when that moment is still ahead of the
     * device clock. An empty or unparsable time gives false, so no early confirmation is asked.
     */
    private boolean isAfterTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        String datePart = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        String full = datePart + " " + timeStr;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date target = null;
        try {
            target = format.parse(full);
        } catch (ParseException ignored) {
        }
        return target != null && target.getTime() > System.currentTimeMillis();
    }

    /**
     * On success, the dialog shows the address the server resolved for the coordinates, and
     * confirming punches with that address instead of the rule's. A failed lookup shows nothing.
     */
    private void showOutsidePunchDialog(MLocation location, boolean isCancel, ResponseData data, SignDayModel model) {
        if (data.isSuccess()) {
            String address = model.getLocation();
            SignClockDialog dialog = new SignClockDialog(context);
            dialog.setContent("外勤打卡", DateTime.formatTime(data.getSystemTime()), address);
            dialog.setNoButton("不打卡", null);
            dialog.setYesButton("确定", () -> punchWithLocation(location, address, isCancel));
            dialog.show();
        }
    }

    private void submitPunchWithFlag(MLocation location, boolean isCancel) {
        submitPunch(location, ruleLocation, isCancel);
    }

    /**
     * Always a new punch (isCancel false). The working flag comes from the rule, not from the
     * button's state.
     */
    private void onSignClick(SignRuleModel rule, boolean allowed, boolean allowOutside, boolean isEarly) {
        punchWithEnvCheck(currentLocation, rule.isWorking(), allowed, allowOutside, isEarly, false);
    }

    /**
     * Reached from the environment warning; it repeats the flags that the check received.
     */
    private void onConfirmPunch(MLocation location, boolean working, boolean allowed, boolean allowOutside, boolean isEarly, boolean isCancel, DialogInterface dialog, int which) {
        punchInternal(location, working, allowed, allowOutside, isEarly, isCancel);
    }

    /**
     * Does nothing for location until startLocation has created the service; once it has, each
     * restart brings new fixes and therefore new rule requests.
     */
    public void onResume() {
        if (locationService != null) {
            locationService.start();
        }
        if (clockButton != null) {
            clockButton.resumeAnimation();
        }
    }

    public void setOnPunchClockListener(OnPunchClockListener listener) {
        this.punchClockListener = listener;
    }

    public void onPause() {
        if (locationService != null) {
            locationService.stop();
        }
        if (clockButton != null) {
            clockButton.pauseAnimation();
        }
    }

    /**
     * Must run before startLocation and the load methods, because they all stop while context is
     * still null. Inflating with container attaches the panel to it.
     */
    public void init(Context ctx, boolean showClose, User user, ViewGroup container) {
        if (!isActivityAlive(ctx)) {
            return;
        }
        lastSyncTime = AppData.DEFAULT.getServerSystemTime();
        context = ctx;
        View root = LayoutInflater.from(ctx).inflate(R.layout.I0, container);
        avatarView = root.findViewById(R.id.K);
        nameView = root.findViewById(R.id.n2);
        orgNameText = root.findViewById(R.id.y1);
        ruleNameText = root.findViewById(R.id.K1);
        onDutyTab = root.findViewById(R.id.A2);
        onDutyTimeText = root.findViewById(R.id.C2);
        offDutyTab = root.findViewById(R.id.b2);
        offDutyTimeText = root.findViewById(R.id.c2);
        firstContainer = root.findViewById(R.id.w0);
        secondContainer = root.findViewById(R.id.y0);
        clockButtonContainer = root.findViewById(R.id.A0);
        signedLayout = root.findViewById(R.id.o0);
        signedHintLayout = root.findViewById(R.id.n0);
        unsignedLayout = root.findViewById(R.id.f0);
        statusText = root.findViewById(R.id.o1);
        if (showClose) {
            ImageView closeImg = root.findViewById(R.id.G);
            closeImg.setVisibility(View.VISIBLE);
            closeImg.setOnClickListener(v -> requestRecord());
        }
        if (user != null) {
            nameView.setText(user.getName());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadCircleWithQuality(context, user.getAvatar(), Quality.Quality30, avatarView);
            } else {
                // Without an avatar URL, a 55dp default avatar is drawn from the user's name.
                avatarView.setImageBitmap(RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dip2px(avatarView.getContext(), 55)));
            }
        }
        loadDayList();
    }

    /**
     * After this, refreshView, the load methods and submitPunch all return early, so late network
     * callbacks change nothing.
     */
    public void destroy() {
        stopLocation();
        context = null;
        punchClockListener = null;
    }

    /**
     * Also called when the token is lost. Nulling the service makes onResume and onPause skip
     * location until startLocation runs again.
     */
    public void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationService = null;
        }
    }

    /**
     * location must not be null, since its coordinates are read right away; the listener supplies
     * an empty MLocation when there is no fix.
     */
    public void loadRule(MLocation location) {
        if (!isActivityAlive(context)) {
            return;
        }
        WorkBenchNet.checkSignRule(context, location.getLatitude(), location.getLongitude(), (data, rule) -> onRuleLoaded(data, rule));
    }

    public void loadDayList() {
        if (!isActivityAlive(context)) {
            return;
        }
        WorkBenchNet.getSignDayList(context, (data, list) -> onSignListLoaded(data, list));
    }

    public void startLocation() {
        if (!isActivityAlive(context)) {
            return;
        }
        // Marked ready before the first fix, so the first rendering assumes a position can be
        // found.
        locationReady = true;
        locationService = new LocationService(context);
        locationService.registerListener(locationListener);
        locationService.setDefOption();
        locationService.start();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * onSignStateChanged follows a layout switch, onRequestDone follows every day-list response,
     * and onRuleShown follows each rule rendering.
     */
    public interface OnPunchClockListener {
        void onSignStateChanged(boolean signed);

        void onRequestDone();

        void onRuleShown(SignRuleModel rule);
    }
}

/*
 * Main screen: hosts the home fragment, the side drawer with its header and menus, a scrolling
 * notice strip and a toolbar fast-entry button, and reacts to IM, login and service events.
 * onCreate registers with EventBus and starts push registration. initViewsAndBind wires the
 * toolbar, fast entry and notice cell, and registers as the CheckDataIntentService UI callback.
 * onInitViews adds the fragment, builds the drawer, starts the IM service and asks for location.
 * The fragment reports back through the OnFetchDataListener callbacks, and onDestroy releases
 * badges, notices, IM and both registrations.
 */
package com.cybelio.android.ui.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybelio.android.app.CheckDataIntentService;
import com.cybelio.android.net.RemoteDataSource;
import com.cybelio.android.vendor.push.PushTransactionService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.inhelins.student.R;
import com.smart.android.dialog.MyDialog;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.socketlib.SmackConfigManager;
import com.smart.android.socketlib.SmackMessage;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.notice.ui.NoticeCellHelper;
import com.talverio.android.notice.ui.NoticeListActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.customertype.MessageType;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.event.ServicerEvent;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class Main2Activity extends BaseActivity implements
        HomePageFragment.OnFetchDataListener, CheckDataIntentService.UpdateUI {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.navigation_view)
    LinearLayout mNavigationView;

    @BindView(R.id.recycler_view_menu)
    RecyclerView mRecyclerViewMenu;

    @BindView(R.id.recycler_view_menu_bottom)
    RecyclerView mRecyclerViewBottomMenu;

    @BindView(R.id.llnotice)
    LinearLayout llnotice;
    /**
     * Null until initNoticeCell runs; every other use checks it for null first.
     */
    NoticeCellHelper noticeHelper;


    /**
     * Built in onInitViews; onResume guards slideHeader against null for calls before that.
     */
    private MenuSlideHeader slideHeader;
    private MenuSlideContent slideContent;
    private HomePageFragment homePageFragment;

    private FastEntryContent fastEntryContent;

    private ImageButton menuButton;
    /**
     * Holds CHECKCODE messages until the 800 ms timer drains them. It is a concurrent queue
     * because the main thread adds to it while the Timer thread polls it.
     */
    private Queue<SmackMessage> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a batching window is open. It is volatile because the Timer thread resets it
     * and the main thread reads it.
     */
    private volatile Timer checkTimer = null;
    /**
     * Set to true only by the permission dispatcher and never reset to false; onResume passes it
     * to the permission check.
     */
    private boolean locationGranted;

    void onLocationGranted() {
        this.locationGranted = true;
    }

    void onLocationDenied() {
    }

    /**
     * Called when a rationale is due; it goes straight to the system request without showing one.
     */
    void proceedLocationPermission(PermissionRequest request) {
        request.proceed();
    }

    void onLocationNeverAsk() {

    }

    // 获取到机构集合后更新当前机构和机构列表，无机构时退出登录
    private void handleApprovals(String oldOrgId, ResponseData data, List<ApprovalModel> list) {
        // A failed response changes nothing: no logout and no org update.
        if (data.isSuccess()) {
            GlobalInfo globalInfo = GlobalInfo.getInstance();
            ActivityStackManager stackManager = ActivityStackManager.getInstance();
            // A null or empty list means the user belongs to no organization, so login info is
            // cleared and every activity except the login screen is finished.
            if (list == null || list.isEmpty()) {
                // 退出登录
                globalInfo.clearLoginInfo();
                openActivity(LoginPWDActivity.class);
                stackManager.finishAllExcept(LoginPWDActivity.class);
            } else {
                long orgId = globalInfo.getOrganizeId();

                // The current org switches, to the first in the list, only when the removed org is
                // the current one. For example, with current org 42, a message carrying "42" moves
                // to list.get(0), while "7" keeps 42. Other activities are then finished so none
                // keeps showing the old org.
                if (Utility.parseLongSafe(oldOrgId) == orgId) {
                    orgId = list.get(0).getOrganizeId();

                    // 更新到缓存
                    globalInfo.setOrganizeId(orgId);

                    stackManager.finishAllExcept(Main2Activity.class);
                }

                // 保存机构集合
                List<Organize> organizeList = new ArrayList<>();
                // The cached org list is rebuilt from the approvals, keeping only name and id.
                for (ApprovalModel model : list) {
                    Organize organize = new Organize();
                    organize.setName(model.getOrganizeName());
                    organize.setOrganizeId(model.getOrganizeId());
                    organizeList.add(organize);
                }

                // With no cached user, the rebuilt list is discarded.
                if (globalInfo.getUser() != null) {
                    globalInfo.getUser().setOrganizeList(organizeList);
                }
            }
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        homePageFragment = HomePageFragment.Companion.newInstance();
        homePageFragment.setOnFetchDataListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Puts the home fragment into R.id.fragment under the tag main_content. commit is
        // asynchronous, so the fragment is not yet attached when this method returns.
        transaction.replace(R.id.fragment, homePageFragment, "main_content");
        transaction.commit();

        slideContent = MenuSlideContent.create(this,
                drawer, mRecyclerViewMenu, mRecyclerViewBottomMenu);
        // The drawer header is the navigation view's first child, and MenuSlideHeader needs the
        // slideContent built just above, so the two must be created in this order.
        View header = mNavigationView.getChildAt(0);
        slideHeader = MenuSlideHeader.create(this, drawer, slideContent, header);

        // Needs a cached user; the IM account is used both to log in and to fetch the signature.
        // getImSign only builds a cold Observable here, so no signature request goes out until it
        // is subscribed.
        String accountId = GlobalInfo.getInstance().getUser().getImAccount();
        SmackConfigManager.getInstance().initIm(false, 1400231028,
                accountId, RemoteDataSource.getImSign(this, accountId));
        SmackConfigManager.getInstance().startService(this);

        // The outcome comes back through onLocationGranted or the other dispatcher callbacks,
        // including after onRequestPermissionsResult.
        Main2ActivityPermissionsDispatcher.requestLocationWithCheck(this);

        // A route passed in the "str" extra is opened right after the screen is built.
        if (getIntent().getExtras() != null) {
            String route = getIntent().getStringExtra("str");
            if (!TextUtils.isEmpty(route)) {
                RouterHelper.open(this, route);
            }
        }
    }

    /**
     * oldOrgId is captured in the callback so handleApprovals can compare it with the current org
     * once the list arrives.
     */
    private void fetchApprovals(String oldOrgId) {
        LeaguerNet.getApprovalAmount(getHostActivity(),
                (data, list) -> handleApprovals(oldOrgId, data, list)
        );
    }

    private void openDrawer(View view) {
        drawer.openDrawer(GravityCompat.START, true);
    }

    /**
     * The message data is the removed org id as a string, parsed in handleApprovals.
     */
    private void handleOrgRemoved(SmackMessage message) {
        // 更新机构
        fetchApprovals(message.getData());
    }

    /**
     * Opens login, then finishes all activities except the login screen.
     */
    private void logoutToLogin() {
        openActivity(LoginPWDActivity.class);
        ActivityStackManager.getInstance().finishAllExcept(LoginPWDActivity.class);
    }

    /**
     * Runs on the Timer thread. It drains everything queued so far and parses each non-empty
     * message content as a JSON array of strings. Each non-empty string becomes a GoodsModel with
     * that uhf value; for example, contents ["a",""] and ["b"] yield two models, a and b.
     * synchronized keeps two drains from interleaving.
     */
    private synchronized ArrayList<GoodsModel> collectGoods(Queue<SmackMessage> msgQueue) {
        ArrayList<SmackMessage> msgs = new ArrayList<>();
        while (!msgQueue.isEmpty()) {
            msgs.add(msgQueue.poll());
        }

        ArrayList<String> listUhf = new ArrayList<>();
        for (SmackMessage msg : msgs) {
            if (null != msg) {
                if (!TextUtils.isEmpty(msg.getContent())) {
                    String content = msg.getContent();
                    ArrayList<String> list = new Gson().fromJson(content,
                            new TypeToken<List<String>>() {}.getType());
                    listUhf.addAll(list);
                }
            }
        }

        ArrayList<GoodsModel> goodsModels = new ArrayList<>();
        for (String s : listUhf) {
            if (!TextUtils.isEmpty(s)) {
                GoodsModel goodsModel = new GoodsModel();
                goodsModel.setUhf(s);
                goodsModels.add(goodsModel);
            }
        }

        return goodsModels;
    }

    /**
     * Cancels in-flight requests and clears login info before the dialog appears, so the dialog
     * only informs; its single button leads to logoutToLogin.
     */
    private void showLoginExpiredDialog() {
        XZNetClient.getInstance().cancelAll();
        GlobalInfo.getInstance().clearLoginInfo();
        Activity resumeActivity = ActivityStackManager.getInstance().currentActivity();
        // The dialog attaches to the top activity, falling back to this one when the top one is
        // finishing or destroyed.
        if (resumeActivity.isFinishing() || resumeActivity.isDestroyed()) {
            resumeActivity = getHostActivity();
        }
        MyDialog dialog = new MyDialog(resumeActivity);
        dialog.setSingleButton(true);
        dialog.setDismissOnTouchOutside(false);
        dialog.setMessage("你已退出登录，请重新登录");
        dialog.setPositiveButton("确定", this::logoutToLogin);
        dialog.show();
    }

    private void initNoticeCell() {
        if (noticeHelper == null) {
            GlobalInfo globalInfo = GlobalInfo.getInstance();
            // Token and org id are read only when the helper is first created; later calls reuse
            // the existing helper.
            noticeHelper = new NoticeCellHelper(globalInfo.getToken(), globalInfo.getOrganizeId());
            noticeHelper.bindView(getHostActivity(), llnotice);
        }
    }

    /**
     * The listener is attached only on the first call, but updateEntry runs every time, so calling
     * this again after a user update refreshes the toolbar entry.
     */
    private void initFastEntry() {
        if (fastEntryContent == null) {
            fastEntryContent = new FastEntryContent();
            fastEntryContent.setListener(new FastEntryContent.OnFastEntryListener() {
                @Override
                public void onOrganizeChanged() {
                    // An org change refreshes the home fragment and re-runs the user check.
                    if (homePageFragment != null) {
                        homePageFragment.refresh();
                    }
                    CheckDataIntentService.startUserCheck(getHostActivity());
                }

                @Override
                public void onEntryEnabledChanged(boolean enabled) {
                    // The toolbar's right button shows the more icon and accepts taps only while
                    // the entry is enabled; icon 0 clears it.
                    if (enabled) {
                        setRightIcon(R.drawable.image_more_top);
                        setRightEnabled(true);
                    } else {
                        setRightIcon(0);
                        setRightEnabled(false);
                    }
                }
            });
        }
        fastEntryContent.updateEntry(getHostActivity(), getWindow(), findViewById(R.id.image_toolbar_next));
    }

    @Override
    public void onViewNoticeClicked() {
        startActivity(new Intent(this, NoticeListActivity.class));
    }

    @Override
    public void onNoticeStatusChanged(boolean hasNotice, boolean unread) {
        if (noticeHelper != null) {
            noticeHelper.setIconVisible(hasNotice);
        }

        if (BadgeHelper.getInstance() == null) {
            BadgeHelper.getOrCreate(this,
                    menuButton, slideHeader.getMessageIcon());
        }
        if (unread) {
            BadgeHelper.getInstance().showDotBadges();
        } else {
            BadgeHelper.getInstance().hideBadges();
        }
    }

    @Override
    public void onFetchData() {
        // Each home data fetch also reloads the notices once the notice cell exists.
        if (noticeHelper != null) {
            noticeHelper.loadNotices(getHostActivity());
        }
    }

    @Override
    public void onUserUpdated(User user) {
        GlobalInfo globalInfo = GlobalInfo.getInstance();
        globalInfo.setUser(user);
        globalInfo.getLoginConfig().setAccount(user.getPhone());
        globalInfo.getLoginConfig().setMobile(user.getPhone());

        initFastEntry();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        View toolBar = findViewById(R.id.toolbar);
        toolBar.setVisibility(View.VISIBLE);
        setTitleText("我的首页");

        menuButton = (ImageButton)findViewById(R.id.image_toolbar_previous);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.drawable.image_menu);
        menuButton.setOnClickListener(this::openDrawer);

        initFastEntry();

        initNoticeCell();

        // Cleared again in onDestroy so the service stops calling back into a destroyed activity.
        CheckDataIntentService.setUpdateUi(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it fall through to
        // the double-back exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, true);
            return;
        }
        exitOnDoubleBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the @Subscribe handlers below to receive events; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Transparent status bar with dark icons; content is not inset, and titleBar pads
        // R.id.header by the status bar height instead.
        ImmersionBar barConfig = ImmersionBar.with(this);
        barConfig.transparentStatusBar();
        barConfig.statusBarDarkFont(true);
        barConfig.fitsSystemWindows(false);
        barConfig.titleBar(R.id.header);
        barConfig.init();
        PushTransactionService.startRegister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeHelper != null) {
            noticeHelper.release();
        }

        // Releasing the singleton lets a recreated activity bind fresh badges to its own views;
        // otherwise getOrCreate would return badges bound to this activity's destroyed views.
        if (BadgeHelper.getInstance() != null) {
            BadgeHelper.getInstance().release();
        }
        SmackConfigManager.getInstance().release(this);
        CheckDataIntentService.setUpdateUi(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmackMessage smackMessage) {
        // Only messages whose pro is "xz" are handled; org removal opens a dialog that cannot be
        // dismissed by an outside touch, and check-code messages are batched.
        if (!TextUtils.isEmpty(smackMessage.getPro())
                && smackMessage.getPro().equals("xz")) {

            if (smackMessage.getType() == MessageType.ORGREMOVE.getValue()) {
                // 机构被移除

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START, true);
                }

                MyDialog dialog = new MyDialog(ActivityStackManager.getInstance().currentActivity());
                dialog.setSingleButton(true);
                dialog.setDismissOnTouchOutside(false);
                dialog.setMessage("您已被" + smackMessage.getPro() + "机构移除");
                dialog.setPositiveButton("确定", () -> {
                    // 请求机构集合，重新reset
                    handleOrgRemoved(smackMessage);
                });
                dialog.show();
            } else if (smackMessage.getType() == MessageType.CHECKCODE.getValue()) {
                // 800ms 内收到的扫码消息合并后一次发出
                messageQueue.add(smackMessage);
                // Only the first message of a window starts a timer; later ones just queue. For
                // example, messages at 0, 300 and 700 ms are posted together at 800 ms, and one at
                // 900 ms opens a new window.
                if (null == checkTimer) {
                    Timer timer = new Timer();
                    checkTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cleared before collecting, so a message that arrives during collection
                            // starts a new timer instead of waiting.
                            checkTimer = null;
                            // Posted from the Timer thread, so subscribers receive the merged list
                            // on the thread their own @Subscribe mode asks for.
                            EventBus.getDefault().post(collectGoods(messageQueue));
                            // Cancels the one-shot timer so its thread can end.
                            timer.cancel();
                        }
                    }, 800);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateChangeEvent.State state) {
        // Only the expired state opens the dialog; other login states are ignored here.
        if (state.equals(LoginStateChangeEvent.expiredState)) {
            showLoginExpiredDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersion(NewVersionNotifyEvent.Version version) {
        Logger.debug("=========versionEvent");
        // A new-version notice re-runs the login check.
        CheckDataIntentService.startLoginCheck(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (noticeHelper != null) {
            // Notice scrolling stops here and restarts in onResume.
            noticeHelper.stopScroll();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route REQUEST_LOCATION to the location
        // callbacks.
        Main2ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission check runs on every resume with the current location flag.
        CheckDataIntentService.startPermissionCheck(this, locationGranted);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Clears every status-bar notification this app has posted whenever the screen comes
            // back.
            notificationManager.cancelAll();
        }

        if (noticeHelper != null) {
            noticeHelper.startScroll();
        }
        if (slideHeader != null) {
            slideHeader.refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceThread(ServicerEvent servicerEvent) {
        // Only the myCheckData servicer id triggers a user check and IM re-init; other ids are
        // ignored.
        if (servicerEvent.getServicerId() == ServiceCode.myCheckData.getValue()) {
            Logger.debug("=========servicerEvent");
            CheckDataIntentService.startUserCheck(this);
            SmackConfigManager.getInstance().onInit();
        }
    }
}

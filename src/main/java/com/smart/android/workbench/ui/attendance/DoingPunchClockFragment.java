/*
 * Drives the in-progress punch-clock screen: a PunchClockHelper draws the clock into llclock, and
 * its listener updates an address list and ends the pull-to-refresh. initViews creates the helper
 * and then starts the location-permission flow through
 * DoingPunchClockFragmentPermissionsDispatcher, whose outcome either starts location or loads the
 * sign rule with an empty MLocation. A refresh reloads the day list and restarts location,
 * throttled to once per five seconds. Pause, resume and destroy are forwarded to the helper, which
 * is released and nulled in onDestroy.
 */
package com.smart.android.workbench.ui.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.android.locationmap.location.MLocation;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.AppUtils;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.PunchClockHelper;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.model.LocationModel;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.Calendar;

import permissions.dispatcher.PermissionRequest;

public class DoingPunchClockFragment extends BaseFragment {
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps seeing
     * the same instance.
     */
    private ArrayList<LocationModel> locations = new ArrayList<>();
    private LQRAdapterForRecyclerView<LocationModel> adapter;
    @BindView(R2.id.refreshLayout)
    PullRefreshView refreshLayout;
    @BindView(R2.id.lladdrlist)
    LinearLayout lladdrlist;
    @BindView(R2.id.rvlistview)
    LQRRecyclerView rvlistview;
    @BindView(R2.id.llclock)
    RelativeLayout llclock;
    /**
     * Null before initViews and after onDestroy, which is why every callback checks it first.
     */
    private PunchClockHelper punchClockHelper;

    public static DoingPunchClockFragment newInstance() {
        return new DoingPunchClockFragment();
    }


    /**
     * Reached when location was denied with "don't ask again"; the dialog cannot be dismissed by
     * back or outside taps, so one of the two buttons must be chosen.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限申请");
        builder.setMessage(String.format("你已禁止授权%s定位权限,可能会造成功能不可用,如需使用请在设置里开启权限。", getActivity().getResources().getString(R.string.app_name)));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (punchClockHelper == null) {
                    return;
                }
                // Cancel continues without location, loading the rule with an empty MLocation as
                // the plain-denied path does.
                MLocation location = new MLocation();
                punchClockHelper.loadRule(location);
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's system details page in a new task, then finishes every activity
                // tracked by ActivityStackManager.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(getActivity()), null));
                startActivity(intent);
                ActivityStackManager.getInstance().finishAllActivities();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void initAdapter() {
        // Built only once; later calls keep the existing adapter and its bound list.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<LocationModel>(getActivity(), locations, R.layout.attendance_addr_list_item) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, LocationModel item, int position) {
                    // Each row shows the address followed by its distance in parentheses.
                    helper.setText(R.id.tvaddrinfo, item.getAddress() + "(距离" + item.getDistance() + ")");
                }
            };
            rvlistview.setAdapter(adapter);
        }
    }

    /**
     * Millisecond time of the last location restart; it starts at 0, so the first refresh always
     * restarts location.
     */
    private long lastLocateTime;

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (punchClockHelper == null) {
                    // Ends the refresh animation at once when the helper is gone, since no
                    // onRequestDone will arrive.
                    refreshLayout.finishRefresh();
                    return;
                }
                punchClockHelper.loadDayList();
                // Restart location at most once every five seconds
                if (Calendar.getInstance().getTimeInMillis() - lastLocateTime > 5000) {
                    // Example: restarted at 9000 ms and refreshed at 12000 ms gives 3000, not over
                    // 5000, so only the day list reloads.
                    lastLocateTime = Calendar.getInstance().getTimeInMillis();
                    punchClockHelper.stopLocation();
                    punchClockHelper.startLocation();
                }
            }
        });
        refreshLayout.stopRefresh();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The listener is set before init so that callbacks raised from init already reach this
        // fragment.
        punchClockHelper = new PunchClockHelper();
        punchClockHelper.setOnPunchClockListener(new PunchClockHelper.OnPunchClockListener() {
            @Override
            public void onSignStateChanged(boolean finished) {
                if (!finished) {
                    lladdrlist.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestDone() {
                // Ends the pull-to-refresh once the helper reports its request finished.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRuleShown(SignRuleModel model) {
                // A rule that allows signing hides the list; otherwise its locations replace the
                // list contents and are shown.
                if (model.isAllow()) {
                    lladdrlist.setVisibility(View.GONE);
                } else {
                    lladdrlist.setVisibility(View.VISIBLE);
                    locations.clear();
                    locations.addAll(model.getLocations());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        punchClockHelper.init(getActivity(), false, GlobalInfo.getInstance().getUser(), llclock);
        // Runs after the helper exists, because a grant calls requestLocation, which needs the
        // helper.
        DoingPunchClockFragmentPermissionsDispatcher.requestLocationWithCheck(this);
    }

    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        initRefreshLayout();
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_doingpunchclock;
    }

    /**
     * Called by the dispatcher when both location permissions are held or have just been granted.
     */
    void requestLocation() {
        if (punchClockHelper != null) {
            punchClockHelper.startLocation();
        }
    }

    /**
     * Called on a plain denial, or when a rationale request is cancelled; the rule is loaded
     * without a position.
     */
    void onLocationPermissionDenied() {
        Log.e("onDenied", "----被用户拒绝----");
        if (punchClockHelper != null) {
            MLocation location = new MLocation();
            punchClockHelper.loadRule(location);
        }
    }

    void showNeverAskAgainHint() {
        Log.e("neverAskAgain", "---被拒绝并勾选不在提醒授权时-----");
        showSettingsDialog();
    }

    void showRationaleForLocation(PermissionRequest request) {
        // The request proceeds immediately, so no rationale is shown to the user; the system
        // dialog appears again.
        request.proceed();
        Log.e("onRationale", "----唤出权限时的提示----");
    }

    @Override
    public void onDestroy() {
        if (punchClockHelper != null) {
            // Nulling after destroy makes later lifecycle calls skip the helper.
            punchClockHelper.destroy();
            punchClockHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (punchClockHelper != null) {
            punchClockHelper.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes the result to requestLocation, showNeverAskAgainHint or
        // onLocationPermissionDenied.
        DoingPunchClockFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (punchClockHelper != null) {
            punchClockHelper.onResume();
        }
    }
}

/*
 * Shows a workbench screen: a header with the current organization's name and badge counters, and
 * a list of form categories, each with a nested list of entries. loadAll starts three network
 * loads. onApprovalsLoaded fills approvalModels with per-organization counts, picks the current
 * organization from GlobalInfo, and sets the title, badges and title tap action. onWorkSpaceLoaded
 * groups form entries by category and installs a WorkSpaceAdapter. When several organizations
 * exist, tapping the title reloads counts and opens a popup list; picking one stores its id in
 * GlobalInfo and reloads everything. Collapsed categories are kept in AppData as a string of
 * "id=N;" tokens that the category adapter reads and writes.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.attendance.CountPunchClockActivity;
import com.smart.android.workbench.ui.attendance.PunchClockActivity;
import com.smart.android.workbench.ui.form.FormCreateActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.customertype.MessageType;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.storage.AppData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * 功能：工作台
 */
public class WorkPaceFragment extends BaseFragment {

    /**
     * Header title: shows the organization name, carries the dot badge, and gets a click listener
     * only when more than one organization is loaded.
     */
    @BindView(R2.id.w2)
    TextView tvtitle;
    @BindView(R2.id.k2)
    TextView tvmyapproval;
    @BindView(R2.id.m2)
    TextView tvmylaunch;
    @BindView(R2.id.l2)
    TextView tvmycopy;
    /**
     * Created lazily on the first updateBadges call and reused afterwards, so each target view
     * gets exactly one badge.
     */
    QBadgeView myApprovalBadge, myCopyBadge, myLaunchBadge, titleBadge;

    private CustomPopWindow popWindow;

    private RecyclerView recyclerView;
    private PullRefreshView refreshView;
    /**
     * Per-organization count records from the last successful approval load. The title logic, the
     * organization popup and onOrganizeSelected all use it; onOrganizeSelected indexes it by popup
     * position. It is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ApprovalModel> approvalModels = new ArrayList<>();


    /**
     * Used by pull-to-refresh and after an organization is picked; reloads the category list, the
     * approval counts without opening the popup, and the user profile.
     */
    private void loadAll() {
        loadWorkSpace();
        loadApprovals(false);
        loadUserInfo();
    }


    /**
     * isPopOrgnize is passed through to onApprovalsLoaded. There, true opens the organization
     * popup once fresh counts arrive, but only if more than one organization came back.
     */
    private void loadApprovals(boolean isPopOrgnize) {

        LeaguerNet.getApprovalAmount(getActivity(), (responseData, list) ->
                onApprovalsLoaded(isPopOrgnize, responseData, list));
    }


    /**
     * Stores the fetched profile in GlobalInfo only when the response succeeds and the result is
     * non-null; a failure leaves the previous user in place.
     */
    private void loadUserInfo() {
        RemoteLoginSource.getUserInfo(getActivity(), (responseData, userInfo) -> {
            if (responseData.isSuccess() && null != userInfo) {
                GlobalInfo.getInstance().setUser(userInfo);
            }
        });
    }

    /**
     * Results land in onWorkSpaceLoaded, which also ends the pull-to-refresh animation.
     */
    private void loadWorkSpace() {
        WorkBenchNet.getApprovalModuleList(getActivity(), (responseData, approvalModels) ->
                onWorkSpaceLoaded(responseData, approvalModels));
    }

    /**
     * Nothing changes on a failed response. On success, the organization matching GlobalInfo's id
     * is marked chosen and supplies the approval count and isReject. If none matches, the first
     * entry is chosen and its id is written to GlobalInfo. The title badge sums pending plus
     * unread-copy counts over all organizations. Example: three organizations with (amount, unread
     * copies) of (1,0), (2,1) and (0,3), with the second one current, give an approval badge of 2
     * and a notice total of 7.
     */
    private void onApprovalsLoaded(boolean isPopOrgnize, ResponseData responseData, List<ApprovalModel> list) {
        if (responseData.isSuccess()) {
            int amount = 0;
            int isReject = 0;
            int noticeAmount = 0;
            long organizeId;

            GlobalInfo info = GlobalInfo.getInstance();

            organizeId = info.getOrganizeId();

            boolean selected = false;
            if (null != list && !list.isEmpty()) {

                // Refilled only when the list is non-empty. An empty or null response keeps the
                // old entries, and those later decide the title click listener.
                approvalModels.clear();
                approvalModels.addAll(list);

                for (ApprovalModel ap : approvalModels) {

                    if (ap.getOrganizeId() == organizeId) {
                        selected = true;
                        ap.setChoosed(true);
                        amount = ap.getAmount();
                        isReject = ap.getIsReject();
                    }

                    // Summed over every organization, not just the chosen one.
                    noticeAmount += ap.getAmount() + ap.getCopyNoReadAmount();
                }

                // Fallback for when the stored id is absent from the response, for example 0
                // before any choice; the first entry becomes current.
                if (!selected) {
                    ApprovalModel ap = approvalModels.get(0);
                    ap.setChoosed(true);
                    amount = ap.getAmount();
                    isReject = ap.getIsReject();

                    info.setOrganizeId(ap.getOrganizeId());
                    updateTitle(ap.getOrganizeName(), approvalModels.size());
                }

                // With several organizations, the title gets the drop-down icon and the title
                // badge; with one, both are suppressed by passing 0.
                if (approvalModels.size() > 1) {
                    updateTitle(info.getOrganize().getName(), approvalModels.size());

                    // The fourth argument feeds the badge on tvmylaunch, and here it is the chosen
                    // organization's isReject value. The copy badge is given 0.
                    updateBadges(amount, 0, noticeAmount, isReject);

                    if (isPopOrgnize) {
                        showOrganizePopup();
                    }

                } else {
                    updateTitle(info.getOrganize().getName(), 0);
                    updateBadges(amount, 0, 0, isReject);
                }

            } else {
                updateTitle(info.getOrganize().getName(), 0);
                updateBadges(0, 0, 0, 0);
            }


            // The title opens the organization chooser only when there is something to choose;
            // otherwise any earlier listener is removed.
            if (null != approvalModels && approvalModels.size() > 1) {
                tvtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadApprovals(true);
                    }
                });
            } else {
                tvtitle.setOnClickListener(null);
            }
        }
    }

    private void onWorkSpaceLoaded(ResponseData responseData, List<ApprovalModel> approvalModels) {

        // Called first so the refresh indicator stops even on failure or an empty list.
        refreshView.finishRefresh();

        // On failure or an empty list, the existing adapter and its groups stay on screen.
        if (responseData.isSuccess() && approvalModels != null && !approvalModels.isEmpty()) {

            // The first item always starts a group, whatever its category id.
            long categotyId = 0;
            List<WorkSpaceGroup> groups = new ArrayList<>();
            Map<Long, WorkSpaceGroup> maps = new HashMap<>();
            // Items are grouped by runs of equal category id, so the server's order decides the
            // grouping. Example: categories 5,5,7,5 give three groups: 5 with two items, 7 with
            // one, and 5 again with one. The map entry for 5 is replaced by the newer group, so
            // the last item lands there.
            for (ApprovalModel level : approvalModels) {
                if (groups.isEmpty() || categotyId != level.getCategoryId()) {
                    categotyId = level.getCategoryId();
                    WorkSpaceGroup group = new WorkSpaceGroup(level.getCategoryName());
                    group.categoryId = categotyId;
                    groups.add(group);

                    maps.put(categotyId, group);
                }
                maps.get(categotyId).models.add(level);
            }

            // Clock-in and attendance-statistics entries are appended to the first group, so they
            // show after that category's server items.
            addBuiltinItems(groups);

            WorkSpaceAdapter adapter = new WorkSpaceAdapter(groups, getActivity());
            // A new adapter is built on each load instead of updating the old one.
            recyclerView.setAdapter(adapter);

            // The map only routes items to groups during the loop; the groups themselves live on
            // in the adapter.
            maps.clear();
        }

    }


    private void onRefresh(RefreshLayout refreshLayout) {
        loadAll();
    }

    /**
     * position indexes approvalModels directly, so the popup rows follow that list's order. The
     * chosen id becomes global, the title shows its name at once, and loadAll fetches data for it.
     * The popup is dismissed whether or not a model was found.
     */
    private void onOrganizeSelected(LQRViewHolder viewHolder, ViewGroup parent, View itemView, int position) {
        ApprovalModel ap = approvalModels.get(position);
        if (null != ap) {
            GlobalInfo.getInstance().setOrganizeId(ap.getOrganizeId());

            updateTitle(ap.getOrganizeName(), approvalModels.size());

            loadAll();
        }
        if (null != popWindow) {
            popWindow.dissmiss();
        }
    }

    /**
     * isRoot is stored under "bool" and read in initViewsAndBind; true makes the left header
     * button finish the host activity.
     */
    public static WorkPaceFragment newInstance(boolean isRoot) {
        WorkPaceFragment fragment = new WorkPaceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", isRoot);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A positive count adds drawable g to the right of the title as a chooser hint, while zero
     * passes 0 for no icon. Only whether count is above zero matters.
     */
    private void updateTitle(String organizeName, int count) {
        Utility.setTextWithRightIcon(getActivity(), tvtitle, count > 0 ? R.drawable.g : 0, organizeName);
    }

    /**
     * Badges are bound on first use. The approval and copy badges show numbers at text size 11.
     * The title and tvmylaunch badges use text size 1 and receive negated values, which QBadgeView
     * draws as a plain dot instead of a number. The myLaunchCount parameter receives isReject from
     * onApprovalsLoaded.
     */
    private void updateBadges(int myApprovalCount, int myCopyCount, int titleCount, int myLaunchCount) {
        if (null == myApprovalBadge) {
            myApprovalBadge = new QBadgeView(getActivity());
            myApprovalBadge.bindTarget(tvmyapproval);
            myApprovalBadge.setBadgeTextSize(11, true);
            myApprovalBadge.setGravityOffset(0, -2, true);
            myApprovalBadge.setBadgeNumber(myApprovalCount);
        } else {
            myApprovalBadge.setBadgeNumber(myApprovalCount);
        }


        if (null == myCopyBadge) {
            myCopyBadge = new QBadgeView(getActivity());
            myCopyBadge.bindTarget(tvmycopy);
            myCopyBadge.setBadgeTextSize(11, true);
            myCopyBadge.setGravityOffset(0, -2, true);
            myCopyBadge.setBadgeNumber(myCopyCount);
        } else {
            myCopyBadge.setBadgeNumber(myCopyCount);
        }


        if (null == titleBadge) {
            titleBadge = new QBadgeView(getActivity());
            titleBadge.bindTarget(tvtitle);
            titleBadge.setBadgeTextSize(1, true);
            titleBadge.setGravityOffset(0, 2, true);
            titleBadge.setBadgeNumber(-titleCount);
        } else {
            titleBadge.setBadgeNumber(-titleCount);
        }


        if (null == myLaunchBadge) {
            myLaunchBadge = new QBadgeView(getActivity());
            myLaunchBadge.bindTarget(tvmylaunch);
            myLaunchBadge.setBadgeTextSize(1, true);
            myLaunchBadge.setGravityOffset(0, 2, true);
            myLaunchBadge.setBadgeNumber(-myLaunchCount);
        } else {
            myLaunchBadge.setBadgeNumber(-myLaunchCount);
        }
    }

    private void showOrganizePopup() {

        // The chooser needs at least two organizations.
        if (null == approvalModels || approvalModels.isEmpty() || approvalModels.size() == 1) {
            return;
        }

        // Chosen flags are recomputed from GlobalInfo, so the highlighted row matches the current
        // organization even if it changed since the last load.
        long oid = GlobalInfo.getInstance().getOrganizeId();

        for (ApprovalModel m : approvalModels) {
            if (oid == m.getOrganizeId()) {
                m.setChoosed(true);
            } else {
                m.setChoosed(false);
            }
        }

        // With a stored id of 0, meaning no organization is current yet, the first row is
        // highlighted as the default.
        if (oid == 0)
            approvalModels.get(0).setChoosed(true);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.E, null);
        LQRRecyclerView recyclerView = (LQRRecyclerView) contentView.findViewById(R.id.O);

        LQRAdapterForRecyclerView<ApprovalModel> adapter = new
                LQRAdapterForRecyclerView<ApprovalModel>(getActivity(),
                approvalModels, R.layout.M) {

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ApprovalModel item, int position) {
                        helper.setText(R.id.n2, item.getOrganizeName());
                        helper.setTextColorRes(R.id.n2, item.isChoosed() ? R.color.a : R.color.d);
                        // The row's N1 view shows when that organization has pending approvals or
                        // unread copies.
                        helper.setVisibility(R.id.N1, item.getAmount() + item.getCopyNoReadAmount() > 0 ? View.VISIBLE : View.GONE);
                    }
                };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onOrganizeSelected);


        // Tapping the popup's root view outside the list closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popWindow) {
                    popWindow.dissmiss();
                }
            }
        });


        // The popup's height is the screen height minus 44 dp, leaving room above the drop-down.
        int navTop = DisplayUtil.dp2px(getContext(), 44);

        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getActivity());
        builder.setView(contentView)
                .setFocusable(false)
                .setAnimationStyle(R.style.a)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - navTop);

        // Kept in the field so the row click and the background tap can dismiss it.
        popWindow = builder.create();

        popWindow.showAsDropDown(tvtitle);
    }

    private List<WorkSpaceGroup> addBuiltinItems(List<WorkSpaceGroup> groups) {
        if (null != groups && !groups.isEmpty()) {

            WorkSpaceGroup first = groups.get(0);

            ApprovalModel model = new ApprovalModel();
            model.setStype(ApprovalType.AT_CLOCK.getValue());
            model.setTitle("打卡");

            first.models.add(model);

            model = new ApprovalModel();
            model.setStype(ApprovalType.AT_CLCOK_COUNT.getValue());
            model.setTitle("考勤统计");

            first.models.add(model);
        }

        return groups;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Only the category list loads here. Counts are loaded by onResume, and the user profile
        // only through loadAll.
        loadWorkSpace();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        // Both recyclerView and refreshView must be assigned before a workspace response arrives,
        // since onWorkSpaceLoaded uses both.
        recyclerView = (RecyclerView) view.findViewById(R.id.L0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshView = (PullRefreshView) view.findViewById(R.id.G0);
        refreshView.stopRefresh();
        refreshView.setOnRefreshListener(this::onRefresh);

        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        boolean isRoot = getArguments().getBoolean("bool");
        bindViews(view);

        if (isRoot) {
            setLeftVisible(true);
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Until approvals load, the title shows the cached organization's name without the
        // drop-down icon, and all badges start at zero.
        IOrganize organize = GlobalInfo.getInstance().getOrganize();
        if (null != organize) {
            updateTitle(organize.getName(), 0);
        }


        updateBadges(0, 0, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads counts whenever the fragment returns to the foreground, so the badges reflect
        // approvals handled in other screens.
        loadApprovals(false);
    }


    /**
     * m2 is also tvmylaunch, so the badged launch view opens the approval list of type APPROVAL;
     * p0 and q0 have no fields here.
     */
    @OnClick({R2.id.p0, R2.id.m2, R2.id.q0})
    public void onclick(View view) {

        if (view.getId() == R.id.p0) {
            MyApprovalListActivity.start(getActivity());
        } else if (view.getId() == R.id.m2) {
            OtherApprovalListActivity.start(getActivity(), MessageType.APPROVAL);
        } else if (view.getId() == R.id.q0) {
            OtherApprovalListActivity.start(getActivity(), MessageType.COPYTOMINE);
        }
    }

    /**
     * Outer adapter with one row per category: its title, a collapse checkbox and an inner list of
     * entries. It keeps the group list it was given, so new data means a new adapter.
     */
    private static class WorkSpaceAdapter extends RecyclerView.Adapter<WorkSpaceHolder> {

        private Context context;
        private List<WorkSpaceGroup> groups;

        public WorkSpaceAdapter(List<WorkSpaceGroup> groups, Context context) {
            this.groups = groups;
            this.context = context;
        }


        @Override
        public WorkSpaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WorkSpaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.D, parent, false));
        }


        @Override
        public void onBindViewHolder(WorkSpaceHolder holder, int position) {

            WorkSpaceGroup group = groups.get(position);
            holder.titleView.setText(group.categoryName);

            List<ApprovalModel> models = group.models;

            // A fresh inner adapter is created on every bind, over the group's own models list.
            LQRAdapterForRecyclerView<ApprovalModel> adapter = new LQRAdapterForRecyclerView<ApprovalModel>(context, models, R.layout.R0) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApprovalModel item, int position) {

                    helper.setText(R.id.n2, item.getTitle());
                    ImageView logo = (ImageView) helper.getView(R.id.K);

                    if (item.getStype() == ApprovalType.AT_CLOCK.getValue()) {
                        logo.setImageResource(R.drawable.p);
                    } else if (item.getStype() == ApprovalType.AT_CLCOK_COUNT.getValue()) {
                        logo.setImageResource(R.drawable.q);
                    } else {
                        ImageLoader.loadWithPlaceholder(context, item.getLogo(), logo, R.drawable.u);
                    }
                }


                // Limits the inner list to its first 4 entries when the category is collapsed and
                // has more than 4. The collapsed state is read from AppData on each call, so a
                // toggle takes effect after notifyDataSetChanged. Example: 6 models, with "id=3;"
                // stored for category 3, gives 4.
                @Override
                public int getItemCount() {

                    int closed = 0;
                    String category = AppData.DEFAULT.getWorkSpaceClose();

                    if (!TextUtils.isEmpty(category) && category.contains(String.format(Locale.getDefault(), "id=%d;", group.categoryId))) {
                        closed = 1;
                    }

                    if (models.size() > 4 && closed != 0) {
                        return 4;
                    } else
                        return models.size();
                }
            };

            holder.itemRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((viewHolder, parent, itemView, itemPosition) ->
                    onItemClick(models, viewHolder, parent, itemView, itemPosition));

            // Removes the listener left by an earlier bind of this recycled holder. Otherwise
            // setChecked below would fire it and write to AppData for the wrong group.
            holder.expandCheckBox.setOnCheckedChangeListener(null);
            if (models.size() > 4) {
                holder.expandCheckBox.setVisibility(View.VISIBLE);
                boolean isClosed = false;
                String closedCategories = AppData.DEFAULT.getWorkSpaceClose();

                if (!TextUtils.isEmpty(closedCategories) && closedCategories.contains(String.format(Locale.getDefault(), "id=%d;", group.categoryId))) {
                    isClosed = true;
                }
                // Checked means collapsed, and the label names what the next tap does: "展开"
                // expands, "收起" collapses.
                holder.expandCheckBox.setText(isClosed ? "展开" : "收起");
                holder.expandCheckBox.setChecked(isClosed);
                holder.expandCheckBox.setOnCheckedChangeListener((v, isChecked) -> onExpandToggled(group, holder, v, isChecked));
            } else {
                holder.expandCheckBox.setVisibility(View.GONE);
            }
        }

        /**
         * Checking appends this category's "id=N;" token, and unchecking removes every copy of it
         * from the stored string. notifyDataSetChanged then rebinds all rows so getItemCount reads
         * the new state.
         */
        private void onExpandToggled(WorkSpaceGroup group, WorkSpaceHolder holder, CompoundButton v, boolean isChecked) {
            String id = String.format(Locale.getDefault(), "id=%d;", group.categoryId);
            holder.expandCheckBox.setText(isChecked ? "展开" : "收起");

            if (isChecked) {
                AppData.DEFAULT.setWorkSpaceClose(AppData.DEFAULT.getWorkSpaceClose() + id);
            } else {
                String categories = AppData.DEFAULT.getWorkSpaceClose().replace(id, "");
                AppData.DEFAULT.setWorkSpaceClose(categories);
            }

            notifyDataSetChanged();
        }


        /**
         * The two built-in entries open the clock-in or attendance-statistics screen by stype; all
         * others open the form creator for their approvalId. position indexes the group's full
         * models list, which matches the visible rows because collapsing only trims the tail.
         */
        private void onItemClick(List<ApprovalModel> models, LQRViewHolder viewHolder, ViewGroup parent, View itemView, int position) {
            ApprovalModel model = models.get(position);
            if (model.getStype() == ApprovalType.AT_CLOCK.getValue()) {
                context.startActivity(new Intent(context, PunchClockActivity.class));
            } else if (model.getStype() == ApprovalType.AT_CLCOK_COUNT.getValue()) {
                context.startActivity(new Intent(context, CountPunchClockActivity.class));
            } else {
                FormCreateActivity.startWithId(context, model.getApprovalId());
            }
        }


        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private static class WorkSpaceHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CheckBox expandCheckBox;
        LQRRecyclerView itemRecyclerView;

        public WorkSpaceHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.h2);
            expandCheckBox = (CheckBox) itemView.findViewById(R.id.k);
            itemRecyclerView = (LQRRecyclerView) itemView.findViewById(R.id.R0);
            // Turned off so the inner list scrolls together with the outer one.
            itemRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * One category run from the workspace response. categoryId builds the collapse token, and
     * models holds its entries plus, for the first group, the two built-in ones.
     */
    private static class WorkSpaceGroup {
        long categoryId;
        String categoryName;
        List<ApprovalModel> models;

        public WorkSpaceGroup(String categoryName) {
            this.categoryName = categoryName;
            this.models = new ArrayList<>();
        }
    }
}

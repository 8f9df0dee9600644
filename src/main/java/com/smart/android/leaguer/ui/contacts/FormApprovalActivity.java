/*
 * Lets the user browse an organization tree and either open a member's details or pick members to
 * return to the caller. The starting organization and the mode flags come from the intent extras,
 * read in readIntentExtras. "bool" turns on detail mode, where a tap opens MemberDetailsActivity.
 * "source" turns on multi-select with an optional preselected list. Otherwise a single tap returns
 * that member at once. loadOrganize always refreshes the header list of organizations, and for
 * type 100 loads members or for type 101 loads subordinate organizations. labelStack is the
 * breadcrumb trail: header or chain taps push an entry, while breadcrumb taps and the back icon
 * cut the trail back and reload that level. Chosen members go back under "obj" as an ArrayList
 * with RESULT_OK.
 */
package com.smart.android.leaguer.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.ui.contacts.adapter.ContactHeaderAdapter;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class FormApprovalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form_approval;
    }

    @BindView(R.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R.id.org_listview)
    NoScrollListView orgListview;
    @BindView(R.id.btnshare)
    Button btnshare;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    PullRefreshView refreshLayout;

    @BindView(R.id.rvcyclerview)
    LQRRecyclerView rvcyclerview;
    @BindView(R.id.rvchain)
    LQRRecyclerView rvchain;
    @BindView(R.id.rvchoose)
    LQRRecyclerView rvchoose;

    private DeptListTopAdapter topAdapter;
    /**
     * Breadcrumb trail, where each label's value is an organize id and its type is the organize
     * type. The last entry is the level being shown.
     */
    private ArrayList<LabelModel> labelStack;

    private ContactHeaderAdapter headerAdapter;
    private ArrayList<Organize> orgList;

    private ArrayList<Organize> chainList;
    private LQRAdapterForRecyclerView<Member> memberAdapter;
    private LQRAdapterForRecyclerView<Organize> chainAdapter;
    private LQRAdapterForRecyclerView<Member> selectedMemberAdapter;

    private Organize organize;
    /**
     * Backs the member list. It is cleared and refilled in place so the adapter keeps the same
     * list.
     */
    private List<Member> members = new ArrayList<>();
    /**
     * The last positive id and type passed to loadOrganize. Pull-to-refresh reloads with these.
     */
    private long organizeId;
    private int organizeType;
    private boolean detailMode;

    private boolean multiSelect;
    private ArrayList<Member> selectedMembers = new ArrayList<>();
    /**
     * Keyed by personId as a string, so a member can be selected only once. selectedMembers is
     * rebuilt from its values.
     */
    private HashMap<String, Member> selectedMap = new HashMap<>();
    private ArrayList<Member> preselected;

    protected void onMemberClicked(Member item) {
        if (detailMode) {
            // 点击成员进入成员详情界面
            Intent intent = new Intent(getHostActivity(), MemberDetailsActivity.class);
            intent.putExtra("id", item.getPersonId());
            if (labelStack != null && !labelStack.isEmpty()) {
                // The top breadcrumb's id is passed as "longData", so the details screen gets the
                // organization being browsed.
                LabelModel label = labelStack.get(labelStack.size() - 1);
                intent.putExtra("longData", label.getValue());
            }
            startActivity(intent);
        } else if (multiSelect) {
            if (selectedMap == null) {
                selectedMap = new HashMap<>();
            }

            // A tap toggles the member. Tapping member 7 adds key "7", and tapping again removes
            // it.
            if (selectedMap.containsKey(String.valueOf(item.getPersonId()))) {
                selectedMap.remove(String.valueOf(item.getPersonId()));
            } else {
                selectedMap.put(String.valueOf(item.getPersonId()), item);
            }

            selectedMembers.clear();
            // selectedMembers is rebuilt from the map on each tap, so its order follows HashMap
            // iteration and not tap order.
            for (String id : selectedMap.keySet()) {
                selectedMembers.add(selectedMap.get(id));
            }

            memberAdapter.notifyDataSetChangedWrapper();
            selectedMemberAdapter.notifyDataSetChanged();

            // The share button and bottom bar appear only while at least one member is selected.
            btnshare.setEnabled(selectedMap.size() > 0);
            llbottom.setVisibility(selectedMap.size() > 0 ? View.VISIBLE :View.GONE);
        } else {
            approveMember(item);
        }
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();

        // Depends on organize and the mode flags that readIntentExtras has already set.
        if (detailMode) {
            if (organize != null) {
                if (organize.isCompany()) {
                    setTitle(organize.getName());
                } else {
                    setTitle(GlobalInfo.getInstance().getOrganize().getName());
                }
            }
        } else {
            setTitle("选择成员");
        }

        // The adapters and lists must exist before loadOrganize, which clears and notifies them.
        initAdapters();

        loadOrganize(organize.getOrganizeId(), organize.getType());

        // Preselected members are keyed by personId, which drops duplicate ids from the map.
        // selectedMembers, however, takes the list as given until the next tap rebuilds it.
        if (preselected != null && !preselected.isEmpty()) {
            for (Member member : preselected) {
                selectedMap.put(String.valueOf(member.getPersonId()), member);
            }
            selectedMembers.clear();
            selectedMembers.addAll(preselected);

            // The member rows get their check marks from selectedMap when they are bound, so only
            // the chosen-members strip is notified here.
            selectedMemberAdapter.notifyDataSetChanged();

            btnshare.setEnabled(selectedMap.size() > 0);
            llbottom.setVisibility(selectedMap.size() > 0 ? View.VISIBLE :View.GONE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        readIntentExtras();

        // Search is offered only in plain single-select mode, where a search result can be
        // returned directly.
        if (!detailMode && !multiSelect) {
            setLeftIcon(R.drawable.ic_search);
            setLeftVisible(true);
            setRightVisible(true);
            setRightClickListener(this::onSearchClick);
        }
        tv_empty_data.setText("暂无成员");

        setLeftClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrganize(organizeId, organizeType);
            }
        });
        // The view has no paging, so load-more is marked as having no more data.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    protected void readIntentExtras() {
        organize = (Organize) getIntent().getExtras().getSerializable("obj");
        // The flags are read only when their keys are present, so otherwise they keep their
        // default false.
        if (getIntent().getExtras().containsKey("bool")) {
            detailMode = getIntent().getExtras().getBoolean("bool");
        }
        if (getIntent().getExtras().containsKey("source")) {
            // The preselected list is read only when "source" is given.
            multiSelect = getIntent().getExtras().getBoolean("source");
            preselected = (ArrayList<Member>) getIntent().getExtras().getSerializable("listData");
        }
    }

    private void initAdapters() {
        // Each adapter is built once and guarded by a null check, so repeat calls keep the
        // existing adapters and lists.
        if (memberAdapter == null) {
            memberAdapter = new LQRAdapterForRecyclerView<Member>(this, members, R.layout.item_member) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member person, int position) {
                    helper.setText(R.id.tv_name, person.getName());
                    helper.setText(R.id.tv_status, person.getStatusContent());

                    ImageView logoView = (ImageView) helper.getView(R.id.iv_avatar);
                    if (!TextUtils.isEmpty(person.getAvatar())) {
                        ImageLoader.loadCircle(FormApprovalActivity.this, Utility.getDefaultImageUrl(person.getAvatar()), logoView);
                    } else {
                        // With no avatar URL, a circular avatar showing the name is drawn 35dp
                        // wide with text size 12.
                        logoView.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(person.getName(), DisplayUtil.dpToPx(logoView.getContext(), 35), 12));
                    }

                    helper.setVisibility(R.id.admin_tag, person.isAdmin() ? View.VISIBLE : View.GONE);

                    ImageView checkView = (ImageView) helper.getView(R.id.iv_check);
                    // The check icon is hidden in detail mode and reflects selectedMap in
                    // multi-select mode. In single-select mode it is always unchecked, since a tap
                    // returns right away.
                    if (detailMode) {
                        checkView.setVisibility(View.GONE);
                    } else {
                        checkView.setVisibility(View.VISIBLE);
                        if (multiSelect) {
                            checkView.setImageResource(selectedMap.containsKey(String.valueOf(person.getPersonId())) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                        } else {
                            checkView.setImageResource(R.drawable.ic_unchecked);
                        }
                    }
                }
            };
            rvcyclerview.setAdapter(memberAdapter);
            rvcyclerview.setHasFixedSize(true);
            rvcyclerview.setNestedScrollingEnabled(false);

            memberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    onMemberClicked(members.get(position));
                }
            });
        }

        if (chainAdapter == null) {
            // chainList is created here and is used by loadOrganize, so that method needs
            // initAdapters to have run.
            chainList = new ArrayList<>();
            chainAdapter = new LQRAdapterForRecyclerView<Organize>(this, chainList, R.layout.item_organize) {
                @Override
                public void convert(com.lqr.adapter.LQRViewHolderForRecyclerView helper, Organize organize, int position) {
                    helper.setText(R.id.tv_name, organize.getName());
                    ImageView logoView = (ImageView) helper.getView(R.id.iv_avatar);
                    ImageLoader.loadRounded(FormApprovalActivity.this, organize.getLogo(), logoView, R.drawable.ic_organize_default);
                }
            };
            rvchain.setAdapter(chainAdapter);
            rvchain.setHasFixedSize(true);
            rvchain.setNestedScrollingEnabled(false);

            chainAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    Organize item = chainList.get(position);
                    // The tapped subordinate organization is loaded and pushed onto the breadcrumb
                    // trail.
                    loadOrganize(item.getOrganizeId(), item.getType());
                    labelStack.add(new LabelModel(item.getName(), item.getOrganizeId(), item.getType()));
                    topAdapter.notifyDataSetChanged();
                }
            });
        }

        if (headerAdapter == null) {
            orgList = new ArrayList<>();
            headerAdapter = new ContactHeaderAdapter(this, orgList, detailMode);
            orgListview.setAdapter(headerAdapter);
            orgListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Organize item = (Organize) parent.getItemAtPosition(position);
                    loadOrganize(item.getOrganizeId(), item.getType());
                    labelStack.add(new LabelModel(item.getName(), item.getOrganizeId(), item.getType()));
                    topAdapter.notifyDataSetChanged();
                }
            });
        }

        if (topAdapter == null) {
            labelStack = new ArrayList<>();
            // A company start seeds one group label. Otherwise the trail starts with the global
            // organization, if one exists, followed by the starting organization. That gives two
            // entries, so back returns to the global level.
            if (organize.isCompany()) {
                long id = organize.getOrganizeId();
                int type = organize.getType();
                LabelModel label = new LabelModel("集团组织架构", id, type);
                labelStack.add(label);
            } else {
                IOrganize org = GlobalInfo.getInstance().getOrganize();
                if (org != null) {
                    long id = org.getId();
                    int type = org.getType();
                    LabelModel label = new LabelModel("组织架构", id, type);
                    labelStack.add(label);
                }

                String name = organize.getName();
                long id = organize.getOrganizeId();
                int type = organize.getType();
                LabelModel label = new LabelModel(name, id, type);
                labelStack.add(label);
            }

            topAdapter = new DeptListTopAdapter(labelStack);
            LinearLayoutManager layoutManger = new LinearLayoutManager(this);
            layoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);//显示为水平模式
            recyclerview.setLayoutManager(layoutManger);
            recyclerview.setAdapter(topAdapter);
            topAdapter.setOnClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    navigateToLabel(position);
                }
            });
        }

        if (selectedMemberAdapter == null) {
            selectedMemberAdapter = new LQRAdapterForRecyclerView<Member>(this, selectedMembers, R.layout.item_selected_member) {
                @Override
                public void convert(com.lqr.adapter.LQRViewHolderForRecyclerView helper, Member person, int position) {
                    ImageView logoView = (ImageView) helper.getView(R.id.iv_avatar);
                    if (!TextUtils.isEmpty(person.getAvatar())) {
                        ImageLoader.loadCircle(FormApprovalActivity.this, Utility.getDefaultImageUrl(person.getAvatar()), logoView);
                    } else {
                        logoView.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(person.getName(), DisplayUtil.dpToPx(logoView.getContext(), 35), 12));
                    }
                }
            };
            rvchoose.setAdapter(selectedMemberAdapter);
        }
    }

    private void loadOrganize(long organizeId, int organizeType) {
        // Non-positive values leave the stored id and type unchanged, so a refresh still uses the
        // last valid level.
        if (organizeId > 0) {
            this.organizeId = organizeId;
        }

        if (organizeType > 0) {
            this.organizeType = organizeType;
        }

        // The header list is fetched for every level with an empty keyword, using the id passed in
        // rather than the stored one. Only this callback ends the pull-to-refresh.
        LeaguerNet.getOrganizes(getHostActivity(), organizeId, "", new INetCallBack<List<Organize>>() {
            @Override
            public void onResult(ResponseData responseData, List<Organize> result) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                if (responseData.isSuccess()) {
                    orgList.clear();
                    orgList.addAll(result);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_empty_data.setVisibility(View.GONE);
        // The branch uses the type passed in: 100 shows members and 101 shows subordinate
        // organizations. Any other type sends neither request and changes neither list.
        if (organizeType == 100) { //加载成员列表
            chainList.clear();
            chainAdapter.notifyDataSetChanged();
            rvchain.setVisibility(View.GONE);
            rvcyclerview.setVisibility(View.VISIBLE);

            LeaguerNet.searchMembers(getHostActivity(), organizeId, "", (responseData, result) -> {
                onMembersLoaded(responseData, result);
            });
        } else if (organizeType == 101) { //加载下级组织列表
            // The hidden list is cleared so a stale level does not flash when the view switches
            // back.
            members.clear();
            memberAdapter.notifyDataSetChanged();
            rvcyclerview.setVisibility(View.GONE);
            rvchain.setVisibility(View.VISIBLE);

            LeaguerNet.getChainOrganizes(getHostActivity(), organizeId, new INetCallBack<List<Organize>>() {
                @Override
                public void onResult(ResponseData responseData, List<Organize> result) {
                    if (responseData.isSuccess()) {
                        chainList.clear();
                        chainList.addAll(result);
                        chainAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void onMembersLoaded(ResponseData responseData, ArrayList<Member> result) {
        // On failure the previous members stay, but the empty label still follows what is now in
        // the list.
        if (responseData.isSuccess()) {
            members.clear();
            if (result != null) {
                members.addAll(result);
            }

            memberAdapter.notifyDataSetChanged();
        }
        tv_empty_data.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btnshare)
    public void onmclick(View view) {
        ArrayList<Member> selected = new ArrayList<>();
        // The result order follows HashMap iteration over selectedMap.
        for (String id : selectedMap.keySet()) {
            selected.add(selectedMap.get(id));
        }

        Intent i = new Intent();
        i.putExtra("obj", selected);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void onSearchClick(View view) {
        // Request code 4106 is matched in onActivityResult.
        SearchMemberActivity.startForResult(this, 4106);
    }

    private void onBackClick(View view) {
        // With one label or fewer there is no parent level, so the normal back behaviour runs.
        if (labelStack == null || labelStack.isEmpty() || labelStack.size() <= 1) {
            onBackPressed();
        } else {
            // Goes back one level. A trail [A,B,C] reloads B and becomes [A,B].
            navigateToLabel(labelStack.size() - 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4106:
                    if (data != null) {
                        ArrayList<Member> result = (ArrayList<Member>) data.getExtras().getSerializable("obj");
                        if (result != null && !result.isEmpty()) {
                            // Only the first search result is used, and it is returned as a single
                            // selection.
                            approveMember(result.get(0));
                        }
                    }
                    break;
            }
        }
    }

    protected void approveMember(Member member) {
        // The local list shadows the members field. The result always holds exactly one member.
        ArrayList<Member> members = new ArrayList<>();
        members.add(member);

        Intent intent = new Intent();
        intent.putExtra("obj", members);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void navigateToLabel(int position) {
        // A negative position or an empty trail does nothing.
        if (labelStack == null || labelStack.isEmpty() || position < 0) {
            return;
        }

        LabelModel item = labelStack.get(position);
        loadOrganize(item.getValue(), item.getType());

        ArrayList<LabelModel> newLabelList = new ArrayList<>();
        for (int i = 0; i < labelStack.size(); i++) {
            // Entries up to and including the position are kept. Position 0 on [A,B,C] leaves [A]
            // and reloads A.
            if (i <= position) {
                newLabelList.add(labelStack.get(i));
            }
        }

        labelStack.clear();
        labelStack.addAll(newLabelList);

        topAdapter.notifyDataSetChanged();
    }
}

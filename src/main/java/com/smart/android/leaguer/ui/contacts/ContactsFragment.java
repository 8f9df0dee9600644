/*
 * Shows contacts for the organization whose id is stored in GlobalInfo. The list header holds a
 * search entry and that organization's sub-organizations, with members listed below. The title can
 * open a popup to switch organization, and a banner shows the parent group when the organization
 * is a chain. Switching in the popup writes the new id to GlobalInfo first, then reloadData and
 * loadChainInfo refetch the header list and banner for it. initAdapters attaches headerView only
 * if it has already been inflated, so the header appears only when initViewsAndBind has run before
 * it.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.R2;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.ui.contacts.adapter.ContactHeaderAdapter;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 * 支持多团体选择, 支持搜索
 */
@Deprecated
public class ContactsFragment extends BaseFragment {
    @BindView(R2.id.j0)
    TextView tvtitle;
    @BindView(R2.id.F)
    LQRRecyclerView mRvContacts;
    @BindView(R2.id.v)
    LinearLayout llroot;
    @BindView(R2.id.p)
    ImageView ivlogo;
    @BindView(R2.id.f0)
    TextView tvname;

    private TextView searchText;   //头部 - 搜索框
    private NoScrollListView listView;  //头部 - 下属组织

    private View headerView;     //列表头部View
    private List<Member> members = new ArrayList<>();   //成员
    private LQRHeaderAndFooterAdapter headerFooterAdapter;
    private ContactHeaderAdapter contactAdapter;    //头部 - 下属组织 Adapter

    private ArrayList<Organize> organizes;      //头部 - 下属组织 数据

    private List<Organize> organizeList = new ArrayList<>(); //全部团体: 切换当前团体
    private CustomPopWindow popWindow;

    /**
     * Group root returned by loadChainInfo. It is null whenever the banner is hidden, which makes
     * a banner click do nothing.
     */
    private Organize chainOrganize;
    /**
     * Sequence number for group lookups. Each callback keeps the number it started with and is
     * dropped if a newer lookup has begun since. For example, lookups 1 and 2 start, then reply 1
     * arrives while the counter reads 2 and is ignored.
     */
    private int chainRequestId;

    public ContactsFragment() {

    }

    /**
     * 根据组织ID查询集团信息,如果有集团值则显示
     */
    private void loadChainInfo(IOrganize organize) {
        // The banner is hidden and the stored group cleared before any early return, so switching
        // to a null or non-chain organization removes an earlier banner.
        llroot.setVisibility(View.GONE);
        chainOrganize = null;
        // The counter is raised before the early returns, so even a null or non-chain call
        // invalidates a reply still in flight.
        final int requestId = ++chainRequestId;
        if (null == organize) {
            return;
        }
        if (!organize.isChain()) {
            return;
        }
        // The response is applied only if no newer load has started since this request.
        LeaguerNet.getRootOrganize(getActivity(), organize.getId(), new INetCallBack<Organize>() {
            @Override
            public void onResult(ResponseData response, Organize result) {
                if (requestId == chainRequestId && response.isSuccess()) {
                    chainOrganize = result;
                    llroot.setVisibility(View.VISIBLE);
                    ImageLoader.loadRounded(ivlogo.getContext(), result.getLogo(), ivlogo, R.drawable.f);
                    tvname.setText(result.getName());
                }
            }
        });
    }

    /**
     * 获取全部团体, 刷新标题
     * 存在多个团体时, 点击标题弹出团体切换窗口
     */
    private void refreshOrganizes(boolean clicked) {
        // The list is re-read from the logged-in user on every call and replaces the field, so the
        // popup is built from the user's current organizations.
        organizeList = GlobalInfo.getInstance().getUser().getOrganizeList();
        if (null != organizeList && !organizeList.isEmpty()) {                      //存在团体
            long organizeId = GlobalInfo.getInstance().getOrganizeId();     //当前团体
            boolean choosed = false;
            // This loop only sets flags on matches and never clears the others; showOrganizePopup
            // resets every flag before drawing.
            for (Organize organize : organizeList) {
                if (organize.getOrganizeId() == organizeId) {                           //全部团体中存在当前团体, 设置选中
                    organize.setChoosed(true);
                    choosed = true;
                }
            }
            // When the stored id matches no entry, the first organization becomes current and is
            // written back to GlobalInfo. For example, ids [5, 9] with a stored id of 7 make 5
            // current. The title set here is then overwritten by the branch below.
            if (!choosed) {
                Organize organize = organizeList.get(0);
                organize.setChoosed(true);
                GlobalInfo.getInstance().setOrganizeId(organize.getOrganizeId());
                updateTitle(organize.getName(), organizeList.size());
                updateSearchHint(organize.getName());
            }
            // With two or more organizations the count passed is positive, so the title gets its
            // right-side icon. With exactly one, count 0 gives no icon.
            if (organizeList.size() > 1) {      //存在多个团体
                updateTitle(GlobalInfo.getInstance().getOrganize().getName(), organizeList.size());  //更新Title
                if (clicked) {
                    showOrganizePopup();            //Title 点击时显示Popup
                }
            } else {
                //不存在多个团体, 直接更新Title
                updateTitle(GlobalInfo.getInstance().getOrganize().getName(), 0);
            }
        } else {                        //不存在其它团体
            updateTitle(GlobalInfo.getInstance().getOrganize().getName(), 0);
        }

        //点击Title 启动团体切换
        if (null != organizeList && organizeList.size() > 1) {
            tvtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshOrganizes(true);
                }
            });
        } else {
            tvtitle.setOnClickListener(null);
        }
    }

    private void onSearchClick(View view) {
        SearchMemberActivity.start(getActivity());
    }

    /**
     * The flag is stored under "bool" and read in initViewsAndBind, where true adds a back button
     * that finishes the host activity.
     */
    public static ContactsFragment newInstance(boolean showTitle) {
        ContactsFragment instance = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("bool", showTitle);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setupContent();

        // reloadData calls initAdapters again; that call changes nothing here because setupContent
        // has just built both adapters.
        reloadData();   // 加载数据
        refreshOrganizes(false);    //刷新团体
        loadChainInfo(GlobalInfo.getInstance().getOrganize());     //加载集团信息
    }

    @Override
    protected void initViewsAndBind(View root) {
        super.initViewsAndBind(root);
        Bundle args = getArguments();
        // This expects the arguments bundle that newInstance sets.
        if (args.getBoolean("bool")) {
            setLeftVisible(true);
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // The header is inflated without a parent; initAdapters later adds it to the member list
        // as its header.
        headerView = View.inflate(getActivity(), R.layout.l, null);

        searchText = headerView.findViewById(R.id.Z);
        listView = headerView.findViewById(R.id.B);

        //搜索
        headerView.findViewById(R.id.w).setOnClickListener(this::onSearchClick);

        //设置团体信息-标题
        IOrganize organize = GlobalInfo.getInstance().getOrganize();
        // Count 0 here means no icon; refreshOrganizes adds the icon later if several
        // organizations exist.
        if (null != organize) {
            updateTitle(organize.getName(), 0);
            updateSearchHint(organize.getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j;
    }

    public void setupContent() {
        initAdapters();     //初始化列表
        setupEmptyState();
    }

    /**
     * 初始化列表
     */
    private void initAdapters() {
        //设置Headers
        if (contactAdapter == null) {
            // This list object is shared with the header adapter; loadSubOrganizes refills it in place
            // rather than replacing it.
            organizes = new ArrayList<>();
            // The surrounding null check builds this adapter only once, which lets reloadData call
            // initAdapters repeatedly.
            contactAdapter = new ContactHeaderAdapter(getActivity(), organizes, true);
            listView.setAdapter(contactAdapter);

            //点击下属组织 监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A sub-organization click opens the approval screen with "bool" true and that
                    // organization under "obj", the same extras the group banner click sends.
                    Organize organize = (Organize) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), FormApprovalActivity.class);
                    intent.putExtra("bool", true);
                    intent.putExtra("obj", organize);
                    startActivity(intent);
                }
            });
        }

        //设置默认会员
        if (headerFooterAdapter == null) {
            LQRAdapterForRecyclerView adapter = new LQRAdapterForRecyclerView<Member>(getActivity(), members, R.layout.y) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    // The selection button is hidden; a click on a row here only opens member
                    // details.
                    helper.setVisibility(R.id.n, View.GONE);              //选中按钮
                    helper.setText(R.id.f0, item.getName());        //姓名
                    helper.setText(R.id.i0, item.getStatusContent());//状态
                    ImageView icon = (ImageView) helper.getView(R.id.p);//头像
                    // A member without an avatar URL gets a square bitmap generated from their
                    // name instead of a loaded image.
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadRounded(ContactsFragment.this.getContext(), Utility.getDefaultImageUrl(item.getAvatar()), icon, 0);
                    } else {
                        Bitmap bitmap = RongGenerate.generateSquareAvatar(item.getName(), 4);
                        icon.setImageBitmap(bitmap);
                    }
                }
            };

            // The RecyclerView gets the wrapping header/footer adapter, not the inner one, so the
            // header view sits at position 0 ahead of the members.
            headerFooterAdapter = adapter.getHeaderAndFooterAdapter();
            mRvContacts.setAdapter(headerFooterAdapter);
            mRvContacts.setNestedScrollingEnabled(false);
            mRvContacts.setHasFixedSize(true);

            if (headerView != null) {
                adapter.addHeaderView(headerView);
            }

            //查看会员信息
            ((LQRAdapterForRecyclerView) headerFooterAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    //启动会员信息 activity, 根据会员ID查找
                    long personId = members.get(position - 1).getPersonId();
                    MemberDetailsActivity.start(getActivity(), personId);
                }
            });

        }
    }

    /**
     * 搜索框-文字
     */
    private void updateSearchHint(String text) {
        // An empty or null name leaves the previous hint in place.
        if (!TextUtils.isEmpty(text)) {
            searchText.setText("搜索：" + text);
        }
    }

    public void reloadData() {
        // Only the sub-organization list is refetched, for whichever organization id GlobalInfo
        // holds at the time of the call.
        initAdapters();
        loadSubOrganizes();
    }

    /**
     * 更新标题, count > 0 时显示右侧图标
     */
    private void updateTitle(String text, int count) {
        // The count acts only as a flag: any positive value shows the right-side icon, and 0
        // passes no drawable.
        Utility.setTextWithRightIcon(getActivity(), tvtitle, count > 0 ? R.drawable.g : 0, text);
    }

    /**
     * 点击更换团体: 弹出窗口
     */
    private void showOrganizePopup() {
        // The popup needs at least two organizations; a null, empty or single-entry list returns
        // without showing anything.
        if (null == organizeList) {
            return;
        }
        if (organizeList.isEmpty()) {
            return;
        }
        if (organizeList.size() == 1) {    //仅一个团体, 不显示弹出窗口
            return;
        }
        // Every flag is reset, so only entries whose id matches the stored id are highlighted.
        long organizeId = GlobalInfo.getInstance().getOrganizeId();
        for (Organize organize : organizeList) {
            if (organizeId == organize.getOrganizeId()) {
                organize.setChoosed(true);
            } else {
                organize.setChoosed(false);
            }
        }
        // With a stored id of 0 the first entry is highlighted as well.
        if (organizeId == 0) {
            organizeList.get(0).setChoosed(true);
        }
        //弹出窗口
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.n, null);
        // Taps that reach the popup's root view dismiss it; dismissal by touches outside the
        // window is turned off below.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popWindow) {
                    popWindow.dissmiss();
                }
            }
        });

        LQRRecyclerView rv = view.findViewById(R.id.r);
        LQRAdapterForRecyclerView<Organize> adapter = new LQRAdapterForRecyclerView<Organize>(getActivity(), organizeList, R.layout.D) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, Organize item, int position) {
                helper.setText(R.id.f0, item.getName());       //名称
                helper.setTextColorRes(R.id.f0, item.isChoosed() ? R.color.b : R.color.c);        //如果选中 设置颜色
                helper.setVisibility(R.id.Y, View.GONE);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                //选择团体
                Organize organize = organizeList.get(position);
                // The new id goes to GlobalInfo before reloadData because loadSubOrganizes reads
                // it from there. The title, hint, header list and banner then follow the choice.
                if (null != organize) {
                    //设置全局团体
                    GlobalInfo.getInstance().setOrganizeId(organize.getOrganizeId());

                    //切换团体后, 更新团体名称
                    updateTitle(organize.getName(), organizeList.size());
                    updateSearchHint(organize.getName());

                    reloadData();       //重新加载团体数据
                    loadChainInfo(organize);     //加载集团数据
                }

                //关闭弹出窗口
                if (null != popWindow) {
                    popWindow.dissmiss();
                }
            }
        });

        //初始化PopWindow
        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getActivity());
        builder.setView(view);
        builder.enableOutsideTouchableDissmiss(false);
        builder.setAnimationStyle(R.style.a);
        // Height is the screen height minus 44dp converted to pixels. For example, a 2000 px
        // screen at density 3 gives 2000 - 132 = 1868 px.
        builder.size(-1, DisplayUtil.getScreenHeight(tvtitle.getContext()) - DisplayUtil.dip2px(tvtitle.getContext(), 44));
        popWindow = builder.create();

        //显示窗口
        popWindow.showAsDropDown(tvtitle);
    }


    /**
     * 加载下属组织
     */
    private void loadSubOrganizes() {
        // A failed request leaves the previous sub-organization list on screen.
        LeaguerNet.getOrganizes(getActivity(), GlobalInfo.getInstance().getOrganizeId(), "", new INetCallBack<List<Organize>>() {
            @Override
            public void onResult(ResponseData response, List<Organize> result) {
                if (response.isSuccess()) {
                    // The list is refilled in place because contactAdapter holds this same object;
                    // assigning a new list would leave the adapter on the old one.
                    organizes.clear();
                    organizes.addAll(result);
                    contactAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @OnClick(R2.id.v)
    public void onmclick(View view) {
        // A banner click does nothing until loadChainInfo has stored a group.
        if (null == chainOrganize) {
            return;
        }
        Intent intent = new Intent(getActivity(), FormApprovalActivity.class);
        intent.putExtra("bool", true);
        intent.putExtra("obj", chainOrganize);
        startActivity(intent);
    }

    private void setupEmptyState() {

    }
}

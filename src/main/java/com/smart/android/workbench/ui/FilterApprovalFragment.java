/*
 * Lets the user pick an approval status and an approval type as search filters. The arguments set
 * by newInstance decide which status options appear and restore a previous selection; initViews
 * builds the status options locally, while loadTypeList fetches the type options from the network.
 * Tapping an option in either list unchecks the others in that list, and the confirm button hands
 * the chosen status and type name to OnSearchCall.
 */
package com.smart.android.workbench.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FilterModel;
import com.smart.android.workbench.net.model.StypeListBean;
import com.talverio.android.user.customertype.MessageType;

import java.util.ArrayList;

/**
 * 描述: 筛选审批界面
 * <p>
 */

public class FilterApprovalFragment extends BaseFragment {

    /**
     * Decides whether the status list is shown at all and, for FLOW, that flowType picks the
     * filter branch.
     */
    private MessageType messageType;
    /**
     * Compared against FlowType values only when messageType is FLOW.
     */
    private int flowType;

    /**
     * Picks the status subset when messageType is not FLOW; only 100, 101 and 102 add status
     * entries.
     */
    private int intData;

    /**
     * Status value passed to onSearch; 0 matches the leading all entry.
     */
    private int selectedStatus;

    @BindView(R.id.llstatus)
    LinearLayout llstatus;
    @BindView(R.id.statuslistview)
    LQRRecyclerView statuslistview;

    private LQRAdapterForRecyclerView<FilterModel> statusAdapter;

    private LQRAdapterForRecyclerView<FilterModel> typeAdapter;

    @BindView(R.id.typelistview)
    LQRRecyclerView typelistview;

    /**
     * Type name passed to onSearch; when empty, the first loaded entry becomes the selection.
     */
    private String selectedTypeName;

    /**
     * Handed to the adapters by reference, so changing these lists and calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<FilterModel> statusList = new ArrayList<>();
    private ArrayList<FilterModel> typeList = new ArrayList<>();

    /**
     * The FilterModel carries a previous selection, its status and name, which initViewsAndBind
     * restores; it may be null.
     */
    public static FilterApprovalFragment newInstance(MessageType messageType, int type, int intData, FilterModel model) {

        FilterApprovalFragment contentFragment = new FilterApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", messageType);
        bundle.putInt("type", type);
        bundle.putInt("intData", intData);
        bundle.putSerializable("approvalmodel", model);

        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);

        Bundle bundle = getArguments();
        flowType = bundle.getInt("type");
        messageType = (MessageType) bundle.getSerializable("obj");
        intData = bundle.getInt("intData");
        FilterModel filter = (FilterModel) bundle
                .getSerializable("approvalmodel");

            // Without a previous filter, selectedStatus stays 0 and selectedTypeName stays null.
            if (null != filter) {
                this.selectedStatus = filter.getStatus();
                this.selectedTypeName = filter.getName();
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_approval;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // For COPYTOMINE the status section is hidden and statusList stays empty, so onSearch
        // still reports whatever selectedStatus holds.
        if (messageType == MessageType.COPYTOMINE) {
            //抄送给我的 不需要选择 状态
            llstatus.setVisibility(View.GONE);
        } else {
            llstatus.setVisibility(View.VISIBLE);

            ApprovalStatusType[] types = ApprovalStatusType.values();
            //加上一个显示全部
            for (int i = -1; i < types.length; i++) {

                FilterModel item = new FilterModel();

                // Index -1 is the extra all entry with status 0, checked when selectedStatus is 0;
                // real statuses start at index 0.
                if (i == -1) {
                    // Every option is checked only when its status equals selectedStatus; if the
                    // restored status is not among the shown options, none is checked while
                    // selectedStatus keeps that value.
                    if (selectedStatus == 0) {
                        item.setChecked(true);
                    }
                    item.setName("全部");
                    item.setStatus(0);

                    statusList.add(item);
                } else {
                    ApprovalStatusType type = types[i];

                    int status = type.getValue();

                    //只显示正常的审批状态
                    if (messageType == MessageType.FLOW) {
                        // In FLOW mode flowType picks the options: FLOW_DOING keeps APPROVING and
                        // RECEIPTING, AT_HANDLE keeps each status whose value is above UNCOMMIT
                        // except REVOKE, AT_RECEIPTED keeps RECEIPTING and RECEIPTED; any other
                        // flowType leaves only the all entry.
                        if (this.flowType == FlowType.FLOW_DOING.getValue()) {
                            if (type == ApprovalStatusType.APPROVING
                                    || type == ApprovalStatusType.RECEIPTING) {
                                //只显示 审批中的，和 接收中的
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        } else if (this.flowType == FlowType.AT_HANDLE.getValue()) {
                            // This compares numeric status values, so which types pass depends on
                            // the values ApprovalStatusType assigns, not on the enum's declaration
                            // order.
                            if (status > ApprovalStatusType.UNCOMMIT.getValue() && status != ApprovalStatusType.REVOKE.getValue()) {
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        } else if (this.flowType == FlowType.AT_RECEIPTED.getValue()) {
                            if (type == ApprovalStatusType.RECEIPTING
                                    || type == ApprovalStatusType.RECEIPTED) {
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        }
                    } else {
                        // Outside FLOW, intData picks the subset: 100 keeps APPROVING, REJECT and
                        // RECEIPTING, 101 keeps PASS and RECEIPTED, 102 keeps UNCOMMIT and REVOKE;
                        // other values leave only the all entry.
                        if (intData == 100) {
                            if (type == ApprovalStatusType.APPROVING
                                    || type == ApprovalStatusType.REJECT
                                    || type == ApprovalStatusType.RECEIPTING) {
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        } else if (intData == 101) {
                            if (type == ApprovalStatusType.PASS
                                    || type == ApprovalStatusType.RECEIPTED) {
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        } else if (intData == 102) {
                            if (type == ApprovalStatusType.UNCOMMIT
                                    || type == ApprovalStatusType.REVOKE) {
                                if (selectedStatus == status) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                item.setName(type.getUiText());
                                item.setStatus(status);

                                statusList.add(item);
                            }

                        }
                    }
                }
            }

        }

        // Adapters are created after statusList is filled; typeList is still empty here and is
        // filled when the request returns.
        initRecyclerViews();

        loadTypeList();
    }

    private void initRecyclerViews() {
        statuslistview.setNestedScrollingEnabled(false);
        statuslistview.setHasFixedSize(true);

        // Created once; a repeated call keeps the existing adapter, which already shares
        // statusList.
        if (null == statusAdapter) {
            statusAdapter = new LQRAdapterForRecyclerView<FilterModel>(
                    getActivity(), statusList, R.layout.item_filter) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterModel model, int position) {

                    TextView txtName = helper.getView(R.id.tv_name);

                    txtName.setText(model.getName());
                    // A checked option is disabled, which marks it as selected and makes a second
                    // tap on it do nothing.
                    txtName.setEnabled(!model.isChecked());
                    // The model is stored as the view's tag so the click handler acts on the row's
                    // current model even after the holder is reused.
                    txtName.setTag(model);

                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            FilterModel tag = (FilterModel) v.getTag();

                            // Unchecks every option before checking the tapped one, so one is
                            // checked after a tap, then rebinds the whole list to refresh the
                            // enabled states.
                            for (FilterModel model : statusList) {
                                model.setChecked(false);
                            }
                            tag.setChecked(true);
                            selectedStatus = tag.getStatus();
                            statusAdapter.notifyDataSetChanged();

                        }
                    });
                }
            };

            statuslistview.setAdapter(statusAdapter);
        }

        typelistview.setNestedScrollingEnabled(false);
        typelistview.setHasFixedSize(true);

        if (null == typeAdapter) {
            typeAdapter = new LQRAdapterForRecyclerView<FilterModel>(
                    getActivity(), typeList, R.layout.item_filter) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterModel model, int position) {

                    TextView txtName = helper.getView(R.id.tv_name);

                    txtName.setText(model.getName());
                    txtName.setEnabled(!model.isChecked());
                    txtName.setTag(model);

                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same single-choice scheme as the status list, but the selection is
                            // kept as the option's name rather than a number.
                            FilterModel tag = (FilterModel) v.getTag();

                            for (FilterModel model : typeList) {
                                model.setChecked(false);
                            }
                            tag.setChecked(true);
                            selectedTypeName = tag.getName();

                            typeAdapter.notifyDataSetChanged();

                        }
                    });
                }
            };

            typelistview.setAdapter(typeAdapter);
        }
    }

    /**
     * On a successful response with data, replaces the type options with an all entry followed by
     * the server's list, then restores the selection by name; a failed response or null data
     * leaves the list as it was.
     */
    private void loadTypeList() {
        WorkBenchNet.getStypeList(getActivity(), new INetStdCallback<StdResponse<StypeListBean>>() {
            @Override
            public void onResponse(StdResponse<StypeListBean> response) {
                if (response.isSuccess()) {
                    StypeListBean data = response.getData();
                    if (null == data) {
                        return;
                    }

                    typeList.clear();

                    // The leading all entry is matched by its name like any other option.
                    FilterModel item = new FilterModel();
                    item.setName("全部");
                    typeList.add(item);
                    typeList.addAll(data.getStypeList());

                    for (int i = 0; i < typeList.size(); i++) {
                        FilterModel model = typeList.get(i);
                        // With no selection, the first entry, the all entry, is checked and its
                        // name becomes the selection; otherwise every entry with an equal name is
                        // checked, e.g. a restored name Leave checks only items named Leave, and
                        // none if the server no longer sends it.
                        if (TextUtils.isEmpty(selectedTypeName)) {
                            model.setChecked(true);
                            selectedTypeName = model.getName();
                            break;
                        } else {
                            model.setChecked(selectedTypeName.equals(model.getName()));
                        }
                    }

                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Receives the chosen filter; while it is null both buttons do nothing.
     */
    OnSearchCall onSearchCall;

    public void setOnSearchCall(OnSearchCall callBack) {
        this.onSearchCall = callBack;
    }

    @OnClick({R.id.btncancel, R.id.btndo})
    void onClick(View view) {
        if (view.getId() == R.id.btncancel) {
            if (null != onSearchCall) {
                onSearchCall.onCancel();
            }

        } else if (view.getId() == R.id.btndo) {
            // Confirming reports the current selection and then also calls onCancel, so the host's
            // cancel handling runs after every search.
            if (null != onSearchCall) {
                onSearchCall.onSearch(selectedStatus, selectedTypeName);
                onSearchCall.onCancel();
            }
        }
    }


    /**
     * Callback to the host: onSearch gets the chosen status value and type name, onCancel runs on
     * cancel and after each search.
     */
    public interface OnSearchCall {

        void onSearch(int status, String mType);

        void onCancel();
    }

}

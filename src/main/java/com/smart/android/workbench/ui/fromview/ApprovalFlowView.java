/*
 * A form section that lists approval steps (FlowModel) in a four-column grid and asks for a person
 * to be chosen for each step. The constructors used for XML inflation pass an empty Cell and set
 * neither required nor show-only; the code constructor supplies a title, a required flag and a
 * show-only flag. The adapter's add click goes to addListener. Its appoint click opens
 * ChooseMemberDialog, and the member chosen there is written into the FlowModel with the matching
 * id. validate and getDataJson both require every step to have a positive personId. Each change to
 * flows is followed by notifyDataSetChanged.
 */
package com.smart.android.workbench.ui.fromview;

import com.smart.android.workbench.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.SimleMemberModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.ui.fromview.adapter.ApprovalFlowAdapter;
import com.smart.android.workbench.widget.ChooseMemberDialog;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ApprovalFlowView extends LinearLayout {
    private RecyclerView recyclerView;
    private ArrayList<FlowModel> flows;
    private ApprovalFlowAdapter adapter;
    public OnAddListener addListener;
    private TextView hintView;
    private boolean required;
    private Context context;

    public ApprovalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithoutCell(context, false, false);
    }

    public ApprovalFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithoutCell(context, false, false);
    }

    /**
     * Used from code: the Cell supplies the label title and the hint subtitle.
     */
    public ApprovalFlowView(Context context, boolean required, Cell cell, boolean isShowOnly) {
        super(context);
        initView(context, cell, required, isShowOnly);
    }

    private void initView(Context context, Cell cell, boolean required, boolean isShowOnly) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.r0, this, true);
        TextView labelView = contentView.findViewById(R.id.w2);
        hintView = contentView.findViewById(R.id.y2);
        this.required = required;

        // Both branches show subTitle in the hint; required only adds the leading icon to the
        // label.
        if (required) {
            Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, cell.title);
            hintView.setText(cell.subTitle);
        } else {
            labelView.setText(cell.title);
            hintView.setText(cell.subTitle);
        }


        recyclerView = contentView.findViewById(R.id.N0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        flows = new ArrayList<>();
        adapter = new ApprovalFlowAdapter(required, isShowOnly, context, flows);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        adapter.setCell(cell);
        // Registered even in show-only mode; whether these callbacks can fire is left to the
        // adapter.
        adapter.setOnAddListener(new ApprovalFlowAdapter.OnAddListener() {
            @Override
            public void onAddClick() {
                if (addListener != null) {
                    addListener.onAddClick();
                }
            }

            @Override
            public void onAppointClick(int clickItem) {
                // clickItem indexes flows directly, so adapter positions must match the positions
                // in flows.
                FlowModel item = flows.get(clickItem);
                if (item == null) {
                    return;
                }
                ChooseMemberDialog dialog = new ChooseMemberDialog(context);

                dialog.setData(item);
                dialog.setOnChooseListener(new ChooseMemberDialog.OnChooseListener() {
                    @Override
                    public void onChoose(long flowId, SimleMemberModel member) {
                        // Only the first step whose id matches flowId is updated. A personId of 0
                        // is stored as null, which validate and getDataJson treat as unassigned.
                        for (FlowModel model : flows) {
                            if (model.getId() == flowId) {
                                long personId = member.getPersonId();
                                model.setPersonId(personId == 0 ? null : personId);
                                model.setAvatar(member.getAvatar());
                                model.setName(member.getName());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                });
                dialog.show();
            }
        });
    }

    private void initWithoutCell(Context context, boolean required, boolean isShowOnly) {
        initView(context, new Cell(), required, isShowOnly);
    }

    /**
     * Steps added here and through addFlows are marked mineAdd; steps given to setData are not.
     */
    public void addFlow(FlowModel model) {
        model.setMineAdd(true);
        this.flows.add(model);
        adapter.notifyDataSetChanged();
    }

    public void addFlows(ArrayList<FlowModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        for (FlowModel model : models) {
            model.setMineAdd(true);
        }
        this.flows.addAll(models);
        adapter.notifyDataSetChanged();
    }


    /**
     * An empty list shows a prompt to pick approvers. Otherwise the first step without a positive
     * personId shows a prompt with its appoint name, and false is returned.
     */
    public boolean validate() {
        if (flows == null || flows.isEmpty()) {
            Toast.makeText(context, "请选择审批人", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (FlowModel flow : flows) {
            if (flow.getPersonId() == null || flow.getPersonId() <= 0) {
                Toast.makeText(context, "请选择" + flow.getAppointName(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns an empty string when the list is empty or any step lacks a positive personId;
     * otherwise the JSON of every step.
     */
    public String getDataJson() {
        for (FlowModel model : flows) {
            if (model.getPersonId() == null || model.getPersonId() <= 0) {
                return "";
            }
        }

        if (flows != null && !flows.isEmpty()) {
            return new Gson().toJson(flows);
        }
        return "";
    }

    /**
     * The hint visibility changes only when required is true: hidden for a null or empty list,
     * shown otherwise. The list contents are replaced, and null leaves the list empty.
     */
    public void setData(ArrayList<FlowModel> models, OnAddListener addListener) {
        if (required) {
            hintView.setVisibility(models == null || models.isEmpty()
                    ? View.GONE : VISIBLE);
        }
        this.addListener = addListener;
        this.flows.clear();
        if (models != null) {
            this.flows.addAll(models);
        }
        adapter.notifyDataSetChanged();
    }

    //是否包含该memberid
    public boolean containsPersonId(long memberId) {
        for (FlowModel flow : flows) {
            // Long is unboxed before comparing, so values are compared rather than references, and
            // steps with no person are skipped.
            if (flow.getPersonId() != null && flow.getPersonId() == memberId) {
                return true;
            }
        }
        return false;
    }

    public void setOnAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public interface OnAddListener {
        void onAddClick();
    }

    /**
     * Text for the section: title labels it and subTitle fills the hint. It extends Base.
     */
    public static class Cell extends Base {
        public String title;
        public String subTitle;
        public String warn;

        public Cell(String title, String subTitle) {
            this.title = title;
            this.subTitle = subTitle;
        }

        public Cell(String title) {
            this.title = title;
        }

        public Cell(String title, String subTitle, String warn) {
            this.title = title;
            this.subTitle = subTitle;
            this.warn = warn;
        }

        public Cell() {
        }
    }
}

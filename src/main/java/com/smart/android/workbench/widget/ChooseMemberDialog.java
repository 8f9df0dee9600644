/*
 * A dialog listing a FlowModel's persons so the user picks one. setData should run before the
 * dialog is first shown: it fills the title, the preselected person id, the flow id and the member
 * list. onCreate then builds the views and adapter and lets refresh mark the preselected row.
 * Tapping a row hands flowId and that member to the OnChooseListener and dismisses; the two close
 * controls only dismiss, and outside taps are ignored.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.SimleMemberModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;

import java.util.ArrayList;

public class ChooseMemberDialog extends Dialog{
    /**
     * The adapter is built on this very list, so setData clears and refills it rather than
     * assigning a new one.
     */
    private ArrayList<SimleMemberModel> members = new ArrayList<>();
    private String                title;
    private LQRRecyclerView       recyclerView;
    private LQRAdapterForRecyclerView<SimleMemberModel> adapter;
    private TextView titleView;
    OnChooseListener listener;
    private long flowId;
    private Context context;

    /**
     * Compared with each member's personId in refresh; stays 0 until a FlowModel with a non-null
     * personId arrives, and a null personId keeps the previous one.
     */
    private long selectedPersonId;

    public ChooseMemberDialog(Context context) {
        super(context, R.style.d);
        this.context = context;
    }

    /**
     * Sets each member's choosed flag to whether its personId equals selectedPersonId, then
     * redraws; only onCreate calls this, after titleView and adapter are set.
     */
    private void refresh() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        for (SimleMemberModel member : members) {
            if (member.getPersonId() == selectedPersonId) {
                member.setChoosed(true);
            } else {
                member.setChoosed(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.O);
        titleView = (TextView) findViewById(R.id.w2);
        findViewById(R.id.G).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter is created once per dialog instance and reuses the members list by
        // reference.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<SimleMemberModel>(context, members, R.layout.N0) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final SimleMemberModel item, int position) {
                    helper.setText(R.id.n2,item.getName());
                    ImageView iconView = (ImageView) helper.getView(R.id.K);
                    // With no avatar URL the icon is a bitmap generated from the name at 45dp;
                    // otherwise the URL is loaded as a circle image.
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadCircle(ChooseMemberDialog.this.context, Utility.getDefaultImageUrl(item.getAvatar()), iconView);
                    } else {
                        iconView.setImageBitmap(RongGenerate.generateAvatar(item.getName(), DisplayUtil.dip2px(iconView.getContext(), 45)));
                    }

                    ImageView choice = (ImageView) helper.getView(R.id.I);
                    choice.setImageResource(item.isChoosed() ? R.drawable.c : R.drawable.d);
                    LinearLayout containerLayout = (LinearLayout) helper.getView(R.id.l0);
                        // The row keeps its adapter position in its tag; the click handler reads
                        // it back to pick the member from members.
                        containerLayout.setTag(position);
                        containerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                SimleMemberModel member = members.get(pos);
                                // The listener is called before dismiss; without a listener the
                                // tap only closes the dialog.
                                if (listener != null) {
                                    listener.onChoose(flowId,member);
                                }
                                dismiss();
                            }
                        });
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    public ChooseMemberDialog setData(FlowModel item) {
        // The title is a fixed prompt followed by the flow's appointName.
        title="请选择" + item.getAppointName();
        if (item.getPersonId() != null) {
            selectedPersonId = item.getPersonId();
        }
        flowId = item.getId();
        if (members == null) {
            members = new ArrayList<>();
        }
        members.clear();
        if (item.getPersons() != null) {
            members.addAll(item.getPersons());
        }
        return this;
    }

    public ChooseMemberDialog setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.S);
        setCanceledOnTouchOutside(false);

        initViews();
        refresh();
    }

    public interface OnChooseListener {
        void onChoose(long flowid, SimleMemberModel member);
    }
}

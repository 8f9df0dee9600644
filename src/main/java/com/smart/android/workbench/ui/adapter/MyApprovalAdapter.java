package com.smart.android.workbench.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.SummaryModel;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.form.FormCreateActivity;
import com.talverio.android.user.customertype.MessageType;

import java.util.ArrayList;

/**
 * Lists approval records with an avatar, title, summary lines, time, status, unread badge and an
 * edit action; how status and badge show depends on the message type given at construction.
 */
public class MyApprovalAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApprovalModel> approvals;
    private MessageType messageType;

    /**
     * The list is kept by reference, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public MyApprovalAdapter(Context context, ArrayList<ApprovalModel> approvals, MessageType messageType) {
        this.context = context;
        this.approvals = approvals;
        this.messageType = messageType;
    }

    @Override
    public ApprovalModel getItem(int position) {
        return approvals.get(position);
    }

    @Override
    public int getCount() {
        return approvals.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: every field set below must be set on every bind, or a recycled row
        // keeps the previous item's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.V0, parent, false);
            holder.avatar = convertView.findViewById(R.id.K);
            holder.titleView = convertView.findViewById(R.id.w2);
            holder.summaryContainer = convertView.findViewById(R.id.V);
            holder.timeView = convertView.findViewById(R.id.X1);
            holder.statusView = convertView.findViewById(R.id.u2);
            holder.unreadBadge = convertView.findViewById(R.id.M);
            holder.actionView=convertView.findViewById(R.id.x1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApprovalModel approval = getItem(position);
        if (approval != null) {
            if (!TextUtils.isEmpty(approval.getLogo())) {
                ImageLoader.load(context, approval.getLogo(), holder.avatar);
            } else {
                // With no logo, an avatar is generated from the applicant name at 45dp, converted
                // to pixels for the current density.
                Bitmap bitmap = RongGenerate.generateDefaultAvatar(approval.getApplyerName(), DisplayUtil.dp2px(holder.avatar.getContext(), 45));
                holder.avatar.setImageBitmap(bitmap);
            }
            holder.titleView.setText(approval.getTitle());
            ArrayList<SummaryModel> summaryModels = approval.getSummary();
            // Cleared first because a recycled row still holds the previous item's summary lines.
            holder.summaryContainer.removeAllViews();
            Resources resources = context.getResources();
            if (summaryModels != null && !summaryModels.isEmpty()) {
                holder.summaryContainer.setVisibility(View.VISIBLE);
                for (SummaryModel m : summaryModels) {
                    TextView nameView = new TextView(context);
                    nameView.setMaxLines(1);
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    nameView.setTextColor(resources.getColor(R.color.f));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    // Each summary entry shows as one ellipsized line of the form "v1:v2".
                    nameView.setText(m.getV1() + ":" + m.getV2());
                    holder.summaryContainer.addView(nameView);
                }
            } else {
                holder.summaryContainer.setVisibility(View.GONE);
            }
            holder.timeView.setText(DateTime.formatDateTime(approval.getApplyTime()));
            // Record and daily record lists never show a status.
            if (messageType==MessageType.RECORD_TO_ME||messageType==MessageType.RECORD_FROM_ME||messageType==MessageType.DAILYRECORD){
                holder.statusView.setVisibility(View.GONE);
            }else{
                // A status outside 102 to 107 leaves the text and colour from whatever item last
                // used this recycled row.
                switch (approval.getStatus()) {
                    case 106:
                        holder.statusView.setText(approval.getNowApprovalerName() + "回执中");
                        holder.statusView.setTextColor(resources.getColor(R.color.n));
                        break;
                    case 102:
                        holder.statusView.setText(approval.getNowApprovalerName() + "审批中");
                        holder.statusView.setTextColor(resources.getColor(R.color.n));
                        break;

                    case 103:
                        holder.statusView.setText("审批通过");
                        holder.statusView.setTextColor(resources.getColor(R.color.l));
                        break;

                    case 104:
                        holder.statusView.setText("审批拒绝");
                        holder.statusView.setTextColor(resources.getColor(R.color.o));
                        break;

                    case 105:
                        holder.statusView.setText("已撤销");
                        holder.statusView.setTextColor(resources.getColor(R.color.f));
                        break;
                    case 107:
                        holder.statusView.setText("已回执");
                        holder.statusView.setTextColor(resources.getColor(R.color.l));
                        break;
                }
            }
            // A new listener each bind so the click opens the approval of this row, not of a
            // recycled one.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FormCreateActivity.startWithLongData(context,approval.getApprovalId());
                }
            });
            // Editing is offered only when the flag is exactly 1; null counts as not editable.
            if (approval.getIsEnableEdit() != null && approval.getIsEnableEdit()==1){
                holder.actionView.setVisibility(View.VISIBLE);
            }else{
                holder.actionView.setVisibility(View.GONE);
            }
            // The unread badge shows only in copied-to-me and record-to-me lists.
            if (messageType!=null&&(messageType==MessageType.COPYTOMINE||messageType==MessageType.RECORD_TO_ME)){
                holder.unreadBadge.setVisibility(approval.isNoRead()?View.VISIBLE:View.GONE);
            }else{
                holder.unreadBadge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView titleView;
        LinearLayout summaryContainer;
        TextView timeView;
        TextView statusView;
        ImageView unreadBadge;
        TextView actionView;
    }
}

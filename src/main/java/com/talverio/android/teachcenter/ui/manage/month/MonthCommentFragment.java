/*
 * Shows a list of monthly evaluation entries in a RecyclerView, switching to an empty placeholder
 * when the list is empty. The host activity pushes data in through setComments, and the "type"
 * argument set by newInstance decides whether entries can be deleted. For type 1, a long press
 * opens a confirmation dialog, the delete goes through DeleteRecordUtil, and its success callback
 * removes the entry and asks the host MonthCommentActivity to reload.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.ui.manage.common.DeleteRecordUtil;

import java.util.ArrayList;
import java.util.List;

public class MonthCommentFragment extends BaseFragment {
    /**
     * Request code passed to DeleteRecordUtil together with the activity when it is created.
     */
    private static final int REQ_DELETE=10001;//删除月评
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private List<MonthCommentDTO.MonthCommentBean> comments;
    private MonthCommentAdapter adapter;
    private int type;
    private DeleteRecordUtil deleteUtil;
    /**
     * Saved when the delete is sent because the delete callback gets no position; it is removed
     * once the server confirms.
     */
    private MonthCommentDTO.MonthCommentBean pendingComment;//待删除的记录
    @Override
    protected void initViewsAndBind(View contentView) {
        super.initViewsAndBind(contentView);
        type=getArguments().getInt("type");
        emptyView= (LinearLayout) contentView.findViewById(R.id.llEmpty);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given this same list instance, so setComments and deletions change it in
        // place rather than replacing it, which keeps the adapter's view current.
        comments=new ArrayList<>();
        adapter = new MonthCommentAdapter(getActivity(),comments,type);
        recyclerView.setAdapter(adapter);

        // Only type 1 gets the long-press handler and a deleteUtil; for other types deleteUtil
        // stays null, and the delete path cannot be reached because no long press is wired.
        if(type==1){
            adapter.setOnItemLongClickListener(pos->onItemSelected(pos));
            deleteUtil=new DeleteRecordUtil(getActivity(),REQ_DELETE);
            deleteUtil.setDeleteListener(()->onDeleteSuccess());
        }
    }
    private void showDeleteConfirm(int position) {
        TraditionDialog.Builder builder=new TraditionDialog.Builder(getActivity());
        builder.setMessage("确定删除此记录？");
        builder.setNegativeButton("确定",(dialog,which)->deleteComment(position,dialog,which));
        TraditionDialog dialog = TraditionDialog.create(builder);
        dialog.show();
    }

    private void deleteComment(int position, DialogInterface dialog, int which) {
        // Entries without an evaluation id are never sent for deletion, but the dialog is
        // dismissed either way.
        if (comments.get(position).monthEvaluationId != null) {
            pendingComment=comments.get(position);
            deleteUtil.deleteRecord(comments.get(position).monthEvaluationId);
        }
        dialog.dismiss();
    }

    private void onDeleteSuccess() {
        ToastUtils.showShortText("删除成功！");
        // List.remove(Object) drops the first entry equal to the saved one, so the list position
        // at delete time does not matter.
        comments.remove(pendingComment);
        adapter.notifyDataSetChanged();
        ((MonthCommentActivity)getActivity()).loadComments();
    }
    private void onItemSelected(int pos) {
        showDeleteConfirm(pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month_comment;
    }

    public  static MonthCommentFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        MonthCommentFragment fragment = new MonthCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the new entries into the existing list; for example, an empty input hides the
     * RecyclerView and shows the placeholder, while one or more entries do the reverse.
     */
    public void setComments(List<MonthCommentDTO.MonthCommentBean> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        if(this.comments.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Backs a RecyclerView of attached files, optionally followed by one add tile at the end.
 * getItemCount and getItemViewType both derive the layout from the same three inputs (readOnly,
 * the size of files and maxCount), so the two must stay in step: when an add tile is shown it is
 * the last position. Binding reads files by position for file rows and forwards add, delete and
 * preview taps to a single OnAddListener. A delete removes the model from the shared files list
 * before the listener hears of it, and setFiles replaces that list's contents in place.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.workbench.R;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;

public class AddFilewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference to the caller's list; the delete button and setFiles both change it in
     * place, so the caller sees every removal and replacement.
     */
    private ArrayList<FuJianModel> files;
    /**
     * Zero, the two-argument constructor's default, means no limit; a positive value caps the
     * total rows, and the add tile disappears once files reaches it.
     */
    private int maxCount;
    OnAddListener listener;
    /**
     * When true, only file rows are shown, with no add tile and with delete buttons hidden.
     */
    private boolean readOnly=false;

    public AddFilewAdapter(Context context, ArrayList<FuJianModel> files) {
        this.files = files;
    }


    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }


    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Worked example with maxCount 3: two files give 3 rows (two files plus the add tile), while
     * three or more files give exactly 3 rows and no add tile. Empty or null files outside
     * readOnly yield a single add tile.
     */
    @Override
    public int getItemCount() {
        if(readOnly){
            return files.size();
        }
        if(files==null||files.isEmpty()){
            return 1;
        }
        if(maxCount>0){
            if(!(files.size()<maxCount)){
                return maxCount;
            }else {
                return files.size()+1;
            }
        }else {
            return files.size() + 1;
        }
    }

    /**
     * Mirrors getItemCount: the row at index files.size() is the add tile only while files is
     * below maxCount or maxCount is 0; at the cap every row is a file row.
     */
    @Override
    public int getItemViewType(int position) {
        if(readOnly) {
            return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        }
        if(files==null ||files.isEmpty()){
            return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue();
        }
        if(maxCount>0){
            if(!(files.size()<maxCount)){
                return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
            }else {
                return position == files.size()
                        ? ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue()
                        : ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
            }
        }else {
            return position == files.size()
                    ? ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue()
                    : ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns ApprovalFlowAdapter's ITEM_TYPE values while this compares
        // against this class's own enum; both map NOMAL to 0 and ADD to 1, so the checks agree.
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            final AddVideoHolder addHolder = (AddVideoHolder) holder;
            addHolder.addImage.setImageResource(R.drawable.e);
            addHolder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            // File rows always precede the add tile, so position indexes files directly.
            final FuJianModel model = files.get(position);
            final NomalVideoHolder fileHolder = (NomalVideoHolder) holder;
            // A non-positive icon id leaves the thumbnail's current image unchanged.
            int thumbnailId = ExplorUtils.getFileIconRes(model.getUrl());
            if (thumbnailId > 0) {
                fileHolder.thumbnail.setImageResource(thumbnailId);
            }
            fileHolder.sizeText.setText(model.getSize());
            fileHolder.titleText.setText(model.getTitle());

            if (!isReadOnly()) {
                // The model is stored as the tag so the click handler removes the exact object
                // bound to this row.
                fileHolder.deleteButton.setTag(model);
                fileHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FuJianModel fileModel = (FuJianModel) v.getTag();
                        // ArrayList.remove(Object) drops the first element equal to the tag; the
                        // full redraw can bring the add tile back once the count falls below
                        // maxCount.
                        files.remove(fileModel);
                        notifyDataSetChanged();
                        if (listener != null) {
                            // The id comes from the model captured at bind time, which is the same
                            // object stored as the tag.
                            listener.onDelete(model.getId());
                        }
                    }
                });
            } else {
                fileHolder.deleteButton.setVisibility(View.GONE);
            }
            fileHolder.container.setTag(model);
            fileHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FuJianModel fileModel = (FuJianModel) v.getTag();
                    if (listener != null) {
                        listener.onPreview(fileModel);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is one of the two values getItemViewType yields; add tiles and file rows use
        // separate layouts and holders.
        if (viewType == ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.P0, parent, false);
            holder = new AddVideoHolder(view);
        } else if (viewType == ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.M0, parent, false);
            holder = new NomalVideoHolder(view);
        }
        return holder;
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView thumbnail;
        ImageView deleteButton;
        TextView titleText;
        TextView sizeText;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.l0);
            thumbnail = itemView.findViewById(R.id.K);
            deleteButton = itemView.findViewById(R.id.H);
            titleText = itemView.findViewById(R.id.w2);
            sizeText = itemView.findViewById(R.id.q2);
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        ImageView addImage;

        public AddVideoHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.B);
        }
    }

    /**
     * Copies the new contents into the existing list instead of swapping the reference, so the
     * list passed to the constructor stays the one this adapter reads. A null argument clears all
     * files, after which the redraw shows a lone add tile unless readOnly.
     */
    public void setFiles(ArrayList<FuJianModel> files) {
        this.files.clear();
        if (files != null) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a tap on the add tile, for a removal (given the removed file's id), and for a
     * tap on a file row.
     */
    public interface OnAddListener {
        void onAddClick();
        void onDelete(String deleteId);
        void onPreview(FuJianModel model);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Same as the two-argument constructor but also caps the file count; see maxCount.
     */
    public AddFilewAdapter(Context context, ArrayList<FuJianModel> files,int maxCount) {
        this.files = files;
        this.maxCount=maxCount;
    }

    /**
     * Numeric view types: 0 for a file row, 1 for the add tile.
     */
    public enum ITEM_TYPE {

        ITEM_TYPE_NOMAL(0),
        ITEM_TYPE_ADD(1);

        private int value;

        private ITEM_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}

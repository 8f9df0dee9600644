/*
 * A ListView adapter that shows documents as rows with an icon, a title, a subtitle and, in
 * selectable mode, a selection mark. Rows are recycled through a ViewHolder stored in each view's
 * tag. Selection is looked up in a map keyed by the document id as a string; callers replace that
 * map through setSelectedItems, and this adapter only reads it.
 */
package com.smart.android.filecenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.utils.DateTime;

import java.util.HashMap;
import java.util.List;

import map.android.com.lib.ExplorUtils;

public class FileListAdapter extends BaseAdapter {
    private Context context;
    private List<DocumentModel> items;
    private boolean selectable;
    /**
     * Starts empty, so every file shows as unselected until setSelectedItems is called. Keys are
     * the id concatenated onto an empty string, for example id 42 becomes "42".
     */
    private HashMap<String, DocumentModel> selectedItems = new HashMap<>();

    public FileListAdapter(Context context, List<DocumentModel> items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setSelectedItems(HashMap<String, DocumentModel> selectedItems) {
        // Keeps the caller's map reference rather than a copy and redraws, so later changes to
        // that map show on the next redraw.
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    @Override
    public DocumentModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // The holder is filled in only when a row is inflated; a recycled row reuses the holder
        // stored in its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false);
            RelativeLayout rlayout = v.findViewById(R.id.rl_item);
            holder.icon = v.findViewById(R.id.iv_icon);
            holder.titleView = v.findViewById(R.id.tv_title);
            holder.subtitleView = v.findViewById(R.id.tv_info);
            holder.selectIcon = v.findViewById(R.id.iv_select);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        DocumentModel d = getItem(position);
        holder.icon.setImageResource(d.isFile() ? ExplorUtils.getFileIconRes(d.getUrl()) : R.drawable.ic_folder);
        holder.titleView.setText(d.getTitle());
        if (d.isFile()) {
            // A file's subtitle is its formatted size, two spaces and then its creation date; a
            // folder's subtitle is the date only.
            holder.subtitleView.setText(d.getFileSizeFormat() + "  " + DateTime.formatDate(false, d.getCreateTime()));
        } else {
            holder.subtitleView.setText(DateTime.formatDate(false, d.getCreateTime()));
        }
        // Folders never show the select mark, even in selectable mode. Visibility is set on every
        // bind because recycled rows keep whatever state they had before.
        if (d.isFile() && selectable) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(selectedItems.containsKey("" + d.getDocumentId()) ? R.drawable.ic_selected : R.drawable.ic_unselected);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        return v;
    }

    private static class ViewHolder {
        ImageView icon, selectIcon;
        TextView titleView, subtitleView;
    }
}

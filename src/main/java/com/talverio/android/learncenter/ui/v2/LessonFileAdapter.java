/*
 * Shows a lesson's attachments in a RecyclerView, one row per entry of the list passed to the
 * constructor. The adapter keeps that list by reference rather than copying it. Each row shows the
 * name, display size and an icon chosen from the attachment URL. A tap builds a preview model from
 * the row's attachment and hands it to FujianUtil to open.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.utils.FujianUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Accessory;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.model.FuJianModel;

public class LessonFileAdapter extends RecyclerView.Adapter<LessonFileAdapter.ItemViewHolder> {

  /**
   * Shared with the caller: LessonWorkActivity refills this same list in place and then calls
   * notifyDataSetChanged, so replacing it here would break that link.
   */
  private List<Accessory> attachments;

  public LessonFileAdapter(List<Accessory> attachments) {
    super();
    this.attachments = attachments;
  }

  @Override
  public int getItemCount() {
    return attachments.size();
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    Accessory attachment = attachments.get(position);
    holder.fileName.setText(attachment.getName());
    holder.fileSize.setText(attachment.getUISize());
    holder.fileLogo.setImageResource(ExplorUtils.getFileIconRes(attachment.getUrl()));
    // The attachment is stored as the row's tag, so the click reads whichever attachment the row
    // was last bound to.
    holder.fileLayout.setTag(attachment);
    holder.fileLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Accessory tag = (Accessory) v.getTag();
        FuJianModel fuJianModel = new FuJianModel();
        fuJianModel.setTitle(tag.getName());
        fuJianModel.setUrl(tag.getUrl());
        // Title and URL are copied from the tagged attachment; a row whose URL is null still opens
        // the preview with that null URL.
        FujianUtil.openFilePreview(holder.fileLayout.getContext(), fuJianModel);
      }
    });
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_lesson_file, parent, false);
    return new ItemViewHolder(view);
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView fileLogo;
    private TextView fileName;
    private TextView fileSize;
    private RelativeLayout fileLayout;

    /**
     * Views are looked up once per inflated row and reused on every later bind.
     */
    public ItemViewHolder(View itemView) {
      super(itemView);

      this.fileLogo = (ImageView) itemView.findViewById(R.id.file_logo);
      this.fileName = (TextView) itemView.findViewById(R.id.file_name);
      this.fileSize = (TextView) itemView.findViewById(R.id.file_size);
      this.fileLayout = (RelativeLayout) itemView.findViewById(R.id.file_layout);
    }
  }
}

/*
 * Lists attachments through MyNiuBAdapter, which is given the row layout id and a holder factory.
 * Each holder shows the attachment's name, its display size and an icon.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;

import java.util.List;

import map.android.com.lib.ExplorUtils;

public class AccessoryAdapter extends MyNiuBAdapter<Accessory> {

  public AccessoryAdapter(Context context, List<Accessory> mDatas) {
    super(context, mDatas);
  }

  @Override
  public MyViewHolder<Accessory> createViewHolder(View itemView) {
    return new AccessoryHolder(itemView);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.item_accessory;
  }

  /**
   * Fields carry R2 ids for annotation binding; the matching binding class fills them using the R
   * ids.
   */
  class AccessoryHolder extends MyViewHolder<Accessory> {
    @BindView(R2.id.accessory_logo)
    ImageView logo;
    @BindView(R2.id.accessory_name)
    TextView name;
    @BindView(R2.id.accessory_size)
    TextView size;

    public AccessoryHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindData(final int pos, Accessory data) {
      name.setText(data.getName());
      size.setText(data.getUISize());
      // The icon is chosen by ExplorUtils from the attachment's name, whereas LessonFileAdapter
      // chooses it from the URL.
      logo.setImageResource(ExplorUtils.getFileIconRes(data.getName()));
    }
  }
}

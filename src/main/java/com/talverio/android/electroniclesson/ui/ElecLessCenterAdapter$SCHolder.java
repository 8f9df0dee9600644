/*
 * A ButterKnife view holder for ElecTeachPlanBean rows, with a logo image and two text views that
 * the matching _ViewBinding class fills by id. Its only constructor passes null to the base holder
 * as the item view.
 */
package com.talverio.android.electroniclesson.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.ElecTeachPlanBean;

class ElecLessCenterAdapter$SCHolder extends MyNiuBAdapter.MyViewHolder<ElecTeachPlanBean>{

	@BindView(R.id.image_logo)
	ImageView image_logo;
	
	@BindView(R.id.tv_name)
	TextView tv_name;
	
	@BindView(R.id.tv_num)
	TextView tv_num;
	
	protected ElecLessCenterAdapter$SCHolder() {
		super(null);
	}


}

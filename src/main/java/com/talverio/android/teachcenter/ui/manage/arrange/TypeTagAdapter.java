/*
 * Supplies tag views for a FlowLayout from a list of strings, giving every tag the single
 * background resource passed at construction.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talverio.android.teachcenter.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TypeTagAdapter extends TagAdapter<String> {

    private int backgroundRes;

    public TypeTagAdapter(List<String> datas, int backgroundRes) {
        super(datas);
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Each call inflates a new tag view and takes its text from getItem(position).
        View view = mInflater.inflate(R.layout.s3_item_type_tag_flow_layout, null);
        TextView tv = view.findViewById(R.id.tv_tag);
        tv.setBackgroundResource(backgroundRes);
        tv.setText(getItem(position));
        return view;
    }

}

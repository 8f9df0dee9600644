/*
 * Shows a read-only row: a fixed-width label on the left and a vertical RecyclerView of attachment
 * items on the right. create builds the row and fills it in one call. Item clicks from the
 * FuJianShowAdapter come back through this view's onItemClick and are passed on to the listener
 * set with setOnItemClickListener.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.adapter.FuJianShowAdapter;

import java.util.ArrayList;

public class FormCellShowFuJianView extends LinearLayout implements FuJianShowAdapter.OnItemClickListener{
    private TextView labelView;
    private RecyclerView listView;

    public FormCellShowFuJianView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initView();
    }

    public static FormCellShowFuJianView create(Context context,String leftLabel,ArrayList<FuJianModel> fuJians){
        FormCellShowFuJianView fs = new FormCellShowFuJianView(context);
        fs.setLeftLabel(leftLabel);
        fs.setFuJians(fuJians);
        return fs;
    }

    private void initView(){
        // The 15dp padding and the 80dp label width match FormCellShowView, so labels and values
        // line up when both kinds of row are stacked.
        int p = DisplayUtil.dpToPx(getContext(),15);
        setPadding(p,p,p,p);
        //label
        labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(14);
        labelView.setTextColor(ContextCompat.getColor(getContext(),R.color.f));
        LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(getContext(),80), ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(labelView,lp);

        listView = new RecyclerView(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        addView(listView);

    }

    /**
     * Stays null until set; clicks made before then are ignored.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public void onItemClick(FuJianModel item) {
        if(itemClickListener!=null)
            itemClickListener.onItemClick(item);
    }

    public void setFuJians(ArrayList<FuJianModel> fuJians){
        // A null list leaves any earlier adapter in place; any other list replaces it with a new
        // adapter.
        if(fuJians == null)
            return;

        FuJianShowAdapter adapter = new FuJianShowAdapter(getContext(),fuJians);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    public void setLeftLabel(String leftLabel){
        labelView.setText(leftLabel);
    }

    public void setOnItemClickListener(OnItemClickListener l){
        this.itemClickListener = l;
    }

    public interface OnItemClickListener{
        void onItemClick(FuJianModel item);
    }
}

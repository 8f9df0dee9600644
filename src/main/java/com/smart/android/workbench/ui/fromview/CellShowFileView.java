/*
 * A read-only form cell that shows a title and a tappable list of attachments. bindCells takes the
 * title from the first cell and parses the second cell's value as a JSON list of FuJianModel,
 * while setFiles takes such a list directly. Both refill the same files list in place and then
 * create the RecyclerView adapter over it. Tapping a row opens a preview of that file through
 * FujianUtil.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.ExplorUtils;

public class CellShowFileView extends CellView {

    public CellShowFileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    private TextView titleView;
    private LQRRecyclerView fileList;
    private LQRAdapterForRecyclerView<FuJianModel> adapter;
    /**
     * Backing list of the adapter. It is refilled in place rather than replaced, because the
     * adapter keeps this same list object.
     */
    private ArrayList<FuJianModel> files = new ArrayList<>();

    /**
     * Only the first call builds the adapter and attaches it and the click listener; later calls
     * return at once.
     */
    private void setAdapter(final Context context) {
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<FuJianModel>(context, files, R.layout.U0) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FuJianModel item, int position) {
                    ((TextView) helper.getView(R.id.w2)).setText(item.getTitle());
                    helper.setText(R.id.q2, item.getSize());
                    ((ImageView) helper.getView(R.id.K)).setImageResource(ExplorUtils.getFileIconRes(item.getUrl()));
                }
            };
            // Nested scrolling is off so the list does not scroll on its own inside a scrolling
            // parent.
            fileList.setNestedScrollingEnabled(false);
            fileList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // The position indexes files directly, since the adapter has no other rows.
                    FuJianModel file = files.get(position);
                    FujianUtil.openFilePreview(context, file);
                }
            });
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.s));
        // Left padding is 15dp and top padding is 5dp; right and bottom stay zero.
        setPadding(DisplayUtil.dp2px(getContext(), 15), DisplayUtil.dp2px(getContext(), 5), 0, 0);
        titleView = (TextView) findViewById(R.id.g2);
        fileList = (LQRRecyclerView) findViewById(R.id.S0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u0;
    }

    /**
     * With only one cell, just the title is set. An empty value string or an empty parsed list
     * leaves the files shown before untouched.
     */
    public void bindCells(ArrayList<CellModel> cells) {
        if (cells == null || cells.isEmpty()) {
            return;
        }
        CellModel cell = cells.get(0);

        titleView.setText(cell.getText());
        if (cells.size() > 1) {
            CellModel valueModel = cells.get(1);

            String json = valueModel.getValue();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            Gson gson = new Gson();
            ArrayList<FuJianModel> fuJians = gson.fromJson(json, new TypeToken<List<FuJianModel>>() {
            }.getType());
            if (fuJians != null && !fuJians.isEmpty()) {
                files.clear();
                files.addAll(fuJians);
                setAdapter(getContext());
            }

        }
    }

    public void setFiles(ArrayList<FuJianModel> fuJians) {
        if (fuJians != null && !fuJians.isEmpty()) {
            files.clear();
            files.addAll(fuJians);
            setAdapter(getContext());
        }
    }

    /**
     * Only the margins are taken from the attribute, written into the list's current layout
     * params. Nothing happens if the list view was not found.
     */
    public void setSubjectStyle(CellView.Attribute attribute) {

        if (fileList == null) {
            return;
        }
        if (attribute != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fileList.getLayoutParams();
            layoutParams.leftMargin = attribute.marginLeft;
            layoutParams.topMargin = attribute.marginTop;
            layoutParams.rightMargin = attribute.marginRight;
            layoutParams.bottomMargin = attribute.marginBottom;
        }

    }

    /**
     * Replaces the title text set by bindCells.
     */
    public void setTvkey(String tvkey) {
        if (titleView != null) {
            titleView.setText(tvkey);
        }
    }

}

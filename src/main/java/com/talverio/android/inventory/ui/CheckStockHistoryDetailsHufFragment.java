/*
 * Shows the auto tab as one flat list in which all unread goods come before all read goods. A
 * header row carrying the group label and its count appears where each group starts. setData
 * appends the two lists to goodsList, which the adapter renders. convert decides whether a row
 * shows a header by comparing its read flag with the previous row's flag. setData uses the adapter
 * created in initViewsAndBind, so the fragment's views must be bound before data arrives.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.GoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点 未识别 已识别
 */

public class CheckStockHistoryDetailsHufFragment extends BaseFragment {

    @BindView(R2.id.j0)
    TextView tvempty;
    @BindView(R2.id.X)
    LQRRecyclerView read_listview;
    /**
     * This list is shared with the adapter; setData appends to it and never clears it.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    private LQRAdapterForRecyclerView adapter;

    /**
     * Group sizes shown in the headers, taken from the latest non-empty lists passed to setData.
     */
    private int recognitionCount;
    private int noRecognitionCount;

    public static CheckStockHistoryDetailsHufFragment newInstance() {
        return new CheckStockHistoryDetailsHufFragment();
    }

    @Override
    protected void initViewsAndBind(View mRoot) {
        super.initViewsAndBind(mRoot);
        tvempty.setVisibility(View.GONE);
        tvempty.setText("暂无数据");
        initListView();
    }

    private void initListView() {
        read_listview.setHasTransientState(true);
        read_listview.setNestedScrollingEnabled(false);
        // The adapter is built only once; convert reads goodsList and both counts at bind time, so
        // it always sees their current values.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<GoodsModel>(getActivity(), goodsList, R.layout.D) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    LinearLayout ll = helper.getView(R.id.L);
                    int padd = DisplayUtil.dp2px(ll.getContext(), 15);
                    // Every row gets 15dp of top padding, converted to pixels; the last row also
                    // gets it at the bottom, so with 4 rows only position 3 has both.
                    if (position == goodsList.size() - 1) {
                        ll.setPadding(0, padd, 0, padd);
                    } else {
                        ll.setPadding(0, padd, 0, 0);
                    }
                    helper.setText(R.id.G0, item.getName());
                    helper.setText(R.id.T0, item.getUhf());

                    RelativeLayout mRlTitleTips = helper.getView(R.id.Q);
                    TextView mTvTips = helper.getView(R.id.R0);
                    TextView mTvNumber = helper.getView(R.id.S0);

                    // The header is shown again before the checks below because recycled rows may
                    // still have it hidden.
                    mRlTitleTips.setVisibility(View.VISIBLE);
                    mTvNumber.setTextColor(getResources().getColor(R.color.c));

                    // The first row always opens a group, so it always shows a header.
                    if (position == 0) {
                        mRlTitleTips.setVisibility(View.VISIBLE);
                        mTvTips.setText(item.isRecognitio() ? "已识别" : " 未识别");
                        mTvNumber.setText(item.isRecognitio() ? "(" + recognitionCount + ")" : "(" + noRecognitionCount + ")");
                    } else {

                        GoodsModel lastGood = goodsList.get(position - 1);

                        // A row with the same flag as the row above belongs to the same group. For
                        // rows unread, unread, read, position 1 hides its header and position 2
                        // shows "已识别" with recognitionCount.
                        if (lastGood.isRecognitio() == item.isRecognitio()) {
                            mRlTitleTips.setVisibility(View.GONE);
                        } else {
                            mRlTitleTips.setVisibility(View.VISIBLE);
                            mTvTips.setText(item.isRecognitio() ? "已识别" : "未识别");
                            mTvNumber.setText(item.isRecognitio() ? "(" + recognitionCount + ")" : "(" + noRecognitionCount + ")");
                        }
                    }

                }
            };
            read_listview.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n;
    }

    public void setData(List<GoodsModel> recognitionGoods, List<GoodsModel> noRecognitionGoods) {

        // Unread goods are added first so that each group forms one contiguous block, which the
        // header logic in convert depends on.
        if (noRecognitionGoods != null && !noRecognitionGoods.isEmpty()) {
            noRecognitionCount = noRecognitionGoods.size();
            goodsList.addAll(noRecognitionGoods);
        }

        if (recognitionGoods != null && !recognitionGoods.isEmpty()) {
            recognitionCount = recognitionGoods.size();
            // Only read goods get their flag set here; unread goods keep the flag they already
            // carry.
            for (GoodsModel goodsModel : recognitionGoods) {
                goodsModel.setRecognitio(true);
            }
            goodsList.addAll(recognitionGoods);
        }

        // Calling this before initViewsAndBind hits a null adapter.
        adapter.notifyDataSetChanged();
    }
}

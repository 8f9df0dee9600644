/*
 * Lists the goods bills of the user's school on one screen, unchecked bills first and checked
 * bills after, each group under a header, and opens a check screen for a tapped bill. All bills
 * are fetched in one page, and the title shows the first bill's room name. goodsBills is shared by
 * the activity and StockAdapter, so the list changes by being sorted in place and then notified.
 * The activity also listens on EventBus: when a CheckStockUpdate is posted, the bill with that id
 * is marked checked, the list is re-sorted and the rows are redrawn.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.eventbus.CheckStockUpdate;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckStockMain2Activity extends BaseActivity {

    /**
     * Filled by CheckStockMain2Activity_ViewBinding from the layout view with the id recyclerview.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private List<GoodsBillModel> goodsBills;

    private StockAdapter adapter;

    /**
     * Orders bills by getIsCheckStock ascending, so status 0 comes before 1. Collections.sort is
     * stable, so bills with equal status keep the server's order; statuses 1,0,1,0 sort to
     * 0,0,1,1.
     */
    Comparator<GoodsBillModel> statusComparator = new Comparator<GoodsBillModel>() {
        public int compare(GoodsBillModel s1, GoodsBillModel s2) {
            int temp=s1.getIsCheckStock()-s2.getIsCheckStock();
            if(temp==0){
                temp=s1.getIsCheckStock()-s2.getIsCheckStock();
            }
            return temp;
        }
    };

    private void loadGoodsBills() {
        // Paired with dismissLoading at the top of the callback, which runs on success and failure
        // alike.
        showLoading();
        ICRemote.getRealiaBillList(getHostActivity(), new PageInfo(1, Integer.MAX_VALUE), GlobalInfo.getInstance().getSchoolId(), new INetStdCallback<StdListResponse<GoodsBillModel>>() {
            @Override
            public void onResponse(StdListResponse<GoodsBillModel> response) {
                dismissLoading();
                if (response.isSuccess()) {
                    StdArrayData<GoodsBillModel> alist = response.getData();
                    if (alist != null) {
                        // The list is cleared only when the payload is non-null, so a failed
                        // request keeps what was shown; the title changes only when at least one
                        // bill came back.
                        goodsBills.clear();
                        List<GoodsBillModel> goodsBillModelList = alist.getArray();
                        if(goodsBillModelList!=null&&!goodsBillModelList.isEmpty()){
                            setTitleText(String.format(Locale.getDefault(), "盘库-%s",goodsBillModelList.get(0).getRoomName()));
                            goodsBills.addAll(goodsBillModelList);
                        }
                        // Sorting must come before the notify, because the adapter's group headers
                        // are derived from the order of neighbouring rows.
                        Collections.sort(goodsBills, statusComparator);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void onStockItemClick(int position) {

        openCheckStock(position);

    }

    private void openCheckStock(int position) {

        Intent intent;
        GoodsBillModel goodsBillModel = goodsBills.get(position);
        // isAutomatic chooses between the automatic and the manual check screen; both get the bill
        // id under the key longData.
        if (goodsBillModel.isAutomatic()) {
            intent = new Intent(getHostActivity(), DoingCheckStockActivity.class);
        } else {
            intent = new Intent(getHostActivity(), DoingCheckStockByMan2Activity.class);
        }
        intent.putExtra("longData", goodsBillModel.getRealiaBillId());
        startActivity(intent);
    }

    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    static private class StockHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private LinearLayout container;
        private TextView groupHeader;
        private TextView nameText;
        private TextView numberText;

        public StockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container = itemView.findViewById(R.id.ll_content);
            groupHeader = itemView.findViewById(R.id.tv_group_title);
            nameText = itemView.findViewById(R.id.tv_bill_name);
            numberText = itemView.findViewById(R.id.tv_bill_number);

        }
    }

    /**
     * Reads the activity's goodsBills list directly, so it sees each in-place sort as soon as
     * notifyDataSetChanged is called.
     */
    static private class StockAdapter extends RecyclerView.Adapter<StockHolder> {

        private List<GoodsBillModel> items;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private void notifyItemClick(int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }

        public OnItemClickListener itemClickListener;
        public StockAdapter(List<GoodsBillModel> items) {
            this.items = items;
        }

        @Override
        public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_stock_bill, parent, false);
            return new StockHolder(itemView);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(final StockHolder holder, final int position) {

            GoodsBillModel goodsBillModel = items.get(position);

            holder.nameText.setText(goodsBillModel.getName());
            holder.numberText.setText(goodsBillModel.getTotalNumber() + "");

            // The click listener is set again on every bind and forwards the bound position to the
            // activity's listener.
            holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));

            // Headers depend on the sorted order. Row 0 always shows a header naming its own
            // group; a later row shows the checked header only where an unchecked row is followed
            // by a checked one. For statuses 0,0,1, headers appear at positions 0 and 2. Setting
            // GONE in the other case clears a header left on a recycled view.
            if (position == 0) {
                holder.groupHeader.setVisibility(View.VISIBLE);
                if (goodsBillModel.getIsCheckStock() == 1) {
                    holder.groupHeader.setText("已盘库：");
                }else{
                    holder.groupHeader.setText("请选择：");
                }
            }else{
                GoodsBillModel previousBill = items.get(position-1);
                if(previousBill.getIsCheckStock() == 0&&goodsBillModel.getIsCheckStock() == 1){
                    holder.groupHeader.setVisibility(View.VISIBLE);
                    holder.groupHeader.setText("已盘库：");
                }else{
                    holder.groupHeader.setVisibility(View.GONE);
                }
            }

            // Both branches set the background and both text colors, so a recycled row never keeps
            // the other status's look.
            if (goodsBillModel.getIsCheckStock() == 1) {
                holder.container.setBackgroundResource(R.drawable.bg_checked);
                holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColorStateList(R.color.text_checked));
                holder.numberText.setTextColor(holder.nameText.getContext().getResources().getColorStateList(R.color.text_checked));
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_unchecked);
                holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColorStateList(R.color.text_unchecked));
                holder.numberText.setTextColor(holder.nameText.getContext().getResources().getColorStateList(R.color.text_unchecked));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock_main2;
    }


    @Override
    public void onInitViews() {
        super.onInitViews();
        // The list and adapter this request fills are created in initViewsAndBind.
        loadGoodsBills();
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);

        goodsBills = new ArrayList<>();
        adapter = new StockAdapter(goodsBills);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(true);

        adapter.setOnItemClickListener(this::onStockItemClick);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckStockUpdate(CheckStockUpdate update) {
        // Events that arrive before any bills have loaded, or before the adapter exists, are
        // ignored.
        if(goodsBills == null||goodsBills.isEmpty()){
            return;
        }
        if(adapter == null){
            return;
        }
        // Every bill whose id matches is marked checked. The re-sort then moves it into the
        // checked group, and the notify redraws the rows and their headers.
        for(GoodsBillModel goodsBillModel:goodsBills){
            if(goodsBillModel.getRealiaBillId() == update.realiaBillId){
                goodsBillModel.setIsCheckStock(1);
            }
        }
        Collections.sort(goodsBills, statusComparator);
        adapter.notifyDataSetChanged();
    }
}

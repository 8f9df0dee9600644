/*
 * Shows a goods-choice value as a small table inside a horizontal read-only cell. bindValue parses
 * the value as a JSON list of ProductBean, puts a placeholder bean at the head of the list and
 * appends the parsed products. SAdapter draws position 0 as a header row with column names and
 * every later position as a numbered product row. The list object is shared between this view and
 * the adapter, so it is only cleared and refilled, then followed by notifyDataSetChanged.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.ProductBean;
import com.smart.android.workbench.widget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CellShowProdectView extends CellShowView {

    private RecyclerView recyclerView;
    /**
     * Same list object the adapter reads. It is created in initLayout, which CellView's
     * constructor calls before this class's field initializers run, so giving this field an
     * initializer would replace the list after the adapter had already taken the old one.
     */
    private List<ProductBean> products;
    private SAdapter adapter;

    public CellShowProdectView(Context context) {
        super(context, HORIZONTAL);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        recyclerView = findViewById(R.id.N0);
        products = new ArrayList<>();
        adapter = new SAdapter(products);
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v0;
    }

    @Override
    protected void bindValue(CellModel titleCell, CellModel valueModel) {
        // Only goods-choice values are handled, and the base bindValue is not called, so any other
        // type leaves the cell without a value.
        if (valueModel.getType() == CellType.CT_GOODSCHOOSE.getValue()) {
            String json = valueModel.getValue();
            if (!TextUtils.isEmpty(json)) {
                List<ProductBean> data = null;
                // A parse failure leaves data null. The list is still cleared afterwards, so the
                // table ends up empty.
                try {
                    data = new Gson().fromJson(json
                            , new TypeToken<List<ProductBean>>() {
                            }.getType());
                } catch (Exception e) {
                }
                this.products.clear();
                if (data != null) {
                    // The list is made visible only when parsing produced a list.
                    recyclerView.setVisibility(VISIBLE);
                    //添加标题
                    products.add(new ProductBean("", 0));
                    // Products follow the header, so product i of the parsed list sits at position
                    // i + 1.
                    products.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class SAdapter extends RecyclerView.Adapter<SAdapter.SHolder> {

        private List<ProductBean> products;

        public SAdapter(List<ProductBean> products) {
            this.products = products;
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public void onBindViewHolder(SHolder holder, int position) {
            ProductBean bean = products.get(position);
            // Row holders are recycled, so both branches set the text, text colours and background
            // again. The header is recognised by position 0 together with an empty product number.
            if (position==0 && TextUtils.isEmpty(bean.getProductNumber())){
                holder.indexView.setText("序号");
                holder.nameView.setText("物品名");
                holder.amountView.setText("数量");
                int color = holder.indexView.getContext().getResources().getColor(R.color.e);
                holder.indexView.setTextColor(color);
                holder.nameView.setTextColor(color);
                holder.amountView.setTextColor(color);
                holder.rootView.setBackgroundColor(holder.rootView.getContext().getResources().getColor(R.color.a));
            }else {
                // The shown index is the adapter position. Because the header takes position 0,
                // the first product is numbered 1 and the second 2.
                holder.indexView.setText(position + "");
                holder.nameView.setText(bean.getProductName());
                holder.amountView.setText(bean.getAmount() + "");
                int color = holder.indexView.getContext().getResources().getColor(R.color.d);
                holder.indexView.setTextColor(color);
                holder.nameView.setTextColor(color);
                holder.amountView.setTextColor(color);
                holder.rootView.setBackgroundColor(holder.rootView.getContext().getResources().getColor(R.color.s));
            }
        }

        @Override
        public SHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without attaching, because RecyclerView adds them itself.
            return new SHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l0, parent, false));
        }

        private class SHolder extends RecyclerView.ViewHolder {
            private TextView indexView;
            private TextView nameView;
            private TextView amountView;
            private View rootView;
            public SHolder(View view) {
                super(view);
                indexView = view.findViewById(R.id.s1);
                nameView = view.findViewById(R.id.t1);
                amountView = view.findViewById(R.id.g1);
                rootView = view;
            }
        }
    }

}

/*
 * Shows stock-check counts as name and value cells. Each value is either a plain amount or amount
 * over total, and its text colour is chosen from the row position, so callers must supply rows in
 * a fixed order.
 */
package com.talverio.android.inventory.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.StockAmountBean;

import java.util.List;

public class CheckStockAmountAdapter extends RecyclerView.Adapter<CheckStockAmountAdapter.AmountHolder>{

    private List<StockAmountBean> amounts;

    /**
     * Holds the caller's list reference; later changes to it appear after notifyDataSetChanged.
     */
    public CheckStockAmountAdapter(List<StockAmountBean> amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AmountHolder amountHolder, int position) {
        StockAmountBean bean = amounts.get(position);
        amountHolder.nameView.setText(bean.getName());

        // A positive total switches to the ratio form: amount 8 with total 10 shows "8/10", while
        // a total of 0 shows just "8".
        if (bean.getTotal() > 0) {
            String text = String.format("%1$d/%2$d", bean.getAmount(), bean.getTotal());
            amountHolder.valueView.setText(text);
        } else {
            amountHolder.valueView.setText(bean.getAmount() + "");
        }

        // Positions 2, 4 and 5 get a highlight colour only for a positive amount and colour d at
        // zero; position 3 always gets colour l; every other row gets d. In the list built by
        // CheckStockFinishFragmennt these are the difference, normal, broken and missing rows.
        // Each branch sets a colour because holders are reused.
        if (position == 2) {
            if (bean.getAmount() > 0) {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.k));
            } else {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.d));
            }
        } else if (position == 3) {
            amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                    .getResources().getColor(R.color.l));
        } else if (position == 4) {
            if (bean.getAmount() > 0) {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.m));
            } else {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.d));
            }
        } else if (position == 5) {
            if (bean.getAmount() > 0) {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.n));
            } else {
                amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                        .getResources().getColor(R.color.d));
            }
        } else {
            amountHolder.valueView.setTextColor(amountHolder.valueView.getContext()
                    .getResources().getColor(R.color.d));
        }
    }

    @NonNull
    @Override
    public AmountHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.v, viewGroup, false);
        return new AmountHolder(view);
    }

    public class AmountHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;
        public AmountHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.q0);
            valueView = itemView.findViewById(R.id.h0);
        }
    }
}

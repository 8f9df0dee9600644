/*
 * Shows a list of legend entries, each a color bar beside a name, and flips an entry's checked
 * state when its row is tapped if the adapter was built clickable. onBindViewHolder colors the bar
 * from the entry's color while it is checked, and greys both bar and text while it is unchecked. A
 * tap flips the LegendBean in the shared list, rebinds every row and then reports the new state to
 * the registered OnClickItemListener. The style value given at construction picks the bar drawable
 * and decides whether the bar height is forced to 4dp.
 */
package com.talverio.android.datacenter.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.datacenter.bean.LegendBean;

import java.util.List;

/**
 * 图例适配器
 */
public class LegendAdapter extends RecyclerView.Adapter<LegendAdapter.LHolder> {
    /**
     * Held by reference: toggles write into these same LegendBean objects, so the owner of the
     * list sees the new checked states, and it must call notifyDataSetChanged itself after
     * changing the list.
     */
    private List<LegendBean> legends;
    /**
     * Stays 100 when the two-argument constructor is used; onBindViewHolder only tests for 101, so
     * any other value gets the 4dp bar and drawable c.
     */
    private int style = 100;
    private boolean clickable;

    public LegendAdapter(List<LegendBean> legends, boolean canClickable) {
        this.legends = legends;
        this.clickable = canClickable;
    }

    @NonNull
    @Override
    public LHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.q, parent, false);
        return new LHolder(itemView);
    }


    public LegendAdapter(List<LegendBean> legends, int style, boolean canClickable) {
        this.legends = legends;
        this.style = style;
        this.clickable = canClickable;
    }

    /**
     * Reads the index back from the view tag set in onBindViewHolder; the tag and position hold
     * the same bound index, and the listener receives position. notifyDataSetChanged rebinds every
     * row, so the toggled row is queued for recoloring before the listener runs.
     */
    private void toggleItem(int position, View v) {
        int pos = (Integer) v.getTag();
        LegendBean legend = legends.get(pos);
        boolean isChecked = legend.isChecked();
        legend.setChecked(!isChecked);

        LegendAdapter.this.notifyDataSetChanged();
        if (onClickItemListener != null) {
            onClickItemListener.onItemChecked(position, legend.isChecked());
        }
    }

    public OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    public interface OnClickItemListener {
        void onItemChecked(int position, boolean isChecked);
    }

    @Override
    public int getItemCount() {
        return legends.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull LHolder holder, final int position) {
        LegendBean legend = legends.get(position);
        GradientDrawable d = null;

        if (style == 101) {
            // mutate() gives this row its own drawable state, so setColor below does not recolor
            // other rows that use the same drawable resource.
            d = (GradientDrawable) ContextCompat.getDrawable(holder.colorBar.getContext(), R.drawable.d).mutate();
        } else {
            // The cast requires colorBar to sit in a LinearLayout; its height is reset to 4dp on
            // every bind for any style other than 101.
            LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) holder.colorBar.getLayoutParams();
            barParams.height = DisplayUtil.dpToPx(holder.colorBar.getContext(), 4);
            holder.colorBar.setLayoutParams(barParams);
            d = (GradientDrawable) ContextCompat.getDrawable(holder.colorBar.getContext(), R.drawable.c).mutate();
        }

        if (legend.isChecked()) {
            // A positive color is treated as a color resource id and wins over the color string.
            // If neither is set, the drawable keeps its own color. Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            if (legend.getColor() > 0) {
                int color = holder.colorBar.getContext().getResources().getColor(legend.getColor());
                d.setColor(color);
            } else if (!TextUtils.isEmpty(legend.getColorStr())) {
                d.setColor(Color.parseColor(legend.getColorStr()));
            }
            int textColor = holder.nameText.getContext().getResources().getColor(R.color.b);
            holder.nameText.setTextColor(textColor);
        } else {
            // Unchecked rows use R.color.c for both bar and text, whatever the entry's own color
            // is.
            d.setColor(holder.colorBar.getContext().getResources().getColor(R.color.c));
            int textColor = holder.nameText.getContext().getResources().getColor(R.color.c);
            holder.nameText.setTextColor(textColor);
        }
        holder.colorBar.setBackground(d);
        holder.nameText.setText(legend.getName());

        // The tag carries the bound index into toggleItem; when clickable is false the listener is
        // cleared, so taps on the row do nothing.
        holder.clickArea.setTag(position);
        if (clickable) {
            holder.clickArea.setOnClickListener(view -> {
                LegendAdapter.this.toggleItem(position, view);
            });
        } else {
            holder.clickArea.setOnClickListener(null);
        }
    }

    public class LHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View colorBar;
        private LinearLayout clickArea;

        public LHolder(@NonNull View itemView) {
            super(itemView);
            this.colorBar = itemView.findViewById(R.id.B);
            this.nameText = (TextView) itemView.findViewById(R.id.I);
            this.clickArea = (LinearLayout) itemView.findViewById(R.id.r);
        }
    }
}

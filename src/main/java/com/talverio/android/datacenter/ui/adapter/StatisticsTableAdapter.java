/*
 * Renders statistics rows, each with a name and either a text value or an icon, and forwards row
 * taps by position to an OnClickItemListener. The type passed at construction is read once per
 * holder to choose whether the value or the icon is visible. onBindViewHolder then fills the name,
 * value text, value color and icon from each TableBean. The items list is held by reference, so
 * its size and contents at bind time are what the rows show.
 */
package com.talverio.android.datacenter.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.datacenter.bean.TableBean;

import java.util.List;

/**
 * 统计表格的适配器
 */
public class StatisticsTableAdapter extends RecyclerView.Adapter<StatisticsTableAdapter.SHolder> {
    private List<TableBean> items;
    /**
     * 2 shows the icon and hides the value, and 1 does the reverse; any other value leaves both
     * views as the layout inflates them.
     */
    private int type;

    public StatisticsTableAdapter(List<TableBean> items, int type) {
        this.items = items;
        this.type = type;
    }

    @Override
    public SHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.r, parent, false);
        return new SHolder(v);
    }

    /**
     * item点击事件
     *
     * @param position
     * @param v
     */
    private void onItemClick(final int position, View v) {
        // The view argument is not used; only the bound position reaches the listener, and a tap
        // with no listener set is ignored.
        if (onClickItemListener != null) {
            onClickItemListener.onItemClicked(position);
        }
    }

    @Override
    public void onBindViewHolder(final SHolder holder, final int position) {
        final TableBean bean = items.get(position);
        holder.nameText.setText(bean.getName());

        // A non-empty price string is shown as is; otherwise the count is shown as text, so a
        // count of 12 becomes "12".
        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.valueText.setText(bean.getPrice());
        } else {
            holder.valueText.setText(bean.getCount() + "");
        }

        // A positive color is used as a color resource id; zero or a negative value falls back to
        // R.color.b.
        if (bean.getColor() > 0) {
            holder.valueText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), bean.getColor()));
        } else {
            holder.valueText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.b));
        }

        // With an image URL the icon is loaded remotely at Quality30; otherwise the bean's
        // resource id is set directly. Both branches run for every type, even when the icon view
        // is hidden.
        if (!TextUtils.isEmpty(bean.getImgurl())) {
            ImageLoader.loadWithQuality(holder.iconView.getContext(), bean.getImgurl(), Quality.Quality30, holder.iconView);
        }else{
            holder.iconView.setImageResource(bean.getResId());
        }

        // The lambda captures the position from this bind, and that is the value the row reports
        // on a tap.
        holder.rootView.setOnClickListener(view -> {
            StatisticsTableAdapter.this.onItemClick(position, view);
        });
    }

    public OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onItemClicked(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so the constructor can read the adapter's type; visibility is set once per holder
     * rather than per bind because type is only assigned in the adapter's constructor.
     */
    public class SHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView valueText;
        private ImageView iconView;
        private View rootView;

        public SHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.I);
            this.valueText = (TextView) itemView.findViewById(R.id.N);
            this.iconView = (ImageView) itemView.findViewById(R.id.j);

            // 按类型切换数值或图标显示
            if (type == 2) {
                this.valueText.setVisibility(View.GONE);
                this.iconView.setVisibility(View.VISIBLE);
            } else if(type == 1){
                this.valueText.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.GONE);
            }
        }
    }
}

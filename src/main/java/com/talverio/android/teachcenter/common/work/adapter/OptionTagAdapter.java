/*
 * Supplies tags for a FlowLayout that show StudentLifeOption names and act as a single choice that
 * can also be cleared. getView inflates a tag and bindView styles it from isSelected. A tap
 * rewrites isSelected across the whole options list and calls notifyDataChanged, so every tag is
 * rebuilt with the new state.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.widget.DelayClickListener;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentLifeOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class OptionTagAdapter extends TagAdapter<StudentLifeOption> {
    /**
     * The same list is handed to TagAdapter, so clearing flags here changes the items that getItem
     * returns.
     */
    private List<StudentLifeOption> options;

    public OptionTagAdapter(List<StudentLifeOption> options) {
        super(options);
        this.options = options;
    }

    @Override
    public View getView(FlowLayout parent, int position, StudentLifeOption option) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.L2, null);
        OptionTagAdapter.OViewHolder holder = new OptionTagAdapter.OViewHolder(view);
        bindView(holder, position);
        return view;
    }

    public void bindView(final OptionTagAdapter.OViewHolder holder, final int position) {
        final StudentLifeOption lifeOption = getItem(position);
        holder.optionName.setText(lifeOption.getName());
        // Any positive isSelected is drawn as selected.
        if (lifeOption.getIsSelected() > 0) {
            holder.optionName.setSelected(true);
            holder.optionName.setBackgroundResource(R.drawable.j);
            holder.optionName.setTextColor(holder.optionName.getResources().getColor(R.color.c));
        } else {
            holder.optionName.setSelected(false);
            holder.optionName.setBackgroundResource(R.drawable.g);
            holder.optionName.setTextColor(holder.optionName.getResources().getColor(R.color.e));
        }
        holder.rootView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayedClick(View v) {
                // Tapping an unselected option clears every option and then marks this one 1, so
                // only it stays selected. Tapping the selected one sets it back to 0 and leaves
                // none selected.
                if (lifeOption.getIsSelected() == 0) {
                    for (StudentLifeOption option : options) {
                        option.setIsSelected(0);
                    }
                    lifeOption.setIsSelected(1);
                } else {
                    lifeOption.setIsSelected(0);
                }
                // A flag change only shows after this redraw.
                OptionTagAdapter.this.notifyDataChanged();

            }
        });

    }

    class OViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.S5)
        TextView optionName;
        /**
         * Kept so the click handler covers the whole tag, not just the text.
         */
        View rootView;

        OViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Fills optionName through OptionTagAdapter$OViewHolder_ViewBinding.
            ButterKnife.bind(this, rootView);
        }

    }
}

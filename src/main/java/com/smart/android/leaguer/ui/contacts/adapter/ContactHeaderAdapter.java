/*
 * Supplies MyNiuBAdapter with the item_contactheader row layout and a holder that writes each
 * Organize into the tvtitle view. Whether the count is appended is fixed at construction.
 */
package com.smart.android.leaguer.ui.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.user.bean.Organize;

import java.util.List;

/**
 * Rows of sub-organizes above a member list; with showCount each name carries its person count,
 * like DepartmentAdapter.
 */
public class ContactHeaderAdapter extends MyNiuBAdapter<Organize> {
    private final boolean showCount;

    public ContactHeaderAdapter(Context context, List<Organize> items, boolean showCount) {
        super(context, items);
        this.showCount = showCount;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_contactheader;
    }

    @Override
    public MyViewHolder<Organize> createViewHolder(View itemView) {
        // The title view is looked up once per holder and captured by bindData, so rebinding a
        // recycled row needs no new lookup.
        TextView title = itemView.findViewById(R.id.tvtitle);
        return new MyViewHolder<Organize>(itemView) {
            @Override
            public void bindData(int position, Organize organize) {
                // For example, a name "Sales" with a person count of 12 shows "Sales(12)" when
                // showCount is on, and "Sales" when it is off.
                title.setText(showCount ? organize.getName() + "(" + organize.getPersonCount() + ")" : organize.getName());
            }
        };
    }
}

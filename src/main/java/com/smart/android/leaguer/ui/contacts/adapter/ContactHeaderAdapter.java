package com.smart.android.leaguer.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.talverio.android.user.bean.Organize;

import java.util.List;

/**
 * Rows of sub-organizes above a member list; with showCount each name carries its person count,
 * like DepartmentAdapter.
 */
public class ContactHeaderAdapter extends BaseAdapter {
    private final Context context;
    private final List<Organize> items;
    private final boolean showCount;

    public ContactHeaderAdapter(Context context, List<Organize> items, boolean showCount) {
        this.context = context;
        this.items = items;
        this.showCount = showCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Organize getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_contactheader, parent, false);
        Organize organize = getItem(position);
        ((TextView) v.findViewById(R.id.tvtitle)).setText(showCount
                ? organize.getName() + "(" + organize.getPersonCount() + ")" : organize.getName());
        return v;
    }
}

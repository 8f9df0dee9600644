/*
 * The base LinearLayout for form cells. The constructor sets vertical orientation and stores the
 * show-only flag before calling initView, so subclasses can read isShowOnly while building their
 * views. addDeleteButton inserts a delete row at the top that reports the stored cell to the
 * stored IDelListener. The label style and value alignment depend on show-only, and a Gson
 * instance is created lazily for subclasses.
 */
package com.smart.android.workbench.ui.fromview;

import com.smart.android.workbench.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.ui.intrc.IDelListener;

public class BaseDelLayout extends LinearLayout {
    protected IDelListener listener;
    protected CellModel cell;
    private boolean showOnly;
    private boolean showSpecificPlaceHold;// 是否显示指定字段的PlaceHold值
    private Gson gson;

    public BaseDelLayout(Context context) {
        this(context, false);
    }

    public BaseDelLayout(Context context, boolean showOnly) {
        super(context);
        setOrientation(VERTICAL);
        // Must come before initView, because subclasses branch on isShowOnly there.
        setShowOnly(showOnly);
        initView(context);
    }

    protected final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * Each call adds another row, and a later call replaces listener and cell, so every row
     * reports the last cell passed in.
     */
    protected void addDeleteButton(Context context, CellModel cell, IDelListener listener) {
        this.listener = listener;
        this.cell = cell;
        View view = LayoutInflater.from(context).inflate(R.layout.A0, null);
        TextView tv = view.findViewById(R.id.Y1);
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BaseDelLayout.this.listener != null) {
                    BaseDelLayout.this.listener.onDelete(BaseDelLayout.this.cell);
                }
            }
        });
        // Index 0 places the row above the subclass's content.
        addView(view, 0);
    }

    protected void initView(Context mContext) {

    }

    public boolean isShowOnly() {
        return this.showOnly;
    }

    public boolean isShowSpecificPlaceHold() {
        return this.showSpecificPlaceHold;
    }

    /**
     * Show-only labels use color f at 16sp; editable labels use color d at 17sp.
     */
    protected final void setCellLabelStyle(TextView labelView) {
        if (isShowOnly()) {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.f));
            labelView.setTextSize(16);
        } else {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.d));
            labelView.setTextSize(17);
        }
    }

    @SuppressLint("RtlHardcoded")
    protected final void setCellValueGravity(TextView valueView) {
        // Show-only values align left; editable values align right, next to the input.
        valueView.setGravity(isShowOnly() ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * This is read only when views are built or bound later. Views already built in initView keep
     * the state given to the constructor.
     */
    public void setShowOnly(boolean showOnly) {
        this.showOnly = showOnly;
    }

    /**
     * Defaults to false and must be set before bind for AmountView's hint to include the title.
     */
    public void setShowSpecificPlaceHold(boolean showSpecificPlaceHold) {
        this.showSpecificPlaceHold = showSpecificPlaceHold;
    }


}

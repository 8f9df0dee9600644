/*
 * Inflates an attachment-list layout into itself. All three constructors do this, so the view
 * works the same whether it is created in code or from XML.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.workbench.R;

@Deprecated
public class FuJianAddView extends LinearLayout {

    public FuJianAddView(Context context) {
        super(context);
        initView(context);
    }

    public FuJianAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FuJianAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because attach=true, the inflated layout becomes this view's child, and root is this
        // view.
        View root = LayoutInflater.from(context).inflate(R.layout.D0, this, true);
        NoScrollListView listView = root.findViewById(R.id.F0);
        ImageView addIcon = root.findViewById(R.id.B);
    }
}

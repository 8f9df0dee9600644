/*
 * Shows a vertical cell row with a title text and a secondary expand text whose content and
 * right-side icon can be changed. The static factories build it with padding taken from an
 * Attribute and the cell's text as the title. bindViews looks up both text views right after the
 * super constructor, so the layout from getLayoutId must already be present by then.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;

public class ExpandedTitleView extends CellView {

    private TextView titleView;
    private TextView expandView;

    public ExpandedTitleView(Context context) {
        super(context, VERTICAL);
        bindViews();
    }

    /**
     * Uses the padding values of a freshly built Attribute.
     */
    public static ExpandedTitleView createDefault(Context context, CellModel cell) {
        Attribute attribute = new Attribute();
        return create(context, attribute, cell);
    }

    public static ExpandedTitleView create(Context context, Attribute attribute, CellModel cell) {
        ExpandedTitleView view = new ExpandedTitleView(context);
        view.setPadding(attribute.paddingLeft, attribute.paddingTop, attribute.paddingRight, attribute.paddingBottom);
        view.setTitle(cell.getText());
        return view;
    }

    private void bindViews() {
        titleView = findViewById(R.id.D1);
        expandView = findViewById(R.id.r1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t0;
    }

    public void setExpandCompoundRightDrawable(int vectorDrawableRes) {
        // Sets only the right drawable and clears the left, top and bottom ones.
        expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, vectorDrawableRes, 0);
    }

    public void setExpandText(Spannable spannable) {
        expandView.setText(spannable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setExpandText(String text) {
        expandView.setText(text);
    }
}

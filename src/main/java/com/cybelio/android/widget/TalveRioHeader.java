/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: a centered column holding an animated
 * loading icon, a 2dp gap and a status label. The layout drives it through callbacks.
 * onStateChanged sets the label and icon visibility as the drag moves between states,
 * onStartAnimator starts the frame animation and onFinish stops it. The drag-position callbacks
 * are left empty, so the header does not react to pull distance.
 */
package com.cybelio.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.inhelins.student.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.smart.android.utils.DisplayUtil;

public class TalveRioHeader extends LinearLayout implements RefreshHeader {

    private ImageView iconView;
    private TextView textView;
    private AnimationDrawable loadingAnimation;

    public TalveRioHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The drawable must be an animation-list; any other drawable type makes this cast fail
        // when the header is built.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.talverio_loading);
        iconView = new ImageView(context);
        iconView.setImageDrawable(loadingAnimation);
        textView = new TextView(context);

        addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(new Space(context), DisplayUtil.dp2px(context, 2), DisplayUtil.dp2px(context, 2));
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps the header at least 60dp tall even while the label is empty.
        setMinimumHeight(DisplayUtil.dp2px(context, 60));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean success, float percent, int offset, int headHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only None hides the icon and only PullDownToRefresh shows it again; the other listed
        // states change the label alone, and states not listed leave the view as it was.
        switch (newState) {
            case None:
                textView.setText("");
                iconView.setVisibility(GONE);
                break;
            case PullDownToRefresh://下拉刷新
                textView.setText("下拉刷新");
                iconView.setVisibility(VISIBLE);
                break;
            case Refreshing://刷新中
                textView.setText("刷新中");
                break;
            case ReleaseToRefresh://释放刷新
                textView.setText("释放刷新");
                break;
            case RefreshFinish://刷新完成
                textView.setText("刷新完成");
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled, instead of leaving it
        // fixed behind.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        loadingAnimation.start();
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        loadingAnimation.stop();
        // The returned 100 is the delay in milliseconds the layout waits, showing the finished
        // label, before it closes the header.
        return 100;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }
}

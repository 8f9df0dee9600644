/*
 * Base fragment that finds a shared toolbar in the fragment's own view and gives subclasses
 * helpers for the title, the left button and the right button, plus a bridge to the host
 * activity's loading indicator. bindViews must run first, because every setter checks its field
 * for null and silently does nothing until the views are looked up. The right side has an icon
 * button and a text button that share one listener and one enabled state. setRightIcon and
 * setRightText each show their own button and hide the other, so whichever is called last decides
 * what is visible.
 */
package com.smart.android.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 标题栏公共类。
 */
public abstract class ToolbarFragment extends Fragment {
    /**
     * 左边按钮
     */
    private ImageButton leftButton;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 右边按钮
     */
    private ImageButton rightButton;
    /**
     * 右边文字按钮
     */
    private Button rightTextButton;

    /**
     * 界面绑定,布局中的toolbar为RelativeLayout时将其显示
     */
    protected void bindViews(View view) {
        // toolbarLayout is only assigned when the toolbar view exists and is a RelativeLayout;
        // otherwise it is left unchanged, so getToolbarLayout returns null on the first bind.
        View root = view.findViewById(R.id.toolbar);
        if (root instanceof RelativeLayout) {
            toolbarLayout = (RelativeLayout) root;
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        // A missing id gives a null field, which the setters tolerate; a view of another type
        // throws ClassCastException here instead.
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        leftButton = (ImageButton) view.findViewById(R.id.toolbar_left);
        rightButton = (ImageButton) view.findViewById(R.id.toolbar_right);
        rightTextButton = (Button) view.findViewById(R.id.toolbar_right_text);
    }

    /**
     * 设置左边按钮点击事件
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if(leftButton!=null){
        	leftButton.setOnClickListener(listener);
        }
        
    }
    public void setLeftVisible(boolean visible) {
        if(leftButton!=null){
        	leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        
    }

    /**
     * 设置左边按钮图标,为0时隐藏
     */
    public void setLeftIcon(int resId) {
        if (leftButton != null) {
            // A resId of 0 hides the button; any other id shows it, so this also undoes an earlier
            // setLeftVisible(false).
            leftButton.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
            leftButton.setImageResource(resId);
        }
    }

    /**
     * 设置右边按钮点击事件
     */
    public void setRightClickListener(View.OnClickListener listener) {
        // The listener goes to both right-hand buttons, so the click is handled whether the icon
        // or the text variant is currently shown.
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
        if (rightTextButton != null) {
            rightTextButton.setOnClickListener(listener);
        }
    }

    public void setRightEnabled(boolean enabled) {
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
        if (rightTextButton != null) {
            rightTextButton.setEnabled(enabled);
        }
    }

    /**
     * 设置右边按钮图标
     */
    public void setRightIcon(int resId) {
        // Showing the icon hides the text button, and setRightText does the reverse.
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(resId);
        }
        if (rightTextButton != null) {
            rightTextButton.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧文字
     */
    public void setRightText(String text) {
        if (rightTextButton != null) {
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setText(text);
        }

        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    protected void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    protected void showHostLoading() {
        showHostLoading(null);
    }

    /**
     * 交由宿主ToolBarActivity处理,宿主不可用时忽略
     */
    protected void showHostLoading(String message) {
        // The request is dropped when the fragment is detached, when the activity is finishing, or
        // when the host is not a ToolBarActivity.
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity instanceof ToolBarActivity)
            ((ToolBarActivity) activity).showLoading(message);
    }

    /**
     * 交由宿主ToolBarActivity处理,宿主不可用时忽略
     */
    protected void dismissHostLoading() {
        // Uses the same guards as showHostLoading, so a dismiss after the host has started
        // finishing is also dropped.
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (activity instanceof ToolBarActivity)
            ((ToolBarActivity) activity).dismissLoading();
    }

    public RelativeLayout getToolbarLayout() {
        return toolbarLayout;
    }

    /**
     * Assigned only in bindViews, and only when the toolbar view is a RelativeLayout.
     */
    private RelativeLayout toolbarLayout;

    public Button getRightTextButton() {
        return rightTextButton;
    }

    public TextView getTitleView() {
        return titleView;
    }
}

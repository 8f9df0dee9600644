/*
 * Activity base class that looks up a shared toolbar layout by fixed ids and offers setters for
 * its title, left button and right buttons, plus a reusable loading dialog. initViewsAndBind must
 * run after setContentView: it fills the view fields, wires the toolbar as the action bar, then
 * binds ButterKnife fields. The setters check their views for null, so they do nothing before that
 * point or on layouts without the view. The right side holds an image button and a text button,
 * and rightTextShown records which of them setRightIcon or setRightText chose last.
 */
package com.smart.android.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.smart.android.dialog.LoadingDialog;

/**
 * 公共toolbar
 */

public class ToolBarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageButton rightImageButton;
    private ImageButton leftButton;
    private Button rightButton;
    /**
     * True until setRightIcon runs while a text button exists; setRightVisible shows the image
     * button only when this is false.
     */
    private boolean rightTextShown = true;
    /**
     * Created on the first showLoading and reused after that.
     */
    protected LoadingDialog loadingDialog;

    public void setTitleColor(int color) {
        if (titleView != null) {
            // Takes a color resource id and resolves it here; setToolbarBackgroundColor instead
            // takes a ready color value.
            titleView.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(color);
    }

    protected void showLoading() {
        // Shows the dialog with a null message.
        showLoading(null);
    }

    protected void showLoading(String message) {
        // A finishing activity shows no dialog. The message is set on every call, including when
        // the dialog is already showing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // While the activity is finishing the dialog is left untouched; a missing or hidden dialog
        // makes this a no-op.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    public int getColorCompat(int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }

    public int parseColor(String colorString) {
        // Accepts strings such as "#RRGGBB" or "#AARRGGBB"; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(colorString);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void initToolbar() {
        titleView = findViewById(R.id.toolbar_title);
        View toolBarView = findViewById(R.id.toolbar);
        // The id may belong to a view that is not a Toolbar; then toolbar stays null and the
        // action bar setup below is skipped.
        if (toolBarView instanceof Toolbar) {
            toolbar = (Toolbar) toolBarView;
        }
        rightImageButton = findViewById(R.id.toolbar_right_image);
        rightButton = findViewById(R.id.toolbar_right_text);
        leftButton = findViewById(R.id.toolbar_left);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                // The framework title is hidden because titleView shows the title; the up arrow
                // appears only while a navigation listener is set.
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(navigationClickListener != null);
                toolbar.setNavigationOnClickListener(navigationClickListener);
            }
        }
    }

    public void onInitViews() {

    }

    public void initViewsAndBind() {
        initToolbar();
        // Toolbar fields are found first, then ButterKnife binds the subclass fields on the same
        // content view.
        ButterKnife.bind(this);
    }

    public void setDisplayHomeAsUp(boolean isDisplay) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplay);
        }
    }

    public void setNavigationIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /**
     * Set at construction, so by default the up arrow is shown and acts like the back key.
     */
    protected View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    public void setNavigationClickListener(View.OnClickListener navigationClickListener) {
        // After initToolbar this swaps the click handler but leaves the up arrow's visibility as
        // it was; setDisplayHomeAsUp controls that.
        this.navigationClickListener = navigationClickListener;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(navigationClickListener);
        }
    }

    /**
     * 是否显示标题栏
     */
    public void setShowTitleBar(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置左边按钮点击事件
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeftVisible(boolean visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置左边按钮图标
     */
    public void setLeftIcon(int resId) {
        if (leftButton != null) {
            leftButton.setImageResource(resId);
        }
    }

    /**
     * 设置右边按钮点击事件
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (rightImageButton != null) {
            rightImageButton.setOnClickListener(listener);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * 显示title
     */
    @Override
    public void setTitle(int resId) {
        // Sends the title to the custom title view instead of the framework title.
        this.setTitleText(this.getString(resId));
    }


    /**
     * 设置右边文字颜色
     */
    public void setRightTextColor(int resId) {
        if (rightButton != null) {
            // resId is a color resource, resolved through getColorCompat.
            rightButton.setTextColor(getColorCompat(resId));
        }
    }


    /**
     * 设置右边按钮是否可用
     */
    public void setRightEnabled(boolean enabled) {
        if (rightImageButton != null) {
            rightImageButton.setEnabled(enabled);
        }
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }

    /**
     * 设置右边按钮为图标
     */
    public void setRightIcon(int iconRes) {
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setImageResource(iconRes);
        }
        if (rightButton != null) {
            // The flag changes only when the text button exists.
            rightTextShown = false;
            rightButton.setVisibility(View.GONE);
        }
    }


    /**
     * 设置右边按钮是否可见
     */
    public void setRightVisible(boolean visible) {
        if (rightImageButton != null) {
            // After setRightIcon, setRightVisible(true) shows the image button; by default, or
            // after setRightText, the image button stays hidden. The text button simply follows
            // visible.
            rightImageButton.setVisibility(visible && !rightTextShown ? View.VISIBLE : View.GONE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置右边文字
     */
    public void setRightText(int resId) {
        this.setRightText(this.getString(resId));
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String text) {
        if (rightButton != null) {
            // Text takes over the right side: the flag is set and the image button is hidden.
            rightTextShown = true;
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        }
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

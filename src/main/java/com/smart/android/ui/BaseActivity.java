/*
 * Base class for screens. It registers each activity with the shared activity stack, builds the
 * layout through a fixed series of hooks, and applies a status-bar and navigation-bar style read
 * from the theme. Subclasses supply getLayoutId and override initViews, loadIntentData or
 * configureImmersionBar as needed. It also offers double-back-to-exit, keyboard hiding, activity
 * launching and toasts.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.smart.android.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends ToolBarActivity {

    private ImmersionBar immersionBar;
    /**
     * Time of the last back press that showed the hint, or 0 when no hint is pending.
     */
    private long lastBackPressTime;

    protected FragmentActivity getHostActivity() {
        return this;
    }

    // 获取布局文件ID
    protected abstract int getLayoutId();

    /**
     * 双击返回键退出
     */
    protected final void exitOnDoubleBack() {
        long current = System.currentTimeMillis();
        // The first press, or any press more than 3 seconds after the hint, shows the hint again.
        // With the hint at 10000 ms, a press at 12000 exits, while a press at 14000 only restarts
        // the window.
        if (lastBackPressTime == 0 || current - lastBackPressTime > TimeUnit.SECONDS.toMillis(3)) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(R.string.press_back_again);
        } else {
            lastBackPressTime = 0;
            ActivityStackManager.getInstance().exitApp();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        android.view.View focus = getCurrentFocus();
        // Nothing is hidden when no view has focus, because the window token comes from the
        // focused view.
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    public final void showToast(int resId) {
        // Ids of zero or less are ignored rather than passed to getString.
        if (resId > 0) {
            showToast(getString(resId));
        }
    }

    /**
     * 弹出提示
     */
    public final void showToast(CharSequence text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.showShortText(text);
    }

    /**
     * 初始化沉浸式
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStackManager.getInstance().addActivity(this);

        // A layout id of 0 or less skips the content and every view hook, but the bar styling
        // below still runs. Otherwise the layout must exist before initViewsAndBind looks up the
        // toolbar and binds fields, and initViews always runs before loadIntentData.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initViewsAndBind();
            onInitViews();
            initViews();
            loadIntentData();
        }

        // Values come from the theme's immersionStyle: enabled defaults to true, dark font to
        // false, and the colors to their defaults. configureImmersionBar runs after these settings
        // and before init, so a subclass can override any of them.
        TypedArray typedArray = getTheme().obtainStyledAttributes(null, R.styleable.ImmersionStyle, R.attr.immersionStyle, 0);
        if (typedArray == null) {
            return;
        }
        boolean enabled = typedArray.getBoolean(R.styleable.ImmersionStyle_ImmersionEnabled, true);
        if (enabled) {
            boolean darkFont = typedArray.getBoolean(R.styleable.ImmersionStyle_ImmersionDarkFont, false);
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(typedArray.getResourceId(R.styleable.ImmersionStyle_ImmersionStatusColor, R.color.immersion_default));
            immersionBar.navigationBarColor(typedArray.getResourceId(R.styleable.ImmersionStyle_ImmersionNavigationColor, android.R.color.black));
            immersionBar.fitsSystemWindows(true);
            immersionBar.statusBarDarkFont(darkFont, 0.2f);
            configureImmersionBar(immersionBar);
            immersionBar.init();
        }
        // Releases the typed array once its values have been read.
        typedArray.recycle();
    }

    /**
     * 初始化 View(布局绑定之后)
     */
    protected void initViews() {

    }

    /**
     * 读取 Intent 数据并加载(initViews 之后)
     */
    protected void loadIntentData() {

    }

    protected void configureImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so the stack count logged here no longer includes it.
        ActivityStackManager.getInstance().removeActivity(this);
        Logger.e(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }
}

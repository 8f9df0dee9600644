/*
 * Base class for dialogs shown as fragments. It inflates the subclass layout, binds its views with
 * ButterKnife, optionally styles the status bar, then runs setup hooks in a fixed order. onCreate
 * applies the dialog theme; onViewCreated binds and then calls initListeners, initData and
 * afterViewCreated; onStart lets a subclass adjust the dialog; and onDestroy releases the binding.
 */
package com.smart.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

/**
 * DialogFragment基类
 */

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onViewCreated and released in onDestroy.
     */
    private Unbinder unbinder;
    protected Window window;
    protected ImmersionBar immersionBar;
    protected View rootView;

    // 获取布局文件ID
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Outside touches cancel the dialog by default; configureDialog runs after this line, so a
        // subclass can turn that off.
        dialog.setCanceledOnTouchOutside(true);
        configureDialog(dialog);
        // Stored for subclasses, available from onStart on.
        window = dialog.getWindow();
        int width;
        int height;
        // From API 19 on, getRealMetrics gives the full display size including system bars; older
        // versions use the resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
            width = outMetrics.widthPixels;
            height = outMetrics.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The bar is styled unless a subclass returns false from useImmersionBar. The hooks below
        // run after binding, so they can use bound views.
        if (useImmersionBar()) {
            setupImmersionBar();
        }
        initListeners();
        initData();
        afterViewCreated();
    }


    /**
     * 配置dialog, 默认空实现
     */
    protected void configureDialog(Dialog dialog) {

    }

    /**
     * 初始化沉浸式
     */
    protected void setupImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.immersion_default);

        // Kept in the field so subclasses can reach the bar after setup.
        this.immersionBar = immersionBar;
        immersionBar.init();
    }

    /**
     * 是否使用沉浸式，默认使用
     */
    protected boolean useImmersionBar() {
        return true;
    }

    /**
     * 初始化监听
     */
    protected void initListeners() {

    }

    /**
     * 初始化数据，默认空实现
     */
    protected void initData() {

    }

    /**
     * view初始化之后的的操作，默认空实现
     */
    protected void afterViewCreated() {

    }
}

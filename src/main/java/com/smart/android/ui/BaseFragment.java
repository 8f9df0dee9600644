/*
 * Base class for fragments. It inflates the subclass layout, binds views, logs lifecycle events,
 * and supports lazy loading for pages whose visibility comes through setUserVisibleHint, as in a
 * ViewPager. onViewCreated marks the fragment initialized and loads at once if the fragment is
 * already visible. Each later visible hint calls lazyLoad again, passing whether this is the first
 * visible time. It also offers toasts, activity launching and a loading dialog.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;

/**
 * Fragment 基类,调用initViewsAndBind进行注解的绑定
 */
public abstract class BaseFragment extends ToolbarFragment {

    /**
     * Counts visible events since creation; lazyLoad receives true only when this reaches 1.
     */
    private int visibleCount;    // 可见次数
    /**
     * Set on the first onViewCreated and never reset, so a recreated view does not call lazyLoad
     * from onViewCreated again.
     */
    private boolean initialized = false;

    // 获取布局文件ID
    protected abstract int getLayoutId();

    protected void initViewsAndBind(View view) {
        // bindViews from ToolbarFragment runs first, then ButterKnife binds the annotated fields.
        bindViews(view);
        ButterKnife.bind(this, view);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        this.startActivity(intent);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), cls);
        this.startActivity(intent);
    }

    /**
     * 弹出提示
     */
    public final void showToast(CharSequence text) {
        // Skips empty text and a detached fragment, which has no activity to show the toast on.
        if (TextUtils.isEmpty(text) || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.e(getClass().getName() + " -> onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 or less leaves view creation to ToolbarFragment.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.e(getClass().getName() + " -> onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.e(getClass().getName() + " -> onDestroyView()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger.e(getClass().getName() + " hidden = " + hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.e(getClass().getName() + " -> onViewCreated()");
        initViewsAndBind(view);
        initViews(view);
        // ViewPager 中 的 Fragment 先执行 onViewCreated，再执行 setUserVisibleHint (isVisibleToUser = true) 方法。

        if (!initialized) {
            initialized = true;
            // For example, with the hint false here and true later, the later call raises the
            // count to 1 and calls lazyLoad(true); swiping away and back raises it to 2 and calls
            // lazyLoad(false).
            if (getUserVisibleHint()) {
                visibleCount++;
                lazyLoad(visibleCount == 1);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.e(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);

        // Hints before the first view creation are ignored because onViewCreated does the first
        // load itself; hints that hide the page never load.
        if (!initialized) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        visibleCount += 1;
        lazyLoad(visibleCount == 1);
    }

    /**
     * 初始化 View
     *
     * @param view root view
     */
    protected void initViews(View view) {

    }

    /**
     * 懒加载
     *
     * @param firstLoad 是否首次加载
     */
    protected void lazyLoad(boolean firstLoad) {

    }

    private com.smart.android.dialog.LoadingDialog loadingDialog;

    /**
     * The host's loading dialog, for fragments that wait on the server.
     */
    protected void showLoading() {
        // A detached or finishing host has no usable window for the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // One dialog is reused until dismissLoading drops it.
        if (loadingDialog == null) {
            loadingDialog = com.smart.android.dialog.LoadingDialog.create(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null; // the next show takes a new dialog: a dismissed one may still be leaving its window
    }
}

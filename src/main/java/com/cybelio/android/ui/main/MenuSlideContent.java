/*
 * Drives the drawer's permission-based navigation menu, made of a vertical list on top and a
 * horizontal list at the bottom, each with its own SlideMenuAdapter. Creating an instance sets up
 * both lists and requests the sidebar permissions, and each drawer opening requests them again.
 * The asynchronous reply replaces both adapters' items with the permission's up and down lists. A
 * tapped item is either routed to or rejected with a toast.
 */
package com.cybelio.android.ui.main;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybelio.android.model.SlideBar;
import com.cybelio.android.model.UserPermission;
import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;

/**
 * 功能说明
 * 内容区
 */

public class MenuSlideContent implements DrawerLayout.DrawerListener, SlideMenuAdapter.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;

    private RecyclerView menuRecycler;
    private RecyclerView bottomMenuRecycler;
    private SlideMenuAdapter verticalAdapter;
    private SlideMenuAdapter horizontalAdapter;
    private Context context;

    /**
     * Private so instances come only from create; construction also registers with the drawer and
     * starts the first permission load.
     */
    private MenuSlideContent(Context context, DrawerLayout drawer, RecyclerView menuRecycler, RecyclerView bottomMenuRecycler) {
        this.context = context;

        this.drawer = drawer;
        // Registered as a drawer listener so onDrawerOpened can reload permissions each time the drawer
        // opens.
        drawer.addDrawerListener(this);

        this.menuRecycler = menuRecycler;
        this.bottomMenuRecycler = bottomMenuRecycler;

        initViews();
    }

    public static MenuSlideContent create(Context context, DrawerLayout drawer, RecyclerView menuRecycler, RecyclerView bottomMenuRecycler) {
        return new MenuSlideContent(context, drawer, menuRecycler, bottomMenuRecycler);
    }

    private void initViews() {
        menuRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        menuRecycler.setAdapter(verticalAdapter = new SlideMenuAdapter());
        verticalAdapter.setOnNavigationItemSelectedListener(this);

        bottomMenuRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter = new SlideMenuAdapter(true);
        bottomMenuRecycler.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnNavigationItemSelectedListener(this);
        // Adds a 20 dp gap, converted to pixels for the screen, to the right of every bottom item
        // and nothing on the other sides.
        bottomMenuRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 0, DisplayUtil.dp2px(parent.getContext(), 20), 0);
            }
        });

        loadPermissions();
    }

    private void applyPermissions(ResponseData responseData, UserPermission permission) {
        // A failed reply or a missing permission leaves the current menu items as they are rather
        // than emptying them.
        if (!responseData.isSuccess() || permission == null) {
            return;
        }

        if (verticalAdapter != null) {
            // The adapter's own list is cleared and refilled in place, then the whole list is
            // redrawn.
            verticalAdapter.getItems().clear();
            verticalAdapter.getItems().addAll(permission.getUpList());
            verticalAdapter.notifyDataSetChanged();
        }

        if (horizontalAdapter != null) {
            horizontalAdapter.getItems().clear();
            horizontalAdapter.getItems().addAll(permission.getDownList());
            horizontalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNavigationItemSelected(SlideBar slideBar) {
        // Only entries whose android route is non-empty and contains "/android/" are opened, after
        // their menu code is stored globally. Anything else, including an empty route, just shows
        // a short toast.
        if (!TextUtils.isEmpty(slideBar.getAndroid()) && slideBar.getAndroid().contains("/android/")) {
            GlobalInfo.getInstance().setMenuCode(slideBar.getCode());

            RouterHelper.open(context, slideBar.getAndroid());
        } else {
            ToastUtils.showShortText("路由无效或权限不足");
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        // A clickable drawer view consumes taps, so they don't pass through to the content behind
        // it.
        view.setClickable(true);
        loadPermissions();
    }

    /**
     * Public so the header can reload the menu after an organization change; each call issues a
     * new request whose reply goes to applyPermissions.
     */
    public void loadPermissions() {
        RemoteDataSource.getSidebarPermission(context, this::applyPermissions);
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int state) {

    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

}

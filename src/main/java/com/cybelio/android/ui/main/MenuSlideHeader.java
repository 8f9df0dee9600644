/*
 * Runs the drawer header: avatar, name with a gender icon, organization name, a certificate badge
 * and three click targets. It binds its views, registers as a drawer listener and records the
 * current organization ID. On each drawer opening it redraws the user info and asks for the
 * certificate state to show or hide the badge. When the organization ID has changed since the last
 * sync, it also tells the shared MenuSlideContent to reload permissions. Clicks open the settings,
 * message or profile screens.
 */
package com.cybelio.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybelio.android.ui.me.SettingActivity;
import com.cybelio.android.ui.me.UserProfileActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.inhelins.student.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

/**
 * 功能说明
 * 左边菜单功能
 */

public class MenuSlideHeader implements DrawerLayout.DrawerListener, View.OnClickListener {

    @BindView(R.id.avatar)
    ImageView mAvatar;

    @BindView(R.id.tv_name)
    TextView mName;

    @BindView(R.id.tv_org)
    TextView orgView;

    @BindView(R.id.ivred)
    ImageView ivred;

    @BindView(R.id.image_message)
    ImageView mMessage;

    private Context context;

    private DrawerLayout drawer;

    /**
     * Organization ID seen at the last sync; refreshUserInfo compares it with the current one to
     * decide whether menu permissions must be reloaded.
     */
    private long lastSyncId;

    private MenuSlideContent slideContent;

    private MenuSlideHeader(Context context, DrawerLayout drawer, MenuSlideContent slideContent, View headView) {
        this.context = context;
        ButterKnife.bind(this, headView);

        this.drawer = drawer;
        // Registered as a drawer listener so onDrawerOpened refreshes the header.
        drawer.addDrawerListener(this);

        this.slideContent = slideContent;

        RelativeLayout llSetting = headView.findViewById(R.id.ll_setting);
        // Pads the settings row down by the status bar height so it sits below the bar; the cast
        // requires context to be an Activity.
        llSetting.setPadding(0, ImmersionBar.getStatusBarHeight((Activity) context), 0, 0);
        headView.findViewById(R.id.image_setting).setOnClickListener(this);
        headView.findViewById(R.id.image_message).setOnClickListener(this);
        headView.findViewById(R.id.rl_user).setOnClickListener(this);


        lastSyncId = GlobalInfo.getInstance().getOrganizationId();
    }

    public static MenuSlideHeader create(Context context, DrawerLayout drawer, MenuSlideContent slideContent, View headView) {
        return new MenuSlideHeader(context, drawer, slideContent, headView);
    }

    private void requestCertificate() {
        LCRemote.readCertificate(context, this::updateCertificateBadge);
    }

    private void updateCertificateBadge(ResponseData responseData, Certificate certificate) {
        // The badge shows only when the request succeeded and the certificate is signed; any other
        // reply hides it.
        if (responseData.isSuccess() && certificate.isSign()) {
            ivred.setVisibility(View.VISIBLE);
        } else {
            ivred.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        // 更新个人信息
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // While the drawer is closed nothing is redrawn and the current organization ID is only
        // recorded, so a change seen here causes no permission reload on the next open.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            lastSyncId = GlobalInfo.getInstance().getOrganizationId();
            return;
        }

        User user = GlobalInfo.getInstance().getUser();
        // With no logged-in user the header keeps its old content and no certificate request is
        // made.
        if (user == null)
            return;

        // A non-empty avatar URL is loaded as a circle; otherwise a default avatar is generated
        // from the user's name at 60 dp converted to pixels.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.loadCircle(context, Utility.getDefaultImageUrl(user.getAvatar()), mAvatar);
        } else {
            mAvatar.setImageBitmap(RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dp2px(mAvatar.getContext(), 60)));
        }

        mName.setText(user.getName());


        // The gender icon goes at the end of the name text: the male icon when isMan is true, the
        // female one otherwise.
        mName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, user.isMan() ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman, 0);
        if (GlobalInfo.getInstance().getOrganization() != null) {
            orgView.setText(GlobalInfo.getInstance().getOrganization().getName());
        }

        // Example: the last sync saw organization 5 and the user has since switched to 7. On
        // opening, the IDs differ, so the menu reloads and lastSyncId becomes 7. A later opening
        // with 7 does not reload.
        if (lastSyncId != GlobalInfo.getInstance().getOrganizationId()) {
            if (null != slideContent) {
                slideContent.loadPermissions();
            }
            lastSyncId = GlobalInfo.getInstance().getOrganizationId();
        }
        //请求 有无证书信息
        requestCertificate();
    }

    public ImageView getMessageIcon() {
        return mMessage;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.image_setting:
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.image_message:
                context.startActivity(new Intent(context, MessageNotifyActivity.class));
                break;
            case R.id.rl_user:
                Intent intent = new Intent(context, UserProfileActivity.class);
                // The profile screen gets a true "bool" extra only while the certificate badge is
                // showing.
                if (ivred != null && ivred.getVisibility() == View.VISIBLE) {
                    intent.putExtra("bool", true);
                }
                context.startActivity(intent);
                break;
            default:
                break;
        }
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

/*
 * Sets up the Genos debug tool for the app. init starts Genos with the Application first, then
 * fills the GenosEye singleton with rows and registers four capabilities, the eye among them.
 * buildDebugItems reads the current user and organization from the GlobalInfo singleton. It always
 * adds the app, Android and git rows. Rows with a third argument of 0 carry an empty key and a
 * section title. Rows with 1 carry a label and a value under that section.
 */
package com.cybelio.android.app.genos;

import android.app.Application;
import android.os.Build;

import com.android.app.genos_netlog.SwitchNetLogCap;
import com.smart.android.host.HostPlugin;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;

import java.util.ArrayList;
import java.util.List;

import wang.relish.genos.Capability;
import wang.relish.genos.Genos;
import wang.relish.genos.eye.GenosEye;
import wang.relish.genos.eye.Item;

/**
 * description: Genos的封装类，在这里注册不同的插件进行不同模块的展示
 */
public class GenosHelper {

    public static void init(Application app) {
        // 初始化Genos
        Genos.init(app);

        // 注册GenosEye
        GenosEye geneosEye = GenosEye.INSTANCE;
        // The rows are built once, here, so they show the user who is logged in at the moment init
        // runs.
        geneosEye.setItems(buildDebugItems());
        Genos.register(new SeeTopActivityPlugin());
        Genos.register(geneosEye.asCapability());
        Genos.register(new HostPlugin());
        Genos.register(new SwitchNetLogCap(app));
    }

    /**
     * build debug items
     */
    private static List<Item> buildDebugItems() {
        GlobalInfo globalInfo = GlobalInfo.getInstance();
        User user = globalInfo.getUser();

        List<Item> items = new ArrayList<>();
        // With no logged-in user the whole user section is skipped, its title row included.
        if (user != null) {
            items.add(new Item("", "用户信息", 0));
            items.add(new Item("用户ID", user.getId() + "", 1));
            items.add(new Item("用户账号", user.getPhone(), 1));
            items.add(new Item("token", user.getAccesstoken(), 1));
            items.add(new Item("机构ID", "" + globalInfo.getOrganizeId(), 1));
        }
        items.add(new Item("", "App信息", 0));
        items.add(new Item("打包时间", "2021.08.06 11:59:01", 1));
        items.add(new Item("AppType", globalInfo.getAppData().getAppType() + "", 1));
        // The format puts the build number in brackets after the version name, giving
        // "name(code)".
        items.add(new Item("App版本号", String.format("%s(%s)", "1.34.2", 1128), 1));
        items.add(new Item("Android版本", Build.VERSION.RELEASE, 1));
        items.add(new Item("", "git信息", 0));
        items.add(new Item("Git节点", "4cd197be", 1));
        items.add(new Item("Git分支", "feat/course_plan", 1));
        items.add(new Item("提交者邮箱", "committer@mail.example", 1));
        items.add(new Item("提交记录", "Merge remote-tracking branch 'origin/feat/course_plan' into feat/course_plan", 1));
        return items;
    }

    /**
     * Registered in init like the other capabilities, although it declares no members of its own.
     */
    private static class SeeTopActivityPlugin implements Capability {

    }

}

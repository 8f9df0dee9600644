/*
 * Shows the cached user's profile and lets the user edit it. Each edit builds a new User from the
 * cached one, changes one field and passes it to saveUser. saveUser sends it to the server and,
 * only on success, stores the result in GlobalInfo and redraws the page through showUser.
 * Switching the main organization is the exception: it is set locally in GlobalInfo with no server
 * call.
 */
package com.cybelio.android.ui.me;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.inhelins.student.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;

import java.util.Calendar;
import java.util.List;

/**
 * 个人资料：查看并修改姓名、性别、生日，换绑手机，证书，常见问题，切换主机构
 * 视图由 UserProfileActivity_ViewBinding 绑定
 */
public class UserProfileActivity extends BaseActivity {

    ImageView avatar;
    TextView name;
    TextView mobile;
    TextView sex;
    TextView birthday;
    TextView mDuty;
    ImageView ivred;
    TextView mChangeOrg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("个人资料");
        // "bool" is set by the drawer header when an unread certificate exists.
        ivred.setVisibility(getIntent().getBooleanExtra("bool", false) ? View.VISIBLE : View.GONE);
        // Fills the page from the cached user; showUser draws nothing when none is cached.
        showUser(GlobalInfo.getInstance().getUser());
    }

    private void showUser(User user) {
        if (user == null) return;
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.loadCircle(this, Utility.getDefaultImageUrl(user.getAvatar()), avatar);
        }
        name.setText(user.getName());
        mobile.setText(user.getPhone());
        sex.setText(user.getUISex());
        // A birthday of 0 or less shows as empty.
        birthday.setText(user.getBirthday() > 0 ? DateTime.formatDashedDate(user.getBirthday()) : "");
        mDuty.setText(user.getRoleNames());
        GlobalInfo info = GlobalInfo.getInstance();
        mChangeOrg.setText(info.getOrganization() == null ? "" : info.getOrganization().getName());
    }

    /**
     * Sends the edited copy; the cached user and the screen change only when the server accepts it.
     */
    private void saveUser(User edited) {
        RemoteLoginSource.editUser(this, edited, (res, user) -> {
            if (res.isSuccess()) {
                // When the server returns no user, the edited object is cached and shown in its
                // place; a failure shows the server's message and keeps the old values.
                User saved = user != null ? user : edited;
                GlobalInfo.getInstance().setUser(saved);
                showUser(saved);
            } else {
                showToast(res.getMessage());
            }
        });
    }

    private User copyUser() {
        // Edits are applied to this new object built from the cached user; the cache is replaced
        // only in saveUser, on success.
        return new User(GlobalInfo.getInstance().getUser());
    }

    void avatar(View view) {
        User user = GlobalInfo.getInstance().getUser();
        // Opens the avatar image as a web page, and only when the user has one.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            RouterHelper.openWebPage(this, Utility.getDefaultImageUrl(user.getAvatar()));
        }
    }

    void name(View view) {
        EditText input = new EditText(this);
        input.setText(name.getText());
        new AlertDialog.Builder(this).setTitle("修改姓名").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    // Input that is empty after trimming is ignored and nothing is sent.
                    String text = input.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) return;
                    User edited = copyUser();
                    edited.setName(text);
                    saveUser(edited);
                }).show();
    }

    void mobile(View view) {
        openActivity(ChangeMobileActivity.class);
    }

    void card(View view) {
        // Opening the certificate list hides the unread mark on this page.
        ivred.setVisibility(View.GONE);
        RouterHelper.open(this, "/android/learncenter/Certificatelist");
    }

    void question(View view) {
        RouterHelper.open(this, "/android/issue/index");
    }

    void sex(View view) {
        User user = GlobalInfo.getInstance().getUser();
        // The current value is used as the index into the two choices; with no cached user, the
        // first item is checked.
        int checked = user == null ? 0 : user.getFormatSex();
        new AlertDialog.Builder(this).setTitle("性别")
                .setSingleChoiceItems(new String[]{"男", "女"}, checked, (d, which) -> {
                    d.dismiss();
                    // Picking the item already checked only closes the dialog; otherwise the first
                    // item saves setFormatSex(true) and the second setFormatSex(false).
                    if (which == checked) return;
                    User edited = copyUser();
                    edited.setFormatSex(which == 0);
                    saveUser(edited);
                }).show();
    }

    void birthday(View view) {
        Calendar calendar = Calendar.getInstance();
        User user = GlobalInfo.getInstance().getUser();
        // The picker opens on the stored birthday, or on today when none is stored.
        if (user != null && user.getBirthday() > 0) calendar.setTimeInMillis(user.getBirthday());
        new DatePickerDialog(this, (picker, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes the time fields, so the saved value is midnight of the picked day in
            // the default time zone; the picker's month is 0-based like Calendar's, so it is
            // passed on unchanged.
            picked.clear();
            picked.set(y, m, d);
            User edited = copyUser();
            edited.setBirthday(picked.getTimeInMillis());
            saveUser(edited);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    void changeOrg() {
        User user = GlobalInfo.getInstance().getUser();
        List<Organize> list = user == null ? null : user.getOrganizeList();
        if (list == null || list.isEmpty()) return;
        String[] names = new String[list.size()];
        // Defaults to the first organization when none matches the current organize id.
        int checked = 0;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            if (list.get(i).getOrganizeId() == GlobalInfo.getInstance().getOrganizeId()) checked = i;
        }
        new AlertDialog.Builder(this).setTitle("切换主机构")
                .setSingleChoiceItems(names, checked, (d, which) -> {
                    // Only the local organize id and the label change here; no request is sent.
                    GlobalInfo.getInstance().setOrganizeId(list.get(which).getOrganizeId());
                    mChangeOrg.setText(names[which]);
                    d.dismiss();
                }).show();
    }
}

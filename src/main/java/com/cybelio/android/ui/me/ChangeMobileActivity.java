/*
 * First step of changing the phone number. It shows the current number from GlobalInfo, checks the
 * new one typed in, and hands it as extra obj to ChangeMobileVcodeActivity. A region result
 * arriving in onActivityResult sets the region name and dialling prefix shown next to the field.
 * Views and clicks are injected by ChangeMobileActivity_ViewBinding.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.tvarea)
    TextView area;
    @BindView(R.id.tvarea_num)
    TextView areaNum;
    @BindView(R.id.edtLoginIphone)
    EditTextWithClear mobile;
    @BindView(R.id.tvcontent)
    TextView content;

    /**
     * Region index taken from the picker result; the default 0 matches the mainland entry.
     */
    private int selectedArea = 0;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // getUser() must return a user here, or this line throws.
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));
    }

    @OnClick(R.id.tvarea)
    void area(View view) {
    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // trim drops surrounding spaces, so the number is both validated and sent without them.
        String phone = mobile.getText().toString().trim();
        // Utility.isValidPhone decides what counts as a number. On failure the user stays on this
        // screen with a toast.
        if (!Utility.isValidPhone(phone)) {
            showToast("请输入新手机号码");
            return;
        }
        Intent intent = new Intent(getHostActivity(), ChangeMobileVcodeActivity.class);
        // The extra carries the number as typed, without the prefix shown in areaNum.
        intent.putExtra("obj", phone);
        startActivity(intent);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("更换手机号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Results for other request codes, and results that are not RESULT_OK, are ignored.
            if (requestCode == 0x1012) {
                if (data == null) return;
                // The id extra follows the picker's indices. For example, id 1 sets the Taiwan
                // label and +886. An unknown index is stored in selectedArea but leaves both
                // labels unchanged.
                selectedArea = data.getExtras().getInt("id");
                switch (selectedArea) {
                    case 0:
                        area.setText(getResources().getString(R.string.chian));
                        areaNum.setText("+86");
                        break;
                    case 1:
                        area.setText(getResources().getString(R.string.taiwan));
                        areaNum.setText("+886");
                        break;
                    case 2:
                        area.setText(getResources().getString(R.string.usa));
                        areaNum.setText("+1");
                        break;
                    default:
                }
            }
        }
    }
}

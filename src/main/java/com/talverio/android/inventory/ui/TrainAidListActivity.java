/*
 * Sets a fixed title and replaces whatever occupies fl_container with a new
 * GoodsAcceptListFragment tagged "accept". Unlike the details screen, it passes no id and reads no
 * extras.
 */
package com.talverio.android.inventory.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;

/*教具清单*/
public class TrainAidListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_aid_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("教具清单");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, GoodsAcceptListFragment.newInstance(), "accept");
        ft.commit();
    }
}

/*
 * Shows the details of one list, whose id arrives in the "longData" extra. ChooseGoodsFragment for
 * that id is placed in fl_container, and the right title icon opens a search fragment for the same
 * id. A choice made in search is passed back to ChooseGoodsFragment.updateGoodsStatus with the
 * goods id and position. start is the helper that puts the extra into the launch intent.
 */
package com.talverio.android.inventory.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.ui.searchfragment.SearchTrainAiaFreament;

public class TrainAidDeatailsActivity extends BaseActivity {


    private ChooseGoodsFragment chooseGoodsFragment;
    private SearchTrainAiaFreament searchFragment;
    private long dataId;


    public static void start(Context context, long id) {
        Intent intent = new Intent(context, TrainAidDeatailsActivity.class);
        intent.putExtra("longData", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_aid_details;
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("清单详情");
        setRightIcon(R.drawable.ic_search);
        setRightEnabled(true);
        setRightClickListener(v -> showSearchDialog(v));
        // A missing extra yields 0, and that 0 is passed on to both fragments as the id.
        this.dataId = getIntent().getLongExtra("longData", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        this.chooseGoodsFragment = ChooseGoodsFragment.newInstance(dataId);
        ft.replace(R.id.fl_container, chooseGoodsFragment, "");
        ft.commit();
    }

    /**
     * Any earlier search fragment is dismissed and removed before a new one is added under the tag
     * "search", so this field holds only the newest one. commitAllowingStateLoss lets these
     * commits run even after the activity's state has been saved.
     */
    private void showSearchDialog(View view) {
        FragmentManager fm = getHostActivity().getSupportFragmentManager();
        if (searchFragment != null) {
            searchFragment.dismiss();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(searchFragment);
            ft.commitAllowingStateLoss();
            searchFragment = null;
        }
        searchFragment = SearchTrainAiaFreament.newInstance(dataId);
        searchFragment.setOnChooseListener((goodsId, pos) -> onGoodsSelected(goodsId, pos));
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(searchFragment, "search");
        ft.commitAllowingStateLoss();
    }

    private void onGoodsSelected(long goodsId, int pos) {
        // After onDestroy nulls the field, late selections are ignored instead of reaching a
        // released fragment.
        if (chooseGoodsFragment != null) {
            chooseGoodsFragment.updateGoodsStatus(goodsId, pos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchFragment != null) {
            // Clearing the listener stops the search fragment from calling back into this
            // destroyed activity.
            searchFragment.setOnChooseListener(null);
            searchFragment = null;
        }
        if (chooseGoodsFragment != null) {
            chooseGoodsFragment = null;
        }
    }
}

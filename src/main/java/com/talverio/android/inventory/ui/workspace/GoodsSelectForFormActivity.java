/*
 * Hosts goods selection for a form in two ways: a list fragment built from the launching intent's
 * extras, and a search dialog opened from the title bar's right icon. Both paths finish the
 * activity with RESULT_OK and an intent carrying obj, index, id, str and source. The caller
 * therefore reads one result shape whichever way the user picked.
 */
package com.talverio.android.inventory.ui.workspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;

public class GoodsSelectForFormActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.I;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        Intent intent = getIntent();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Missing index or id extras arrive as -1. The fragment then uses that id as its
        // preselected item.
        transaction.replace(R.id.t, GoodsSelectForFormFragment.newInstance(intent.getSerializableExtra("obj"), intent.getStringExtra("source"), intent.getIntExtra("index", -1), intent.getLongExtra("id", -1)), "sle");
        transaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择物品");
        setRightIcon(R.drawable.m);
        setRightClickListener(new View.OnClickListener() {
            // Result from the search path: index is always 0; "obj" (the form's cell) is handed
            // back as the list path in GoodsSelectForFormFragment does.
            private void returnGoods(GoodsKindModel model) {
                Intent rst = new Intent();
                rst.putExtra("obj", getIntent().getSerializableExtra("obj"));
                rst.putExtra("index", 0);
                rst.putExtra("id", model.getGoodsKindId());
                rst.putExtra("str", model.getGoodsKindName());
                rst.putExtra("source", getIntent().getStringExtra("source"));

                getHostActivity().setResult(Activity.RESULT_OK, rst);
                getHostActivity().finish();
            }

            @Override
            public void onClick(View view) {

                // A new search fragment is created on each tap. The chosen model is returned
                // through returnGoods, which finishes this activity and so closes the search along
                // with it.
                GoodsSelectSearchFragment fragment = GoodsSelectSearchFragment.newInstance();
                fragment.setOnChooseListener(model -> returnGoods(model));
                fragment.show(getSupportFragmentManager(), GoodsSelectSearchFragment.class.getName());
            }
        });
    }
}

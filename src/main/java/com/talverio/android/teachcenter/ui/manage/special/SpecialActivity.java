/*
 * Shows the feature course template list and offers add and search actions. Its mode comes from
 * the intent extras that startSpecialActivity writes: a prepare flag, a template flag, a week and
 * a feature prepare id. These values are passed on to the hosted SpecialListFragment and to the
 * add screen. In prepare mode the add button is hidden and the week is read. Otherwise the week
 * stays 0.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchActivity;

public class SpecialActivity extends BaseActivity {
    private TextView addButton;

    private Long featurePrepareId;
    private boolean isPrepare;
    private boolean isPrepareTemplate;
    private int week;
    @Override
    protected int getLayoutId() {
        return R.layout.G0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        isPrepare = getIntent().getBooleanExtra("prepare", false);
        // A missing extra gives 0 instead of null, even though the field is a boxed Long.
        featurePrepareId = getIntent().getLongExtra("featurePrepareId", 0L);
        getIntent().getBooleanExtra("showGotoTemplate", false);
        isPrepareTemplate = getIntent().getBooleanExtra("isPrepareTem", false);
        if (isPrepare) {
            // Outside prepare mode the week is never read, so the fragment and add screen receive
            // 0.
            week = getIntent().getIntExtra("week", 0);
        }
        addButton = findViewById(R.id.E4);
        if (isPrepare) {
            // Because the button is hidden, goToAddCourse, which only this button's click reaches,
            // does not run in prepare mode while the button stays gone.
            addButton.setVisibility(View.GONE);
            addButton.setText("+新增特色课程");
        }else {
            addButton.setText("+新增特色课程模板");
        }
        addButton.setOnClickListener((v) -> onAddClick(v));

        setTitleText("特色课程模板");
        setRightIcon(R.drawable.N0);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearch();
            }
        });

        SpecialListFragment listFragment = SpecialListFragment.newInstance(isPrepare, week, featurePrepareId,isPrepareTemplate);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into the R.id.j2 container under the tag "Special".
        transaction.add(R.id.j2, listFragment, "Special");
        transaction.commit();
    }

    private void goToAddCourse() {
        SpecialBean specialBean = new SpecialBean();
        if(isPrepare){
            // Only prepare mode fills in the prepare id and week; otherwise the bean keeps its
            // default values for both.
            specialBean.featurePrepareId = featurePrepareId;
            specialBean.week = week;
        }
        SpecialDetailActivity.launch(this, isPrepare, isPrepareTemplate, 11001, specialBean);
    }

    private void onAddClick(View view) {
        goToAddCourse();
    }

    private void goToSearch() {
        SearchActivity.startSearch(this, 10005, false, 0, isPrepareTemplate);
    }

    public static void startSpecialActivity(Context context, boolean isPrepare,boolean isPrepareTemplate, Integer week, Long featurePrepareId) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("prepare", isPrepare);
        intent.putExtra("isPrepareTem", isPrepareTemplate);
        intent.putExtra("week", week);
        intent.putExtra("featurePrepareId", featurePrepareId);
        context.startActivity(intent);
    }
}

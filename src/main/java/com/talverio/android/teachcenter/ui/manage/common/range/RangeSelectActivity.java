/*
 * A center picker started for a result. It reads the already chosen ids from the "ids" extra,
 * loads the center list, marks the matching centers as selected and shows them through a
 * RangeSelectAdapter. The adapter works on the same allCenters list, which initViewsAndBind
 * creates before the response handler adds to it. selectedCount follows the adapter's +1/-1
 * reports and the select-all toggle, and drives the confirm button's text and visibility and the
 * right-hand title text. On confirm, the adapter builds a DataBean that is returned under "data"
 * with RESULT_OK.
 */
package com.talverio.android.teachcenter.ui.manage.common.range;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CenterBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RangeSelectActivity extends BaseActivity {

    private List<Long> selectedIds;
    private boolean allSelected = false;

    private TextView confirmButton;
    private RecyclerView recyclerView;

    private RangeSelectAdapter adapter;

    private List<CenterBean> allCenters;
    int selectedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.D0;
    }

    /**
     * Result payload: centerType is 101 when every center is chosen and 100 otherwise, str is the
     * display label, and ids holds the chosen organize ids. It is Serializable so it can travel as
     * an intent extra.
     */
    public static class DataBean implements Serializable {

        public int centerType;
        public String str;
        public List<Long> ids;
    }

    /**
     * The context is cast to AppCompatActivity, so a different context type fails here. The result
     * arrives in the caller's onActivityResult under the given request code.
     */
    public static void start(Context context, int code, ArrayList<Long> selectedIds) {

        Intent intent = new Intent(context, RangeSelectActivity.class);
        intent.putExtra("ids", selectedIds);
        ((AppCompatActivity) context).startActivityForResult(intent, code);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        Observable<StdListResponse<CenterBean>> observable = TeachCenterApiManager
                .getOrganizeApi().listCenters(100).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        showLoading();

        // AutoDispose disposes the subscription when the activity's lifecycle ends, so no
        // callbacks reach a destroyed screen.
        observable.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<StdListResponse<CenterBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StdListResponse<CenterBean> centerBeanStdListResponse) {
                if (centerBeanStdListResponse.isSuccess()) {
                    // A successful response without data returns early. The loading indicator is
                    // still dismissed in onComplete.
                    if (centerBeanStdListResponse.getData() == null || centerBeanStdListResponse.getData().getArray() == null) {
                        return;
                    }
                    // Items are added to the list instance the adapter already holds, so
                    // notifyDataSetChanged is enough to show them.
                    allCenters.addAll(centerBeanStdListResponse.getData().getArray());

                    // Mark the centers that were passed in as already selected
                    if (selectedIds != null) {
                        for (int k = 0; k < selectedIds.size(); k++) {
                            for (int j = 0; j < allCenters.size(); j++) {
                                if (selectedIds.get(k) == allCenters.get(j).organizeId) {
                                    allCenters.get(j).isSelect = true;
                                }
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.showShortText("加载失败，请稍后重试");
            }

            @Override
            public void onComplete() {
                dismissLoading();

            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        selectedIds = (List<Long>) getIntent().getSerializableExtra("ids");

        setTitleText("使用范围");
        setRightText("全选");
        setRightClickListener(this::onSelectAllClick);

        confirmButton = (TextView) findViewById(R.id.Z4);
        // The count starts from the ids passed in, before any center loads. For example, 3 ids
        // show "确定（3）".
        selectedCount = selectedIds.size();
        confirmButton.setText("确定（" + selectedCount + "）");

        recyclerView = (RecyclerView) findViewById(R.id.V3);

        confirmButton.setOnClickListener(this::onConfirmClick);

        allCenters = new ArrayList<>();
        adapter = new RangeSelectAdapter(this, allCenters);
        adapter.setSelectSizeListener(this::onSelectCountChanged);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void onConfirmClick(View view) {
        submitSelection();
    }

    private void submitSelection() {
        DataBean data = adapter.buildSelectedData();
        if (data == null || data.ids == null || data.ids.isEmpty()) {
            ToastUtils.showShortText("请选择使用范围！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * count is a delta of +1 or -1 from a row tap. For example, with 2 of 5 selected, a tap on an
     * unselected row gives 3. Reaching 5 switches the right text to "取消全选".
     */
    private void onSelectCountChanged(int count) {
        selectedCount += count;

        confirmButton.setText("确定（" + selectedCount + "）");
        confirmButton.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        setRightText(selectedCount == allCenters.size() ? "取消全选" : "全选");
    }


    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    /**
     * Decides from the adapter's current rows rather than the allSelected field. If every center
     * is selected, all are cleared and the count drops to 0, which hides the confirm button.
     * Otherwise all are selected and the count becomes the list size.
     */
    private void toggleSelectAll() {
        allSelected = adapter.isAllSelected();
        if (allSelected) {
            for (CenterBean bean : allCenters) {
                bean.isSelect = false;
            }

            selectedCount = 0;
        } else {
            for (CenterBean bean : allCenters) {
                bean.isSelect = true;
            }

            selectedCount = allCenters.size();
        }

        setRightText(selectedCount == allCenters.size() ? "取消全选" : "全选");
        confirmButton.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        allSelected = !allSelected;
        adapter.notifyDataSetChanged();

        confirmButton.setText("确定（" + selectedCount + "）");
    }

}

/*
 * Shows a paged list of special templates fetched from the API into a list shared with
 * SpecialListAdapter, and lets the user delete an entry through a long press and a confirmation
 * dialog. The arguments from newInstance select prepare mode. In that mode the request uses the
 * selected room id and type 0 instead of type 1. setRefreshing loads a page and clears the list
 * first when refreshing. DeleteRecordUtil performs the deletion and calls back to drop the row.
 * The fragment is on the EventBus from onCreate to onDestroy and reloads with refresh set whenever
 * a SpecialTemplateEvent arrives.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.SpecialTemplateDTO;
import com.talverio.android.teachcenter.event.SpecialTemplateEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.common.DeleteRecordUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialListFragment extends BaseRecyclerListFragment {

    private SpecialListAdapter listAdapter;
    /**
     * This list is shared by reference with the adapter, so every change to it must be followed by
     * a notify call.
     */
    private List<SpecialTemplateDTO> dataList;
    /**
     * Type filter sent with each list request: 1 by default, 0 in prepare mode.
     */
    private int type = 1;
    private DeleteRecordUtil deleteRecordUtil;
    /**
     * Room filter for the request; it stays null unless prepare mode fills it from SelectIdPicker.
     */
    private Long selectId = null;
    private boolean prepare;
    private Integer week;
    private Long featurePrepareId;
    private boolean isPrepareTem;

    /**
     * Holds the template chosen in the dialog until the success callback, which removes that
     * object from the list.
     */
    private SpecialTemplateDTO deleting;

    /**
     * week and featurePrepareId are stored even when prepare is false, but initViewsAndBind reads
     * them only in prepare mode.
     */
    public static SpecialListFragment newInstance(boolean prepare, int week, long featurePrepareId, boolean isPrepareTem) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("prepare", prepare);
        bundle.putInt("week", week);
        bundle.putLong("featurePrepareId", featurePrepareId);
        bundle.putBoolean("isPrepareTem", isPrepareTem);
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        prepare = getArguments().getBoolean("prepare");
        isPrepareTem = getArguments().getBoolean("isPrepareTem");
        // Outside prepare mode week and featurePrepareId stay null and reach the adapter as null.
        if (prepare) {
            week = getArguments().getInt("week");
            featurePrepareId = getArguments().getLong("featurePrepareId");
            selectId = SelectIdPicker.instance.getSelectedRoomId();
            type = 0;
        }
        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference.
        dataList = new ArrayList<>();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new SpecialListAdapter(getActivity(), dataList, prepare, week, featurePrepareId, isPrepareTem);
        getRecyclerView().setAdapter(listAdapter);
        listAdapter.setItemLongClickListener(this::askDelete);
        deleteRecordUtil = new DeleteRecordUtil(getActivity(), 10008);
        deleteRecordUtil.setDeleteListener(this::onDeleteSuccess);
    }

    private void askDelete(int position) {
        showDeleteConfirm(position);
    }

    private void showDeleteConfirm(int position) {
        final TraditionDialog.Builder builder = new TraditionDialog.Builder(getActivity());
        builder.setMessage("确定删除此记录？");
        builder.setPositiveButton("确定", (dialog, which) -> deleteRecord(position, dialog, which));
        final TraditionDialog dialog = TraditionDialog.create(builder);
        dialog.show();
    }

    private void deleteRecord(int position, DialogInterface dialog, int which) {
        // The position is the one captured when the row was bound, and it is looked up only when
        // the OK button is pressed.
        SpecialTemplateDTO dto = dataList.get(position);
        deleting = dto;
        deleteRecordUtil.deleteRecord(dto.featureTemplateId);
        dialog.dismiss();
    }

    private void onDeleteSuccess() {
        ToastUtils.show("删除成功！");
        // Removes the stored row itself, so a later long press or reload does not change which
        // row goes.
        dataList.remove(deleting);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // updatePage decides whether a request is due; when it returns false nothing is fetched.
        if (!updatePage(refresh)) {
            return;
        }
        final PageInfo pageInfo = getPageInfo();
        // Page number and size come from the base class's PageInfo; the two null arguments send no
        // value for those filters.
        TeachCenterApiManager.getApi().getSpecialTemplateList(pageInfo.getPageNum(), pageInfo.getSize(), null, null, selectId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<StdListResponse<SpecialTemplateDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StdListResponse<SpecialTemplateDTO> response) {
                        finishLoading();
                        // A failed response or null data only ends the loading indicator and
                        // leaves the list as it was.
                        if (response.isSuccess() && response.getData() != null) {
                            TeachCenterApiManager.updatePageInfo(pageInfo, response.getData());
                            if (response.getData().getArray() != null) {
                                // On refresh the old rows are dropped before the page is appended;
                                // otherwise the page is added to the end, so 20 shown rows plus a
                                // page of 5 give 25.
                                if (refresh) {
                                    dataList.clear();
                                }
                                dataList.addAll(response.getData().getArray());
                                listAdapter.notifyDataSetChanged();
                                // The empty state depends on the whole list, not just the latest
                                // page.
                                if (dataList.isEmpty()) {
                                    showEmpty();
                                } else {
                                    clearData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends loading; the list and the empty state are left
                        // unchanged.
                        finishLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps events arriving across view
        // recreation, as long as the fragment itself lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because setRefreshing touches the list and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpecialList(SpecialTemplateEvent event) {
        setRefreshing(true);
    }
}

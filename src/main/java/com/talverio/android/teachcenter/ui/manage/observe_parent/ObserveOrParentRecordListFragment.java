/*
 * Lists records of one kind (observe, parent interview or life records) as groups with child
 * records in an expandable list, and lets the user delete a child by long-pressing it. The type
 * comes from the fragment arguments and picks the API call, the child list read from each group,
 * and the code given to DeleteRecordUtil. Loading happens only in the two EventBus handlers.
 * TopSelectEvent also stores the organize id used by every request. A confirmed delete records the
 * target group and child, DeleteRecordUtil sends the request, and its listener calls
 * onDeleteSuccess, which removes that child locally instead of reloading.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.LifeListDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveOrParentRecordDTO;
import com.talverio.android.teachcenter.event.ObserveOrParentEvent;
import com.talverio.android.teachcenter.event.TopSelectEvent;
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

public class ObserveOrParentRecordListFragment extends BaseFragment {

    /**
     * Shown instead of listView whenever records is empty after a load.
     */
    private LinearLayout emptyLayout;
    private ExpandableListView listView;
    private ExpandAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViewsAndBind, so loads clear and
     * refill it in place and then notify. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ObserveOrParentRecordDTO> records;

    // 10006: observe records, 10002: parent interview records, 10007: life records
    private int recordType;
    /**
     * Stays 0 until the first TopSelectEvent arrives. It is passed to all three list requests
     * together with the selected room id.
     */
    private long organizeId;
    /**
     * Created in initViewsAndBind for the three known types. Its delete listener is the only
     * caller of onDeleteSuccess.
     */
    private DeleteRecordUtil deleteRecordUtil;

    /**
     * Looks up the child by the group and child indices the adapter reported for the long press.
     * The child list it reads depends on recordType. The dialog closes after the button in every
     * case, whether or not a request was sent.
     */
    private void showDeleteConfirm(final int groupIndex, final int childIndex) {
        TraditionDialog.Builder builder = new TraditionDialog.Builder(getActivity());
        builder.setMessage("\u786e\u5b9a\u5220\u9664\u6b64\u8bb0\u5f55\uff1f");
        builder.setNegativeButton("\u786e\u5b9a", (dialog, which) -> {
            if (recordType == 10006) {
                // A child whose id is 0 is not sent for deletion, and the dialog just closes.
                if (records.get(groupIndex).observeRecords.get(childIndex).observeRecordId != 0) {
                    // Stored before the request so the asynchronous success callback knows which
                    // objects to remove, even if the list changes in between.
                    deletingGroup = records.get(groupIndex);
                    deletingChild = deletingGroup.observeRecords.get(childIndex);
                    deleteRecordUtil.deleteRecord(records.get(groupIndex).observeRecords.get(childIndex).observeRecordId);
                }
            } else if (recordType == 10002) {
                if (records.get(groupIndex).interviewRecords.get(childIndex).interviewRecordId != 0) {
                    deletingGroup = records.get(groupIndex);
                    deletingChild = deletingGroup.interviewRecords.get(childIndex);
                    deleteRecordUtil.deleteRecord(records.get(groupIndex).interviewRecords.get(childIndex).interviewRecordId);
                }
            } else if (recordType == 10007) {
                if (records.get(groupIndex).lifeStudentRecords.get(childIndex).recordId != 0) {
                    deletingGroup = records.get(groupIndex);
                    deletingChild = deletingGroup.lifeStudentRecords.get(childIndex);
                    deleteRecordUtil.deleteRecord(records.get(groupIndex).lifeStudentRecords.get(childIndex).recordId);
                }
            }
            dialog.dismiss();
        });
        TraditionDialog.create(builder).show();
    }

    /**
     * Hold the group and child from the most recent confirmed delete. Each new confirmation
     * overwrites them. The child is typed Object because its class differs per record type.
     */
    private ObserveOrParentRecordDTO deletingGroup;
    private Object deletingChild;

    private void onDeleteRequest(final int groupIndex, final int childIndex) {
        showDeleteConfirm(groupIndex, childIndex);
    }

    /**
     * Removes the stored child object rather than reloading, so later changes to the list's
     * indices do not affect which child is removed.
     */
    private void onDeleteSuccess() {
        ToastUtils.showShortText("\u5220\u9664\u6210\u529f\uff01");
        if (recordType == 10006) {
            // Because deletingChild is declared as Object, this resolves to List.remove(Object),
            // which removes by equals. Passing an int here would call the index-based overload
            // instead.
            deletingGroup.observeRecords.remove(deletingChild);
        } else if (recordType == 10002) {
            deletingGroup.interviewRecords.remove(deletingChild);
        } else if (recordType == 10007) {
            deletingGroup.lifeStudentRecords.remove(deletingChild);
        }

        // Only the children change, so the empty/list visibility is not re-evaluated here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes one request per call, chosen by recordType. An unknown type sends nothing. Results are
     * delivered on the main thread and are disposed with the activity's lifecycle through
     * AutoDispose.
     */
    private void loadRecords() {
        if (recordType == 10006) {
            TeachCenterApiManager.getInstance()
                    .getObserveRecordList(SelectIdPicker.instance.getSelectedRoomId(), organizeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<StdListResponse<ObserveOrParentRecordDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdListResponse<ObserveOrParentRecordDTO> response) {
                        // A failed response or missing array leaves the previous records in place,
                        // but the visibility check below still runs against them.
                        if (response.isSuccess() && response.getData() != null && response.getData().getArray() != null) {
                            records.clear();
                            records.addAll(response.getData().getArray());
                            adapter.notifyDataSetChanged();
                        }

                        // If the list is empty, the empty layout is shown and the list is hidden.
                        // Otherwise the list is shown.
                        if (records.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows a toast and leaves the records and visibility
                        // unchanged.
                        ToastUtils.showShortText("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } else if (recordType == 10002) {
            // Same handling as the observe branch, differing only in the request made.
            TeachCenterApiManager.getInstance()
                    .getInterviewRecordList(SelectIdPicker.instance.getSelectedRoomId(), organizeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                    .subscribe(new Observer<StdListResponse<ObserveOrParentRecordDTO>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdListResponse<ObserveOrParentRecordDTO> response) {
                            if (response.isSuccess() && response.getData() != null && response.getData().getArray() != null) {
                                records.clear();
                                records.addAll(response.getData().getArray());
                                adapter.notifyDataSetChanged();
                            }

                            if (records.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShortText("加载失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (recordType == 10007) {
            // Life records arrive as LifeListDTO, so each one is converted into the shared group
            // type before use.
            TeachCenterApiManager.getInstance()
                    .getLifeRecordList(1, 100, SelectIdPicker.instance.getSelectedRoomId(), organizeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<StdListResponse<LifeListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdListResponse<LifeListDTO> response) {
                        if (response.isSuccess() && response.getData() != null && response.getData().getArray() != null) {
                            records.clear();
                            // For example, a LifeListDTO for one student with two
                            // studentRecordVOList entries becomes one group with that student's
                            // name, sex and id, and a new two-element lifeStudentRecords list.
                            for (LifeListDTO lifeListDTO : response.getData().getArray()) {
                                ObserveOrParentRecordDTO recordDTO = new ObserveOrParentRecordDTO();
                                recordDTO.name = lifeListDTO.name;
                                recordDTO.sex = lifeListDTO.sex;
                                recordDTO.studentId = lifeListDTO.studentId;
                                // When the source list is null, lifeStudentRecords keeps whatever
                                // value a new ObserveOrParentRecordDTO has.
                                if (lifeListDTO.studentRecordVOList != null) {
                                    recordDTO.lifeStudentRecords = new ArrayList<>();
                                    recordDTO.lifeStudentRecords.addAll(lifeListDTO.studentRecordVOList);
                                }

                                records.add(recordDTO);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        if (records.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    /**
     * The type is passed through the arguments bundle so it can be read again in initViewsAndBind.
     */
    public static ObserveOrParentRecordListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ObserveOrParentRecordListFragment fragment = new ObserveOrParentRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        // Must be read before the adapter and DeleteRecordUtil are created, because both take it.
        recordType = getArguments().getInt("type");

        listView = view.findViewById(R.id.S);
        emptyLayout = view.findViewById(R.id.B2);

        records = new ArrayList<>();
        adapter = new ExpandAdapter(getActivity(), recordType, records, listView);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the group click as handled, which stops
                // ExpandableListView's default expand/collapse toggle.
                return true;
            }
        }); //点击父项不做反应
        // The adapter reports the group and child indices of a long-pressed child, and these lead
        // to the confirm dialog.
        adapter.setItemLongClickListener((groupIndex, childIndex) -> {
            onDeleteRequest(groupIndex, childIndex);
        });

        if (recordType == 10006) {
            deleteRecordUtil = new DeleteRecordUtil(getActivity(), 10006);
        } else if (recordType == 10002) {
            deleteRecordUtil = new DeleteRecordUtil(getActivity(), 10002);
        } else if (recordType == 10007) {
            deleteRecordUtil = new DeleteRecordUtil(getActivity(), 10007);
        }
        deleteRecordUtil.setDeleteListener(() -> {
            onDeleteSuccess();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than the view's, so events can call
        // loadRecords whenever the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both updates happen on the main thread: the organize id is stored first, then the list is
     * reloaded with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(TopSelectEvent event) {
        this.organizeId = event.getSelectId();
        loadRecords();
    }

    /**
     * Posted by ParentEditActivity after a successful save, so the list picks up the new or edited
     * record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(ObserveOrParentEvent event) {
        loadRecords(); // 更新列表
    }
}

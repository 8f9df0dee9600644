/*
 * Shows a paged list of one student's observation or interview records, chosen by the record type
 * passed in the arguments. newInstance stores the type and student id in a Bundle, and
 * initViewsAndBind reads them back and builds the adapter over the fragment's records list, the
 * same list object the adapter reads. Each refresh or page load from the base class goes through
 * setRefreshing, which calls one of two loaders. Their results replace the list on refresh or are
 * appended to it otherwise. Tapping a row opens the detail screen with the adapter's record type
 * and that row's record id.
 */
package com.talverio.android.teachcenter.common.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.vo.PersonRecordVO;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentOrMonthRecordDetailActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudentObserveOrInterviewRecordListFragment extends BaseRecyclerListFragment {

    private int recordType;
    private long studentId;

    private OIRecordAdapter adapter;
    private List<PersonRecordVO> records;

    /**
     * Keeps a reference to the fragment's records list, so notifyDataSetChanged after the loaders
     * change it is enough to refresh the rows.
     */
    class OIRecordAdapter extends RecyclerView.Adapter<OIRecordAdapter.OIViewHolder> {

        public class OIViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.X6)
            TextView tvTeacher;

            @BindView(R2.id.d7)
            TextView tvTime;

            public OIViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private int recordType;
        private List<PersonRecordVO> records;

        public OIRecordAdapter(List<PersonRecordVO> records, int recordType) {
            this.records = records;
            this.recordType = recordType;
        }

        private void openRecordDetail(PersonRecordVO record, View view) {
            ObserveOrParentOrMonthRecordDetailActivity.start(view.getContext(), recordType, record.recordId);
        }

        @Override
        public OIViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new OIViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.D1, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public void onBindViewHolder(OIViewHolder oiViewHolder, int position) {
            PersonRecordVO vo = records.get(position);
            // The label prefix depends on the record type. For any other type the teacher text is
            // not set here.
            if (recordType == 10006) {
                oiViewHolder.tvTeacher.setText("观察人：" + vo.teacher);
            } else if (recordType == 10002) {
                oiViewHolder.tvTeacher.setText("记录人：" + vo.teacher);
            }
            oiViewHolder.tvTime.setText(vo.time);
            // A new listener is set on every bind, so a recycled row opens the record it currently
            // shows, not the one it was first built for.
            oiViewHolder.itemView.setOnClickListener((v) -> {
                openRecordDetail(vo, v);
            });
        }
    }

    /**
     * The keys "intData" and "longData" must match the ones read back in initViewsAndBind.
     */
    public static StudentObserveOrInterviewRecordListFragment newInstance(int recordType, long studentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("intData", recordType);
        bundle.putLong("longData", studentId);
        StudentObserveOrInterviewRecordListFragment fragment = new StudentObserveOrInterviewRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadObserveRecords(boolean refresh) {
        // Sends the base class's page info and the student id, with null for all eight remaining
        // filter arguments. Observing on the main thread is required because onNext changes the
        // list and the adapter. AutoDispose ends the subscription with the activity's lifecycle.
        TeachCenterApiManager.getObserveRecords(getPageInfo(), studentId, null, null, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<List<PersonRecordVO>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PersonRecordVO> value) {
                        finishLoading();
                        // A refresh clears the list first so page one replaces the old rows, while
                        // a load-more appends.
                        if (refresh) {
                            records.clear();
                        }
                        records.addAll(value);
                        adapter.notifyDataSetChanged();
                        // The empty state is decided from the merged list, so an empty later page
                        // does not hide rows already loaded.
                        if (records.isEmpty()) {
                            showEmpty();
                        } else {
                            clearData();
                        }
                    }

                    // On failure the loading indicator is stopped and the shown records are kept.
                    @Override
                    public void onError(Throwable e) {
                        finishLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadInterviewRecords(boolean refresh) {
        // Same flow as the observation loader, but it uses getPersonRecords.
        TeachCenterApiManager.getPersonRecords(getPageInfo(), studentId, null, null, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<List<PersonRecordVO>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PersonRecordVO> value) {
                        finishLoading();
                        if (refresh) {
                            records.clear();
                        }
                        records.addAll(value);
                        adapter.notifyDataSetChanged();
                        if (records.isEmpty()) {
                            showEmpty();
                        } else {
                            clearData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        // Reads back the values newInstance stored. The student id falls back to 0 if it is
        // absent.
        recordType = getArguments().getInt("intData");
        studentId = getArguments().getLong("longData", 0l);
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // reference.
        records = new ArrayList<>();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter2(adapter = new OIRecordAdapter(records, recordType));
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // When the base class's updatePage returns false, no request is made.
        if (!updatePage(refreshing)) {
            return;
        }
        // 10006: observation records, 10002: interview records
        if (recordType == 10006) {
            loadObserveRecords(refreshing);
        } else if (recordType == 10002) {
            loadInterviewRecords(refreshing);
        }
    }
}

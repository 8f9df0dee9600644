/*
 * Drives the top bar of the staff health record screen: a day stepper over dates from the server
 * and a center picker. Every change posts a StaffHealthEvent with the current day and center.
 * loadDates fetches dates and orders them so the last one is labelled today. On a non-empty result
 * it calls loadCenters, which fills the shared organizations list, sets the title and posts the
 * first event. dayIndex, dayLabels and dateTimes move together, and the previous and next buttons
 * are enabled only where a step stays in range.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Utility;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CenterBean;
import com.talverio.android.teachcenter.bean.old.DateTime;
import com.talverio.android.teachcenter.bean.old.FilterBean;
import com.talverio.android.teachcenter.event.StaffHealthEvent;
import com.talverio.android.teachcenter.ui.dialog.DateTimeDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaffRecordTopSelectFragment extends BaseFragment implements DateTimeDialog.OnItemSelectListener {
    /**
     * Static, so every instance shares it. initViewsAndBind replaces it with a new empty list and
     * loadCenters appends to it, so loadCenters depends on that list having been created.
     */
    public static List<FilterBean> organizations;

    private TextView prevButton;
    private TextView dateText;
    private TextView nextButton;
    /**
     * Indexes both dayLabels and dateTimes; index 0 is the oldest day and the last index is today.
     */
    private int dayIndex = 0;

    /**
     * Same length and order as dateTimes. The last label is the fixed today text and the rest come
     * from getUIDay.
     */
    private List<String> dayLabels = new ArrayList<>();

    private List<DateTime> dateTimes = new ArrayList<>();

    private int maxIndex;
    /**
     * Day value taken from dateTimes at dayIndex and sent in every event.
     */
    private long selectedDay;
    private SelectOrganizePopupWindow  organizePopup;
    /**
     * Stays 0 until centers load, and stays 0 if none come back.
     */
    private long centerId = 0;

    /**
     * The arguments are an empty Bundle; nothing is read from them here.
     */
    public static StaffRecordTopSelectFragment newInstance() {
        Bundle args = new Bundle();
        StaffRecordTopSelectFragment fragment = new StaffRecordTopSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 后一天
    private void selectNextDay() {
        // Relies on the next button being disabled at the last index, since nothing here checks
        // the range before the list lookups. Moving forward always leaves a previous day, so prev
        // is re-enabled. With 7 days, going from index 5 to 6 reaches today and disables next.
        dayIndex += 1;
        String day = dayLabels.get(dayIndex);
        dateText.setText(day);
        prevButton.setEnabled(true);
        prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_prev_day_enabled, 0, 0, 0);
        if (dayIndex == dayLabels.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next_day_disabled, 0);
        }
        selectedDay = dateTimes.get(dayIndex).getDay();
        EventBus.getDefault().post(new StaffHealthEvent(selectedDay,centerId));
    }


    // 前一天
    private void selectPreviousDay() {
        // Mirrors selectNextDay: steps back, re-enables next, and disables prev on reaching index
        // 0.
        dayIndex -= 1;
        String day = dayLabels.get(dayIndex);
        dateText.setText(day);
        nextButton.setEnabled(true);
        nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next_day_enabled, 0);
        if (dayIndex == 0) {
            prevButton.setEnabled(false);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_prev_day_disabled, 0, 0, 0);
        }
        selectedDay = dateTimes.get(dayIndex).getDay();
        EventBus.getDefault().post(new StaffHealthEvent(selectedDay,centerId));
    }

    // 点击选择日期
    private void showDateDialog() {
        // The dialog opens on the current day and reports the chosen row to onItemSelected.
        DateTimeDialog dateTimeDialog = new DateTimeDialog(getActivity());
        dateTimeDialog.setListener(this);
        dateTimeDialog.setSelection(dayIndex);
        dateTimeDialog.setItems(dayLabels);
        dateTimeDialog.show();
    }

    /**
     * 获取最新日期和组织树
     */
    private void loadDates() {
        // Loading is shown on subscribe and hidden on error or completion. A failed response or an
        // empty date list leaves the defaults in place and never loads centers.
        TeachCenterApiManager.getOrganizeApi()
                .getDateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<DateTime>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showHostLoading();
                    }

                    @Override
                    public void onNext(StdListResponse<DateTime> dateTimeStdListResponse) {
                        if (dateTimeStdListResponse.isSuccess()) {
                            if (dateTimeStdListResponse.getData() != null
                                    && dateTimeStdListResponse.getData().getArray() != null
                                    && !dateTimeStdListResponse.getData().getArray().isEmpty()) {
                                dateTimes.clear();
                                dateTimes.addAll(dateTimeStdListResponse.getData().getArray());
                                // Reversed so the end of the list is the day labelled today. If
                                // the server sends [d3, d2, d1], the list becomes [d1, d2, d3],
                                // the labels become [UI d1, UI d2, today], and dayIndex starts at
                                // 2.
                                Collections.reverse(dateTimes);
                                // With more than one date the bar starts on today, so only
                                // stepping back is possible. With a single date, the buttons keep
                                // their earlier state.
                                if (dateTimeStdListResponse.getData().getArray().size() > 1) {
                                    prevButton.setEnabled(true);
                                    prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_prev_day_enabled, 0, 0, 0);
                                    nextButton.setEnabled(false);
                                    nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next_day_disabled, 0);
                                }
                                dayIndex = dateTimes.size() - 1;
                                maxIndex = dateTimes.size() - 1;
                                dayLabels.clear();
                                for (int i = 0; i < dateTimes.size(); i++) {
                                    if (i == dateTimes.size() - 1) {
                                        dayLabels.add("今天");
                                    } else {
                                        dayLabels.add(dateTimes.get(i).getUIDay());
                                    }
                                }
                                selectedDay = dateTimes.get(dayIndex).getDay();
                                // Centers load only after a usable date list, so the first event
                                // always carries a real selectedDay.
                                loadCenters();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHostLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissHostLoading();
                    }
                });
    }

    private void loadCenters() {
        TeachCenterApiManager.getOrganizeApi()
                .getCenterList(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<CenterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showHostLoading();
                    }

                    @Override
                    public void onNext(StdListResponse<CenterBean> centerBeanStdListResponse) {
                        if (centerBeanStdListResponse.isSuccess()) {
                            if (centerBeanStdListResponse.getData() != null
                                    && centerBeanStdListResponse.getData().getArray() != null) {
                                for (int i = 0; i < centerBeanStdListResponse.getData().getArray().size(); i++) {
                                    CenterBean centerBean = centerBeanStdListResponse.getData().getArray().get(i);
                                    boolean isChecked = false;
                                    // Only the first center starts checked, so the popup's first
                                    // restore goes to index 0.
                                    if(i == 0){
                                        isChecked = true;
                                    }
                                    FilterBean filterBean = new FilterBean(centerBean.organizeId, centerBean.name,isChecked);
                                    organizations.add(filterBean);
                                }
                                // Two or more centers make the title a dropdown. Exactly one shows
                                // a plain title with no picker, and none shows the no-centers
                                // text.
                                if (organizations.size() > 1) {
                                    Utility.setTextWithRightIcon(getActivity(),
                                            getTitleView(), R.drawable.ic_organize_collapsed, centerBeanStdListResponse.getData().getArray().get(0).name);
                                    bindOrganizeClick();
                                } else if(organizations.size() > 0){
                                    getTitleView().setText(centerBeanStdListResponse.getData().getArray().get(0).name);
                                } else{
                                    getTitleView().setText("暂无中心");
                                }
                                if (organizations.size() > 0) {
                                    centerId = organizations.get(0).getId();
                                }
                                // First event, for the newest day and the first center, or center
                                // 0 when the list is empty.
                                EventBus.getDefault().post(new StaffHealthEvent(selectedDay,centerId));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissHostLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissHostLoading();
                    }
                });
    }

    private void bindOrganizeClick() {
        getTitleView().setOnClickListener(this::showOrganizePopup);
    }

    private void showOrganizePopup(View v) {
        if (organizations == null) {
            return;
        }
        // Built once on the first tap and given the list at that point. The popup copies the
        // entries but shares the FilterBean objects, so checked flags it sets also appear in
        // organizations.
        if (organizePopup == null) {
            organizePopup = new SelectOrganizePopupWindow(getActivity());
            organizePopup.setItems(organizations);
            organizePopup.setOnOrgSelectListener(new SelectOrganizePopupWindow.OnOrgSelectListener() {
                @Override
                public void onSelected(long id, String name) {
                    // Choosing a new center keeps the current day and posts a fresh event.
                    centerId = id;
                    setTitleText(name);
                    EventBus.getDefault().post(new StaffHealthEvent(selectedDay,centerId));
                }

                @Override
                public void onDismiss() {
                    // Passes the collapsed icon on every close, confirmed or not; onShow below
                    // passes the expanded one.
                    Utility.setTextWithRightIcon(getActivity(),
                            getTitleView(), R.drawable.ic_organize_collapsed, "");
                }

                @Override
                public void onShow() {
                    Utility.setTextWithRightIcon(getActivity(),
                            getTitleView(), R.drawable.ic_organize_expanded, "");
                }
            });
        }
        organizePopup.show(v);
    }

    /**
     * Back first closes an open popup, and only finishes the activity when no popup is showing.
     */
    private void onNavigationClick(View v) {
        if (organizePopup != null && organizePopup.isShowing()) {
            organizePopup.dismiss();
            return;
        }
        getActivity().finish();
    }

    private void onPrevClick(View v) {
        selectPreviousDay();
    }


    private void onDateClick(View v) {
        showDateDialog();
    }

    private void onNextClick(View v) {
        selectNextDay();
    }

    @Override
    protected void initViews(View container) {
        super.initViews(container);
        //加载日期以及中心
        loadDates();
    }

    @Override
    protected void initViewsAndBind(View container) {
        super.initViewsAndBind(container);
        Toolbar toolbar = container.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        prevButton = container.findViewById(R.id.tv_prev_day);
        dateText = container.findViewById(R.id.tv_date);
        nextButton = container.findViewById(R.id.tv_next_day);
        prevButton.setOnClickListener(this::onPrevClick);
        dateText.setOnClickListener(this::onDateClick);
        nextButton.setOnClickListener(this::onNextClick);
        prevButton.setText("前一天");
        nextButton.setText("后一天");
        // Next starts disabled because the screen opens on today, the last day.
        nextButton.setEnabled(false);
        dateText.setText("今天");
        organizations = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.k1_staff_health_top_select;
    }

    @Override
    public void onItemSelected(Dialog dialog, int position, String content) {
        // Unlike the step methods, this sets both buttons from the chosen position. With 7 days,
        // picking 0 disables prev and enables next, picking 6 disables next and enables prev, and
        // picking 3 enables both.
        dayIndex = position;
        dialog.dismiss();
        if (dayIndex == 0) {
            prevButton.setEnabled(false);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_prev_day_disabled, 0, 0, 0);
        } else {
            prevButton.setEnabled(true);
            prevButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_prev_day_enabled, 0, 0, 0);
        }
        if (dayIndex == dayLabels.size() - 1) {
            nextButton.setEnabled(false);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next_day_disabled, 0);
        } else {
            nextButton.setEnabled(true);
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_next_day_enabled, 0);
        }
        String day = dayLabels.get(dayIndex);
        dateText.setText(day);
        selectedDay = dateTimes.get(dayIndex).getDay();
        // Posts with the current centerId, so a day change keeps the chosen center.
        EventBus.getDefault().post(new StaffHealthEvent(selectedDay,centerId));
    }
}

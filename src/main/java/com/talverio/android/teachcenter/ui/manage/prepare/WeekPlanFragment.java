/*
 * Shows one week's sport and feature course plans in two lists, and offers two export actions for
 * that week. The week arrives through updateWeek as a start day and week number. loadWeekData
 * cancels any pending request, empties both lists, and then asks the organize API for that week in
 * the room chosen in SelectIdPicker. The response is mapped into ManageCourseVO rows on the main
 * thread. loadWeekData depends on the lists and adapters that initViewsAndBind creates. The table
 * export opens the returned file in a preview, and the student export opens OutputStudentActivity
 * for the same week.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.AppendixBean;
import com.talverio.android.teachcenter.bean.dto.ClassWeekDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseDTO;
import com.talverio.android.teachcenter.bean.dto.SportCourseDTO;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.arrange.ManageCourseAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;

public class WeekPlanFragment extends BaseFragment {
  /**
   * Both this and week stay 0 until updateWeek sets them, and loadWeekData treats 0 as no week
   * chosen.
   */
  private long startDay;
  private int week;

  private LinearLayout exportStudentButton;
  private LinearLayout exportTableButton;

  private RecyclerView sportRecyclerView;
  private RecyclerView featureRecyclerView;
  /**
   * These list objects are handed to the adapters in initViewsAndBind and are only cleared and
   * appended to, never replaced, so each adapter refresh reflects them.
   */
  private ArrayList<ManageCourseVO> sportCourses;
  private ArrayList<ManageCourseVO> featureCourses;

  private ManageCourseAdapter sportAdapter;
  private ManageCourseAdapter featureAdapter;
  /**
   * Set in onSubscribe of the week request so the next load can cancel a request still in flight.
   */
  private Disposable weekDisposable;

  @Override
  protected void initViews(View rootView) {
    super.initViews(rootView);
    loadWeekData();
  }

  /**
   * Both lists are cleared before the early return, so an unset start day or week leaves the
   * screen empty rather than showing the previous week.
   */
  private void loadWeekData() {
    // Cancelling first keeps a late response for the previous week from appending rows to the
    // lists cleared just below.
    if (weekDisposable != null) weekDisposable.dispose();
    sportCourses.clear();
    featureCourses.clear();
    sportAdapter.refresh();
    featureAdapter.refresh();
    // Zero in either value means no week has been chosen yet, so no request is sent.
    if (startDay == 0L || week == 0) {
      return ;
    }
    // The room id is read at request time, so each load uses whichever room is selected at that
    // moment.
    TeachCenterApiManager.getOrganizeApi()
            .getClassWeek(startDay, SelectIdPicker.instance.getSelectedRoomId(), week)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Observer<StdResponse<ClassWeekDTO>>() {
              @Override
              public void onSubscribe(Disposable d) {
                weekDisposable = d;
              }

              @Override
              public void onNext(StdResponse<ClassWeekDTO> stringStdResponse) {
                // A response that is unsuccessful or carries no data leaves both lists empty and
                // shows no message; only onError shows a toast.
                if (stringStdResponse.isSuccess() && stringStdResponse.getData() != null) {
                  // The adapter is refreshed here only when a section has rows; an empty section
                  // keeps the refresh made when the lists were cleared.
                  if (!stringStdResponse.getData().featurePrepares.isEmpty()) {
                    List<SpecialCourseDTO> dto = stringStdResponse.getData().featurePrepares;
                    for (int i = 0; i < dto.size(); i++) {
                      // Each feature entry becomes one row: weekName gives the name, featureNames
                      // gives the tags and featureIds gives the ids, and a null list gives an
                      // empty one instead of null.
                      ManageCourseVO item = new ManageCourseVO();
                      item.name = dto.get(i).weekName;
                      item.tags = new ArrayList<>();
                      if (dto.get(i).featureNames != null) {
                        item.tags.addAll(dto.get(i).featureNames);
                      }
                      item.ids = new ArrayList<>();
                      if (dto.get(i).featureIds != null) {
                        item.ids.addAll(dto.get(i).featureIds);
                      }
                      featureCourses.add(item);
                    }
                    featureAdapter.refresh();
                  }
                  if (!stringStdResponse.getData().sportPrepares.isEmpty()) {
                    List<SportCourseDTO> dto = stringStdResponse.getData().sportPrepares;
                    for (int i = 0; i < dto.size(); i++) {
                      // Sport rows are built the same way, but their tags come from
                      // realiaMatterNames and their ids from realiaIds.
                      ManageCourseVO item = new ManageCourseVO();
                      item.name = dto.get(i).weekName;
                      item.tags = new ArrayList<>();
                      if (dto.get(i).realiaMatterNames != null) {
                        item.tags.addAll(dto.get(i).realiaMatterNames);
                      }
                      item.ids = new ArrayList<>();
                      if (dto.get(i).realiaIds != null) {
                        item.ids.addAll(dto.get(i).realiaIds);
                      }
                      sportCourses.add(item);
                    }
                    sportAdapter.refresh();
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                // The lists were already cleared, so a failed load shows this short toast over
                // empty lists.
                ToastUtils.showShortText("加载失败");
              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * The bundle is left empty; the start day and week are supplied later through updateWeek.
   */
  public static WeekPlanFragment newInstance() {
    Bundle args = new Bundle();

    WeekPlanFragment fragment = new WeekPlanFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.m1;
  }

  private void onExportStudentClick(View view) {
    openStudentOutput();
  }

  private void onExportTableClick(View view) {
    requestWeekTable();
  }

  private void openStudentOutput() {
    // Passes the start day and week currently stored here, as last set by updateWeek.
    OutputStudentActivity.start(getActivity(), startDay, week);
  }

  private void requestWeekTable() {
    // This request is not kept in a disposable, so each tap sends its own request; AutoDispose
    // ends it with the fragment's lifecycle.
    TeachCenterApiManager.getOrganizeApi().exportWeekTable(startDay, SelectIdPicker.instance.getSelectedRoomId(), week)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new Observer<StdResponse<AppendixBean>>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(StdResponse<AppendixBean> stringStdResponse) {
                if (stringStdResponse.isSuccess() && stringStdResponse.getData() != null) {
                  // An empty file path counts as a failed export; a failed response shows
                  // nothing.
                  if (TextUtils.isEmpty(stringStdResponse.getData().value)) {
                    ToastUtils.showShortText("表格生成失败");
                    return;
                  }
                  FuJianModel item = new FuJianModel();
                  // The title is the text after the last slash: for "a/b/report.xlsx", lastIndexOf
                  // gives 3 and the title is "report.xlsx". With no slash the index is -1, so
                  // substring(0) keeps the whole value.
                  int beginIndex = stringStdResponse.getData().value.lastIndexOf("/");
                  String title = stringStdResponse.getData().value.substring(beginIndex + 1);
                  item.setTitle(title);
                  item.setUrl(stringStdResponse.getData().value);
                  FujianUtil.openFilePreview(getActivity(), item);
                }
              }

              @Override
              public void onError(Throwable e) {
                ToastUtils.showShortText("表格生成失败");
              }

              @Override
              public void onComplete() {

              }
            });
  }

  @Override
  protected void initViewsAndBind(View rootView) {
    super.initViewsAndBind(rootView);

    exportStudentButton = rootView.findViewById(R.id.O2);
    exportTableButton = rootView.findViewById(R.id.i2);
    exportStudentButton.setOnClickListener((v) -> onExportStudentClick(v));
    exportTableButton.setOnClickListener((v) -> onExportTableClick(v));

    sportRecyclerView = rootView.findViewById(R.id.b4);
    featureRecyclerView = rootView.findViewById(R.id.a4);
    sportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    sportCourses = new ArrayList<>();
    // The two adapters differ only in their numeric code and backing list, and both get the same
    // false flag.
    sportAdapter = new ManageCourseAdapter(getActivity(), 10012, false ,sportCourses);
    sportRecyclerView.setAdapter(sportAdapter);

    featureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    featureCourses = new ArrayList<>();
    featureAdapter = new ManageCourseAdapter(getActivity(), 10013,false ,featureCourses);
    featureRecyclerView.setAdapter(featureAdapter);
  }

  /**
   * Called from outside whenever the chosen week changes, and reloads at once; before the pager
   * has made this tab's view, initViews loads the week stored here.
   */
  public void updateWeek(long startDay, int  week) {
    this.startDay = startDay;
    this.week = week;
    if (getView() != null) loadWeekData();
  }
}

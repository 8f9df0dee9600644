/*
 * Shows a paged four-column grid of student photos for a classroom, subject and content id, loaded
 * through TCRemote, and lets the user toggle selections. Arguments from newInstance seed this
 * fragment's own selection list, from which the adapter builds its lookup. Each toggle in the
 * adapter reaches chooseListener as the full current selection. updateSelectedPhotos works the
 * other way, letting the host push a selection made elsewhere into this grid.
 */
package com.talverio.android.teachcenter.ui.student;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoWithTodayTeachListFragment extends BaseRecyclerListFragment {
  private List<StudentPhoto> photoList;
  private ChooseStuPhotoAdapter adapter;
  private long subjectId;
  private long contentId;
  private long classRoomId;
  private ArrayList<StudentPhoto> selectedPhotos = new ArrayList<>();
  /**
   * Set by the host after newInstance; when it is null, toggles still update the grid but no one
   * is told.
   */
  OnChooseListener chooseListener;
  /**
   * 接收选中照片变化的回调
   */

  public interface OnChooseListener {
    void onChoose(ArrayList<StudentPhoto> studentPhotos);
  }

  /**
   * id is stored under the key id and read back as contentId.
   */
  public static ChoosePhotoWithTodayTeachListFragment newInstance(long classRoomId, long id,
      long subjectId, ArrayList<StudentPhoto> selectedPhotos) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("listData", selectedPhotos);
    bundle.putLong("class_Room_Id", classRoomId);
    bundle.putLong("id", id);
    bundle.putLong("subject_id", subjectId);
    ChoosePhotoWithTodayTeachListFragment fragment =
        new ChoosePhotoWithTodayTeachListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initViewsAndBind(View view) {
    super.initViewsAndBind(view);
    getRecyclerListView().setEmptyText("暂无数据");
    getRecyclerListView().setEmptyResId(R.drawable.W);
    Bundle bundle = getArguments();
    classRoomId = bundle.getLong("class_Room_Id");
    contentId = bundle.getLong("id");
    subjectId = bundle.getLong("subject_id");
    ArrayList<StudentPhoto> list = (ArrayList<StudentPhoto>) bundle.getSerializable("listData");
    // Copies the entries into this fragment's own list, so later clears of that list leave the
    // argument list untouched. listData must be present for addAll to succeed.
    selectedPhotos.addAll(list);
    photoList = new ArrayList<>();
    // Four columns; the adapter divides the grid width by this span count to size each cell.
    getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 4));
    adapter = new ChooseStuPhotoAdapter(getRecyclerView(), photoList, selectedPhotos);
    getRecyclerView().setAdapter(adapter);
    getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds 2dp on each side and 4dp below every cell.
        outRect.left = DisplayUtil.dp2px(getActivity(), 2);
        outRect.right = DisplayUtil.dp2px(getActivity(), 2);
        outRect.bottom = DisplayUtil.dp2px(getActivity(), 4);
      }
    });
    adapter.setOnImageItemClickListener(
        new ChooseStuPhotoAdapter.OnImageItemClickListener() {
          @Override
          public void onItemClick(ArrayList<StudentPhoto> selectedPhoto) {
            if (chooseListener != null) {
              chooseListener.onChoose(selectedPhoto);
            }
          }
        });
  }

  @Override
  protected void setRefreshing(boolean refresh) {
    super.setRefreshing(refresh);
    // When updatePage returns false, no request is sent for this refresh or page.
    if (!updatePage(refresh)) {
      return;
    }
    TCRemote.listStudentPhotos(getActivity(), classRoomId, subjectId, contentId, getPageInfo(),
        (responseData, studentPhotos) -> {
          handleLoadResult(refresh, responseData, studentPhotos);
        });
  }

  private void handleLoadResult(boolean refresh, ResponseData responseData,
      List<StudentPhoto> list) {
    // Loading indicators are ended first, whether the call succeeded or failed.
    finishLoading();
    if (responseData.isSuccess()) {
      // A refresh replaces the list and a later page appends to it; on failure the list is left as
      // it was.
      if (refresh) {
        photoList.clear();
      }
      if (list != null) {
        photoList.addAll(list);
      }
      adapter.notifyDataSetChanged();
    }
    // The empty view appears only when no photos are held after the response, so a failed later
    // page keeps the earlier rows on screen.
    if (photoList.isEmpty()) {
      showEmpty();
    }
  }

  public void setChooseListener(OnChooseListener chooseListener) {
    this.chooseListener = chooseListener;
  }

  /**
   * 更新 Fragment 中已选中的照片（用于 Tab 切换时保持选中状态）
   */
  public void updateSelectedPhotos(ArrayList<StudentPhoto> selectedPhotos) {
    // Copies the host's list instead of keeping a reference to it, then hands the copy to the
    // adapter. If the adapter has not been built yet, only the copy is stored.
    this.selectedPhotos.clear();
    this.selectedPhotos.addAll(selectedPhotos);
    if (adapter != null) {
      adapter.setSelectedPhotos(this.selectedPhotos);
    }
  }
}

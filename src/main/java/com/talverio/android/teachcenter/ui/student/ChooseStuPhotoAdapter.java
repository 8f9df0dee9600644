/*
 * Backs a photo grid in which each cell shows an image and a check box, with the selection capped
 * at three. The selection is held in a map keyed by image id in the order picked, seeded by the
 * constructor or by setSelectedPhotos. Every tap rebinds all cells and sends the whole selection,
 * in pick order, to the registered listener. Cell height comes from the grid's width and span
 * count, so the RecyclerView must use a GridLayoutManager.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseStuPhotoAdapter extends RecyclerView.Adapter<ChooseStuPhotoAdapter.VideoHolder> {
  private List<StudentPhoto> photos;
  private RecyclerView recyclerView;

  /**
   * Keyed by image id, so two photos with the same id count as one selection. Insertion order sets
   * the order of the list sent to the listener.
   */
  private LinkedHashMap<Long, StudentPhoto> selectedPhotoMap = new LinkedHashMap<>();
  /**
   * 已选中的图片 id 列表
   */
  private ArrayList<Long> selectedIds = new ArrayList<>();

  private OnImageItemClickListener itemClickListener;

  /**
   * Cached cell height, computed on a bind where it is not yet positive and reused after that.
   */
  private int itemHeight;

  public ChooseStuPhotoAdapter(RecyclerView recyclerView, List<StudentPhoto> list, ArrayList<StudentPhoto> selectedPhotos) {
    this.photos = list;
    if (photos == null) {
      photos = new ArrayList<>();
    }
    this.recyclerView = recyclerView;
    // A null or empty list leaves nothing selected.
    if (null != selectedPhotos && !selectedPhotos.isEmpty()) {
      for (StudentPhoto selectedPhoto : selectedPhotos) {
        selectedPhotoMap.put(selectedPhoto.getImageId(), selectedPhoto);
        selectedIds.add(selectedPhoto.getImageId());
      }
    }
  }

  public void setOnImageItemClickListener(OnImageItemClickListener listener) {
    itemClickListener = listener;
  }

  /**
   * 根据是否已选中绑定选中/未选中状态
   */
  private void bindCheckState(ImageView checkBox, View cover, StudentPhoto photo, int pos) {
    // Only the check image differs between the two states; the cover is hidden in both.
    if (selectedPhotoMap.containsKey(photo.getImageId())) {
      checkBox.setImageResource(R.drawable.I);
      cover.setVisibility(View.GONE);
    } else {
      //普通模式显示未选中状态
      checkBox.setImageResource(com.smart.android.imagepickerlib.R.drawable.a);
      cover.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBindViewHolder(final VideoHolder holder, final int position) {
    ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
    // Example: a grid 1080px wide on a screen where 42dp equals 126px gives (1080 - 126) / 4 =
    // 238px per cell.
    if (itemHeight <= 0) {
      GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
      itemHeight = (layoutManager.getWidth() - DisplayUtil.dp2px(recyclerView.getContext(), 42)) / layoutManager.getSpanCount();
      params.height = itemHeight;
    } else {
      params.height = itemHeight;
    }
    holder.rootView.setLayoutParams(params);
    final StudentPhoto photo = photos.get(position);
    ImageLoader.loadWithPlaceholder(holder.photoImage.getContext(),
        Utility.getDefaultImageUrl(photo.getUrl()), holder.photoImage, R.drawable.U);
    bindCheckState(holder.thumbnail, holder.checkMask, photo, position);

    // The check box is reset on every bind because holders are reused for other positions.
    holder.checkBox.setChecked(selectedPhotoMap.containsKey(photo.getImageId()));
    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping a selected photo always deselects it; tapping an unselected one adds it unless
        // three are already held.
        if (selectedPhotoMap.containsKey(photo.getImageId())) {
          holder.checkBox.setChecked(false);
          selectedPhotoMap.remove(photo.getImageId());
          selectedIds.remove(photo.getImageId());
        } else {
          // With three already selected, a fourth tap shows a toast, unticks the box the click
          // just ticked, and returns before the listener is called.
          if (selectedPhotoMap != null && selectedPhotoMap.size() >= 3) {
            Toast.makeText(v.getContext(), "最多选择3张图片", Toast.LENGTH_SHORT).show();
            holder.checkBox.setChecked(false);
            return;
          }
          holder.checkBox.setChecked(true);
          selectedPhotoMap.put(photo.getImageId(), photo);
          selectedIds.add(photo.getImageId());
        }
        // Rebinds every cell so each check state matches the map.
        notifyDataSetChanged();
        if (itemClickListener != null) {
          // Builds a new list from the map in pick order, so the receiver can keep or clear it
          // without affecting the map.
          ArrayList<StudentPhoto> selectedPhoto = new ArrayList<>();
          for (Long id : selectedPhotoMap.keySet()) {
            selectedPhoto.add(selectedPhotoMap.get(id));
          }
          itemClickListener.onItemClick(selectedPhoto);
        }
      }
    });
  }

  @Override
  public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.J3, parent, false);
    return new VideoHolder(view);
  }

  /**
   * 用给定的照片重置选中状态并刷新列表
   */
  public void setSelectedPhotos(ArrayList<StudentPhoto> selectedPhotos) {
    // Replaces the selection outright instead of merging it, so any id not in the given list is
    // deselected.
    selectedIds.clear();
    selectedPhotoMap.clear();
    if (null != selectedPhotos && !selectedPhotos.isEmpty()) {
      for (StudentPhoto selectedPhoto : selectedPhotos) {
        selectedPhotoMap.put(selectedPhoto.getImageId(), selectedPhoto);
        selectedIds.add(selectedPhoto.getImageId());
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return photos.size();
  }

  public class VideoHolder extends RecyclerView.ViewHolder {
    public View rootView;
    CheckBox checkBox;
    ImageView thumbnail;
    View checkMask;
    ImageView photoImage;

    public VideoHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      checkBox = (CheckBox) itemView.findViewById(R.id.k);
      thumbnail = (ImageView) itemView.findViewById(R.id.T1);
      checkMask = itemView.findViewById(R.id.c3);
      photoImage = (ImageView) itemView.findViewById(R.id.M1);
    }
  }

  public interface OnImageItemClickListener {
    void onItemClick(ArrayList<StudentPhoto> selectedPhotos);
  }
}

/*
 * Backs a grid of square photo tiles with a trailing add tile, sized so that three tiles fit in a
 * row. getItemCount both counts positions and refills urls with the URLs of the photos it will
 * show. previewPhoto hands that list to the photo viewer, so a preview relies on a count taken
 * after the latest change to photos. Positions map to type 0 (a photo) or type 1 (the add tile)
 * under the same rules in getItemCount and getItemViewType. Deletion edits the shared photos list
 * directly, and taps are reported through OnAddListener.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.ui.manage.common.PhotoExtKt;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<AlbumPhoto> photos;
    private int maxCount = 9;//最大数量,0为不限定数量
    /**
     * Tile edge length in pixels; 0 means it has not been computed yet.
     */
    private int cachedItemSize = 0;
    private boolean editable = false;
    /**
     * Rebuilt on every getItemCount call; holds at most maxCount URLs, in photo order.
     */
    private List<String> urls = new ArrayList<>();

    public MediaAdapter(List<AlbumPhoto> photos, int maxCount) {
        this.photos = photos;
        this.maxCount = maxCount;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public interface OnAddListener {

        void onPhotoClick(Context context, AlbumPhoto photo);

        void onAdd();
    }

    public void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    OnAddListener listener;

    @Override
    public int getItemCount() {
        if (photos == null || photos.isEmpty())
            return 1;
        if (maxCount > 0) {
            // Example with maxCount 9: 12 photos put the first 9 URLs here and give 9 positions,
            // none of them an add tile; 4 photos give 4 URLs and 5 positions.
            urls.clear();
            if (photos.size() >= maxCount) {
                for (int i = 0; i < maxCount; i++) {
                    urls.add(photos.get(i).getUrl());
                }
            } else {
                for (AlbumPhoto photo : photos) {
                    urls.add(photo.getUrl());
                }
            }
            return photos.size() < maxCount ? photos.size() + 1 : maxCount;
        } else {
            // With no cap, every photo URL is kept and the add tile always follows the last photo.
            urls.clear();
            for (AlbumPhoto photo : photos) {
                urls.add(photo.getUrl());
            }
            return photos.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (photos == null || photos.isEmpty())
            return 1;
        if (maxCount > 0) {
            if (photos.size() >= maxCount)
                return 0;
            return position == photos.size() ? 1 : 0;
        }
        return position == photos.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {//加号
            AddVideoHolder addVideoHolder = (AddVideoHolder) holder;
            ViewGroup.LayoutParams lp = addVideoHolder.layout.getLayoutParams();
            // The add tile gets the same edge length as a photo, so the grid stays square.
            int size = computeItemSize(addVideoHolder.layout.getContext());
            lp.width = lp.height = size;
            addVideoHolder.layout.setLayoutParams(lp);

            holder.itemView.setOnClickListener((View v) -> onAddClick(v));
        } else if (getItemViewType(position) == 0) {
            NomalVideoHolder videoHolder = (NomalVideoHolder) holder;
            // Type 0 only occurs at positions below photos.size(), so this index is valid.
            AlbumPhoto photo = photos.get(position);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoHolder.image.getLayoutParams();
            int size = computeItemSize(videoHolder.image.getContext());
            lp.width = lp.height = size;
            videoHolder.image.setLayoutParams(lp);
            ImageLoader.loadWithQuality(videoHolder.image.getContext(), photo.getUrl(), Quality.Quality50, videoHolder.image);

            // Deletion uses the position from this bind; notifyDataSetChanged rebinds every row,
            // so the captured indices are refreshed.
            videoHolder.deleteButton.setOnClickListener((View v) -> deletePhoto(position, v));
            if (editable) {
                // When editable, taps on the image open the viewer at this position over urls,
                // whose order matches photos.
                videoHolder.image.setOnClickListener((View v) -> previewPhoto(videoHolder, position, v));
            }
            holder.itemView.setOnClickListener((View v) -> onPhotoClick(photo, v));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.E1, viewGroup, false);
            return new AddVideoHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.N, viewGroup, false);
            return new NomalVideoHolder(view);
        }
        return null;
    }


    /**
     * Removes by index and refreshes all rows; no listener is told about the removal.
     */
    private void deletePhoto(int position, View view) {
        this.photos.remove(position);
        notifyDataSetChanged();
    }

    private void previewPhoto(NomalVideoHolder holder, int position, View view) {
        PhotoExtKt.showPhotoViewer(holder.image.getContext(), urls, position);
    }

    private void onPhotoClick(AlbumPhoto photo, View view) {
        if (listener != null) {
            listener.onPhotoClick(view.getContext(), photo);
        }
    }

    private void onAddClick(View view) {
        if (listener != null) {
            listener.onAdd();
        }
    }

    // 每行三张,屏幕宽度减去四个15dp间距后三等分
    public int computeItemSize(Context context) {
        // The first computed size is kept for the adapter's lifetime, so later calls ignore the
        // context passed in.
        if (cachedItemSize > 0)
            return cachedItemSize;
        // The context must be an Activity for this cast. Example: on a screen 1080 px wide at
        // density 3, 15dp becomes 45 px, so (1080 - 180) / 3 = 300 px per tile.
        int size = ((DisplayUtil.getScreenWidth((Activity) context) - 4 * DisplayUtil.dip2px(context, 15)) / 3);
        cachedItemSize = size;
        return size;
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = itemView.findViewById(R.id.w2);
            image = itemView.findViewById(R.id.d1);
            deleteButton = itemView.findViewById(R.id.t1);
            // The delete button is made visible on every photo tile, whatever the editable flag.
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;

        public AddVideoHolder(View itemView) {
            super(itemView);
            ImageView icon = itemView.findViewById(R.id.g1);
            layout = itemView.findViewById(R.id.a2);
        }
    }
}

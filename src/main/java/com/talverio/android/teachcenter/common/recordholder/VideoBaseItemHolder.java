/*
 * Extends the base record row with media: either a video cover with a play button, or a list of
 * photos. The constructor sets up the photo list once from getLayoutType: a horizontal snapping
 * pager with a page counter for 1, or a three-column grid with spacing otherwise. bind then picks
 * video or photos by whether the bean has a video url. Taps on the cover report onRecordClick and
 * taps on the play icon report onVideoClick to the listener from BaseItemHolder, both with the row
 * position.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.common.adapter.PicRvAdapter;
import com.talverio.android.teachcenter.common.work.RecordHelperKt;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoBaseItemHolder extends BaseItemHolder {


    private ImageView videoCover;

    private RelativeLayout videoContainer;

    private RecyclerView photoList;

    private TextView pageIndicator;

    private ImageView playIcon;

    /**
     * Adds 12dp below each photo in the grid; it is added only when the list has no decoration
     * yet, so the spacing is never doubled.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            outRect.bottom = DisplayUtil.dp2px(parent.getContext(), 12);
        }
    };

    /***
     *  1、横向排列
     *  0、网格排列
     */
    abstract int getLayoutType();

    public VideoBaseItemHolder(@NonNull View itemView) {
        super(itemView);
        videoContainer = itemView.findViewById(R.id.V2);
        videoCover = itemView.findViewById(R.id.N1);
        playIcon = itemView.findViewById(R.id.E1);
        pageIndicator = itemView.findViewById(R.id.z5);
        photoList = itemView.findViewById(R.id.t3);
        photoList.setHasFixedSize(true);
        photoList.setNestedScrollingEnabled(false);
        // getLayoutType runs here, during construction and before subclass fields are set, so
        // overrides must return a constant; ExpressionHolder, MassMessageHolder, MengWorkHolder,
        // SportHolder and TrendsHolder return 0 and get the grid.
        if (this.getLayoutType() == 1) {
            photoList.setLayoutManager(new LinearLayoutManager(photoList.getContext(), RecyclerView.HORIZONTAL, false));
            // PagerSnapHelper settles on one photo at a time, so the first visible position is the
            // current page used by the counter.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(photoList);
            setupPageIndicator(photoList, pageIndicator);
        } else {
            photoList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            if (photoList.getItemDecorationCount() == 0) {
                photoList.addItemDecoration(itemDecoration);
            }
        }
    }

    private void onPlayClick(int position, View view) {
        if (listener != null) {
            listener.onVideoClick(position);
        }
    }

    private void setupPageIndicator(RecyclerView recyclerView, final TextView pageIndicator) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last page written to the counter, kept by this listener so the text changes only
            // when the page actually changes.
            int lastPosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The counter updates only when scrolling stops; settling on the third of 5 photos
                // gives first visible position 2 and shows "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        linearLayoutManager.findLastVisibleItemPosition();
                        int currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (lastPosition == currentPosition) {
                            return;
                        }
                        lastPosition = currentPosition;
                        pageIndicator.setText((lastPosition + 1) + "/" + recyclerView.getAdapter().getItemCount());
                    }
                }
            }
        });
    }

    private void onVideoClick(int position, View view) {
        if (listener != null) {
            listener.onRecordClick(position);
        }
    }

    @Override
    public void bind(final RecordBean bean, final int position) {
        super.bind(bean, position);
        // Video wins: a non-empty video url hides the photo list even when the record has photos.
        if (TextUtils.isEmpty(bean.getVideoUrl())) {
            //非视频信息
            videoContainer.setVisibility(View.GONE);
            if (getLayoutType() == 1) {
                final List photos = bean.getPhotos();
                if (photos == null || photos.isEmpty()) {
                    pageIndicator.setVisibility(View.GONE);
                    photoList.setVisibility(View.GONE);
                } else {
                    photoList.setVisibility(View.VISIBLE);
                    pageIndicator.setVisibility(View.VISIBLE);
                    final PicRvAdapter adapter = new PicRvAdapter(true, true, photos);
                    photoList.setAdapter(adapter);
                    // The counter starts at "1/n" for n photos on each bind, since the new adapter
                    // starts at the first photo.
                    pageIndicator.setText("1/" + photos.size());
                    adapter.setOnItemClickListener((itemView, photoIndex) -> RecordHelperKt.openPhotoView(itemView.getContext(), photoIndex, photos));
                }
            } else {
                // Grid mode casts the photos to ArrayList, so getPhotos must return an ArrayList
                // or null here, or a ClassCastException is thrown.
                ArrayList photos = (ArrayList) bean.getPhotos();
                if (photos == null || photos.isEmpty()) {
                    photoList.setVisibility(View.GONE);
                } else {
                    photoList.setVisibility(View.VISIBLE);
                    final PicRvAdapter adapter = new PicRvAdapter(photos);
                    photoList.setAdapter(adapter);
                    // Tapping a photo opens the viewer at that index over the record's whole photo
                    // list.
                    adapter.setOnItemClickListener((itemView, photoIndex) -> RecordHelperKt.openPhotoView(itemView.getContext(), photoIndex, photos));
                }
            }
        } else {
            //带视频信息
            videoContainer.setVisibility(View.VISIBLE);
            photoList.setVisibility(View.GONE);
            // Only the cover image is loaded here, at Quality30; what happens on a tap is left to
            // the listener.
            ImageLoader.loadWithQuality(videoCover.getContext(), bean.getVideoImage(), Quality.Quality30, videoCover);
            videoContainer.setOnClickListener(v -> onVideoClick(position, v));
            playIcon.setOnClickListener(v -> onPlayClick(position, v));
        }
    }
}

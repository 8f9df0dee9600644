/*
 * Shows one row per album group in a RecyclerView, each with a header and a nested photo list
 * backed by a fresh AlbumPhotoAdapter. onCreateViewHolder inflates the row, and the holder's
 * constructor finds its views and adds the photo spacing once. bind then fills the header and
 * hands the current select mode and click listener to the nested adapter. The wrappers list is
 * shared state: in select mode a header click runs toggleGroup, which changes the selection flags
 * of the wrappers and their AlbumDetail items and then rebinds every row.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.AlbumDetail;

import java.util.List;

public class PhotoAlbumDetailAdapter extends RecyclerView.Adapter<PhotoAlbumDetailAdapter.AlbumHolder> {
    /**
     * Held by reference and not copied; toggleGroup changes its items in place, so a caller who
     * changes the list must notify the adapter.
     */
    private List<AlbumDetailWapper> wrappers;
    /**
     * Read only inside bind, and setSelectMode does not notify, so a new mode shows only on rows
     * bound after the change.
     */
    private boolean selectMode;
    private AlbumPhotoAdapter.OnPhotoClickListener photoClickListener;

    public PhotoAlbumDetailAdapter(List<AlbumDetailWapper> wrappers) {
        this.wrappers = wrappers;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        holder.bind(position, wrappers.get(position));
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.k2, parent, false));
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnPhotoClickListener(AlbumPhotoAdapter.OnPhotoClickListener listener) {
        photoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }

    class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView titleView;
        TextView subtitleView;
        RecyclerView photoList;
        LinearLayout groupHeader;

        public AlbumHolder(View v) {
            super(v);
            checkIcon = v.findViewById(R.id.p1);
            titleView = v.findViewById(R.id.d7);
            subtitleView = v.findViewById(R.id.i5);
            photoList = v.findViewById(R.id.s3);
            groupHeader = v.findViewById(R.id.Q2);

            // Added once per holder in the constructor and not in bind, so rebinding a recycled
            // holder does not stack extra spacing.
            photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    // Each photo gets 10 px above it, and every photo but the first also gets 10
                    // px on its left: position 0 gives (0, 10, 0, 0) and position 3 gives (10, 10,
                    // 0, 0).
                    outRect.set(itemPosition > 0 ? 10 : 0, 10, 0, 0);
                }
            });
        }

        // Toggles this group and applies the new state to every following group with the same count.
        private void toggleGroup(AlbumDetailWapper wrapper, int position, View v) {
            wrapper.setSelected(!wrapper.isSelected());
            int oldCount = wrapper.getCount();
            boolean newSelect = wrapper.isSelected();

            // The scan starts at the clicked position, so the clicked group matches its own count
            // and its photos are checked or unchecked too; groups before it keep their state.
            for (int i = position; i < wrappers.size(); i++) {
                AlbumDetailWapper child = wrappers.get(i);
                int newCount = child.getCount();
                if (newCount == oldCount) {
                    child.setSelected(newSelect);
                    if (child.getAlbumDetails() != null && !child.getAlbumDetails().isEmpty()) {
                        for (AlbumDetail detail : child.getAlbumDetails()) {
                            detail.setChecked(newSelect);
                        }
                    }
                }
            }

            // Rebinds every row, so the check icons are redrawn and each nested photo list gets a
            // new adapter that shows the new checked states.
            notifyDataSetChanged();
        }

        public void bind(final int position, final AlbumDetailWapper wrapper) {
            // Outside select mode the group flag is cleared on each bind, so a row rebound in
            // normal mode shows as unchecked when select mode returns.
            if (!selectMode) {
                wrapper.setSelected(false);
            }
            if (TextUtils.isEmpty(wrapper.getTitle())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(wrapper.getTitle());
                subtitleView.setVisibility(View.VISIBLE);
            }
            if (!wrapper.isEditable()) {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(wrapper.getCover());
                if (selectMode) {
                    checkIcon.setVisibility(View.VISIBLE);
                    checkIcon.setImageResource(wrapper.isSelected() ? R.drawable.o : R.drawable.p);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            }

            // A new nested adapter per bind makes sure a recycled row never shows photos, select
            // mode or a listener left over from its earlier position.
            AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(wrapper, wrapper.getAlbumDetails());
            adapter.setOnPhotoClickListener(photoClickListener);
            adapter.setSelectMode(selectMode);
            photoList.setAdapter(adapter);

            if (selectMode) {
                // The position captured at bind time is where toggleGroup starts its scan.
                groupHeader.setOnClickListener(v -> toggleGroup(wrapper, position, v));
            } else {
                // Recycled holders keep their listeners, so the header listener is removed here to
                // stop header clicks from toggling groups outside select mode.
                groupHeader.setOnClickListener(null);
            }

        }
    }

}

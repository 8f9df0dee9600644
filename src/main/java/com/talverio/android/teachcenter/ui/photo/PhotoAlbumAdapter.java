/*
 * Binds albums to grid cells with a cover, name, picture count and delete and rename icons. When
 * showAddButton is set, one extra cell is added at the end. Each bind puts the cell's album (null
 * for the add cell) into view tags, and the private click handlers read it back from there to pass
 * it to the listeners the owner registered. editMode and albumType only take effect the next time
 * a cell is bound.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.TCAlbum;

import java.util.List;
import java.util.Locale;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.AlbumHolder> {
    private List<TCAlbum> albums;

    public PhotoAlbumAdapter(List<TCAlbum> albums) {
        this.albums = albums;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    private boolean showAddButton;

    @Override
    public int getItemCount() {
        // The add cell is counted on top of the albums: 3 albums with the button give 4 cells, and
        // position 3 is the add cell.
        return albums.size() + (showAddButton ? 1 : 0);
    }

    private OnDelectClickListener deleteClickListener;
    private OnRenameClickListener renameClickListener;
    private OnItemClickListener itemClickListener;
    private boolean editMode;
    private int albumType = 100;

    public void setAlbumType(int type) {
        this.albumType = type;
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        TCAlbum album = null;
        // This check must come before albums.get, because the add cell's position equals
        // albums.size() and has no album behind it.
        if (showAddButton && position == getItemCount() - 1) {
            holder.cover.setImageResource(R.drawable.H);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.renameIcon.setVisibility(View.GONE);
            holder.nameView.setText("");
            holder.countView.setText("");
        } else {
            album = albums.get(position);
            // Delete and rename icons appear only in edit mode, and never on the add cell.
            holder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.renameIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.nameView.setText(album.getName());
            holder.countView.setText(String.format(Locale.getDefault(), "%d张", album.getPictureCount()));
            // Student albums (101) get a placeholder chosen by album.isMan(), and if the picture
            // count is 0 they skip loading and just show that image. Any other type always loads
            // the picture URL with a single fixed placeholder.
            if (albumType == 101) {
                if (album.getPictureCount() == 0) {
                    holder.cover.setImageResource(album.isMan() ? R.drawable.J : R.drawable.K);
                } else {
                    ImageLoader.loadWithPlaceholder(holder.cover.getContext(), album.getPictureUrl() + "?imageView2/2/w/500", holder.cover,
                            album.isMan() ? R.drawable.J : R.drawable.K);
                }
            } else {
                ImageLoader.loadWithPlaceholder(holder.cover.getContext(), album.getPictureUrl() + "?imageView2/2/w/500", holder.cover, R.drawable.U);
            }
        }

        // Listeners are wired only if set before binding. The album travels in a view tag, so a
        // recycled holder carries whatever album it was bound to last.
        if (itemClickListener != null) {
            // The cover uses a keyed tag so it does not mix with other tags on that view; the
            // icons use the plain tag.
            holder.cover.setTag(R.integer.a, album);
            holder.cover.setOnClickListener(view -> onItemClick(position, view));
        }

        if (deleteClickListener != null) {
            holder.deleteIcon.setTag(album);
            holder.deleteIcon.setOnClickListener(view -> onDeleteClick(position, view));
        }

        if (renameClickListener != null) {
            holder.renameIcon.setTag(album);
            holder.renameIcon.setOnClickListener(view -> onRenameClick(position, view));
        }
    }

    private void onDeleteClick(int position, View view) {
        deleteClickListener.onDelete(position, (TCAlbum) view.getTag());
    }

    private void onRenameClick(int position, View view) {
        renameClickListener.onRename(position, (TCAlbum) view.getTag());
    }

    public void setOnRenameClickListener(OnRenameClickListener listener) {
        this.renameClickListener = listener;
    }

    private void onItemClick(int position, View view) {
        // The cast gives null for the add cell, which the fragment reads as a request to create an
        // album.
        itemClickListener.onItemClick(position, (TCAlbum) view.getTag(R.integer.a));
    }

    public interface OnRenameClickListener {
        void onRename(int position, TCAlbum album);
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.K3, parent, false));
    }

    public void setEditMode(boolean checked) {
        this.editMode = checked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TCAlbum album);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class AlbumHolder extends RecyclerView.ViewHolder {


        ImageView cover;
        ImageView deleteIcon;
        ImageView renameIcon;
        TextView nameView;
        TextView countView;

        /**
         * The name and count views share the holder with the icons; all five are looked up once
         * when the holder is created, then reused on every rebind.
         */
        public AlbumHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.c1);
            deleteIcon = itemView.findViewById(R.id.b1);
            nameView = itemView.findViewById(R.id.e7);
            countView = itemView.findViewById(R.id.b5);
            renameIcon = itemView.findViewById(R.id.s6);
        }
    }

    public interface OnDelectClickListener {
        void onDelete(int position, TCAlbum album);
    }

    public void setOnDeleteClickListener(OnDelectClickListener onDeleteClickListener) {
        this.deleteClickListener = onDeleteClickListener;
    }
}

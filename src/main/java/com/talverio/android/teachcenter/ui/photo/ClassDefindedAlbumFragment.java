/*
 * Shows one class's photo albums in a two-column grid and handles opening, creating, renaming and
 * deleting them through TCRemote calls. initViewsAndBind builds the adapter over a shared albums
 * list, and initViews then attaches the click listeners to it. setRefreshing fetches album pages
 * into that same list. Create and delete both end in startRefresh, which reloads from the server.
 * Rename instead patches the album in place. The "type" argument chooses between the custom view
 * (100) and the student view (101): only the custom view gets an add cell.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.bean.old.TCAlbum;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.dialog.AlbumCreateDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class ClassDefindedAlbumFragment extends BaseRecyclerListFragment implements AlbumCreateDialog.OnNameInputListener {
    private PhotoAlbumAdapter adapter;
    private List<TCAlbum> albums;
    /**
     * Only a default; initViewsAndBind replaces it with the "type" argument before the adapter is
     * built.
     */
    private int albumType=100;

    /**
     * Both values go into the arguments Bundle, so they survive re-creation of the fragment; every
     * later read of "classRoomId" and "type" comes from there.
     */
    public static ClassDefindedAlbumFragment newInstance(int type, long classRoomId) {
        Bundle args = new Bundle();
        args.putLong("classRoomId", classRoomId);
        args.putInt("type", type);
        ClassDefindedAlbumFragment fragment = new ClassDefindedAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad(boolean setUserVisibleHint) {

    }

    @Override
    protected void initViews(View view) {
        // adapter is only assigned in initViewsAndBind, so that must already have run or the calls
        // below fail on null.
        super.initViews(view);
        adapter.setOnItemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TCAlbum album) {
                // While edit mode is on, taps on cells are ignored, leaving only the delete and
                // rename icons active.
                if (adapter.isEditMode()) return;
                // The adapter passes a null album for the trailing add cell, so a null here means
                // the user tapped "add" rather than an existing album.
                if (album != null) {
                    long classId = getArguments().getLong("classRoomId");
                    PhotoAlbumDetailActivity.start(getActivity(), classId, album.getName(), album.getAlbumId());
                } else {
                    AlbumCreateDialog dialog = new AlbumCreateDialog(getActivity());
                    dialog.setTitle("新建相册");
                    // The fragment itself listens for the entered name, so creation continues in
                    // onNameConfirm below.
                    dialog.setListener(ClassDefindedAlbumFragment.this);
                    dialog.show();
                }
            }
        });

        adapter.setOnDeleteClickListener(new PhotoAlbumAdapter.OnDelectClickListener() {
            @Override
            public void onDelete(int position, TCAlbum album) {
                // The add cell also reaches this listener with a null album; checking for null
                // keeps that tap from doing anything.
                if (album != null) {
                    final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                    b.setTitle("提示");
                    b.setMessage("删除相册将会将里面的照片全部 清空，确定删除吗？");
                    b.setNegativeButton("取消", null);
                    b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TCRemote.deleteAlbum(getActivity(), album.getAlbumId(), new INetCallBack() {
                                @Override
                                public void onResult(ResponseData code, Object o) {
                                    // A failed delete gives no feedback and leaves the list as it
                                    // was; only a successful one reloads it.
                                    if (code.isSuccess()) {
                                        showToast("删除成功");
                                        startRefresh();
                                    }
                                }
                            });
                        }
                    });
                    b.create().show();
                }
            }
        });

        adapter.setOnRenameClickListener(new PhotoAlbumAdapter.OnRenameClickListener() {
            @Override
            public void onRename(int position, TCAlbum album) {
                if (album != null) {
                    final AlbumCreateDialog dialog = new AlbumCreateDialog(getActivity());
                    dialog.setTitle("修改相册名");
                    dialog.setDefaultName(album.getName());
                    // The rename dialog reuses the create dialog, prefilled with the current name
                    // and with its tip hidden.
                    dialog.hideTip();
                    dialog.setListener(new AlbumCreateDialog.OnNameInputListener() {
                        @Override
                        public void onNameConfirm(Dialog dialog1, String name) {
                            TCRemote.renameAlbum(getActivity(), album.getAlbumId(), name, new INetCallBack() {
                                @Override
                                public void onResult(ResponseData code, Object o) {
                                    // The dialog is only dismissed on success, so after a failed
                                    // request it stays open and the user can try again.
                                    if (code.isSuccess()) {
                                        dialog1.dismiss();
                                        // The new name is written into the shared TCAlbum object
                                        // instead of refetching the list; the adapter holds the
                                        // same list, so notifying is enough to show it.
                                        album.setName(name);
                                        showToast("修改成功");
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Student albums (type 101) get no add cell; for any other type the grid ends with one
        // extra "add" item.
        adapter.setShowAddButton(!isStudentAlbum());
    }

    private boolean isStudentAlbum() {
        int type = getArguments().getInt("type");
        return type == 101;
    }

    @Override
    protected void initViewsAndBind(View parent) {
        super.initViewsAndBind(parent);
        // The type has to be read before setAlbumType, because the adapter picks its cover images
        // by type.
        albumType = getArguments().getInt("type");
        albums = new ArrayList<>();
        // The adapter keeps this exact list, so the later clear and addAll calls on albums change
        // what it shows.
        adapter = new PhotoAlbumAdapter(albums);
        adapter.setAlbumType(albumType);
        getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // When updatePage returns false, no request is sent for this call.
        if (!updatePage(refreshing)) return;
        TCRemote.getAlbumList(getActivity(), getPageInfo(), getArguments().getLong("classRoomId"),
                isStudentAlbum(), new INetCallBack<List<TCAlbum>>() {
                    @Override
                    public void onResult(ResponseData code, List<TCAlbum> o) {
                        // Loading is finished on every response, failed or not, so the refresh
                        // indicator never stays on.
                        finishLoading();
                        if (code.isSuccess()) {
                            // A refresh replaces the list and a load-more appends to it. Because
                            // clearing only happens on success, a failed refresh keeps the albums
                            // already shown.
                            if (refreshing) albums.clear();
                            if (o != null) {
                                albums.addAll(o);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public boolean isEditMode() {
        return adapter.isEditMode();
    }

    @Override
    public void onNameConfirm(final Dialog dialog, String name) {
        // The new album is created in the class from the arguments. The dialog closes and the grid
        // reloads only after the server reports success.
        TCRemote.addAlbum(getActivity(), getArguments().getLong("classRoomId"), name, new INetCallBack() {
            @Override
            public void onResult(ResponseData code, Object o) {
                if (code.isSuccess()) {
                    showToast("添加成功");
                    dialog.dismiss();
                    startRefresh();
                }
            }
        });
    }

    public void setEditMode(boolean checked) {
        // The notify is needed because the delete and rename icons are only shown or hidden when
        // cells are rebound.
        adapter.setEditMode(checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads every time the fragment resumes, for example when the user comes back
        // from an album's detail screen.
        startRefresh();
    }
}

/*
 * Shows one album's photos in a PhotoAlbumDetailFragment and adds a selection mode with select-all
 * and delete buttons. The right toolbar button, the fragment's exit-edit-mode callback and its
 * refresh callback all change the fragment's edit state and the visibility of those two buttons
 * together. The fragment is reused by the "_tag" tag so a re-created activity keeps a single
 * instance.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

public class PhotoAlbumDetailActivity extends BaseActivity implements PhotoAlbumDetailFragment.OnEditModeExitListener {

    /**
     * The album id goes under "id", next to the class id and title; onInitViews and
     * initViewsAndBind read them back under those keys.
     */
    public static void start(Context context, long classRoomId, String title, long albumId) {
        Intent intent = new Intent(context, PhotoAlbumDetailActivity.class);
        intent.putExtra("id", albumId);
        intent.putExtra("classRoomId", classRoomId);
        intent.putExtra("str", title);
        context.startActivity(intent);
    }

    private PhotoAlbumDetailFragment detailFragment;

    private TextView deleteButton;
    private TextView selectAllButton;

    @Override
    protected int getLayoutId() {
        return R.layout.y0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Reuses a fragment restored by tag so it is not added twice. Listeners are set on either,
        // as a restored one keeps none.
        detailFragment = (PhotoAlbumDetailFragment) getSupportFragmentManager().findFragmentByTag("_tag");
        if (detailFragment == null) {
            detailFragment = PhotoAlbumDetailFragment.newInstance(getIntent().getLongExtra("classRoomId", 0),
                    getIntent().getLongExtra("id", 0));
        }
        detailFragment.setOnEditModeExitListener(this);
        // After a refresh the buttons are hidden and the select-all label is reset, leaving a
        // clean, non-editing screen.
        detailFragment.setOnRefreshListener(()-> hideEditControls());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.R0, detailFragment, "_tag");
        ft.commit();
    }

    @Override
    public void onEditModeExit() {
        // Goes through toggleEditMode, so what happens depends on the fragment's isEditMode at the
        // time of the callback.
        toggleEditMode();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText(getIntent().getStringExtra("str"));
        deleteButton = (TextView) findViewById(R.id.S4);
        selectAllButton = (TextView) findViewById(R.id.I4);
        setRightText("选择");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode cannot be entered on an album with no photos.
                if(!detailFragment.hasPhotos()) return;
                toggleEditMode();
            }
        });
        deleteButton.setOnClickListener(this::onDeleteClick);
        selectAllButton.setOnClickListener(this::onSelectAllClick);
    }

    /**
     * Resets the label too, so the next time edit mode opens select-all starts in its "select all"
     * state.
     */
    private void hideEditControls(){
        selectAllButton.setText("全选");
        selectAllButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Ends the fragment's edit mode and hides both buttons without going through toggleEditMode.
     */
    private void onDeleteClick(View v){
        detailFragment.cancelEditMode();
        selectAllButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    private void onSelectAllClick(View v){
        toggleSelectAll();
    }

    /**
     * Fragment state and button visibility change together here: edit mode on shows both buttons,
     * edit mode off hides them.
     */
    private void toggleEditMode() {
        if (!detailFragment.isEditMode()) {
            detailFragment.setEditMode(true);
            selectAllButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            detailFragment.setEditMode(false);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * The label shows the action the next tap will take: once everything is selected it reads
     * "cancel select all", otherwise "select all".
     */
    private void toggleSelectAll() {
        if (!detailFragment.isAllSelected()) {
            selectAllButton.setText("取消全选");
            detailFragment.setAllSelected(true);
        } else {
            selectAllButton.setText("全选");
            detailFragment.setAllSelected(false);
        }
    }
}

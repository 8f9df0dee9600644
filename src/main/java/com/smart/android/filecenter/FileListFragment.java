/*
 * Shows one folder's documents as a paged list, opens sub-folders in a new FileListActivity,
 * previews files, and in multi-select mode records picks in the shared FilePicker singleton.
 * initViews reads the arguments set by newInstance and creates the list, adapter and flags, so it
 * must run before setRefreshing. Each page from FileCenterNet is appended to documentList, which
 * is cleared first on reset, and then the confirm button is refreshed. The fragment observes
 * FilePicker so the button's count follows every add or remove, and it unregisters in onDestroy.
 * The confirm button fires the picker's listener and closes FileListActivity screens.
 */
package com.smart.android.filecenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.dialog.MyDialog;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.filecenter.net.FileCenterNet;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.DisplayUtil;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import map.android.com.lib.model.FuJianModel;

public class FileListFragment extends BaseListFragment implements Observer {

    /**
     * Shares documentList with the list view; every change to that list is followed by
     * notifyDataSetChanged so the rows stay in step.
     */
    private FileListAdapter adapter;
    private List<DocumentModel> documentList;
    /**
     * True when index is 2 or 4, and passed to deleteDocument as is.
     */
    private boolean deleteFlag;
    /**
     * Section code from the arguments. Values 2 and 4 select the "my" listing and set the delete
     * flag, and only 2 enables long-press delete.
     */
    private int index;
    /**
     * Folder whose contents are listed; it is sent with every listDocuments request and is not
     * changed after initViews.
     */
    private long folderId;
    @BindView(R2.id.llbottom)
    RelativeLayout llbottom;
    @BindView(R2.id.tvshare)
    TextView tvshare;
    private boolean multiSelect;

    /**
     * Stores the arguments under the keys "id", "index" and "bool", which are the same keys
     * initViews reads back.
     */
    public static FileListFragment newInstance(long id, int index, boolean multiSelect) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("index", index);
        args.putBoolean("bool", multiSelect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_list;

    }

    /**
     * Slides the bottom bar 50 dp along Y: showing moves it from 50 dp down to 0, and hiding moves
     * it from 0 to 50 dp down. Padding is removed as soon as hiding starts and added only after
     * showing ends, so the bar does not cover the last rows and no empty gap is left while it
     * moves.
     */
    private void animateBottomBar(boolean show, int duration) {
        int height = DisplayUtil.dip2px(getListView2().getContext(), 50);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llbottom, "translationY", show ? height : 0f, show ? 0f : height);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getListView2() != null && !show)
                    getListView2().setPadding(0, 0, 0, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListView2() != null && show)
                    getListView2().setPadding(0, 0, 0,
                            DisplayUtil.dip2px(getListView2().getContext(), 50));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Paired with deleteObserver in onDestroy; while registered, update() refreshes the
        // confirm button on each selection change.
        FilePicker.getInstance().addObserver(this);
        index = getArguments().getInt("index");
        folderId = getArguments().getLong("id");
        // If the key is absent, multiSelect keeps its default of false.
        if (getArguments().containsKey("bool"))
            multiSelect = getArguments().getBoolean("bool");
        deleteFlag = index == 2 || index == 4;
        // A 10 ms run that puts the bar in its starting state: shown with padding in multi-select,
        // otherwise pushed 50 dp down.
        animateBottomBar(multiSelect, 10);
        documentList = new ArrayList<>();
        adapter = new FileListAdapter(getActivity(), documentList, multiSelect);
        setAdapter3(adapter);
        // Gives the adapter the picker's own selection map, keyed by document id as a string, so
        // picks made in other folder screens show here too.
        adapter.setSelectedItems(FilePicker.getInstance().getSelected());
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentModel documentModel = (DocumentModel) parent.getItemAtPosition(position);
                if (documentModel.isFile()) {
                    if (multiSelect) {
                        // The key is the document id appended to an empty string, which matches
                        // how FilePicker stores it; tapping a file that is already picked unpicks
                        // it.
                        if (FilePicker.getInstance().getSelected().containsKey("" + documentModel.getDocumentId())) {
                            FilePicker.getInstance().removeSelected(documentModel.getDocumentId());
                        } else {
                            // A max count of 0 or less means no limit. With a max of 3 and 3
                            // already picked, a fourth tap shows a toast and adds nothing.
                            if (FilePicker.getInstance().getMaxCount() > 0)
                                if (FilePicker.getInstance().getMaxCount() <= FilePicker.getInstance().getSelectedCount()) {
                                    showToast(String.format(Locale.getDefault(), "最多选择%d份文件", FilePicker.getInstance().getMaxCount()));
                                    return;
                                }
                            FilePicker.getInstance().addSelected(documentModel);
                        }

                        // Redraws the check marks; the confirm button is updated separately
                        // through the observer callback.
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // Outside multi-select, a tap opens a preview built from the document's
                        // title and url only.
                        FuJianModel model = new FuJianModel();
                        model.setTitle(documentModel.getTitle());
                        model.setUrl(documentModel.getUrl());
                        FujianUtil.openFilePreview(getActivity(), model);
                    }

                } else {
                    // A folder opens another FileListActivity carrying the same index, the
                    // folder's id and its title under "str", so each level of the tree gets its
                    // own activity.
                    Intent intent = new Intent(getActivity(), FileListActivity.class);
                    intent.putExtra("index", index);
                    intent.putExtra("id", documentModel.getDocumentId());
                    intent.putExtra("str", documentModel.getTitle());
                    startActivity(intent);
                }
            }
        });

        if (index == 2) {
            getListView2().setOnItemLongClickListener((parent, view1, position, id) -> handleLongClick(parent, view1, position, id));
        }
    }

    @Override
    protected void setRefreshing(final boolean reset) {
        super.setRefreshing(reset);
        // The base class's updatePage decides whether a page should be loaded; when it returns
        // false, no request is made.
        if (!updatePage(reset)) return;
        boolean my = index == 2 || index == 4;
        FileCenterNet.listDocuments(getActivity(), my, getPageInfo(), folderId, new INetCallBack<List<DocumentModel>>() {
            @Override
            public void onResult(ResponseData responseData, List<DocumentModel> documentModels) {
                // Runs for every response, failed or not, so the loading indicator always stops.
                finishLoading();
                if (responseData.isSuccess()) {
                    // Old rows are cleared only after a successful response, so a failed refresh
                    // keeps the list that was already shown.
                    if (reset) {
                        documentList.clear();
                    }
                    if (documentModels != null) {
                        documentList.addAll(documentModels);
                    }
                    adapter.notifyDataSetChanged();
                    updateShareButton();
                }
                // Checked even after a failure, so a failed first load still shows the empty view.
                if (documentList.isEmpty()) {
                    showEmpty();
                }
            }
        });

    }

    /**
     * Titles longer than 10 characters are cut for the dialog; for example, a 15-character title
     * shows its first 10 characters followed by "...".
     */
    private void confirmDelete(DocumentModel documentModel) {
        String title = documentModel.getTitle();
        if (!TextUtils.isEmpty(title) && title.length() > 10)
            title = title.substring(0, 10) + "...";
        MyDialog dialog = new MyDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage(String.format("确定删除\"%s\"文档吗?", title));
        dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The row leaves the local list only after the server reports success; List.remove
                // matches it through DocumentModel's equals.
                FileCenterNet.deleteDocument(getActivity(), documentModel.getDocumentId(), deleteFlag, new INetCallBack() {
                    @Override
                    public void onResult(ResponseData responseData, Object o) {
                        if (responseData.isSuccess()) {
                            if (documentList != null) {
                                documentList.remove(documentModel);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilePicker.getInstance().deleteObserver(this);
    }

    /**
     * Fires the picker's finish listener if one is set, then calls
     * finishActivity(FileListActivity.class) once per FilePicker count; a count of 3 makes three
     * such calls.
     */
    @OnClick(R2.id.tvshare)
    public void onmclick(View view) {
        if (FilePicker.getInstance().getListener() != null)
            FilePicker.getInstance().getListener().onTakeFinish();
        for (int i = 0; i < FilePicker.getInstance().getCount(); i++) ActivityStackManager.getInstance().finishActivity(FileListActivity.class);
    }

    /**
     * Inserts a document into the local list without a reload. Files go at the end, and folders go
     * just before the first file. For example, in [folder, folder, file] a new folder lands at
     * position 2, and in a list with no files it lands at position 0.
     */
    public synchronized void addDocument(DocumentModel documentModel) {
        if (documentList == null) {
            documentList = new ArrayList<>();
            documentList.add(0, documentModel);
        } else if (!documentModel.isFile()) {
            // folders go in front of the first file
            int index = 0;
            for (int i = 0; i < documentList.size(); i++) {
                if (documentList.get(i).isFile()) {
                    index = i;
                    break;
                }
            }
            documentList.add(index, documentModel);
        } else {
            documentList.add(documentModel);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returning true consumes the long press, so the normal item click does not also fire.
     */
    private boolean handleLongClick(AdapterView<?> parent, View view, int position, long id) {
        DocumentModel documentModel = (DocumentModel) parent.getItemAtPosition(position);
        confirmDelete(documentModel);
        return true;
    }

    /**
     * With 2 picks the label shows the count (2) and the button is enabled; with none, the button
     * is disabled and shows the bare label.
     */
    private void updateShareButton() {
        if (FilePicker.getInstance().getSelectedCount() > 0) {
            tvshare.setText(String.format("确定(%d)", FilePicker.getInstance().getSelectedCount()));
            tvshare.setEnabled(true);
        } else {
            tvshare.setEnabled(false);
            tvshare.setText("确定");
        }
    }

    /**
     * Called by FilePicker on every add or remove; the observable and argument are not used.
     */
    @Override
    public void update(Observable o, Object arg) {
        updateShareButton();
    }
}

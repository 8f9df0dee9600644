/*
 * Shows a paged list of RecordBean items fetched through TeachCenterApiManager.getRecordList,
 * keeping them in one list that MultiListAdapter renders and that every callback changes in place
 * before notifying the adapter. Item callbacks play videos, open details, toggle likes, share,
 * edit or delete records, and add or delete comments, each change made locally only after the
 * server reports success. A comment tap stores the tapped view as commentAnchor, tagged with its
 * position, and opens an input popup; after a short delay the popup takes focus and records its
 * height. The keyboard listener then pads the list with a type 99 footer and scrolls the anchor
 * above the popup, undoing both when the keyboard hides. The filter fields idList, timeMillis,
 * classRoomId, fromTime and toTime go with every page request, and setFilterParams needs
 * initViewsAndBind to have run first because it writes to the bound views.
 */
package com.talverio.android.teachcenter.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.common.adapter.MultiListAdapter;
import com.talverio.android.teachcenter.common.keyboard.GlobalLayoutListener;
import com.talverio.android.teachcenter.common.keyboard.OnKeyboardChangedListener;
import com.talverio.android.teachcenter.common.keyboard.ScrollSpeedLinearLayoutManger;
import com.talverio.android.teachcenter.common.work.RecordHelperKt;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentEditActivity;
import com.talverio.android.teachcenter.widget.MenuPopupWindow;

import io.reactivex.Observer;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordRecyListFragment extends BaseRecyclerListFragment implements OnKeyboardChangedListener {
    /**
     * The same view as getRecyclerView(); it carries the layout listener, the delayed popup
     * callback and the window token used to hide the keyboard.
     */
    private View recyclerView;

    private MultiListAdapter adapter;
    /**
     * Handed to MultiListAdapter when created and afterwards only changed in place (clear, add,
     * remove) followed by a notify call. While the keyboard is up it can end with a synthetic type
     * 99 footer.
     */
    private List<RecordBean> recordList;

    /**
     * Type filter sent as a JSON array with each page request; null when the arguments carry no
     * "listData". Its first element picks the label shown in typeText.
     */
    private ArrayList<Long> idList;
    /**
     * Date filter sent with each request; 0 means none, and only a value above 0 shows dateText.
     */
    private long timeMillis;
    private LinearLayout tagLayout;
    private TextView typeText;
    private TextView dateText;
    /**
     * Read from the "longData" argument; lazyLoad loads only when this is above 0.
     */
    private long dataId;
    /**
     * Stays 0 until setClassRoomId is called; sent with every page request.
     */
    private long classRoomId;
    /**
     * fromTime and toTime come from the "code" and "index" arguments and read as 0 when those keys
     * are absent, as with newInstance.
     */
    private long fromTime;
    private long toTime;
    /**
     * Returns the field itself, so changes made by a caller affect later requests.
     */
    public ArrayList<Long> getIdList() {
        return idList;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Binds the views, builds the adapter and its click callbacks, then reads the arguments; it
     * needs non-null arguments, which both factory methods supply.
     */
    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        tagLayout = view.findViewById(R.id.tag_layout);
        typeText= view.findViewById(R.id.type_text);
        dateText = view.findViewById(R.id.date_text);

        // Lets the RecyclerView take focus before its children.
        getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView = getRecyclerView();

        // Registers this fragment as the OnKeyboardChangedListener of a GlobalLayoutListener on
        // the list.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView, this));
        recordList = new ArrayList<>();
        adapter = new MultiListAdapter(recordList);
        ScrollSpeedLinearLayoutManger layoutManager =new ScrollSpeedLinearLayoutManger(getActivity());
        getRecyclerView().setLayoutManager(layoutManager);
        layoutManager.updateScrollSpeed();
        setAdapter2(adapter);

        // Every callback below looks up recordList by the position the adapter passes, so the
        // position must be a valid index at that moment.
        adapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onVideoClick(int position) {
                RecordBean recordBean = recordList.get(position);
                FragmentActivity activity = getActivity();
                // Builds the player settings from the record's video and cover URLs, with autoplay
                // on.
                SuperBuilder superBuilder = new SuperBuilder();
                superBuilder.setUrl(recordBean.getVideoUrl());
                superBuilder.setImageUrl(recordBean.getVideoImage());
                superBuilder.setAutoPlay(true);
                DefVideoActivity.start(activity, superBuilder);

            }

            @Override
            public void onHelperClick(int position) {
                RecordHelperKt.openWorkDetail(getActivity(),recordList.get(position));
            }

            @Override
            public void onMoreClick(View view, int position) {
                RecordBean recordBean = recordList.get(position);
                MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity());
                popupWindow.setOnSelectItemListener(action -> handleMenuAction(recordBean,position,action));
                // Only record types 100, 103, 118, 112 and 119 pass true to showOwnerMenu.
                boolean hasComment = recordBean.getType() == 100
                        || recordBean.getType() == 103
                        || recordBean.getType() == 118
                        || recordBean.getType() == 112
                        || recordBean.getType() == 119;
                popupWindow.showOwnerMenu(hasComment,view);
            }

            // action: 100 share, 101 edit, 102 delete
            private void handleMenuAction(RecordBean recordBean,int position, int action) {
                if (action == 100) {
                    RecordHelperKt.shareRecord(getActivity(),recordBean);
                }else if(action == 101){
                    if(recordBean.getType()== 119){
                        MonthCommentDTO dto=recordBean.getMonthEvaluation();
                        if(dto!=null) MonthCommentEditActivity.start(getActivity(), 11002,null,dto);
                    }else{
                        // Fills a missing organizeId from SelectIdPicker on the bean itself, so
                        // the value stays on the listed record after the edit screen opens.
                        if(recordBean.getOrganizeId() == null){
                            recordBean.setOrganizeId(SelectIdPicker.instance.getSelectedOrgId());
                        }
                      WorkRecordFactory.startActivityByType(getActivity(),recordBean.getType(),recordBean);
                    }

                }else if(action == 102){
                    confirmDeleteRecord(position);
                }
            }



            @Override
            public void onLikeClick(int position) {
                // The bean is fixed at click time so the result updates the object that was
                // tapped.
                final RecordBean bean = recordList.get(position);
                // The server call toggles the like, and local state flips only when it returns
                // true; for example a liked record with 5 likes becomes unliked with 4. A false
                // result or an error leaves the item unchanged.
                TeachCenterApiManager.updateRecordState(bean.getRecordId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                        .subscribe(new ObserverAdapter<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    if (bean.isLiked()) {
                                        bean.setLikeAble(0);
                                        bean.setLikeAmount(bean.getLikeAmount() - 1);
                                    } else {
                                        bean.setLikeAble(1);
                                        bean.setLikeAmount(bean.getLikeAmount() + 1);
                                    }

                                    // The "likeAmount" payload lets the adapter rebind only that
                                    // part of the row.
                                    adapter.notifyItemChanged(position, "likeAmount");
                                }
                            }
                        });
            }


            @Override
            public void onCommentClick(View view, int position, CommentBean itemData) {
                // onKeyboardChanged reads this position tag to decide whether to pad the list, and
                // postComment clears the anchor after a successful send.
                commentAnchor = view;
                commentAnchor.setTag(position);
                RecordBean recordBean = recordList.get(position);
                showCommentPopup(view, recordBean, itemData);
            }

            @Override
            public void onCommentDelete(int position, CommentBean bean) {
                RecordBean recordBean = recordList.get(position);
                confirmDeleteComment(recordBean,bean);
            }
        });
        dataId = getArguments().getLong("longData", 0);
        // Unchecked cast of the serialized list; null when the key is absent.
        idList = (ArrayList<Long>) getArguments().getSerializable("listData");
        fromTime=getArguments().getLong("code");
        toTime=getArguments().getLong("index");

    }

    private View commentAnchor;

    /**
     * Returns silently when the comment or its eduCommentId is null; otherwise the delete runs
     * from the dialog's negative button.
     */
    private void confirmDeleteComment(RecordBean recordBean, CommentBean bean) {
        if(bean==null||bean.getEduCommentId()==null) return;
        TraditionDialog.Builder builder=new TraditionDialog.Builder(getActivity());
        builder.setMessage("删除我的评论");
        builder.setNegativeButton("删除",(dialog, which) -> deleteComment(bean,recordBean,dialog,which));
        TraditionDialog.create(builder).show();

    }
    /**
     * Loading shows on subscribe and is dismissed in onNext or, through doOnError, on failure. On
     * a true result the comment is removed from the record's list by equals and the whole list is
     * rebound.
     */
    private void deleteComment(CommentBean bean, RecordBean recordBean, DialogInterface dialog, int which) {
        dialog.dismiss();
        TeachCenterApiManager.deleteComment(bean.getEduCommentId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onRequestStart(disposable))
                .doOnError(throwable -> onRequestFailed(throwable))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean){
                            List<CommentBean> commentList = recordBean.getComments();
                            if(commentList!=null){
                                commentList.remove(bean);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    /**
     * Dismisses the dialog before the request; the call is scoped to the activity's lifecycle.
     */
    private void deleteRecord(RecordBean recordBean, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The record is the one the dialog was opened for, even if the list changed meanwhile.
        TeachCenterApiManager.deleteRecord(recordBean.getRecordId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new ObserverAdapter<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean ) {
                            // Removes the record itself; this only runs after the server confirms
                            // the delete.
                            recordList.remove(recordBean);
                            // A full rebind is used because the removed index is not tracked.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    /**
     * A fragment made with dataId 0 or below never loads through this path.
     */
    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        if (dataId > 0) {
            super.lazyLoad(isVisibleToUser);
        }
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        if (!updatePage(refresh)) return;
        String ids = "";
        if (idList != null && !idList.isEmpty()) {
            ids = NetUtils.getGson().toJson(idList);
        }

        TeachCenterApiManager.getRecordList(getPageInfo(), dataId,classRoomId, timeMillis, ids,fromTime,toTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<List<RecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<RecordBean> list) {
                        finishLoading();
                        // A refresh replaces the list, which also drops any type 99 footer;
                        // otherwise the page is appended.
                        if (refresh) {
                            recordList.clear();
                        }
                        if (list != null) {
                            recordList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // The message count is fetched only after a refresh that produced at least
                        // one record.
                        if(refresh && !recordList.isEmpty()) {
                            updateMsgCount();
                        }
                        // showEmpty when nothing is listed, else clearData.
                        if (recordList.isEmpty()) {
                            showEmpty();
                        }else clearData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading();
                        if (recordList.isEmpty()) {
                            showEmpty();
                        }else clearData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Stores the count on the first record and rebinds it with the "msgCount" payload; a null or
     * zero count, or a list emptied meanwhile, changes nothing.
     */
    private void updateMsgCount() {
        TeachCenterApiManager.getRecordMsgCount()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Integer>() {
                    @Override
                    public void onNext(Integer num) {
                        if (num != null && num>0 && recordList!=null && !recordList.isEmpty()) {
                            RecordBean first = recordList.get(0);
                            first.setMsgCount(num);
                            adapter.notifyItemChanged(0, "msgCount");
                        }
                    }
                });
    }

    /**
     * Each call starts a refresh at once, even when the id is unchanged.
     */
    public void setClassRoomId(long classRoomId) {
            this.classRoomId=classRoomId;
            startRefresh();
    }
    /**
     * The refresh starts before the tag views are updated. The tag row is shown when there are ids
     * or timeMillis is not 0; a negative timeMillis therefore shows the row with dateText hidden.
     */
    public void setFilterParams(ArrayList<Long> idList, long timeMillis) {
        this.idList = idList;
        this.timeMillis = timeMillis;
        startRefresh();
        if((idList!= null && !idList.isEmpty())||timeMillis != 0 ){
            tagLayout.setVisibility(View.VISIBLE);
            if(idList!=null && !idList.isEmpty()){
                // Only the first id is matched. Each Long is unboxed against itemTypesAlt, and the
                // label at the same index in itemLabelsAlt is used; with no match typeText keeps
                // its previous state.
                Long type=idList.get(0);
                for(int i=0;i<MenuPopupWindow.itemTypesAlt.length;i++){
                    int itemType = MenuPopupWindow.itemTypesAlt[i];
                    if(type== itemType){
                        typeText.setVisibility(View.VISIBLE);
                        typeText.setText(MenuPopupWindow.itemLabelsAlt[i]);
                        break;
                    }
                }
            }else typeText.setVisibility(View.GONE);
            if(timeMillis > 0){
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateTime.formatDate(timeMillis));
            }else dateText.setVisibility(View.GONE);
        }else tagLayout.setVisibility(View.GONE);
    }

    /**
     * keyboardBottom is set as height plus bottom when the keyboard shows. scrollOffset holds the
     * last scroll applied so it can be undone, and popupHeight stays 0 until onPopupShown measures
     * it.
     */
    private int keyboardBottom=0;
    private int scrollOffset=0;
    private int popupHeight=0;
    @Override
    public void onKeyboardChanged(boolean isKeyboardShown, int height, int width, int bottom) {
        if (!isKeyboardShown) {
            if(commentPopup!=null && commentPopup.isShowing()) commentPopup.dismiss();
            Rect listRect=new Rect();
            getRecyclerView().getGlobalVisibleRect(listRect);
            // Scrolls back only when the list's visible bottom lies above the saved
            // keyboardBottom, then forgets the offset.
            if(listRect.bottom<keyboardBottom){
                getRecyclerView().scrollBy(0, -scrollOffset);
                scrollOffset=0;
            }
            // Only the last element is checked, so at most one footer is removed per hide event.
            if(recordList.size()>0){
                List<RecordBean> list=recordList;
                RecordBean recordBean=list.get(list.size()-1);
                if(recordBean.getType()== 99){
                    list.remove(list.size()-1);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            keyboardBottom=height+bottom;
            if(commentAnchor!=null){
                // pad the end of the list so the last items can scroll above the comment popup
                if(((int)commentAnchor.getTag())>=recordList.size()-2){
                    RecordBean footer=new RecordBean();
                    footer.setBottom(true);
                    // The height covers the keyboard plus twice the popup height; for example,
                    // height 800 with popup 120 gives 1040.
                    footer.setBottomHeight(height+popupHeight*2);
                    footer.setType(99);
                    recordList.add(footer);
                    adapter.notifyDataSetChanged();
                }
                Rect anchorRect=new Rect();
                commentAnchor.getGlobalVisibleRect(anchorRect);
                // Scroll distance is how far the anchor bottom falls below the popup top; for
                // example, anchor 1500 with bottom 1200 and popup 120 scrolls 420.
                scrollOffset=anchorRect.bottom-(bottom-popupHeight);
                getRecyclerView().scrollBy(0, scrollOffset);
            }
        }
    }

    /**
     * Static, so one flag is shared by every instance; the first instance to resume does a full
     * refresh and clears it for the rest.
     */
    public static boolean needRefresh=false;
    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            setRefreshing(true);
            needRefresh=false;
        }
    }
    private EditText commentEdit;
    private TextView sendButton;
    private PopupWindow commentPopup;
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void showCommentPopup(View parent, final RecordBean recordBean, final CommentBean bean) {
        View commentWindow = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.popup_comment_input, null);
        commentEdit = (EditText) commentWindow.findViewById(R.id.comment_edit);
        if (!TextUtils.isEmpty(bean.getHint())) commentEdit.setHint(bean.getHint());
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = commentEdit.getText().toString().trim();
                // Enables sending only when the trimmed input is non-empty; the initial state
                // comes from the layout.
                sendButton.setEnabled(!TextUtils.isEmpty(input));
            }
        });
        sendButton = (TextView) commentWindow.findViewById(R.id.send_button);
        sendButton.setOnClickListener((v) -> sendComment(bean, recordBean, v));
        commentPopup = new PopupWindow(commentWindow,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        commentPopup.setTouchable(true);
        commentPopup.setOnDismissListener(() -> onCommentPopupDismiss());
        commentPopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        commentPopup.setBackgroundDrawable(dw);
        commentPopup.showAtLocation(commentWindow, Gravity.BOTTOM, 0, 0);
        commentPopup.setAnimationStyle(R.style.PopupAnimation);
        commentPopup.update();
        // After 100 ms the popup's content has gone through layout, so onPopupShown can focus it
        // and read a measured height.
        recyclerView.postDelayed(() -> onPopupShown(), 100);
    }



    /**
     * Dismisses on a touch outside the popup and returns false so the event is still dispatched.
     */
    private boolean onPopupTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_OUTSIDE)
            commentPopup.dismiss();
        return false;
    }

    /**
     * Empty trimmed input only shows a toast. Otherwise the text is written into the same
     * CommentBean that opened the popup, and that bean's fields form the request.
     */
    private void sendComment(CommentBean bean, RecordBean recordBean, View v) {
        String input = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)){
            Toast.makeText(v.getContext(),"请输入评论内容",Toast.LENGTH_SHORT).show();
            return;
        }
        bean.setComment(input);
        postComment(v, recordBean, bean);
    }

    /**
     * Sends the bean's type, dataId, replyPersonId, parentId and comment text. On success the
     * popup closes, the anchor is cleared and the returned comment is appended to the record; on
     * error the popup stays open with its text and a toast is shown.
     */
    private void postComment(View view, RecordBean recordBean, CommentBean bean) {
        TeachCenterApiManager.addComment(bean.getType(), bean.getDataId(), bean.getReplyPersonId(), bean.getParentId(), bean.getComment())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(CommentBean comment) {
                        // Dismissal runs onCommentPopupDismiss, which hides the keyboard.
                        commentPopup.dismiss();
                        commentAnchor=null;
                        dismissLoading();
                        if (comment!=null){
                            List<CommentBean> commentList = recordBean.getComments();
                            // A new list built here is stored on the record so the reply shows.
                            if(commentList==null){
                                commentList=new ArrayList<>();
                                recordBean.setComments(commentList);
                            }
                            commentList.add(comment);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        Toast.makeText(view.getContext(),"评论失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onCommentPopupDismiss() {
        // Uses the list's window token, because the popup's own input view is being torn down.
        hideKeyboard(recyclerView);
    }

    /**
     * Focuses the input and asks for the keyboard, then stores the measured popup height for the
     * scroll math in onKeyboardChanged.
     */
    private void onPopupShown() {
        commentEdit.requestFocus();
        showKeyboard(commentEdit);
        if(commentPopup==null)return;
        View commentContent = commentPopup.getContentView();
        if(commentContent==null)return;
        popupHeight=commentContent.getMeasuredHeight();
    }
    private void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Shows the keyboard for the given view; an already open keyboard stays open.
            inputMethodManager.showSoftInput(view, 0);
        }
    }
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * onRequestStart and onRequestFailed declare throws Exception to match the RxJava Consumer
     * signature used by doOnSubscribe and doOnError.
     */
    private void onRequestStart(Disposable disposable) throws Exception {
        showLoading();
    }

    private void onRequestFailed(Throwable e) throws Exception {
        dismissLoading();
    }
    private void confirmDeleteRecord(final int position) {
        TraditionDialog.Builder builder = new TraditionDialog.Builder(getActivity());
        builder.setMessage("确定删除此记录？");
        // Resolves the position to a record now, so the confirmed delete acts on the record shown
        // when the dialog opened.
        final RecordBean target = recordList.get(position);
        builder.setNegativeButton("确定", (dialog, which) -> deleteRecord(target, dialog, which));
        TraditionDialog.create(builder).show();
    }

    /**
     * Sets only dataId, so idList is null and fromTime and toTime read as 0.
     */
    public static RecordRecyListFragment newInstance(long dataId) {

        Bundle args = new Bundle();
        args.putLong("longData", dataId);
        RecordRecyListFragment fragment = new RecordRecyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filter ids, fromTime and toTime travel in the arguments and are sent with every page request.
     */
    public static RecordRecyListFragment newInstanceWithCode(long dataId,ArrayList<Long> record,long fromTime,long toTime) {
        // The keys "listData", "longData", "code" and "index" must match those read in
        // initViewsAndBind.
        Bundle arg = new Bundle();
        arg.putSerializable("listData",record);
        arg.putLong("longData", dataId);
        arg.putLong("code",fromTime);
        arg.putLong("index",toTime);
        RecordRecyListFragment fragment = new RecordRecyListFragment();
        fragment.setArguments(arg);
        return fragment;
    }
}

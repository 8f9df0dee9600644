/*
 * Shows one record's details with likes and comments, plus a bottom comment popup whose input is
 * kept above the soft keyboard. The record is loaded by id into the records list given to
 * MultiListAdapter. Item callbacks for video, comment, like and delete then call the API, change
 * that list in place and notify the adapter. A GlobalLayoutListener on the list drives
 * onKeyboardChanged, which scrolls the tapped item above the popup and may append a spacer row,
 * then reverses both when the keyboard hides; popupHeight, scrollOffset and keyboardBottom carry
 * state from the show to the hide.
 */
package com.talverio.android.teachcenter.common.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.MyItemClickListener;
import com.talverio.android.teachcenter.common.adapter.MultiListAdapter;
import com.talverio.android.teachcenter.common.keyboard.GlobalLayoutListener;
import com.talverio.android.teachcenter.common.keyboard.OnKeyboardChangedListener;

import io.reactivex.Observer;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordMsgDetailsActivity extends BaseActivity implements OnKeyboardChangedListener {

    /**
     * The id travels as the "longData" extra; onInitViews reads it back with a default of 0.
     */
    public static void start(Context from, long recordId) {
        Intent intent = new Intent(from, RecordMsgDetailsActivity.class);
        intent.putExtra("longData", recordId);
        from.startActivity(intent);
    }

    private RecyclerView recyclerView;

    private List<RecordBean> records;
    private MultiListAdapter adapter;
    private EditText commentInput;
    private TextView sendButton;
    /**
     * commentPopup, commentInput and sendButton are replaced by each showCommentPopup call, so
     * they always refer to the most recent popup.
     */
    private PopupWindow commentPopup;
    private View anchorView;
    /**
     * replyAnchor is set on a comment tap and cleared after a successful post; while it is null, a
     * keyboard show does no scrolling.
     */
    private View replyAnchor;
    /**
     * popupHeight stays 0 until onPopupShown measures the popup; scrollOffset is the scroll
     * applied on the last show, kept so the hide can reverse it.
     */
    private int popupHeight = 0;
    private int scrollOffset = 0;
    private int keyboardBottom = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.h;
    }

    @Override
    public void onKeyboardChanged(boolean show, int height, int width, int bottom) {
        // On hide the popup is closed first; its dismiss listener also hides the keyboard, and the
        // isShowing check avoids a second dismiss when the hide started from the popup itself.
        if (!show) {
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            Rect listRect = new Rect();
            recyclerView.getGlobalVisibleRect(listRect);
            // The offset is reversed only when the list's visible bottom lies above
            // keyboardBottom, and it is then reset so a later hide does not scroll again.
            if (listRect.bottom < keyboardBottom) {
                recyclerView.scrollBy(0, -scrollOffset);
                scrollOffset = 0;
            }
            // Only a trailing item of type 99, the spacer added on show, is removed; any other
            // last item stays.
            if (records.size() > 0 && records.get(records.size() - 1).getType() == 99) {
                records.remove(records.size() - 1);
                adapter.notifyDataSetChanged();
            }
        } else {
            // bottom + height equals the screen height, because the listener computes height as
            // screen height minus bottom.
            keyboardBottom = bottom + height;
            if (replyAnchor != null) {
                // The tag holds the adapter position of the clicked item
                int position = (Integer) replyAnchor.getTag();
                // Near the end of the list, append a spacer item so the clicked item can scroll above the input panel
                if (position >= records.size() - 2) {
                    // With the single record that loadRecord stores, records.size() - 2 is -1, so
                    // any tap adds a spacer, sized to the keyboard height plus twice popupHeight.
                    RecordBean spacer = new RecordBean();
                    spacer.setBottom(true);
                    spacer.setBottomHeight(height + popupHeight * 2);
                    spacer.setType(99);
                    records.add(spacer);
                    adapter.notifyDataSetChanged();
                }
                Rect rect = new Rect();
                replyAnchor.getGlobalVisibleRect(rect);
                // The offset is how far the item's bottom lies below the popup's top edge, the
                // visible bottom minus popupHeight. Example: item bottom 1500, visible bottom 1100
                // and popupHeight 150 give 1500 - 950 = 550, moving the content up by 550 pixels.
                scrollOffset = rect.bottom - (bottom - popupHeight);
                recyclerView.scrollBy(0, scrollOffset);
            }
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // A missing extra yields id 0, which is still passed to loadRecord.
        long recordId = getIntent().getLongExtra("longData", 0);
        loadRecord(recordId);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        {
            setTitleText("消息详情");
            setRightEnabled(true);
            setRightText("分享");
            setRightClickListener(this::shareRecord);
        }
        recyclerView = (RecyclerView) findViewById(R.id.r3);
        anchorView = recyclerView;
        ViewTreeObserver vto = anchorView.getViewTreeObserver();
        // From here on, every layout pass of the list's tree runs keyboard detection and may call
        // onKeyboardChanged.
        vto.addOnGlobalLayoutListener(new GlobalLayoutListener(anchorView, this));
        records = new ArrayList<>();
        // records is given to the adapter and afterwards changed in place, and each change in this
        // class is followed by a notify call.
        adapter = new MultiListAdapter(records, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MyItemClickListener() {

            @Override
            public void onVideoClick(int position) {
                RecordBean recordBean = records.get(position);
                SuperBuilder builder = new SuperBuilder();
                builder.setUrl(recordBean.getVideoUrl());
                builder.setImageUrl(recordBean.getVideoImage());
                builder.setAutoPlay(true);
                DefVideoActivity.start(RecordMsgDetailsActivity.this, builder);
            }

            @Override
            public void onCommentClick(View view, int position, CommentBean commentBean) {
                // Keeping the tapped view lets the keyboard-show callback find where the item sits
                // on screen.
                replyAnchor = view;
                // We set Tag  on View so that can get a position from the Tag value
                replyAnchor.setTag(position);
                RecordBean recordBean = records.get(position);
                showCommentPopup(view, recordBean, commentBean);
            }

            @Override
            public void onLikeClick(int position) {
                final RecordBean record = records.get(position);
                // The local like state and count are flipped only on a true response. Example: a
                // liked record with 5 likes becomes not liked with 4.
                TeachCenterApiManager.updateRecordState(record.getRecordId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(RecordMsgDetailsActivity.this)))
                        .subscribe(new ObserverAdapter<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    if (record.isLiked()) {
                                        record.setLikeAble(0);
                                        record.setLikeAmount(record.getLikeAmount() - 1);
                                    } else {
                                        record.setLikeAble(1);
                                        record.setLikeAmount(record.getLikeAmount() + 1);
                                    }
                                    // The "likeAmount" payload asks the adapter for a partial
                                    // rebind of that row.
                                    adapter.notifyItemChanged(position, "likeAmount");
                                }
                            }
                        });
            }

            @Override
            public void onCommentDelete(int position, CommentBean commentBean) {
                RecordBean recordBean = records.get(position);
                showDeleteCommentDialog(recordBean, commentBean);
            }

        });
    }

    private void showDeleteCommentDialog(RecordBean recordBean, CommentBean commentBean) {
        // Nothing is shown for a missing comment or one without an id, because the delete request
        // needs that id.
        if (commentBean == null || commentBean.getEduCommentId() == null) return;
        TraditionDialog.Builder builder = new TraditionDialog.Builder(getHostActivity());
        builder.setMessage("删除我的评论");
        // The dialog's negative button runs the delete, and the dialog is passed along so
        // deleteComment can close it.
        builder.setNegativeButton("删除", (dialog, index) -> deleteComment(commentBean, recordBean, dialog, index));
        TraditionDialog.create(builder).show();
    }

    private void loadRecord(long recordId) {
        TeachCenterApiManager.getRecordDetail(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(RecordMsgDetailsActivity.this)))
                .subscribe(new ObserverAdapter<RecordBean>() {
                    @Override
                    public void onNext(RecordBean recordBean) {
                        // For record types 100, 101 and 104, a one-entry student list is built
                        // from the record's own student fields before the adapter sees it.
                        if (recordBean.getType() == 100
                                || recordBean.getType() == 104
                                || recordBean.getType() == 101
                        ) {
                            List<SchoolClassStudent> students = new ArrayList<>();
                            students.add(new SchoolClassStudent(recordBean.getStudentId(),
                                    recordBean.getStudentName(),
                                    recordBean.getStudentAvatar(), recordBean.getStudentSex()));
                            recordBean.setStudents(students);
                        }
                        // Clearing first means that right after each load the list holds just this
                        // record at index 0, which shareRecord reads.
                        records.clear();
                        records.add(recordBean);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void showCommentPopup(View anchor, RecordBean recordBean, CommentBean commentBean) {
        @SuppressLint("InflateParams")
        View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.a0, null);
        commentInput = (EditText) popupView.findViewById(R.id.g0);
        // The comment bean supplies the hint; an empty hint keeps the one from the layout.
        if (!TextUtils.isEmpty(commentBean.getHint())) {
            commentInput.setHint(commentBean.getHint());
        }
        // Send is enabled only while the trimmed text is non-empty; the watcher reads the
        // sendButton field, which is assigned a few lines below in the same call.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = commentInput.getText().toString().trim();
                sendButton.setEnabled(!TextUtils.isEmpty(text));
            }
        });
        sendButton = (TextView) popupView.findViewById(R.id.Z4);
        // The click submits against the same comment bean and record that this popup was opened
        // for.
        sendButton.setOnClickListener(v -> submitComment(commentBean, recordBean, v));
        commentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        commentPopup.setTouchable(true);
        commentPopup.setOnDismissListener(this::onPopupDismissed);
        commentPopup.setTouchInterceptor(this::onPopupTouch);
        // The popup must be focusable for the EditText to receive keyboard input; touches outside
        // it reach onPopupTouch, which dismisses it.
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        commentPopup.setBackgroundDrawable(dw);
        commentPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        commentPopup.update();
        // The delay lets the popup be shown and measured before onPopupShown focuses the input and
        // reads its height.
        anchorView.postDelayed(this::onPopupShown, 100);
    }

    private void onPopupShown() {
        commentInput.requestFocus();
        // Shows the keyboard for the input; an already open keyboard stays open.
        showKeyboard(commentInput);
        if (null == commentPopup) {
            return;
        }

        View view = commentPopup.getContentView();
        if (null == view) {
            return;
        }

        // This height sets the spacer size and the scroll offset in onKeyboardChanged; a keyboard
        // callback that arrives before this line uses the earlier value.
        popupHeight = view.getMeasuredHeight();

    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Any dismissal hides the keyboard, which in turn lets onKeyboardChanged undo the scroll and
     * the spacer.
     */
    private void onPopupDismissed() {
        hideKeyboard(anchorView);
    }

    private boolean onPopupTouch(View v, MotionEvent ev) {
        // Returning false in both cases leaves the touch to the popup's normal handling.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            commentPopup.dismiss();
            return false;
        }
        return false;
    }

    private void submitComment(CommentBean bean, RecordBean recordBean, View v) {
        String content = commentInput.getText().toString().trim();
        // Blank input is refused with a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(v.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is written into the bean from the click, so that one bean carries the type,
        // target ids and content to postComment.
        bean.setComment(content);
        postComment(v, recordBean, bean);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void postComment(View view, RecordBean record, CommentBean comment) {
        // Loading shows on subscribe and is dismissed in both onNext and onError; onComplete does
        // nothing.
        TeachCenterApiManager.addComment(comment.getType(),
                comment.getDataId(),
                comment.getReplyPersonId(),
                comment.getParentId(),
                comment.getComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(RecordMsgDetailsActivity.this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        Toast.makeText(view.getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CommentBean commentBean) {
                        // On success the popup is closed and replyAnchor cleared, so a later
                        // keyboard show without a comment tap scrolls nothing.
                        commentPopup.dismiss();
                        replyAnchor = null;
                        dismissLoading();
                        // A null result only closes the popup and the loading indicator.
                        if (null != commentBean) {
                            List<CommentBean> comments = record.getComments();
                            // A new list created here is stored on the record so the added
                            // comment shows.
                            if (comments == null) {
                                comments = new ArrayList<>();
                                record.setComments(comments);
                            }
                            comments.add(commentBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Both helpers match the Consumer shape that doOnSubscribe and doOnError take, so
     * deleteComment can pass them as method references.
     */
    private void showLoadingOnSubscribe(Disposable d) throws Exception {
        showLoading();
    }

    private void hideLoading(Throwable throwable) throws Exception {
        dismissLoading();
    }

    private void shareRecord(View v) {
        // Sharing needs a loaded record with a share link; otherwise the tap does nothing.
        if (records == null || records.isEmpty()) return;
        RecordBean record = records.get(0);
        if (record != null && !TextUtils.isEmpty(record.getShareH5())) {
            // The cover is the video image, else the first picture, else an empty string.
            String coverImageUrl = "";
            if (!TextUtils.isEmpty(record.getVideoImage())) {
                coverImageUrl = record.getVideoImage();
            } else if (record.getImages() != null && !record.getImages().isEmpty()) {
                coverImageUrl = record.getImages().get(0);
            }
            SinglePlatformShare.Resource resource = new SinglePlatformShare.Resource();
            resource.setType(2);
            resource.setTitle(record.getTitle());
            resource.setImageUrl(coverImageUrl);
            resource.setContent(record.getPerformanceContent());
            resource.setUrl(record.getShareH5());
            OpenHelper.share(getHostActivity(), resource);
        }
    }

    private void deleteComment(CommentBean comment, RecordBean recordBean, DialogInterface dialog, int index) {
        // The dialog closes before the request; loading is shown on subscribe and dismissed by
        // doOnError or onNext.
        dialog.dismiss();
        TeachCenterApiManager.deleteComment(comment.getEduCommentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doOnError(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(RecordMsgDetailsActivity.this)))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            if (recordBean.getComments() != null) {
                                // On a true response the comment is removed using the list's
                                // equals matching, then the list is redrawn.
                                recordBean.getComments().remove(comment);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}

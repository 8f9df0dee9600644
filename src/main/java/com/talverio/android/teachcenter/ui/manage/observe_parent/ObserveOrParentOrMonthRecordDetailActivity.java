/*
 * Shows one record of three kinds, chosen by the int "type" extra: 10001 for a monthly comment,
 * 10006 for an observation record and 10002 for a parent interview. It fetches the record's detail
 * by "recordId" and lets the user edit the record or comment on it. initViews reads the extras and
 * sets up the title and the shared comment list. loadIntentData fetches the detail, stores it in
 * the field that matches the type and calls bindRecordDetail to fill the screen. Tapping a comment
 * either offers to delete the user's own comment or makes it the reply target, and sending from
 * the keyboard posts through sendComment, which then runs loadIntentData again to refresh the
 * screen.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;
import com.talverio.android.teachcenter.common.work.adapter.WorkCommentAdapter;
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentContentFragment;
import com.talverio.android.teachcenter.ui.manage.month.MonthCommentEditActivity;
import com.talverio.android.teachcenter.ui.manage.observe.ObserveContentFragment;
import com.talverio.android.teachcenter.ui.manage.observe.ObserveEditActivity;
import com.talverio.android.teachcenter.ui.manage.parent.ParentContentFragment;
import com.talverio.android.teachcenter.ui.manage.parent.ParentEditActivity;
import com.talverio.android.user.GlobalInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//观察记录详情和编辑
public class ObserveOrParentOrMonthRecordDetailActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_in_time)
    TextView tvInTime;
    @BindView(R2.id.tv_age)
    TextView tvAge;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R2.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R2.id.et_comment)
    EditText etComment;
    /**
     * Record kind from the intent. A value other than 10001, 10006 or 10002 leaves the title
     * empty, loads nothing, opens no edit page and posts comments with appId 0.
     */
    private int type;
    /**
     * Record id from the intent, used for the detail requests. For monthly comments, sendComment
     * posts under monthRecord.recordId instead.
     */
    private long recordId;
    /**
     * 评论列表
     */
    private List<CommentBean> commentList;


    /**
     * 评论列表适配器
     */
    private WorkCommentAdapter commentAdapter;

    /**
     * Only the field that matches type is ever set, and only after its detail request succeeds
     * with data. Until then it is null, and openEditPage passes that null on.
     */
    private MonthCommentDTO monthRecord;
    private ObserveRecordDTO observeRecord;
    private InterviewRecordDTO interviewRecord;
    /**
     * The comment being replied to; null means a top-level comment. It is cleared whenever a send
     * returns a result.
     */
    private CommentBean replyTarget;

    public static void start(Context context, int type, long recordId) {
        Intent intent = new Intent(context, ObserveOrParentOrMonthRecordDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observe_or_parent_or_month_record_detail;
    }


    /**
     * Each branch runs its request on the IO scheduler and handles the result on the main thread,
     * tied to this activity's lifecycle. A failed or unsuccessful response, or one with no data,
     * leaves the screen unchanged because the error callbacks do nothing. sendComment also calls
     * this method to reload the comments after a post.
     */
    @Override
    public void loadIntentData() {
        super.loadIntentData();
        if (type == 10001) {
            ///月评
            TeachCenterApiManager.getApiService().getMonthCommentDetail(recordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<StdResponse<MonthCommentDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(StdResponse<MonthCommentDTO> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        monthRecord = response.getData();
                        bindRecordDetail();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else if (type == 10006) {
            ///观察记录
            TeachCenterApiManager.getApiService().getObserveRecordDetail(recordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<StdResponse<ObserveRecordDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(StdResponse<ObserveRecordDTO> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        observeRecord = response.getData();
                        bindRecordDetail();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        } else if (type == 10002) {
            ///家长约谈
            TeachCenterApiManager.getApiService().getInterviewRecordDetail(recordId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<StdResponse<InterviewRecordDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(StdResponse<InterviewRecordDTO> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        interviewRecord = response.getData();
                        bindRecordDetail();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // loadIntentData branches on this field, so it has to be set before loadIntentData runs. A missing
        // extra gives 0, which matches no branch.
        type = getIntent().getIntExtra("type", 0);
        // A missing extra gives 0, which the detail requests then use as the id.
        recordId = getIntent().getLongExtra("recordId", 0);
        String title = "";
        if (type == 10001) {
            ///月评记录
            title = "月评记录";
        } else if (type == 10006) {
            ///观察记录
            title = "观察记录";
        } else if (type == 10002) {
            ///家长约谈记录
            title = "家长约谈记录";
        }
        setTitleText(title);
        setRightText("编辑");
        // The right-hand "编辑" button opens the edit screen for the loaded record through
        // openEditPage.
        setRightClickListener(this::onEditClick);
        etComment.setOnEditorActionListener(this);
        commentList = new ArrayList<>();
        // The adapter is given this same list instance. That is why bindRecordDetail and
        // deleteComment change commentList in place and then call notifyDataSetChanged.
        commentAdapter = new WorkCommentAdapter(commentList);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setHasFixedSize(true);
        rvComments.setNestedScrollingEnabled(false);
        rvComments.setAdapter(commentAdapter);

        commentAdapter.setListener(new WorkCommentAdapter.OnCommentListener() {
            @Override
            public void onComment(View itemView, CommentBean bean) {
                //如果是自己的，弹框删除
                if (bean.getPersonId() != null && bean.getPersonId() == GlobalInfo.getInstance().loadUserId()) {
                    showDeleteCommentDialog(bean);
                } else {
                    replyTarget = bean;
                    etComment.setHint(replyTarget.getHint());
                    //立即弹起输入法
                    toggleSoftInput(true);
                }
            }
        });
    }


    /**
     * Does nothing for a null comment or one without an id, since the delete request needs that
     * id. The dialog's negative button, labelled "删除", performs the delete.
     */
    private void showDeleteCommentDialog(CommentBean bean) {
        if (bean == null || bean.getEduCommentId() == null) return;
        TraditionDialog.Builder builder = new TraditionDialog.Builder(this);
        builder.setMessage("删除我的评论");
        builder.setNegativeButton("删除", (dialog, which) -> {
            deleteComment(bean, dialog, which);
        });
        TraditionDialog.create(builder).show();
    }

    /**
     * The dialog is dismissed first, then loading is shown on subscribe and hidden on error or on
     * the result. On true, only the local list is updated, with no refetch. For example, deleting
     * one of 3 comments changes the header to "评论列表·2".
     */
    private void deleteComment(CommentBean bean, DialogInterface dialog, int which) {
        dialog.dismiss();
        TeachCenterApiManager.deleteComment(bean.getEduCommentId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::onDeleteSubscribe).doOnError(this::onDeleteError).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ObserverAdapter<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                dismissLoading();
                if (aBoolean) {
                    commentList.remove(bean);
                    commentAdapter.notifyDataSetChanged();
                    tvComment.setText(String.format("评论列表·%d", commentList.size()));
                }

            }
        });
    }

    private void onDeleteSubscribe(Disposable disposable) throws Exception {
        showLoading();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        dismissLoading();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND
                && (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent
                .ACTION_DOWN))) {
            if (TextUtils.isEmpty(etComment.getText())) {
                return false;
            }
            sendComment(etComment.getText().toString(), replyTarget);
            handled = true;
        }
        return handled;
    }


    private void onEditClick(View view) {
        openEditPage(type);
    }


    /**
     * 切换软键盘显隐状态  默认隐藏，打开评论时弹出
     */
    private void toggleSoftInput(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            imm.showSoftInput(etComment, 0);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }


    /**
     * Opens the matching edit screen with the fixed value 11002 and the loaded record. If the
     * detail has not loaded yet, the record passed is null.
     */
    private void openEditPage(int type) {
        if (type == 10001) {
            ///月评
            MonthCommentEditActivity.start(this, 11002, null, monthRecord);

        } else if (type == 10006) {
            ///观察
            ObserveEditActivity.start(this, 11002, null, null, observeRecord);
        } else if (type == 10002) {
            ///家长约谈
            ParentEditActivity.start(this, 11002, null, null, interviewRecord);
        }
    }

    /**
     * The appId is chosen by type: 10006 gives 100, 10002 gives 101 and 10001 gives 102. For a
     * monthly comment, nothing is sent while monthRecord is null, and its own recordId replaces
     * the intent's. Without a reply target, a new empty CommentBean supplies the personId and
     * parentId that are sent.
     */
    private void sendComment(String content, CommentBean commentBean) {
        long recordId = ObserveOrParentOrMonthRecordDetailActivity.this.recordId;
        int appId = 0;
        if (type == 10006) {
            //观察
            appId = 100;
        } else if (type == 10002) {
            //家长约谈
            appId = 101;

        } else if (type == 10001) {
            if (monthRecord == null) {
                return;
            }
            recordId = monthRecord.recordId;
            appId = 102;
        }

        if (commentBean == null) {
            commentBean = new CommentBean();
        }
        Observable<CommentBean> observable = TeachCenterApiManager.addComment(appId, recordId, commentBean.getPersonId(), commentBean.getParentId(), content);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    // A non-null result triggers a full reload, while any result clears the reply
                    // target, empties the input and hides the keyboard. On error only the loading
                    // indicator is hidden, so the typed text stays.
                    @Override
                    public void onNext(CommentBean o) {
                        dismissLoading();
                        if (o != null) {
                            //评论成功,刷新
                            loadIntentData();
                        }
                        replyTarget = null;
                        etComment.setText("");
                        toggleSoftInput(false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Only the branch whose type matches and whose record is loaded runs, and each branch returns
     * so that one branch at most runs. The avatar is ic_student_avatar when sex is 100 or 101, and
     * ic_default_avatar otherwise. The content fragment is swapped in with replace, so binding
     * again after a comment does not stack fragments.
     */
    private void bindRecordDetail() {
        if (type == 10001 && monthRecord != null) {
            tvName.setText(monthRecord.studentName);
            tvAge.setText("年龄：" + monthRecord.age);
            tvInTime.setText("入园时间：" + DateTime.formatDateHourMinute(monthRecord.inTime));
            ivAvatar.setImageResource(monthRecord.sex == 101 || monthRecord.sex == 100 ? R.drawable.ic_student_avatar : R.drawable.ic_default_avatar);
            MonthCommentContentFragment fragment = MonthCommentContentFragment.newInstance(monthRecord);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_content, fragment, "MonthComment");
            transaction.commit();
            // The list is cleared before it is refilled, so a reload shows only the server's
            // comments. If the new list is empty, tvComment keeps its previous text. For example,
            // 2 comments set it to "评论列表·2".
            commentList.clear();
            if (monthRecord.comments != null && !monthRecord.comments.isEmpty()) {
                tvComment.setText(String.format("评论列表·%d", monthRecord.comments.size()));
                commentList.addAll(monthRecord.comments);
            }
            commentAdapter.notifyDataSetChanged();
            return;
        }

        if (type == 10006 && observeRecord != null) {
            tvName.setText(observeRecord.studentName);
            tvAge.setText("年龄：" + observeRecord.studentAge);
            tvInTime.setText("入园时间：" + DateTime.formatDateHourMinute(observeRecord.inTime));
            ivAvatar.setImageResource(observeRecord.sex == 101 || observeRecord.sex == 100 ? R.drawable.ic_student_avatar : R.drawable.ic_default_avatar);
            ObserveContentFragment fragment = ObserveContentFragment.newInstance(observeRecord);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_content, fragment, "Parent");
            transaction.commit();
            commentList.clear();
            if (observeRecord.comments != null && !observeRecord.comments.isEmpty()) {
                tvComment.setText(String.format("评论列表·%d", observeRecord.comments.size()));
                commentList.addAll(observeRecord.comments);
            }
            commentAdapter.notifyDataSetChanged();
            return;

        }

        if (type == 10002 && interviewRecord != null) {
            tvName.setText(interviewRecord.studentName);
            tvAge.setText("年龄：" + interviewRecord.studentAge);
            tvInTime.setText("入园时间：" + DateTime.formatDateHourMinute(interviewRecord.inTime));
            ivAvatar.setImageResource(interviewRecord.sex == 101 || interviewRecord.sex == 100 ? R.drawable.ic_student_avatar : R.drawable.ic_default_avatar);
            ParentContentFragment fragment = ParentContentFragment.newInstance(interviewRecord);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_content, fragment, "Parent");
            transaction.commit();
            commentList.clear();
            if (interviewRecord.comments != null && !interviewRecord.comments.isEmpty()) {
                tvComment.setText(String.format("评论列表·%d", interviewRecord.comments.size()));
                commentList.addAll(interviewRecord.comments);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Displays one teaching record, fetched by type and id. The screen has a header, photos or a
 * video, a type-specific detail fragment, likes and a comment thread. start packs the type and id
 * into the intent. initViewsAndBind finds the views and wires the listeners; onInitViews then
 * reads the type, shapes the header, installs the matching detail fragment and calls loadRecord.
 * The loaded record goes through bindRecord, which stores it in record for later share, like and
 * comment calls. bindRecord, sendComment and deleteComment all change one shared comment list
 * before notifying commentAdapter.
 */
package com.talverio.android.teachcenter.common.work.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.videoplayer.ui.SuperVideoFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.adapter.PicRvAdapter;
import com.talverio.android.teachcenter.common.work.RecordHelperKt;
import com.talverio.android.teachcenter.common.work.adapter.WorkCommentAdapter;
import com.talverio.android.user.GlobalInfo;
import com.pelvatec.patriarch.ui.record.work.BaseWorkDetailsFragment;
import com.pelvatec.patriarch.ui.record.work.MengDetailsFragment;
import com.pelvatec.patriarch.ui.record.work.MorningCheckDetailsFragment;
import com.pelvatec.patriarch.ui.record.work.RoomTrendsDetailsFragment;
import com.pelvatec.patriarch.ui.record.work.SportWorkDetailsFragment;

import io.reactivex.Observer;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 教学记录详情界面（蒙氏、运动、图文动态、晨检、月评）
 */
public class WorkDetailsActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private ImageView avatarImage;
    private TextView studentNameText;
    private TextView recordTimeText;
    private TextView likeText;
    private RecyclerView babyRecycler;

    private LinearLayout videoContainer;
    private RecyclerView imageRecycler;

    private EditText commentInput;
    private RecyclerView commentRecycler;
    private TextView commentCountText;


    /**
     * Record type read from the intent; it picks the detail fragment, the header style and the
     * time format.
     */
    private int recordType;

    private WorkCommentAdapter commentAdapter;
    /**
     * Created only for the multi-student types in configureListForType; otherwise it stays null.
     */
    private BabyAdapter babyAdapter;

    /**
     * Backing list shared by reference with commentAdapter, so any change here needs a notify call
     * before it shows.
     */
    private List<CommentBean> comments;
    /**
     * Comment being replied to. When null, sendComment builds a fresh comment for the record
     * instead.
     */
    private CommentBean replyTarget;

    /**
     * Null until the first load succeeds. toggleLike returns early while it is null; onShareClick
     * passes it on as it is.
     */
    private RecordBean record;


    /**
     * Created together with babyAdapter and shared with it; bindHeader refills it.
     */
    private List<SchoolClassStudent> students;

    /**
     * Set once a record with a video is bound; from then on it receives back presses.
     */
    private SuperVideoFragment videoFragment;
    private BaseWorkDetailsFragment detailsFragment = null;

    /**
     * The "intData" and "longData" keys are the ones that onInitViews and loadRecord read back.
     */
    public static void start(Context context, int recordType, Long recordId) {
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.putExtra("intData", recordType);
        intent.putExtra("longData", recordId);
        context.startActivity(intent);
    }


    /**
     * Types 103, 112 and 118 show a horizontal list of several students instead of a single avatar
     * and name. In that case the time label is centered vertically in its RelativeLayout. Other
     * types hide the list. The student list and its adapter exist only for these types, which is
     * why bindHeader checks babyAdapter for null.
     */
    private void configureListForType(int type) {
        if (type == 103 ||
                type == 112 ||
                type == 118) {
            /* 班宝 */
            babyRecycler.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            studentNameText.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) recordTimeText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

            babyRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            students = new ArrayList<>();
            babyAdapter = new BabyAdapter(students);
            babyRecycler.setAdapter(babyAdapter);
        } else {
            babyRecycler.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x;
    }


    @Override
    public void onInitViews() {
        super.onInitViews();
        // A missing extra gives 0, which matches no branch below. No detail fragment is added, and
        // configureListForType hides the student list.
        recordType = getIntent().getIntExtra("intData", 0);
        configureListForType(recordType);

        if (recordType == 100) {
            setTitleText("蒙氏工作详情");
            detailsFragment = MengDetailsFragment.Companion.newInstance();
        } else if (recordType == 103) {
            setTitleText("运动课程详情");
            detailsFragment = SportWorkDetailsFragment.Companion.newInstance();
        } else if (recordType == 112 ||
                recordType == 118) {
            setTitleText("图文动态详情");
            detailsFragment = RoomTrendsDetailsFragment.Companion.newInstance();
        } else if (recordType == 120) {
            setTitleText("晨检详情");
            detailsFragment = MorningCheckDetailsFragment.Companion.newInstance();
            // Clears and disables the share action set up in initViewsAndBind, so this only holds
            // if that setup ran earlier.
            setRightText("");
            setRightEnabled(false);
        } else if (recordType == 119) {
            setTitleText("月评详情");
            detailsFragment = MonthEvaluateDetailFragment.newInstance();
        }

        // Unknown types leave detailsFragment null. The screen then shows only the shared parts,
        // and bindRecord skips update.
        if (detailsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.R0, detailsFragment, "recordDetails");
            transaction.commit();
        }

        // false tells bindRecord to fill the whole screen, not only the comment list.
        loadRecord(false);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Share is turned on for every type here; onInitViews turns it off again for type 120.
        setRightEnabled(true);
        setRightText("分享");
        setRightClickListener(this::onShareClick);

        avatarImage = findViewById(R.id.n1);
        studentNameText = findViewById(R.id.Q4);
        recordTimeText = findViewById(R.id.P4);
        likeText = findViewById(R.id.C5);
        babyRecycler = findViewById(R.id.B3);

        videoContainer = findViewById(R.id.V2);
        imageRecycler = findViewById(R.id.T3);

        commentInput = findViewById(R.id.R);
        commentRecycler = findViewById(R.id.H3);
        commentCountText = findViewById(R.id.X4);


        commentInput.setOnEditorActionListener(this::onEditorAction);
        /*默认禁止键盘输入*/
        commentInput.setEnabled(false);

        likeText.setOnClickListener(this::onLikeClick);

        comments = new ArrayList<>();
        commentAdapter = new WorkCommentAdapter(comments);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setListener(new WorkCommentAdapter.OnCommentListener() {
            @Override
            public void onComment(View view, CommentBean item) {
                // Tapping a comment whose person id equals the signed-in person's id offers
                // deletion. Tapping anyone else's comment makes it replyTarget, shows its hint and
                // opens the keyboard.
                if (item.getPersonId() != null && item.getPersonId() == GlobalInfo.getInstance().getPersonId()) {
                    showDeleteCommentDialog(item);
                } else {
                    replyTarget = item;
                    commentInput.setHint(replyTarget.getHint());
                    toggleKeyboard(true);
                }
            }
        });
    }

    /**
     * 显示或隐藏软键盘
     *
     * @param show
     */
    private void toggleKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focusable flags are set before requestFocus because an unfocusable view cannot take
        // focus, and showSoftInput works on the focused view. Hiding uses the decor view's window
        // token, so it works whichever view holds focus.
        if (show) {
            //设置可以获得焦点
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            //请求获取焦点
            commentInput.requestFocus();
            //调用系统输入法
            inputMethodManager.showSoftInput(commentInput, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Once a video fragment exists, every back press goes to its handleBack, and
        // super.onBackPressed is not called from here.
        if (videoFragment != null) {
            videoFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Send action gets through this check; a Done action or an Enter key event
        // reaches return false.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                // Empty input returns false, leaving the event to default handling. Otherwise the
                // text is sent, as a reply when replyTarget is set.
                if (!TextUtils.isEmpty(commentInput.getText())) {
                    String content = commentInput.getText().toString();
                    sendComment(content, record, replyTarget);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 显示学生头像和姓名，或多名学生的列表
     *
     * @param recordType
     * @param record
     */
    private void bindHeader(int recordType, RecordBean record) {
        // Uses the same type set as configureListForType, so babyAdapter and students exist
        // whenever isBaby is true.
        boolean isBaby = recordType == 103 ||
                recordType == 112 ||
                recordType == 118;

        if (isBaby) {
            // A null student list leaves the previously shown students in place.
            if (babyAdapter != null && record.getStudents() != null) {
                students.clear();
                students.addAll(record.getStudents());
                babyAdapter.notifyDataSetChanged();
            }

        } else {
            // An empty or null avatar URL falls back to one of two drawables, chosen by isMan().
            if (!TextUtils.isEmpty(record.getStudentAvatar())) {
                ImageLoader.loadCircleWithQuality(this, record.getStudentAvatar(), Quality.Quality30, avatarImage);
            } else {
                avatarImage.setImageResource(record.isMan() ? R.drawable.P : R.drawable.Q);
            }
            studentNameText.setText(record.getStudentName());
        }
    }

    /**
     * With commentOnly true, only the comment list and count are refreshed. With false, the detail
     * fragment, header, media, time and like view are updated as well. Either way it enables the
     * comment input and stores record, so later share, like and comment calls use the newest data.
     */
    private void bindRecord(boolean commentOnly, RecordBean record) {
        commentInput.setEnabled(true);
        this.record = record;

        if (!commentOnly) {
            if (detailsFragment != null) {
                detailsFragment.update(record);
            }

            bindHeader(recordType, record);

            // A video URL takes priority over images: the image grid is hidden and a new video
            // fragment replaces whatever is in the video container.
            if (!TextUtils.isEmpty(record.getVideoUrl())) {
                videoContainer.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                SuperBuilder builder = new SuperBuilder();
                builder.setUrl(record.getVideoUrl());
                builder.setImageUrl(record.getVideoImage());
                videoFragment = SuperVideoFragment.newInstance(builder);
                transaction.replace(R.id.V2, videoFragment, "");
                transaction.commit();
            } else {
                videoContainer.setVisibility(View.GONE);

                List<String> images = record.getImages();

                // Each URL is wrapped in an AlbumPhoto so the grid adapter and openPhotoView share
                // the same list. A tap passes its position in that list.
                if (images != null && !images.isEmpty()) {
                    imageRecycler.setVisibility(View.VISIBLE);

                    PicRvAdapter adapter;

                    List<AlbumPhoto> photoList = new ArrayList<>();
                    for (String item : images) {
                        AlbumPhoto photo = new AlbumPhoto();
                        photo.setUrl(item);
                        photoList.add(photo);
                    }

                    adapter = new PicRvAdapter(photoList);
                    // Three columns with a 10 dp gap under each cell. For example, seven images
                    // fill rows of 3, 3 and 1.
                    imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                    imageRecycler.setAdapter(adapter);
                    imageRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                            super.getItemOffsets(outRect, itemPosition, parent);
                            outRect.bottom = DisplayUtil.dp2px(parent.getContext(), 10);
                        }
                    });
                    adapter.setOnItemClickListener((view, position) -> {
                        RecordHelperKt.openPhotoView(view.getContext(), position, photoList);
                    });
                }

            }
            // Type 120 shows only the time, through formatTime. All other types show date and
            // time, through formatDateTime.
            String timeText = String.format("记录时间  %s",
                    recordType == 120 ?
                            DateTime.formatTime(record.getRecordTime()) :
                            DateTime.formatDateTime(record.getRecordTime()));
            recordTimeText.setText(timeText);

            RecordHelperKt.updateLikeView(likeText, record.isLiked(), record.getLikeAmount());
        }
        // The shared list is cleared and refilled so the adapter matches the server's list. When
        // comments are null the list stays empty, but the count label keeps its old text.
        comments.clear();
        if (record.getComments() != null) {
            commentCountText.setText(String.format("评论列表·%d", record.getComments().size()));
            comments.addAll(record.getComments());
        }

        commentAdapter.notifyDataSetChanged();
    }

    /**
     * comment is passed on to bindRecord as commentOnly. The record for recordType and the
     * "longData" id is fetched on an IO thread and delivered on the main thread. AutoDispose
     * disposes the subscription according to this activity's lifecycle.
     */
    private void loadRecord(boolean comment) {
        Long recordId = getIntent().getLongExtra("longData", 0);
        if (recordId == null) {
            return;
        }
        ObservableSubscribeProxy proxy = TeachCenterApiManager
                .getRecordByType(recordType, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        proxy.subscribe(new Observer<RecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Loading is shown on subscribe and hidden in both onNext and onError. An error
                // only hides it, leaving the screen and the disabled input as they were.
                showLoading();
            }

            @Override
            public void onNext(RecordBean record) {
                dismissLoading();
                bindRecord(comment, record);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Horizontal list adapter over the student list shared with the activity; each row shows one
     * avatar and one name.
     */
    class BabyAdapter extends RecyclerView.Adapter<BabyAdapter.BabyHolder> {

        private List<SchoolClassStudent> students;

        public BabyAdapter(List<SchoolClassStudent> items) {
            this.students = items;
        }


        @Override
        public int getItemCount() {
            // Reads the shared list directly, so bindHeader must call notifyDataSetChanged after
            // changing it.
            return students.size();
        }

        @Override
        public void onBindViewHolder(BabyHolder holder, int position) {
            SchoolClassStudent student = students.get(position);

            // Uses the same avatar fallback as the single-student header.
            if (!TextUtils.isEmpty(student.getAvatar())) {
                ImageLoader.loadCircleWithQuality(holder.avatarView.getContext(), student.getAvatar(), Quality.Quality30, holder.avatarView);
            } else {
                holder.avatarView.setImageResource(student.isMan() ? R.drawable.P : R.drawable.Q);
            }

            holder.nameView.setText(student.getName());

        }

        @Override
        public BabyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches item views
            // itself.
            return new BabyHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.V1, parent, false));
        }

        class BabyHolder extends RecyclerView.ViewHolder {
            private ImageView avatarView;
            private TextView nameView;

            public BabyHolder(View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.x1);
                nameView = itemView.findViewById(R.id.S5);
            }
        }
    }

    private void onShareClick(View v) {
        // Passes the current record, which is still null before the first successful load.
        RecordHelperKt.shareRecord(getHostActivity(), record);
    }

    private void onLikeClick(View v) {
        toggleLike();
    }


    /**
     * These signatures match the consumer types that doOnSubscribe and doOnError expect in
     * deleteComment.
     */
    private void showProgress(Disposable disposable) throws Exception {
        showLoading();
    }

    private void dismissProgressOnError(Throwable throwable) throws Exception {
        dismissLoading();
    }

    /**
     * Taps before a record is loaded do nothing. Otherwise the server is asked to switch the like
     * state of this record.
     */
    private void toggleLike() {
        if (record == null) {
            return;
        }
        ObservableSubscribeProxy proxy = TeachCenterApiManager.updateRecordState(record.getRecordId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity())));

        proxy.subscribe(new ObserverAdapter<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                // A true reply flips the local state: a liked record becomes unliked and its count
                // drops by one, otherwise it becomes liked and the count rises by one. For
                // example, liked with 5 likes becomes unliked with 4. A false reply leaves the
                // screen unchanged.
                if (success) {
                    if (record.isLiked()) {
                        record.setLikeAble(0);
                        record.setLikeAmount(record.getLikeAmount() - 1);
                    } else {
                        record.setLikeAble(1);
                        record.setLikeAmount(record.getLikeAmount() + 1);
                    }
                    RecordHelperKt.animateLike(likeText, record.isLiked(), record.getLikeAmount());
                }
            }
        });
    }


    private void showDeleteCommentDialog(CommentBean comment) {
        // deleteComment needs the server comment id, so a comment without one gets no dialog.
        if (comment == null || comment.getEduCommentId() == null) {
            return;
        }
        getHostActivity();
        TraditionDialog.Builder builder = new TraditionDialog.Builder(this);
        builder.setMessage("删除我的评论");
        // The delete action sits on the negative button. Choosing it dismisses the dialog and
        // starts the delete call.
        builder.setNegativeButton("删除", (dialog, which) -> deleteComment(comment, dialog, which));

        TraditionDialog.create(builder).show();
    }


    private void sendComment(String content, RecordBean record, CommentBean reply) {
        // A reply reuses the tapped comment's type, data id, person id and parent id. Otherwise a
        // new local comment of type 102 is built for the record's id, or for 0 when record is
        // null.
        CommentBean comment = reply != null ? reply : CommentBean.newLocal(102, record != null ? record.getRecordId() : 0);

        ObservableSubscribeProxy proxy = TeachCenterApiManager
                .addComment(comment.getType(), comment.getDataId(), comment.getPersonId(), comment.getParentId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

        proxy.subscribe(new Observer<CommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            // On success, the server's comment is appended and the count label is recomputed from
            // the list size. The reply target, text and hint are then reset and the keyboard
            // hidden. On error, the text and reply target are kept, so the same comment can be
            // sent again.
            @Override
            public void onNext(CommentBean commentBean) {
                dismissLoading();
                if (commentBean != null) {
                    comments.add(commentBean);
                    commentAdapter.notifyDataSetChanged();
                    commentCountText.setText(String.format("评论列表·%d", comments.size()));
                }
                replyTarget = null;
                commentInput.setText("");
                commentInput.setHint("输入评论内容");
                toggleKeyboard(false);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                Toast.makeText(WorkDetailsActivity.this, "评论发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The dialog is closed before the request starts, so it is not left open while loading shows.
     */
    private void deleteComment(CommentBean comment, DialogInterface dialog, int which) {
        dialog.dismiss();

        // doOnSubscribe shows loading and doOnError hides it, while onNext hides it on success.
        // The indicator is therefore cleared on both success and error.
        ObservableSubscribeProxy proxy = TeachCenterApiManager
                .deleteComment(comment.getEduCommentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnError(this::dismissProgressOnError)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

        proxy.subscribe(new ObserverAdapter<Boolean>() {
            @Override
            public void onNext(Boolean deleted) {
                dismissLoading();
                // On a true reply, the comment is removed from the shared list and the count label
                // is rewritten from the new size. A false reply keeps the comment shown.
                if (deleted) {
                    comments.remove(comment);
                    commentAdapter.notifyDataSetChanged();
                    commentCountText.setText(String.format("评论列表·%d", comments.size()));
                }
            }
        });
    }

}

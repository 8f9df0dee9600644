/*
 * Lists one row per Comment with an avatar, the name with a sex icon, a time, editable text and a
 * save button. getView inflates a row and binds it through CommentViewHolder. For editable rows a
 * TextWatcher writes typed text back into the Comment object itself. save passes that same Comment
 * to the registered listener, which the fragment uses to submit it.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.SmartListAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.Comment;

import java.util.List;

//教师点评 月/周/日
public class TeacherCommentForStudentAdapter extends SmartListAdapter<Comment> {
    public TeacherCommentForStudentAdapter(Context context, List<Comment> data) {
        super(context, data);
    }

    /**
     * Watchers keyed by list position; binding a position replaces its entry.
     */
    private SparseArray<TextWatcher> watchers = new SparseArray<>();

    public int getLayoutId() {
        return R.layout.k3;
    }

    /**
     * Receives the row's Comment, including any text typed since binding.
     */
    public interface OnSaveClickListener {
        void onSave(Comment item);
    }

    private OnSaveClickListener saveListener;

    public void setSaveListener(OnSaveClickListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets its
        // own holder and EditText.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        CommentViewHolder holder = new CommentViewHolder(view);
        holder.bind(position, getItem(position));
        return view;
    }

    class CommentViewHolder extends SmartListAdapter.MyViewHolder<Comment> {
        @BindView(R2.id.Z0)
        ImageView avatar;
        @BindView(R2.id.a7)
        TextView mTeacherName;
        @BindView(R2.id.d5)
        TextView mDate;
        @BindView(R2.id.X4)
        EditText mComment;
        @BindView(R2.id.u6)
        TextView mSave;

        public CommentViewHolder(View item) {
            super(item);
        }

        public void bind(int position, Comment comment) {
            // With no avatar URL, an avatar is drawn from the name at 40dp. Otherwise the image
            // loads with a placeholder chosen by sex.
            if (TextUtils.isEmpty(comment.getStudentAvatar())) {
                avatar.setImageBitmap(RongGenerate.generateAvatar(comment.getStudentName(), DisplayUtil.dpToPx(avatar.getContext(), 40), 13));
            } else {
                ImageLoader.loadWithPlaceholder(TeacherCommentForStudentAdapter.this.getContext(), comment.getStudentAvatar(), avatar, comment.isMan() ? R.drawable.P : R.drawable.Q);
            }
            mTeacherName.setText(comment.getStudentName());
            // When sex is null, no icon is set.
            if (comment.getStudentSex() != null) {
                ViewHelper.setRightDrawable(mTeacherName, comment.isMan() ? R.drawable.B : R.drawable.C);
            } else {
                ViewHelper.setRightDrawable(mTeacherName, 0);
            }

            // A time is shown only when it is positive and the comment has content.
            if (comment.getTime() > 0 && !TextUtils.isEmpty(comment.getContent())) {
                mDate.setText(new DateTime(comment.getTime()).format2("yyyy-MM-dd HH:mm"));
            } else {
                mDate.setText(null);
            }

            if (comment.isEnableEdit()) {
                if (watchers.get(position) != null) {
                    mComment.removeTextChangedListener(watchers.get(position));
                }
                mComment.setEnabled(true);
                mSave.setVisibility(View.VISIBLE);
            } else {
                mComment.setEnabled(false);
                mSave.setVisibility(View.GONE);
            }

            // Cleared first so that null or empty content leaves the field blank.
            mComment.setText(null);
            if (!TextUtils.isEmpty(comment.getContent())) {
                mComment.setText(comment.getContent());
            }
            System.out.println("position=" + position + ", " + comment.getContent());
            mComment.setTag(comment);
            // The watcher is attached after setText, so filling in the initial content does not
            // write back into the Comment.
            if (comment.isEnableEdit()) {
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text is trimmed before it is stored, and whitespace-only input becomes
                        // "", which submitComment rejects.
                        String text = s.toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            comment.setContent(text);
                        } else {
                            comment.setContent("");
                        }
                    }
                };
                watchers.put(position, watcher);
                mComment.addTextChangedListener(watcher);
            }
            // The save button carries the same Comment object that the watcher updates.
            mSave.setTag(comment);
        }


        /**
         * Does nothing when no listener is set.
         */
        @OnClick(R2.id.u6)
        void save(View view) {
            if (saveListener != null) {
                Comment comment = (Comment) view.getTag();
                saveListener.onSave(comment);
            }
        }
    }
}

/*
 * Finds a comment row's avatar, name, date, comment editor and save button and assigns them to the
 * holder's fields. Clicks on the save button go, debounced, to the holder's save method. unbind
 * nulls the fields and detaches the listener, and a second call throws.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeacherCommentForStudentAdapter$CommentViewHolder_ViewBinding implements Unbinder
{
    private TeacherCommentForStudentAdapter.CommentViewHolder target;

    private View view2131428138;

    public TeacherCommentForStudentAdapter$CommentViewHolder_ViewBinding(final TeacherCommentForStudentAdapter.CommentViewHolder target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or is not of the given class.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.Z0, "field 'avatar'", ImageView.class);
        target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.a7, "field 'mTeacherName'", TextView.class);
        // The lookup runs inside the row view, so this id finds the row's own date view rather
        // than the fragment's label.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.d5, "field 'mDate'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.X4, "field 'mComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.u6, "field 'mSave' and method 'save'");
        target.mSave = Utils.castView(view, R.id.u6, "field 'mSave'", TextView.class);
        view2131428138 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.save(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        TeacherCommentForStudentAdapter.CommentViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.mTeacherName = null;
        target.mDate = null;
        target.mComment = null;
        target.mSave = null;

        // Removing the listener releases the holder captured by the anonymous class.
        view2131428138.setOnClickListener(null);
        view2131428138 = null;
    }
}

/*
 * Base for list fragments tied to one class. createArguments stores the class id under "id" and
 * initViewsAndBind reads it into clazzId, so subclasses need arguments built through
 * createArguments.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.os.Bundle;
import android.view.View;

import com.smart.android.ui.tools.BaseListFragment;

public abstract class TeachClazzBaseFragment extends BaseListFragment {

    public static Bundle createArguments(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        return args;
    }

    /**
     * 班级id
     */
    protected long clazzId;

    @Override
    protected void initViewsAndBind(View contentView) {
        super.initViewsAndBind(contentView);
        clazzId = getArguments().getLong("id");
    }
}

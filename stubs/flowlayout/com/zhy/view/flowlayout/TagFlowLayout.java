// Stand-in for hongyangAndroid's FlowLayout TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a
// FlowLayout of its adapter's tag views; a tap on a tag goes to OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setLayout(this);
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = ((TagAdapter) adapter).getView(this, i, adapter.getItem(i));
            // Each tag sits in a plain FrameLayout with no checked state, so a tap selects nothing
            // here; the library's TagFlowLayout wraps tags in checkable views and tracks
            // selection.
            FrameLayout container = new FrameLayout(getContext());
            tag.setClickable(false); // the tap goes to the container, which reports it
            container.addView(tag);
            final int position = i;
            container.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            addView(container);
        }
    }
}

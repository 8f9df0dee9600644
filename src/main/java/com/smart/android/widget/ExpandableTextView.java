package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Long text shown folded to a few lines; a tap unfolds it and a second tap folds it again. In a
 * list, the folded state of each row is kept in the SparseBooleanArray passed with the text.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private SparseBooleanArray collapsedStates;
    private int position;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            collapsed = !collapsed;
            if (collapsedStates != null) {
                collapsedStates.put(position, collapsed);
            }
            setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        });
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStates, int position) {
        this.collapsedStates = collapsedStates;
        this.position = position;
        collapsed = collapsedStates.get(position, true);
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setText(text);
    }
}

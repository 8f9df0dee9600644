/*
 * Bottom bar of album actions that turns button taps into Op values for one listener. init
 * inflates the layout, keeps the move, add-to and delete buttons, and registers this view as click
 * handler for all five buttons. onClick maps the tapped view id to an Op and forwards it.
 * setSimple hides the three managing buttons, leaving share and download.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talverio.android.teachcenter.R;

public class AlbumToolsView extends LinearLayout implements View.OnClickListener {

    public enum Op {
        Share, DownLoad, Move, AddTo, Delete
    }

    public interface OnOperateClickListener {
        void onOperateClick(View v, Op operate);
    }

    private OnOperateClickListener listener;

    /**
     * Goes through the two-argument constructor so init runs once for both ways of creating the
     * view.
     */
    public AlbumToolsView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor; it inflates into this view itself and must run before setSimple,
     * which uses the buttons found here.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.n2, this);
        setHorizontalGravity(Gravity.NO_GRAVITY);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.b));

        moveButton = findViewById(R.id.Q5);
        addToButton = findViewById(R.id.F4);
        deleteButton = findViewById(R.id.h5);


        findViewById(R.id.y6).setOnClickListener(this);
        findViewById(R.id.l5).setOnClickListener(this);
        moveButton.setOnClickListener(this);
        addToButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener == null) {
            return;
        }

        // Each view registered in init matches one branch, so operation is non-null for every tap
        // that reaches here.
        Op operation = null;
        if (v.getId() == R.id.y6) {
            operation = Op.Share;
        } else if (v.getId() == R.id.l5) {
            operation = Op.DownLoad;
        } else if (v.getId() == R.id.Q5) {
            operation = Op.Move;
        } else if (v.getId() == R.id.F4) {
            operation = Op.AddTo;
        } else if (v.getId() == R.id.h5) {
            operation = Op.Delete;
        }

        listener.onOperateClick(v, operation);
    }

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    private TextView moveButton;
    private TextView addToButton;
    private TextView deleteButton;

    /**
     * Only hides; passing false does not show the buttons again once hidden.
     */
    public void setSimple(boolean simple) {
        if (simple) {
            moveButton.setVisibility(GONE);
            addToButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
        }
    }

    public AlbumToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}

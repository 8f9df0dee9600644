/*
 * View holder with an ImageView and a TextView that ReceiverAdapter$ReceiverHolder_ViewBinding
 * fills from the @BindView ids; until that binding runs, both fields stay null.
 */
package com.smart.android.workbench.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.workbench.R;

class ReceiverAdapter$ReceiverHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.b)
    ImageView avatar;
    @BindView(R.id.t1)
    TextView mName;

    protected ReceiverAdapter$ReceiverHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Binds a list of RealiaThreeModel entries to RecyclerView rows, each row showing the model's name
 * and an image. onCreateViewHolder inflates the row layout, and PHolder looks up the image and
 * text views once so that onBindViewHolder only fills them in; the list given to the constructor
 * is read on every count and bind.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;

import java.util.List;

public class StudentPlanRealiaAdapter extends RecyclerView.Adapter<StudentPlanRealiaAdapter.PHolder> {

    private List<RealiaThreeModel> models;

    public StudentPlanRealiaAdapter(List<RealiaThreeModel> models) {

        this.models = models;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since the count reads it directly.
        return models.size();
    }

    @Override
    public void onBindViewHolder(PHolder holder, int position) {
        RealiaThreeModel model = models.get(position);
        holder.titleView.setText(model.getName());
        // A null or empty image path sets the fixed drawable instead, which also replaces any
        // image left over on a recycled row.
        if (!TextUtils.isEmpty(model.getRealiaImage())) {
            ImageLoader.loadWithQuality(holder.imageView.getContext(), model.getRealiaImage(), Quality.Quality30, holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.Q0);
        }
    }

    @Override
    public PHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.U1, parent, false));
    }

    class PHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;

        public PHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.x1);
            titleView = (TextView) itemView.findViewById(R.id.S5);
        }

    }
}

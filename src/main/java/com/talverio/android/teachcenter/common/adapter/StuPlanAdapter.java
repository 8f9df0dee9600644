/*
 * Lists a student's plans, each with a cover image and a date range, and reports a tapped row's
 * position to an OnSelectPlanListener. The cover is the first realia item's image when one exists,
 * and a fixed drawable otherwise. The range gets a different color for plans that have not yet
 * ended, judged against AppData's server time rather than the device clock.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.StudentPlanBean;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.user.storage.AppData;

import java.util.List;

public class StuPlanAdapter extends RecyclerView.Adapter<StuPlanAdapter.PHolder> {

    private List<StudentPlanBean> plans;

    public StuPlanAdapter(List<StudentPlanBean> plans) {
        this.plans = plans;
    }

    @NonNull
    @Override
    public StuPlanAdapter.PHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.T1, parent, false));
    }

    public void setOnSelectPlanListener(OnSelectPlanListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StuPlanAdapter.PHolder holder, int position) {
        final StudentPlanBean plan = plans.get(position);

        final List<RealiaThreeModel> realias = plan.getRealias();

        // Both fallback branches set the placeholder, so a recycled row never keeps an earlier
        // plan's cover.
        if (realias != null && !realias.isEmpty()) {
            if (TextUtils.isEmpty(realias.get(0).getRealiaImage())) {
                holder.coverView.setImageResource(R.drawable.Q0);
            } else {
                // Only the first realia's image is used, loaded at Quality30.
                ImageLoader.loadWithQuality(holder.coverView.getContext(),
                        realias.get(0).getRealiaImage(),
                        Quality.Quality30,
                        holder.coverView);
            }
        } else {
            holder.coverView.setImageResource(R.drawable.Q0);
        }

        // Both ends are formatted with DateTime.formatDashedDate and joined by a fixed separator.
        String times = String.format("%s至%s", DateTime.formatDashedDate(plan.getFromTime()), DateTime.formatDashedDate(plan.getToTime()));
        holder.timeText.setText(times);

        // The end time is compared directly with the server time, so both must use the same unit.
        // A plan that ends exactly now counts as ended and gets the second color.
        if (plan.getToTime() > AppData.DEFAULT.getServerSystemTime()) {
            holder.timeText.setTextColor(holder.timeText.getContext().getResources().getColor(R.color.e));
        } else {
            holder.timeText.setTextColor(holder.timeText.getContext().getResources().getColor(R.color.h));
        }


        holder.itemView.setOnClickListener(view -> {
            // Reports the position captured at bind time.
            dispatchSelect(position, view);
        });

    }


    private void dispatchSelect(int position, View view) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }


    class PHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;

        private TextView timeText;


        public PHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.x1);
            timeText = itemView.findViewById(R.id.d5);
        }
    }

    public interface OnSelectPlanListener {
        void onSelect(int position);
    }

    /**
     * Public and unset by default; while it is null, taps are ignored.
     */
    public OnSelectPlanListener listener;

}

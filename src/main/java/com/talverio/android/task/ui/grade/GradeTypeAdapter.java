/*
 * Binds a list of grade types to text rows in a RecyclerView and reflects each bean's isSelect
 * flag as a white background, or light grey when unselected. A tap reports the row's adapter
 * position to the ItemClickListener. The list is held by reference, so the caller changes the
 * beans' selection flags and then notifies the adapter to repaint.
 */
package com.talverio.android.task.ui.grade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.task.R;
import com.talverio.android.task.net.retrofit.bean.GradeTypeBean;

import java.util.List;

/**
 * 评级类型适配器
 */
public class GradeTypeAdapter extends RecyclerView.Adapter<GradeTypeAdapter.ViewHolder>{

    private Context context;
    /**
     * The caller keeps ownership of this list; the adapter neither copies it nor changes selection
     * flags itself.
     */
    private List<GradeTypeBean> gradeTypes;
    private ItemClickListener itemClickListener;
    public GradeTypeAdapter(Context context,List<GradeTypeBean> gradeTypes){
        this.context = context;
        this.gradeTypes = gradeTypes;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return gradeTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GradeTypeBean type = gradeTypes.get(i);
        viewHolder.nameText.setText(type.name);
        // Both branches set a color, so a recycled row never keeps the background of the item it
        // showed before.
        if (type.isSelect){
            viewHolder.nameText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            viewHolder.nameText.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =  LayoutInflater.from(context).inflate(R.layout.item_grade_type,viewGroup,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_grade_type);
            // The listener is attached once per holder, so the position is looked up at click
            // time; getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the layout
            // is updating.
            nameText.setOnClickListener(v -> onItemViewClick(v));
        }

        private void onItemViewClick(View v){
            // Without a listener, taps are ignored.
            if (itemClickListener != null){
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener{
        void onItemClick(int index);
    }
}

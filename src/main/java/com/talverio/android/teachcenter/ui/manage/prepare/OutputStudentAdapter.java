/*
 * Shows students as grid cells, each with an avatar chosen by sex code and the student's name.
 * Taps are reported by adapter position to an optional listener. The adapter reads the list the
 * caller passed in at the time of each call, so the caller changes that list and then notifies.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.StudentBean;

import java.util.List;

public class OutputStudentAdapter extends RecyclerView.Adapter<OutputStudentAdapter.ViewHolder> {
    private Context context;
    private List<StudentBean> students;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private ClickListener listener;
    public OutputStudentAdapter(Context context, List<StudentBean> studentBeans) {
        this.context=context;
        this.students=studentBeans;
    }
    public  void setClickListener(ClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder( OutputStudentAdapter.ViewHolder holder, int position) {
        StudentBean studentBean=students.get(position);
        // avatar image depends on the student's sex code
        holder.avatarView.setImageResource(studentBean.sex==101||studentBean.sex==100?R.drawable.ic_student_avatar:R.drawable.ic_student_avatar_other);
        holder.nameView.setText(studentBean.name);
    }

    @Override
    public OutputStudentAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_output_student,parent,false);
        return new ViewHolder(itemView);
    }
    public interface  ClickListener{
        void onItemClick(int position);
    }
    public class  ViewHolder extends RecyclerView.ViewHolder{
          ImageView avatarView;
          TextView nameView;

        public ViewHolder( View itemView) {
            super(itemView);
            avatarView=itemView.findViewById(R.id.iv_avatar);
            nameView=itemView.findViewById(R.id.tv_name);
            // The click handler is set once per holder when it is created, not on each bind, so
            // recycled holders keep it.
            itemView.setOnClickListener(view->onItemViewClick(view));
        }

        private void onItemViewClick(View view) {
            if(listener!=null){
                // Read at click time rather than stored at bind, so the position follows the row
                // after the list shifts.
                int pos=getAdapterPosition();
                listener.onItemClick(pos);

            }
        }
    }
}

/*
 * Shows every student of a class in a four-column grid with one entry highlighted, and hands the
 * tapped student's position to whoever listens on the default EventBus. The caller passes a P
 * under the intent extra "obj". onInitViews reads that extra and builds the adapter from it, while
 * initViewsAndBind sets the title, back icon, grid layout and row spacing. Tapping a row posts a
 * new P carrying only that row's position and then finishes the activity.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllStudentActivity extends BaseActivity {


    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Serves two roles: as the intent extra it carries the student list and the index to
     * highlight, and as the posted result it carries a null list and the chosen index, so
     * subscribers can read only select.
     */
    public static class P implements Serializable{

        public List<SchoolClassStudent> schoolClassStudents;
        public int select;

        public P(List<SchoolClassStudent> schoolClassStudents, int select) {
            this.schoolClassStudents = schoolClassStudents;
            this.select = select;
        }




    }

    /**
     * The result is posted before finish, so subscribers receive the chosen position while this
     * screen is closing.
     */
    private void finishWithSelection(int position){
        EventBus.getDefault().post(new P(null,position));
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_student;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Expects the extra "obj" to be present and to be a P; without it selection is null and
        // the next line throws.
        P selection = (P) getIntent().getSerializableExtra("obj");
        mRecyclerView.setAdapter(new StudentAdapter(selection.schoolClassStudents,selection.select));
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("全部学生");
        setNavigationIcon(R.drawable.ic_nav_back);

        // Four students per row; the decoration below leaves 20 pixels under each cell and no
        // other gap.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(),4));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0,0,0,20);
            }
        });

    }

    class StudentHolder extends RecyclerView.ViewHolder{


        @BindView(R2.id.tv_student_name)
        TextView mName;

        View itemView;

        public StudentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills mName from the row view through the matching binding class.
            ButterKnife.bind(this, this.itemView);
        }
    }

    class StudentAdapter extends RecyclerView.Adapter<StudentHolder>{
        private List<SchoolClassStudent> students;

        private int selectedIndex;

        public StudentAdapter(List<SchoolClassStudent> students, int selectedIndex) {
            this.students = students;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            return students.size();
        }

        @Override
        public void onBindViewHolder(StudentHolder holder, int position) {
            // Only the row whose position equals the passed select index is highlighted, so a
            // select of -1 or one past the list highlights nothing. Both branches set colour and
            // background, so a recycled row never keeps a stale highlight.
            if(selectedIndex == position){
                holder.mName.setTextColor(ContextCompat.getColor(getHostActivity(),R.color.student_selected_text));
                holder.mName.setBackgroundResource(R.drawable.bg_student_selected);
            }else{
                holder.mName.setTextColor(ContextCompat.getColor(getHostActivity(),R.color.student_normal_text));
                holder.mName.setBackgroundResource(R.drawable.bg_student_normal);


            }
            holder.mName.setText(students.get(position).getName());
            // The position is stored on the row and read back at click time; for example, tapping
            // the third cell posts select 2.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    finishWithSelection((int)view.getTag());
                }
            });


        }

        @Override
        public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View studentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_student,parent,false);

            return new StudentHolder(studentItemView);
        }
    }
}

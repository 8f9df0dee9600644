/*
 * Shows the introduction tab of a course: a date-range title, the summary text, a certificate card
 * and a horizontal list of lecturers. The host activity pushes course data in through setTitle and
 * showDescription once the course is loaded. The fragment fetches the lecturer list itself, on its
 * first lazy load, using the course id from its arguments. Two views are found by hand in
 * initViewsAndBind and the rest are bound through the generated binding class. Every setter needs
 * the views to exist before it is called.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

import java.util.List;

public class CourseDescFragment extends BaseFragment {
    /**
     * Looked up in initViewsAndBind and not through the binding, so setTitle only works after that
     * method has run.
     */
    private TextView titleView;

    private RecyclerView teacherList;

    /**
     * The id travels in the arguments bundle so it survives fragment re-creation; lazyLoad reads
     * it back under the same key.
     */
    public static CourseDescFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        CourseDescFragment fragment = new CourseDescFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        titleView = view.findViewById(R.id.tv_course_time);
        teacherList = (RecyclerView) view.findViewById(R.id.recyclerView);
        teacherList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        teacherList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                super.getItemOffsets(outRect, position, parent);
                // Every lecturer card, the last one included, gets 10 dp of space on its right and
                // none on the other sides.
                outRect.set(0, 0, DisplayUtil.dp2px(getActivity(), 10), 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_desc;
    }

    @Override
    protected void lazyLoad(boolean firstLoad) {
        super.lazyLoad(firstLoad);
        // Lecturers are requested only on the first lazy load; later visits keep whatever list is
        // already showing.
        if (firstLoad){
            // With no arguments there is no course id, so nothing is requested.
            if(getArguments()==null){
                return;
            }
            long id = getArguments().getLong("id");

            LCRemote.listLecturers(getActivity(), id, (data, teachers) -> showTeachers(data, teachers));
        }

    }

    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.ll_card)
    RelativeLayout llcard;
    @BindView(R.id.title_teachers)
    TextView mTitleTeachers;

    /**
     * Called by the host activity with a formatted start-end date range.
     */
    void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * An empty or null summary leaves the earlier text in place. A positive certificate id shows
     * the congratulation card, and zero or a negative id hides it.
     */
    public void showDescription(long certificateId, String desc) {

        if (!TextUtils.isEmpty(desc))
            tv_desc.setText(desc);
        if (certificateId > 0) {
            llcard.setVisibility(View.VISIBLE);
            tvcontent.setText("恭喜你已通过该课程, 可在我的证书中查看已获得的证书");
        } else {
            llcard.setVisibility(View.GONE);
        }

    }


    /**
     * On a failed request, a null list or an empty list, the heading and the list keep their
     * current visibility, so they only become visible when there is at least one lecturer.
     */
    private void showTeachers(ResponseData data, List<User> teachers) {
        if (!data.isSuccess() || teachers ==null || teachers.isEmpty()) {
            return;
        }
        mTitleTeachers.setVisibility(View.VISIBLE);
        teacherList.setVisibility(View.VISIBLE);
        teacherList.setAdapter(new TeacherAdapter(getActivity(), teachers));
    }

    private static class TeacherAdapter extends RecyclerView.Adapter<TeacherHolder> {

        private Context context;
        private List<User> teachers;

        TeacherAdapter(Context context, List<User> teachers) {
            this.context = context;
            this.teachers = teachers;
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }

        @Override
        public void onBindViewHolder(TeacherHolder holder, int position) {
            User user = teachers.get(position);
            // Lecturers without an avatar URL get a bitmap generated from their name, sized to 40
            // dp; those with a URL get a circular image loaded at reduced quality.
            if (TextUtils.isEmpty(user.getAvatar())) {
                holder.avatarView.setImageBitmap(RongGenerate.generateAvatar(user.getName(),
                        DisplayUtil.dp2px(holder.avatarView.getContext(), 40), 12));
            } else {
                ImageLoader.loadCircleWithQuality(context, user.getAvatar(), Quality.Quality50, holder.avatarView);
            }
            holder.nameView.setText(user.getName());
            holder.introView.setText(user.getIntro());
        }

        @Override
        public TeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherHolder(LayoutInflater.from(context).inflate(R.layout.item_course_teacher, parent, false));
        }
    }

    /**
     * Caches the avatar, name and intro views so binding does not search the item layout again.
     */
    private static class TeacherHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView introView;

        TeacherHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_avatar);
            nameView = view.findViewById(R.id.tv_name);
            introView = view.findViewById(R.id.tv_intro);
        }
    }

}

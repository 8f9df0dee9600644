/*
 * Provides the shared base for today's skill-course screens: the activity reads the classroom id,
 * subject id and title from its launching intent, and the nested fragment reads the same ids from
 * its arguments and sets up a vertical list. The fragment also runs the photo round trip.
 * openPhotoChooser remembers a plan and starts the chooser, then onActivityResult appends the
 * chosen photos to that plan and hands the lists to updatePlanImages, which subclasses override to
 * refresh and save.
 */
package com.talverio.android.teachcenter.ui.teach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SkillPlan;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;
import com.talverio.android.teachcenter.ui.student.ChoosePhotoWithTodayTeachActivity;
import com.talverio.android.teachcenter.widget.ListItemDecorationTop10DP;

import java.util.ArrayList;
import java.util.List;

public class TodayTeachSkillCourseBaseActivity extends BaseActivity {

    protected long classRoomId;
    protected long subjectId;

    public static class TodayTeachSkillCourseBaseFragment extends BaseRecyclerListFragment{

        protected long classRoomId;
        protected long subjectId;

        /**
         * Set by openPhotoChooser and read in onActivityResult, so a chooser result is always
         * applied to the plan opened last.
         */
        protected SkillPlan skillPlan;
        private ArrayList<StudentPhoto> selectedPhotos;

        @Override
        protected void initViews(View view) {
            super.initViews(view);
            this.classRoomId=getArguments().getLong("classRoomId");
            // The subject id travels under the key "longData", matching what the picture-book
            // fragment's newInstance writes.
            this.subjectId=getArguments().getLong("longData");
        }

        @Override
        protected void initViewsAndBind(View view) {
            super.initViewsAndBind(view);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            getRecyclerView().addItemDecoration(new ListItemDecorationTop10DP());
            getRecyclerListView().setEmptyResId(R.drawable.W);
            getRecyclerListView().setEmptyText("暂无数据");
        }

        protected void updatePlanImages(SkillPlan skillPlan,List<Long> imageIds, List<String> images) {
            skillPlan.setImageIds(imageIds);
            skillPlan.setImages(images);
        }

        /**
         * The plan is remembered so onActivityResult knows which plan receives the photos. The
         * chooser starts with an empty selection.
         */
        protected void openPhotoChooser(SkillPlan skillPlan) {
            this.skillPlan = skillPlan;
            if (selectedPhotos == null) {
                // Created lazily and otherwise emptied, so photos from an earlier round never
                // carry into a new chooser.
                selectedPhotos = new ArrayList<>(3);
            } else {
                selectedPhotos.clear();
            }
            ChoosePhotoWithTodayTeachActivity.start(this, classRoomId, subjectId, skillPlan.getSubjectTime(), selectedPhotos);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if(resultCode==Activity.RESULT_OK){
                // Only the result for request code 4106 is handled, and a missing intent or an
                // empty selection leaves the plan unchanged.
                if (requestCode==4106) {
                    if (data == null) {
                        return;
                    }

                    // Replaces the stored selection with the chooser's result.
                    selectedPhotos = (ArrayList<StudentPhoto>) data.getSerializableExtra("listData");

                    if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                        return;
                    }

                    // New photos are appended to the plan's existing lists, which start empty when
                    // the plan has none; a plan with two images that gets one more ends with
                    // three.
                    List<Long> imageIds = skillPlan.getImageIds();
                    if (imageIds == null) {
                        imageIds = new ArrayList<>(3);
                    }

                    List<String> images = skillPlan.getImages();
                    if (images == null) {
                        images = new ArrayList<>(3);
                    }

                    // Ids and URLs are added in pairs, so index i of both lists describes the same
                    // photo, which the picture-book fragment's delete relies on.
                    for (StudentPhoto selectedPhoto : selectedPhotos) {
                        imageIds.add(selectedPhoto.getImageId());
                        images.add(selectedPhoto.getUrl());
                    }

                    updatePlanImages(skillPlan,imageIds, images);
                }
            }
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.L3;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // An id may come as a long or as a string extra. A 0 from the long lookup means absent,
        // and Long.parseLong then throws NumberFormatException if the string extra is missing too.
        classRoomId=getIntent().getLongExtra("classRoomId",0);
        if(classRoomId==0){
            classRoomId=Long.parseLong(getIntent().getStringExtra("classRoomId"));
        }
        subjectId=getIntent().getLongExtra("subjectId",0);
        if(subjectId==0){
            subjectId=Long.parseLong(getIntent().getStringExtra("subjectId"));
        }
        setTitleText(getIntent().getStringExtra("name"));

    }

}

/*
 * Course sign-in detail screen. It reads a course id and name from the launching intent, fetches
 * that course's detail, and shows location, time, teachers, expected count and a five-column
 * student grid. The fetched students and teacher sign records are kept in activity lists, which
 * the two sign buttons and the grid taps hand to the teacher, student and per-student sign
 * screens. The activity stays registered on EventBus from creation to destruction. A
 * CourseSignEvent only marks the data stale, and the next onResume fetches the detail again.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;
import com.talverio.android.teachcenter.bean.vo.CourseSignDetailVO;
import com.talverio.android.teachcenter.event.CourseSignEvent;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程签到详情页
 */

public class CourseSignDetailActivity extends BaseActivity {
    /**
     * Extra key for the course id. A missing extra reads back as 0.
     */
    private static final String COURSE_ID = "id";
    /**
     * Extra key for the course name passed by launch, shown as the title.
     */
    private static final String COURSE_NAME = "courseName";

    @BindView(R2.id.tvLocation)
    TextView tvLocation;
    @BindView(R2.id.tvTime)
    TextView tvTime;
    @BindView(R2.id.tvMain)
    TextView tvMain;
    @BindView(R2.id.tvAssistant)
    TextView tvAssistant;
    @BindView(R2.id.tvNum)
    TextView tvNum;
    @BindView(R2.id.rvStudent)
    RecyclerView rvStudent;
    @BindView(R2.id.tvTeacherSign)
    TextView tvTeacherSign;
    @BindView(R2.id.tvStudentSign)
    TextView tvStudentSign;

    private long courseId;
    private CourseStudentAdapter studentAdapter;
    private String courseName;

    /**
     * Backing list of studentAdapter. It is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<CourseSignDetailDTO.StudentInfo> students;
    /**
     * Teacher sign records from the last fetch. They are not shown here; they are passed on to
     * TeacherSignActivity.
     */
    private List<CourseSignDetailDTO.TeacherSignRecord> teacherRecords;

    /**
     * Set by CourseSignEvent and cleared after the refetch in onResume.
     */
    private boolean needsRefresh;

    private void bindDetail(CourseSignDetailVO detailVO) {
        tvLocation.setText(detailVO.address);
        tvTime.setText(detailVO.time);
        tvMain.setText(detailVO.firstTeacher);
        tvAssistant.setText(detailVO.secondTeacher);
        tvNum.setText(detailVO.shouldNumber);
        // A null list keeps the students from the previous fetch rather than emptying the grid.
        if(detailVO.studentInfo!=null) {
            students.clear();
            students.addAll(detailVO.studentInfo);
            studentAdapter.notifyDataSetChanged();
        }

        // No adapter to notify here, since these records are only forwarded when the teacher sign
        // button is clicked.
        if(detailVO.teacherSignRecordList!=null){
            teacherRecords.clear();
            teacherRecords.addAll(detailVO.teacherSignRecordList);
        }
    }

    /**
     * courseName becomes the title. Both are read back in initViewsAndBind.
     */
    public static void launch(Context context, long courseId, String courseName) {
        Intent intent = new Intent(context, CourseSignDetailActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_NAME, courseName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activityCourseSignDetail;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Skips the fetch for course id 0, the value used when the intent lacks the extra.
        if (courseId == 0) {
            return;
        }

        // The request runs on the io scheduler and delivers on the main thread. AutoDispose ties
        // the subscription to this activity's lifecycle.
        TeachCenterApiManager.getCourseSignDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<CourseSignDetailVO>autoDisposable(AndroidLifecycleScopeProvider
                        .from(this)))
                .subscribe(new ObserverAdapter<CourseSignDetailVO>() {
                    @Override
                    public void onNext(CourseSignDetailVO detailVO) {
                        bindDetail(detailVO);
                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        courseId = getIntent().getLongExtra(COURSE_ID, 0);
        courseName = getIntent().getStringExtra(COURSE_NAME);

        setTitleText(courseName);

        // Students are laid out five to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        rvStudent.setLayoutManager(gridLayoutManager);

        students = new ArrayList<>();
        studentAdapter = new CourseStudentAdapter(this,students);
        studentAdapter.setOnItemClickListener(new CourseStudentAdapter.onClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes students, the same list the adapter displays.
                StudentSignDetailActivity.launch(CourseSignDetailActivity.this,courseId,students.get(position));
            }
        });
        rvStudent.setAdapter(studentAdapter);

        teacherRecords = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole lifetime, so events sent while another screen is on top are
        // still received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetDataEvent(CourseSignEvent event) {
        // Only sets the flag; the fetch waits until this screen is resumed.
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Re-runs the detail fetch, which replaces the students and records in place.
            onInitViews();
            needsRefresh = false;
        }
    }

    @OnClick({R2.id.tvTeacherSign, R2.id.tvStudentSign})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Both buttons pass along the lists exactly as the last fetch left them.
        if (id == R.id.tvTeacherSign) {
            TeacherSignActivity.start(this, courseId,teacherRecords);

        } else if (id == R.id.tvStudentSign) {
            StudentSignActivity.start(this, courseId, students);
        }
    }
}

/*
 * Shows the classes of one organization with their students and lets the user pick students in a
 * mode taken from the type extra. initViewsAndBind reads the extras and chooses the adapter: types
 * 10001 and 10002 use SecondaryRecyclerAdapter with no confirm button, and type 10003 uses the
 * multi-select adapter with a counted confirm button and a select-all toggle. onInitViews loads
 * the classes, marks students passed in as already selected and wraps each class in a DataTree.
 * Selection changes arrive as SelectEvents over EventBus and update selectedCount. Confirming
 * either returns the chosen students to the caller or opens RoomTrendsActivity.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.ClassBean;
import com.talverio.android.teachcenter.bean.dto.ClassStudentBean;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.work.RoomTrendsActivity;
import com.talverio.android.teachcenter.event.SelectEvent;
import com.talverio.android.teachcenter.ui.manage.garden.SecondaryMultiRecyclerAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 班级分组学生选择页
 */
public class ClassStudentSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SecondaryRecyclerAdapter secondaryAdapter;
    private SecondaryMultiRecyclerAdapter multiAdapter;
    /**
     * Holds one tree per class. The key is a ClassBean built from the response, and the values are
     * the response's own student list, so isSelect flags set here are the ones the adapters see.
     */
    private List<DataTree<ClassBean, StudentBean>> dataTrees;
    private TextView confirmView;


    private long organizeId;

    /**
     * Non-zero only when the screen was opened through startForFragment; confirmSelect uses it to
     * choose between returning a result and opening the next screen.
     */
    private int requestCode;

    /**
     * Students the caller had already picked, read from the "list" extra. They are used to
     * pre-mark matching student ids and to seed selectedCount.
     */
    private ArrayList<SchoolClassStudent> selectedStudents;
    /**
     * Sum of student counts across all classes in the last response. It is compared with
     * selectedCount to choose the select-all label.
     */
    private int totalStudentCount;

    private void confirmSelect() {
        // Only reachable in type 10003, because that is the only mode that wires the confirm
        // button, so multiAdapter is set here.
        List<StudentBean> selectedStudent = multiAdapter.getSelectedStudents();
        if (selectedStudent.isEmpty()) {
            ToastUtils.show("请选择学生！");
        } else {
            // Each StudentBean is copied into a SchoolClassStudent with name, avatar, student id
            // and sex, the type that both the result intent and RecordBean carry.
            ArrayList<SchoolClassStudent> list = new ArrayList<>();
            for (int i = 0; i < selectedStudent.size(); i++) {
                SchoolClassStudent student = new SchoolClassStudent();
                student.setName(selectedStudent.get(i).name);
                student.setAvatar(selectedStudent.get(i).avatar);
                student.setStudentId(selectedStudent.get(i).studentId);
                student.setSex(selectedStudent.get(i).sex);
                list.add(student);
            }
            // A caller that passed a requestCode gets the list back and this screen finishes.
            // Otherwise the students and organizeId go to RoomTrendsActivity, started with request
            // code 101, and this screen is not finished.
            if (requestCode != 0) {
                Intent intent = new Intent();
                intent.putExtra("data", list);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                RecordBean recordBean = new RecordBean();
                recordBean.setStudents(list);
                recordBean.setOrganizeId(organizeId);
                RoomTrendsActivity.start(ClassStudentSelectActivity.this, recordBean, 101);
            }
        }
    }

    private void onConfirmClick(View view) {
        confirmSelect();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    // 全选
    private boolean allSelected = false;

    private void toggleSelectAll() {
        // The adapter's view of the selection decides the direction, not the field's previous
        // value. The field is negated below, so it ends up meaning that everything is now
        // selected.
        allSelected = multiAdapter.isAllSelected();
        if (allSelected) {
            for (int i = 0; i < dataTrees.size(); i++) {
                for (int j = 0; j < dataTrees.get(i).getValues().size(); j++) {
                    dataTrees.get(i).getValues().get(j).isSelect = false;
                }
            }
            selectedCount = 0;
        } else {
            int selectCount = 0;
            for (int i = 0; i < dataTrees.size(); i++) {
                for (int j = 0; j < dataTrees.get(i).getValues().size(); j++) {
                    dataTrees.get(i).getValues().get(j).isSelect = true;
                }
                // Example: with two classes of 5 and 7 students and not all selected, every flag
                // is set, selectedCount becomes 12, the label switches to 取消全选 and the button
                // reads 确定（12）.
                selectCount += dataTrees.get(i).getValues().size();
            }
            selectedCount = selectCount;
        }

        allSelected = !allSelected;
        setRightText(allSelected ? "取消全选" : "全选");

        // The button hides when nothing is selected; confirmSelect also rejects an empty list with
        // a toast.
        confirmView.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
        multiAdapter.notifyDataSetChanged();
        confirmView.setText("确定（" + selectedCount + "）");
    }

    public static void start(Context context, int type, long organizeId) {
        Intent intent = new Intent(context, ClassStudentSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("organizeId", organizeId);
        context.startActivity(intent);
    }

    /**
     * The result is routed to the fragment's onActivityResult. requestCode is also stored as an
     * extra, and a non-zero value switches confirmSelect into return mode; list pre-selects those
     * students.
     */
    public static void startForFragment(Context context, Fragment fragment, int type, long organizeId,
                                        int requestCode, ArrayList<SchoolClassStudent> list) {
        Intent intent = new Intent(context, ClassStudentSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("organizeId", organizeId);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("list", list);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_student_select;
    }

    private int selectType;

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Uses the organization id read from the intent in initViewsAndBind. The reply is
        // delivered on the main thread and disposed with this activity's lifecycle.
        TeachCenterApiManager.getTeachCenterApi()
                .getClassStudents(organizeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<ClassStudentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StdListResponse<ClassStudentBean> response) {
                        // Reset before summing, so the total reflects only this response.
                        totalStudentCount = 0;
                        if (response.isSuccess() && response.getData() != null) {
                            if (response.getData().getArray() != null) {
                                List<ClassStudentBean> studentBeans = response.getData().getArray();
                                // Each pre-selected id is compared with every student of every
                                // class, so an id that appears in several classes is marked in all
                                // of them.
                                if (selectedStudents != null) {
                                    for (int i = 0; i < selectedStudents.size(); i++) {
                                        for (int j = 0; j < studentBeans.size(); j++) {
                                            for (int k = 0; k < studentBeans.get(j).studentVOList.size(); k++) {
                                                if (selectedStudents.get(i).getStudentId().longValue() == studentBeans.get(j).studentVOList.get(k).studentId) {
                                                    studentBeans.get(j).studentVOList.get(k).isSelect = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                for (int i = 0; i < studentBeans.size(); i++) {
                                    ClassBean classBean = new ClassBean();
                                    classBean.name = studentBeans.get(i).name;
                                    classBean.classRoomId = studentBeans.get(i).classRoomId;
                                    List<StudentBean> students = studentBeans.get(i).studentVOList;
                                    totalStudentCount += studentBeans.get(i).studentVOList.size();
                                    dataTrees.add(new DataTree<>(classBean, students));
                                }
                                // Only sizes are compared: when the pre-selected list is as long
                                // as the whole roster, the label starts as 取消全选.
                                if (selectedStudents != null && totalStudentCount == selectedStudents.size()) {
                                    setRightText("取消全选");
                                }

                                // The groups go only to the adapter built for this mode; other
                                // types get no adapter, so the loaded data is not shown.
                                if (selectType == 10001 || selectType == 10002) {
                                    secondaryAdapter.setGroups(dataTrees);
                                } else if (selectType == 10003) {
                                    multiAdapter.setGroups(dataTrees);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("学生列表加载失败，请稍后重试！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("学生选择");

        selectType = getIntent().getIntExtra("type", 0);
        organizeId = getIntent().getLongExtra("organizeId", 0);
        // The pre-selected list is read only together with requestCode, so the plain start method
        // never pre-selects.
        if (getIntent().hasExtra("requestCode")) {
            requestCode = getIntent().getIntExtra("requestCode", 0);
            selectedStudents = (ArrayList<SchoolClassStudent>) getIntent().getSerializableExtra("list");
        }
        dataTrees = new ArrayList<>();
        confirmView = findViewById(R.id.select_confirm);
        recyclerView = findViewById(R.id.student_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (selectType == 10001 || selectType == 10002) {
            secondaryAdapter = new SecondaryRecyclerAdapter(this, selectType, organizeId);
            recyclerView.setAdapter(secondaryAdapter);
            confirmView.setVisibility(View.GONE);
        } else if (selectType == 10003) {
            multiAdapter = new SecondaryMultiRecyclerAdapter(this, selectType, organizeId);
            recyclerView.setAdapter(multiAdapter);

            // The count starts from the pre-selected students, so the button and the counter agree
            // before any SelectEvent arrives.
            if (selectedStudents != null) selectedCount = selectedStudents.size();
            confirmView.setText("确定（" + selectedCount + "）");
            confirmView.setOnClickListener(this::onConfirmClick);

            setRightText("全选");
            setRightClickListener(this::onSelectAllClick);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so updateSelectList receives SelectEvents
        // posted while the list is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    int selectedCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectList(SelectEvent event) {
        // event.position is added to the running count rather than assigned; for example, a count
        // of 3 and a position of 1 give 4. The label shows 取消全选 only when the count equals
        // totalStudentCount.
        selectedCount += event.position;
        setRightText(selectedCount == totalStudentCount ? "取消全选" : "全选");
        confirmView.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
        confirmView.setText("确定（" + selectedCount + "）");

        multiAdapter.notifyDataSetChanged();
    }


}

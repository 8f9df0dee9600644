/*
 * Lets the user walk a project tree and pick one project for a form cell. Each loadProjects call
 * fetches a project with its children and parent chain; showChildren lists the children and
 * rebuilds the breadcrumb labelStack from root to current. Tapping a row's next area goes one
 * level down, tapping a breadcrumb goes back up, and tapping a row's name or check mark returns
 * that project. The add button creates a child under the last breadcrumb and reloads that level.
 * initLists must create the adapters and labelStack before any load result arrives, because
 * showChildren uses both.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ProjectModel;
import com.smart.android.workbench.widget.EditMyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

public class ProjectChooseActivity extends BaseActivity{

    @BindView(R2.id.rvlistview)
    LQRRecyclerView rvlistview;
    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.ll_nodata)
    LinearLayout llnodata;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.tvback)
    TextView tvback;

    private CellModel cellModel;
    /**
     * Breadcrumb path shown in the horizontal list, root first; deptAdapter displays this same
     * list, so it is only changed in place.
     */
    private ArrayList<LabelModel> labelStack;
    /**
     * Children of the project now shown; the adapter behind headerAdapter renders this list.
     */
    private ArrayList<ProjectModel> projects = new ArrayList<>();
    private DeptListTopAdapter deptAdapter;
    private LQRHeaderAndFooterAdapter headerAdapter;
    /**
     * Project to mark as checked; -1 until a selection is known, and also the id requested on
     * first load when the cell carries no value.
     */
    private long selectedProjectId = -1;

    private void showAddDialog()
    {
        final EditMyDialog dialog = new EditMyDialog(ProjectChooseActivity.this);
        dialog.setYesButton("确定", new EditMyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String value) {
                // The new project's parent is the last breadcrumb's value, or 0 when the path is
                // empty.
                long parentId = 0l;
                if (labelStack != null && !labelStack.isEmpty())
                {
                    parentId = labelStack.get(labelStack.size() - 1).getValue();
                }
                WorkBenchNet.addProject(getHostActivity(), value, parentId, new INetCallBack() {
                    @Override
                    public void onResult(ResponseData data, Object value) {
                        if (data.isSuccess()) {
                            // The parent is read again when the response arrives, because the user
                            // may have moved in the tree meanwhile; that level is then reloaded so
                            // the new project appears.
                            long currentParentId = 0l;
                            if (labelStack != null && !labelStack.isEmpty())
                            {
                                currentParentId = labelStack.get(labelStack.size() - 1).getValue();
                            }
                            loadProjects(false, currentParentId);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Builds the result cell: ids copied from the incoming cell, text set to the project name, and
     * value set to JSON of a LabelModel made from the name, parent id and project id, which is the
     * form onInitViews decodes to preselect.
     */
    private void returnSelectedProject(ProjectModel item)
    {
        Intent intent = new Intent();
        CellModel cell = new CellModel();
        cell.setCellId(cellModel.getCellId());
        cell.setTagCellId(cellModel.getTagCellId());
        cell.setText(item.getName());

        //Construct label model for project
        LabelModel labelModel = new LabelModel(
                item.getName(),
                item.getParentId(),
                item.getProjectId());
        Gson gson = new Gson();
        cell.setValue(gson.toJson(labelModel));

        intent.putExtra("obj", cell);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Failed responses are ignored, leaving the current list and breadcrumbs unchanged; anim is
     * passed through to getProjectInfo as is.
     */
    private void loadProjects(final boolean anim, final long id)
    {
        WorkBenchNet.getProjectInfo(getHostActivity(), anim, id, new INetCallBack<ProjectModel>() {
            @Override
            public void onResult(ResponseData data, ProjectModel value) {
                if (data.isSuccess()) {
                    showChildren(value);
                }
            }
        });
    }
    /**
     * Walks up the parent chain recursively and inserts each ancestor at index 0, so the root ends
     * up first; recursion stops at the first null parent. Example: for project C with parent B and
     * grandparent A, showChildren clears the stack, this call inserts B and then A at the front to
     * give [A, B], and showChildren then appends C to give [A, B, C].
     */
    private void buildLabelPath(ProjectModel parent)
    {
        if (parent != null) {

            //Construct label model for project
            LabelModel labelModel = new LabelModel(
                    parent.getName(),
                    parent.getParentId(),
                    parent.getProjectId());
            labelStack.add(0, labelModel);
                buildLabelPath(parent.getParent());
            }
        }

    private void initLists() {
        if (headerAdapter == null) {

            headerAdapter = new LQRAdapterForRecyclerView<ProjectModel>(getHostActivity(), projects,R.layout.item_project) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final ProjectModel item, int position) {
                    // The check mark is drawn as a background, checked when the item's id equals
                    // selectedProjectId.
                    helper.setBackgroundRes(R.id.iv_select, selectedProjectId == item.getProjectId() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                    String name = null;
                    // Projects with children show the count after the name; for example, "X" with
                    // 3 children shows as "X(3)".
                    if (item.getChildrenAmount() > 0) {
                        name = item.getName() + "(" + item.getChildrenAmount() + ")";
                    } else {
                        name = item.getName();
                    }
                    helper.setText(R.id.tv_name, name);
                    // Listeners are set again on each bind, so they act on the item now at this
                    // position.
                    helper.getView(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The breadcrumb is extended at once and the opened project is marked
                            // selected; showChildren replaces the path with the server's chain
                            // when the child level arrives.
                            LabelModel labelModel = new LabelModel(
                                    item.getName(),
                                    item.getParentId(),
                                    item.getProjectId());
                            labelStack.add(labelModel);
                            deptAdapter.notifyDataSetChanged();
                            selectedProjectId = item.getProjectId();
                            loadProjects(false, item.getProjectId());
                        }
                    });
                    //点击名字进入结束此界面返回信息
                    helper.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnSelectedProject(item);
                        }
                    });

                    helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnSelectedProject(item);
                        }
                    });
                }
            }.getHeaderAndFooterAdapter();
            rvlistview.setAdapter(headerAdapter);
        }

        if (deptAdapter == null) {
            labelStack = new ArrayList<>();
            deptAdapter = new DeptListTopAdapter(labelStack);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(deptAdapter);
            deptAdapter.setOnClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The tapped breadcrumb becomes the selected project and is reloaded; the
                    // trimming below only updates the path until showChildren rebuilds it from the
                    // response.
                    selectedProjectId = labelStack.get(index).getValue();
                    loadProjects(false, selectedProjectId);
                    //剪切点击的项前面的数据
                    ArrayList<LabelModel> newList = new ArrayList<LabelModel>();
                    for (int i = 0; i < labelStack.size(); i++) {
                        if (i <= index) {
                            LabelModel model = labelStack.get(i);
                            newList.add(model);
                        }
                    }
                    labelStack.clear();
                    labelStack.addAll(newList);
                    deptAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void showChildren(ProjectModel project)
    {
        ArrayList<ProjectModel> children = project.getChildren();
        // The list is emptied even when there are no children, so the empty views below appear.
        projects.clear();
        if (children != null && !children.isEmpty()) {
            projects.addAll(children);
        }
        headerAdapter.notifyDataSetChanged();

        // The no-data container and its text are switched together.
        llnodata.setVisibility(projects == null || projects.isEmpty() ? View.VISIBLE : View.GONE);
        tv_empty_data.setVisibility(projects == null || projects.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilt on every successful load: ancestors come from buildLabelPath, and the shown
        // project is added last.
        labelStack.clear();
        buildLabelPath(project.getParent());
        LabelModel labelModel = new LabelModel(
                project.getName(),
                project.getParentId(),
                project.getProjectId());
        labelStack.add(labelModel);
        deptAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_choose;
    }



    @Override
    public void onInitViews() {
        super.onInitViews();
        // Expects the intent to carry extras. anim becomes true only when the cell holds a
        // decodable LabelModel, whose value then becomes the preselected project and the one
        // loaded.
        cellModel = (CellModel) getIntent().getExtras().getSerializable("obj");
        boolean anim = false;
        if (cellModel != null && !TextUtils.isEmpty(cellModel.getValue())) {
            Gson gson = new Gson();
            LabelModel labelModel = gson.fromJson(cellModel.getValue(), LabelModel.class);
            if (labelModel != null) {
                anim = true;
                selectedProjectId = labelModel.getValue();
            }
        }
        loadProjects(anim, selectedProjectId);
    }
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择项目");
        tv_empty_data.setText("没有子项目");
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The add icon in the title bar opens the dialog for a new child project.
        setRightIcon(R.drawable.ic_add);
        setRightEnabled(true);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             showAddDialog();
            }
        });
        // Creates labelStack and both adapters, which showChildren needs once a load response is
        // handled.
        initLists();
    }
}

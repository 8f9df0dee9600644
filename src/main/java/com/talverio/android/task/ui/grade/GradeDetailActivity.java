/*
 * Grading screen for one worker's evaluation: it loads a template of type sections and child
 * items, lets the grader score each item in GradeChildAdapter, and submits the scores as JSON.
 * start passes title, workerEvaluationPersonId and missionId through the Intent. initViewsAndBind
 * reads them and builds the adapters, and onInitViews fetches the data using them, so the code
 * needs initViewsAndBind to run first. The type list and the child list stay in step both ways:
 * tapping a type scrolls the children, and scrolling the children highlights the type of the
 * section at the top. When the template reports a self-evaluation, a drawer shows it or offers a
 * reminder to the worker.
 */
package com.talverio.android.task.ui.grade;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.task.R;
import com.talverio.android.task.event.GradeCommitEvent;
import com.talverio.android.task.net.retrofit.TaskJobApiManager;
import com.talverio.android.task.net.retrofit.bean.CommitGradeBean;
import com.talverio.android.task.net.retrofit.bean.GradeChildBean;
import com.talverio.android.task.net.retrofit.bean.GradeTypeBean;
import com.talverio.android.task.net.retrofit.vo.GradeTemplateVO;

import io.reactivex.Observer;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GradeDetailActivity extends BaseActivity {
    //抽屉布局
    private DrawerLayout drawerLayout;
    private TextView menuView;
    //类型
    private RecyclerView gradeTypeRecycler;
    //子项目
    private RecyclerView gradeChildRecycler;
    //职工自评标题
    private TextView selfTitleView;
    //自评详情
    private RecyclerView personDetailRecycler;
    private TextView emptyHintView;
    //提醒自评
    private Button submitButton;

    /**
     * The adapters hold typeList and childList by reference, so those lists are filled in place
     * and never replaced.
     */
    private GradeTypeAdapter gradeTypeAdapter;
    private GradeChildAdapter gradeChildAdapter;
    private List<GradeTypeBean> typeList;
    private List<GradeChildBean> childList;

    private GradePersonDetailAdapter personDetailAdapter;
    private List<GradeChildBean> personDetailList;

    //workerEvaluationPersonId
    private long workerEvaluationPersonId;
    /**
     * selfEvaluationPersonId, evaluationId and personId are set only when the template reports a
     * self-evaluation; until then they stay 0. They feed loadSelfEvaluation and the remind
     * request.
     */
    private long selfEvaluationPersonId;
    private long missionId;
    private long evaluationId;
    private long personId;


    /**
     * These extra keys must match the ones read in initViewsAndBind.
     */
    public static void start(Context context, String title, long workerEvaluationPersonId, long missionId){
        Intent intent = new Intent(context, GradeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("workerEvaluationPersonId", workerEvaluationPersonId);
        intent.putExtra("missionId", missionId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The template is fetched on the io scheduler and delivered on the main thread.
        // AutoDispose ends the subscription with this activity's lifecycle scope.
        TaskJobApiManager.fetchGradeTemplateInfo(workerEvaluationPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<GradeTemplateVO>(){
                    @Override
                    public void onNext(GradeTemplateVO gradeTemplate) {
                        // Child items are added only when typeList is also non-null, so a template
                        // that has children but no types shows an empty list.
                        if (gradeTemplate.typeList!=null){
                            typeList.addAll(gradeTemplate.typeList);
                            if (gradeTemplate.childList!=null){
                                childList.addAll(gradeTemplate.childList);
                            }
                        }
                        gradeTypeAdapter.notifyDataSetChanged();
                        gradeChildAdapter.notifyDataSetChanged();

                        // The right header action and the drawer content are set up only in this
                        // case. Tapping the action opens the drawer from the end edge.
                        if (gradeTemplate.selfEvaluationStatus){
                            selfEvaluationPersonId = gradeTemplate.selfEvaluaitonPersonId;
                            evaluationId = gradeTemplate.evaluationId;
                            personId = gradeTemplate.personId;
                            setRightText("自评结果");
                            setRightClickListener(v -> onMenuClick(v));
                            loadSelfEvaluation();
                        }
                    }

                    private void onMenuClick(View view){
                        openDrawer();
                    }
                });
    }

    /**
     * 加载自评结果
     */
    private void loadSelfEvaluation(){
        // The list is cleared before the fetch, so repeated loads do not append duplicates.
        personDetailList.clear();
        TaskJobApiManager.fetchGradeTemplate(selfEvaluationPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<GradeTemplateVO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GradeTemplateVO gradeTemplateVO) {
                        selfTitleView.setText(gradeTemplateVO.personName+"的自评");
                        // Any status other than 100 takes the else branch: the detail list is
                        // hidden, and the hint and the remind button are shown.
                        if (gradeTemplateVO.status==100){
                            //已完成
                            personDetailRecycler.setVisibility(View.VISIBLE);
                            personDetailList.addAll(gradeTemplateVO.childList);
                            personDetailAdapter.notifyDataSetChanged();
                            emptyHintView.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                        }else{
                            //未完成
                            personDetailRecycler.setVisibility(View.GONE);
                            emptyHintView.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the drawer views keep their current state.
                        ToastUtils.showShortText("自评结果加载失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText(getIntent().getStringExtra("title"));
        // A missing extra falls back to 0.
        workerEvaluationPersonId = getIntent().getLongExtra("workerEvaluationPersonId", 0);
        missionId = getIntent().getLongExtra("missionId", 0);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.n);
        menuView = (TextView)findViewById(R.id.i0);
        // The header menu view triggers submission of all grades.
        menuView.setOnClickListener(this::onSubmitClick);
        gradeTypeRecycler = (RecyclerView)findViewById(R.id.Z);
        gradeChildRecycler = (RecyclerView)findViewById(R.id.V);
        selfTitleView = (TextView)findViewById(R.id.t0);
        emptyHintView = (TextView)findViewById(R.id.l0);
        emptyHintView.setText("该员工尚未完成自评");
        submitButton = (Button)findViewById(R.id.b);
        submitButton.setOnClickListener(this::onRemindClick);
        personDetailRecycler = (RecyclerView)findViewById(R.id.X);
        personDetailRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        personDetailList = new ArrayList<>();
        personDetailAdapter = new GradePersonDetailAdapter(getHostActivity(), personDetailList);
        personDetailRecycler.setAdapter(personDetailAdapter);
        typeList = new ArrayList<>();
        childList = new ArrayList<>();
        gradeTypeAdapter = new GradeTypeAdapter(this, typeList);
        gradeTypeAdapter.setItemClickListener(this::onTypeSelected);
        gradeTypeRecycler.setAdapter(gradeTypeAdapter);
        gradeChildAdapter = new GradeChildAdapter(this, childList);
        gradeChildRecycler.setAdapter(gradeChildAdapter);
        // On every scroll state change (dragging, settling, idle), the first visible child
        // position drives which type is highlighted.
        gradeChildRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This cast requires the child recycler's layout manager to be a
                // LinearLayoutManager; the same holds at the scroll call in onTypeSelected.
                int index = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                syncTypeSelection(index);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Walks upward from index to the nearest type 0 row and selects the type with that row's name.
     * For example, with children [title "A", item, item, title "B", item], index 2 selects "A" and
     * index 4 selects "B". If an item has no title above it, the selection is left unchanged.
     */
    private void syncTypeSelection(int index){
        if (childList.get(index).type != 0) {
            for (int i=index; i>=0; i--) {
                if (childList.get(i).type==0){
                    selectType(childList.get(i).name);
                    break;
                }
            }
        }else{
            selectType(childList.get(index).name);
        }
    }

    private void openDrawer(){
        drawerLayout.openDrawer(Gravity.END, true);
    }

    /**
     * Marks only the tapped type as selected, then scrolls the child list so the row matched by
     * findChildPosition sits at the top with zero offset.
     */
    private void onTypeSelected(int index){
        for (int i=0; i<typeList.size(); i++){
            typeList.get(i).isSelect = false;
        }
        typeList.get(index).isSelect = true;
        gradeTypeAdapter.notifyDataSetChanged();
        int position = findChildPosition(index);
        LinearLayoutManager layoutManager = (LinearLayoutManager)gradeChildRecycler.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Clears every type and selects each one whose name equals the given name; if none match, all
     * types end up unselected.
     */
    private void selectType(String name){
        for (int i=0; i<typeList.size(); i++) {
            typeList.get(i).isSelect = false;
            if (name.equals(typeList.get(i).name)) {
                typeList.get(i).isSelect = true;
            }
        }
        gradeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 查找子项目位置
     */
    private int findChildPosition(int index){
        // Returns the index of the last child whose name equals the type's name, or 0 if none
        // matches. For example, type "B" matching the child at index 3 returns 3. Items as well as
        // titles are compared.
        int position = 0;
        String name = typeList.get(index).name;
        for (int i=0; i<childList.size(); i++){
            if (name.equals(childList.get(i).name)){
                position = i;
            }
        }
        return position;
    }

    private void onSubmitClick(View view){
        // 提交
        submitGrades();
    }

    private void onRemindClick(View view){
        remind();
    }

    /**
     * 提醒职工自评
     */
    private void remind(){
        // The push request uses evaluationId and personId taken from the template. A success flag
        // of false gives a failure toast.
        TaskJobApiManager.getApi().sendEvaluationPush(evaluationId, personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdResponse>(){
                    @Override
                    public void onNext(StdResponse stdResponse) {
                        if (stdResponse.isSuccess()){
                            ToastUtils.showShortText("提醒成功！");
                        }else{
                            ToastUtils.showShortText("提醒失败！");
                        }
                    }
                });
    }

    /**
     * 提交评分
     */
    private void submitGrades(){
        //检查是否已经全部评分
        List<CommitGradeBean> commitGrades = new ArrayList<>();
        // A validation pass runs before anything is built: a single ungraded item stops the whole
        // submit with a toast.
        List<GradeChildBean> contents = gradeChildAdapter.getContentItems();
        for (int i=0; i<contents.size(); i++) {
            if (contents.get(i).grade == null) {
                ToastUtils.showShortText("请全部评分后再提交！");
                return;
            }
        }
        // Each item becomes a CommitGradeBean with its id, grade and remark; a null remark passes
        // through as is.
        for (int i=0; i<contents.size(); i++){
            CommitGradeBean bean = new CommitGradeBean();
            bean.workerEvaluationItemOfPersonId = contents.get(i).id;
            bean.score = contents.get(i).grade;
            bean.remark = contents.get(i).remark;
            commitGrades.add(bean);
        }
        // The list is serialized with the shared Gson and sent as a string parameter, together
        // with workerEvaluationPersonId and missionId.
        String req = NetUtils.getGson().toJson(commitGrades);
        TaskJobApiManager.getApi().updateWorkerEvaluationPerson(workerEvaluationPersonId, req, missionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdResponse>(){
                    @Override
                    public void onNext(StdResponse stdResponse) {
                        if (stdResponse.isSuccess()){
                            // On success, a GradeCommitEvent is posted to the default EventBus
                            // before the screen closes. On failure, the screen stays open with the
                            // entered grades intact.
                            EventBus.getDefault().post(new GradeCommitEvent());
                            GradeDetailActivity.this.finish();
                        }else{
                            ToastUtils.showShortText("提交失败！");
                        }
                    }
                });
    }
}

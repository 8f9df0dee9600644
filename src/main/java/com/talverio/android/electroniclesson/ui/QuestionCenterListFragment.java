/*
 * Lists questions for one teaching activity, filtered by the currently selected category. The host
 * passes the activity id through newInstance; initViews turns it into a default selection,
 * selectCategory swaps the selection and forces a refresh, and setRefreshing converts the
 * selection into request filters for ElecRemote. Results arrive in onQuestionsLoaded, which fills
 * the questions list the adapter shows.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class QuestionCenterListFragment extends BaseListFragment {

    private long activityId;
    private List<ElecQuestionBean> questions;
    private QuestionCenterAdapter questionAdapter;
    /**
     * Current filter; setRefreshing tolerates null and then sends -1 for both ids.
     */
    private IssueCategoryBean selectedCategory;


    /**
     * Shared completion path: a refresh replaces the list, a page load appends, and the empty
     * state appears whenever the list ends up empty, including after a failed request.
     */
    private void onQuestionsLoaded(boolean refresh,
                                           ResponseData responseData,
                                           List<ElecQuestionBean> elecQuestionBeans){
        finishLoading();
        if(responseData.isSuccess()){
            if(refresh){
                questions.clear();
            }
            if(elecQuestionBeans != null){
                questions.addAll(elecQuestionBeans);
            }
            questionAdapter.notifyDataSetChanged();
        }
        if(questions.isEmpty()){
            showEmpty();
        }
    }


    public static QuestionCenterListFragment newInstance(long activityId){
        Bundle args = new Bundle();
        args.putLong("id",activityId);
        QuestionCenterListFragment fragment = new QuestionCenterListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        activityId = bundle.getLong("id",0);
        // Built like the host's pinned tag, so the first load matches the tag shown as checked.
        selectedCategory = new IssueCategoryBean();
        selectedCategory.settPActivityId(activityId);
        selectedCategory.setName("相关");
        selectedCategory.setChecked(true);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        questions = new ArrayList<>();
        questionAdapter = new QuestionCenterAdapter(getActivity(), questions);
        getListView2().setAdapter(questionAdapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Details open through an implicit intent whose action is the app's package name
                // plus a fixed suffix, with the issue id as "id".
                String action = getActivity().getPackageName()+".talverio.faqmodule.issuedetails";
                Intent intent = new Intent(action);
                ElecQuestionBean question =  questions.get(position);
                intent.putExtra("id",question.getIssueId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        if (!updatePage(refresh)){
            finishLoading();
            return;
        }
        // Non-positive ids become -1, e.g. a category with activity id 0 and category id 7 sends
        // activity -1 and category 7. The local activityId hides the field of the same name.
        long categoryId = -1;
        long activityId = -1;
        if(selectedCategory != null){
            activityId = selectedCategory.gettPActivityId() > 0 ? selectedCategory.gettPActivityId() : -1;
            categoryId = selectedCategory.getIssueCategoryId() > 0 ? selectedCategory.getIssueCategoryId() : -1;
        }
        ElecRemote.loadElecQuestions(this.getActivity(), activityId, categoryId, "",
                101,
                getPageInfo(), (responseData, elecQuestionBeans) ->
                        onQuestionsLoaded(refresh, responseData, elecQuestionBeans));
    }

    /**
     * Refreshing with true clears the previous category's rows once the first page for the new one
     * succeeds.
     */
    public void selectCategory(IssueCategoryBean category) {
        selectedCategory = category;
        setRefreshing(true);

    }
}

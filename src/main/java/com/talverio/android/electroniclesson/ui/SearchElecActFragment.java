/*
 * Runs a text search over the questions of one teaching activity and lists the matches. The
 * activity id arrives through newInstance arguments; a submitted query is stored in query and
 * starts a refresh, and setRefreshing sends it to ElecRemote with the activity id and the page
 * from getPageInfo. Matches fill results, which SearchAdapter draws, and tapping one opens the
 * question details. When nothing matches, the empty view's button is restyled into an ask button
 * that opens SubmitIssueActivity for the same activity.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchElecActFragment extends BaseListFragment {

    private long activityId;
    private SearchAdapter searchAdapter;
    /**
     * Last submitted search text; null until the first submit, and setRefreshing skips the request
     * while it is null or empty.
     */
    private String query;
    private ArrayList<ElecQuestionBean> results;
    @BindView(R2.id.searchview)
    SearchView searchview;

    public static SearchElecActFragment newInstance(long activityId){
        Bundle args = new Bundle();
        args.putLong("id",activityId);
        SearchElecActFragment fragment = new SearchElecActFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        activityId = bundle.getLong("id",0);

    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // The empty state's text and icon are set once here; its button is styled and wired later,
        // when a search comes back empty.
        getEmptyTipLayout().setButtonText("提问");
        getEmptyTipLayout().setIconRes(R.drawable.ic_search_empty);
        getEmptyTipLayout().setTitleText("没有找到你要的答案");
        results = new ArrayList<>();
        searchAdapter = new SearchAdapter(getActivity(), results);
        getListView2().setAdapter(searchAdapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the question details through the same implicit intent as the question
                // center list, keyed by the issue id.
                String action = getActivity().getPackageName()+".talverio.faqmodule.issuedetails";
                Intent intent = new Intent(action);
                ElecQuestionBean question =  results.get(position);
                intent.putExtra("id",question.getIssueId());
                startActivity(intent);
            }
        });

        // Expanding at once shows the input field without the user first tapping the search icon.
        searchview.onActionViewExpanded();
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The text must be stored before refreshing because setRefreshing reads the field;
                // returning false leaves SearchView's default submit handling in place.
                SearchElecActFragment.this.query = query;
                setRefreshing(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search; only a submit does.
                return false;
            }
        });
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_elec;
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        if (!updatePage(refresh)){
            finishLoading();
            return;
        }
        // With no query yet, e.g. a pull-to-refresh before any submit, the spinner closes and no
        // request is made.
        if(TextUtils.isEmpty(query)){
            finishLoading();
            return;
        }

        // Every page uses the stored query, so a load-more continues the same search.
        ElecRemote.loadElecQuestions(this.getActivity(), activityId, 0,
                query,101,
                getPageInfo(), new INetCallBack<List<ElecQuestionBean>>() {
                    @Override
                    public void onResult(ResponseData responseData, List<ElecQuestionBean> elecQuestionBeans) {
                        finishLoading();
                        if(responseData.isSuccess()){
                            if(refresh){
                                results.clear();
                            }
                            if(elecQuestionBeans != null){
                                results.addAll(elecQuestionBeans);
                            }
                            searchAdapter.notifyDataSetChanged();
                        }
                        // Runs after failures too, so an error with no earlier results still shows
                        // the ask button.
                        if(results.isEmpty()){
                            showEmpty();
                            // The button is found in the fragment's view under that library id and
                            // cast to Button; it is restyled each time the list comes back empty.
                            Button add_btn = (Button)getView().findViewById(com.smart.android.widget.R.id.c);
                            final Resources res = getResources();
                            add_btn.setBackground(res.getDrawable(R.drawable.bg_empty_button));
                            add_btn.setTextColor(res.getColor(R.color.empty_button_text));
                            // The size is in scaled pixels, 14sp, so it follows the user's font
                            // scale.
                            add_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            add_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), SubmitIssueActivity.class);
                                    intent.putExtra("id",activityId);
                                    startActivity(intent);
                                }
                            });
                            add_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R2.id.tv_cancel)
    public void onmclick(View view){
        // Cancel closes the hosting activity, not just the query.
        if(view.getId() == R.id.tv_cancel){
            getActivity().finish();
            searchview.clearFocus();
        }

    }
    /**
     * Overridden with an empty body, so nothing is done here; the first request comes from a
     * submitted query.
     */
    @Override
    protected void lazyLoad(boolean firstLoad) {

    }

    /**
     * Row adapter for results, inflating item_search_elec and showing only the question content,
     * without the numbering used by the question center list.
     */
    class SearchAdapter extends MyNiuBAdapter<ElecQuestionBean> {
        public SearchAdapter(Context context, List<ElecQuestionBean> list) {
            super(context, list);
        }

        @Override
        public MyViewHolder<ElecQuestionBean> createViewHolder(View convertView) {
            return new SCHolder(convertView);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_search_elec;
        }
        class SCHolder extends MyViewHolder<ElecQuestionBean> {


            @BindView(R2.id.tvname)
            TextView tvname;
            public SCHolder(View convertView) {
                super(convertView);
            }

            @Override
            public void bindData(int position, ElecQuestionBean item) {
                tvname.setText(item.getContent());
            }
        }

    }
}

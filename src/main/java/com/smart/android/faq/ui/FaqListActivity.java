/*
 * Hosts a ListFragment that pages through questions, with two popup filters above it. Picking a
 * category or status writes the choice into the fragment's fields and restarts its loading, so the
 * next request carries the new filter. The state extra is read once, before the fragment is
 * committed. Category options are fetched again on every tap of their label, while the status
 * options are fixed and set once.
 */
package com.smart.android.faq.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.android.faq.R;
import com.smart.android.faq.bean.CategoryBean;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.faq.bean.StatusBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.ui.adapter.QuestionAdapter;
import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答 (route /android/issue/index): the issues (/issue/list), filtered by category
 * (/issue/categoryList) and by answer status; a row opens its question.
 */
public class FaqListActivity extends BaseActivity {

    private ListFragment list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("问答");
        list = new ListFragment();
        // The extra arrives as a string and is parsed, then narrowed to int; without the extra the
        // state stays -1.
        list.state = getIntent().hasExtra("state") ? (int) Utility.parseLongSafe(getIntent().getStringExtra("state")) : -1;
        // The filter fields are set before the commit, so the fragment's first request already
        // carries the state.
        getSupportFragmentManager().beginTransaction().replace(R.id.faq_list, list).commit();

        final TextView category = findViewById(R.id.tv_faq_category);
        final ChoosePopupWindow<CategoryBean> categories = new ChoosePopupWindow<>(this);
        categories.setListener(new Chosen<CategoryBean>(category) {
            @Override
            public void onItemSelected(CategoryBean item) {
                super.onItemSelected(item);
                // The fragment reads categoryId only when it builds a request, so the refresh on
                // the next line is what applies the new value.
                list.categoryId = item.getIssueCategoryId();
                list.startRefresh();
            }
        });
        // Each tap waits for a fresh category list before toggling the popup. A null reply leaves
        // the popup closed, and the tapped view v is kept as the popup's anchor.
        category.setOnClickListener(v -> FaqRemote.getCategoryList(this, 0, (response, items) -> {
            if (items == null) return;
            List<CategoryBean> all = new ArrayList<>();
            // The ALL entry goes first, so it sits above the fetched categories on every opening.
            all.add(CategoryBean.ALL);
            all.addAll(items);
            categories.setItems(all);
            categories.toggle(v);
        }));

        final TextView status = findViewById(R.id.tv_faq_status);
        final ChoosePopupWindow<StatusBean> statuses = new ChoosePopupWindow<>(this);
        statuses.setItems(StatusBean.generate());
        statuses.setListener(new Chosen<StatusBean>(status) {
            @Override
            public void onItemSelected(StatusBean item) {
                super.onItemSelected(item);
                list.status = item.getCode();
                list.startRefresh();
            }
        });
        // The method reference passes the clicked label as the popup's anchor.
        status.setOnClickListener(statuses::toggle);
    }

    /** Shows the chosen option on its filter label. */
    private static class Chosen<T extends ChoosePopupWindow.Item> implements ChoosePopupWindow.OnSelectListener<T> {
        private final TextView label;

        Chosen(TextView label) {
            this.label = label;
        }

        @Override
        public void onItemSelected(T item) {
            label.setText(item.text());
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onShow() {
        }
    }

    /**
     * The filter fields are package-private so the activity can set them directly. They go
     * unchanged into every getQuestionList request, for refreshes and for later pages alike.
     */
    public static class ListFragment extends BaseListFragment {
        int state = -1;
        String status;
        Long categoryId;
        /**
         * The adapter is given this same list, so rows change only after the list is edited and
         * notifyDataSetChanged is called.
         */
        private final List<QuestionBean> questions = new ArrayList<>();

        @Override
        protected void initViewsAndBind(View view) {
            super.initViewsAndBind(view);
            setEmptyText("暂无问题");
            setAdapter3(new QuestionAdapter(getActivity(), questions));
            // Only QuestionBean rows open the details screen. The id is sent as a string because
            // QuestionDetailsActivity parses the issueId extra from a string.
            getListView2().setOnItemClickListener((parent, row, position, id) -> {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof QuestionBean) {
                    startActivity(new Intent(getActivity(), QuestionDetailsActivity.class)
                            .putExtra("issueId", String.valueOf(((QuestionBean) item).getIssueId())));
                }
            });
        }

        @Override
        protected void setRefreshing(final boolean refresh) {
            super.setRefreshing(refresh);
            // When updatePage returns false, no request is made.
            if (!updatePage(refresh)) return;
            FaqRemote.getQuestionList(getActivity(), state, status, categoryId, getPageInfo(), (response, list) -> {
                // finishLoading runs before the success check, so loading also ends when the
                // request fails.
                finishLoading();
                if (response.isSuccess()) {
                    // The list is cleared only on a refresh and only after a successful reply. A
                    // later page therefore appends, and a failed refresh keeps the rows already
                    // shown.
                    if (refresh) questions.clear();
                    if (list != null) questions.addAll(list);
                    ((QuestionAdapter) getListView2().getAdapter()).notifyDataSetChanged();
                }
                // The empty text also covers a failed first load, since the list is still empty
                // then.
                if (questions.isEmpty()) showEmpty();
            });
        }
    }
}

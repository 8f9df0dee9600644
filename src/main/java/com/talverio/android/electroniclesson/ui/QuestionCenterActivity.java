/*
 * Hosts the question center for one teaching activity: a row of category tags above a
 * QuestionCenterListFragment that lists questions. The activity id comes from the launching
 * intent's "id" extra and is passed to the fragment, the ask button and the search entry.
 * Categories load from ElecRemote and are shown after a leading pinned entry for the activity
 * itself; tapping a tag makes it the only checked one and hands it to the fragment, which reloads
 * its list for that category.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuestionCenterActivity  extends BaseActivity {
    @BindView(R2.id.rv_tags)
    LQRRecyclerView rv_tags;
    /**
     * Tag data shared with tagAdapter; once categories have loaded, index 0 is the pinned entry.
     */
    ArrayList<IssueCategoryBean> categories;
    private LQRAdapterForRecyclerView<IssueCategoryBean> tagAdapter;
    private QuestionCenterListFragment listFragment;

    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_center;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        loadCategories();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setRightEnabled(true);
        setRightVisible(true);
        setRightText("提问");
        // activityId is read when the button is clicked, so assigning it a few lines below still
        // takes effect; with id 0 a tap does nothing.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activityId == 0)
                    return;
                Intent intent = new Intent(getHostActivity(), SubmitIssueActivity.class);
                intent.putExtra("id",activityId);
                startActivity(intent);
            }
        });
        activityId = getIntent().getLongExtra("id",0);
        initTagAdapter();
        // The fragment gets the same id, so its starting selection matches the pinned tag built in
        // loadCategories.
        listFragment = QuestionCenterListFragment.newInstance(activityId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, listFragment, "");
        transaction.commit();
    }

    private void loadCategories(){
        ElecRemote.loadIssueCategories(getHostActivity(), new INetCallBack<List<IssueCategoryBean>>() {
            @Override
            public void onResult(ResponseData responseData, List<IssueCategoryBean> categoriesRt) {
                // On failure the tags are left as they were.
                if(responseData.isSuccess()){
                    categories.clear();
                    categories.addAll(categoriesRt);
                    // The pinned entry carries only the activity id and starts checked, matching
                    // the default selection the fragment builds the same way.
                    IssueCategoryBean category = new IssueCategoryBean();
                    category.setName("相关");
                    category.settPActivityId(activityId);
                    category.setChecked(true);
                    categories.add(0,category);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initTagAdapter(){
        categories = new ArrayList<>();
        // The null check keeps the adapter and its click listener from being built a second time.
        if (tagAdapter == null) {
            tagAdapter = new LQRAdapterForRecyclerView<IssueCategoryBean>(getHostActivity(), categories, R.layout.item_question_tag){
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, IssueCategoryBean item, int position){
                    TextView tv = helper.getView(R.id.tv_tag);
                    tv.setText(item.getName());
                    final Resources res = getResources();
                    // Checked tags get the checked colour and drawable, others a plain background
                    // colour, so a redraw after a selection change restyles every tag.
                    if(item.isChecked()){
                        tv.setTextColor(res.getColor(R.color.tag_text_checked));
                        tv.setBackground(res.getDrawable(R.drawable.bg_tag_checked));
                    }else{
                        tv.setTextColor(res.getColor(R.color.tag_text_normal));
                        tv.setBackgroundColor(res.getColor(R.color.tag_bg_normal));
                    }
                }

            };
            rv_tags.setAdapter(tagAdapter);
            tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    IssueCategoryBean category = categories.get(position);
                    // Tapping the tag that is already checked neither redraws nor reloads.
                    if(category.isChecked()){
                        return;
                    }
                    // Clearing every flag before setting the tapped one keeps exactly one tag
                    // checked.
                    for (IssueCategoryBean cate:
                         categories) {
                        cate.setChecked(false);
                    }
                    category.setChecked(true);
                    tagAdapter.notifyDataSetChanged();
                    // selectCategory makes the fragment reload its question list for the chosen
                    // tag.
                    if(listFragment != null){
                        listFragment.selectCategory(category);
                    }
                }
            });
        }
    }



    /**
     * The search entry opens SearchElecActivity scoped to the same activity id.
     */
    @OnClick(R2.id.ll_search)
    public void onmclick(View view){
        Intent intent = new Intent(getHostActivity(), SearchElecActivity.class);
        intent.putExtra("id",activityId);
        startActivity(intent);
    }
}

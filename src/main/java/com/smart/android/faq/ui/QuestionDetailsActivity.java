/*
 * Loads one question by the issueId extra and fills in the header, the content and the image grid.
 * It then places AnswerQuestionPartFragment with the author's id and a reply object. When the
 * question has no reply yet, a new IssueReplyBean carrying the issue id is built, so the fragment
 * always gets one. Either way, the question text is copied into the reply.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.faq.R;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.ui.adapter.NineImagesAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;

/**
 * 问题详情 (route /android/issue/issueinfo?issueId=): the question (/issue/info), its pictures and
 * its answer, which AnswerQuestionPartFragment shows and lets be given or revised.
 */
public class QuestionDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_details;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("问题详情");
        // The id arrives as a string, which is how FaqListActivity sends it.
        long issueId = Utility.parseLongSafe(getIntent().getStringExtra("issueId"));
        FaqRemote.getQuestionInfo(this, issueId, 0, (response, question) -> {
            // A null question leaves the screen with only its title.
            if (question != null) show(question);
        });
    }

    private void show(QuestionBean question) {
        ((TextView) findViewById(R.id.tv_question_title)).setText(String.format("%s提了一个问题  %s",
                question.getPersonName(), DateTime.formatMonthDayHourMinute(question.getCreateTime())));
        ((TextView) findViewById(R.id.tv_question_content)).setText(question.getContent());
        RecyclerView images = findViewById(R.id.rv_question_images);
        // Pictures show in a 3-column grid. With no pictures the view is hidden, so it takes no
        // space.
        if (question.getImages() != null && !question.getImages().isEmpty()) {
            images.setLayoutManager(new GridLayoutManager(this, 3));
            images.setAdapter(new NineImagesAdapter(this, question.getImages()));
        } else {
            images.setVisibility(View.GONE);
        }
        IssueReplyBean reply = question.getIssueReply();
        if (reply == null) {
            reply = new IssueReplyBean();
            reply.setIssueId(question.getIssueId());
        }
        reply.setIssueContent(question.getContent());
        // show runs inside a network callback, which can arrive after the activity has saved its
        // state. A plain commit would throw at that point, so commitAllowingStateLoss is used.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_answer, AnswerQuestionPartFragment.newInstance(question.getPersonId(), reply))
                .commitAllowingStateLoss();
    }
}

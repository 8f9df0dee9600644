/*
 * Shows a paper's summary and runs the exam on one button. initViewsAndBind reads the TestParam
 * (or builds one from a route id), loads the paper info and reveals the button. The first click
 * calls startPaper, which stores the answer paper, records the start time and fills the shared
 * questions list that QuestionAdapter draws. Once answerPaper is set, the next click calls
 * submitPaper, which gathers the checked options, sends them with the elapsed seconds and then
 * fetches the score. The adapter writes each tick straight into the option objects, so submitPaper
 * reads the answers from those same PaperQuestion instances.
 */
package com.talverio.android.learncenter.ui.test;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.talverio.android.learncenter.bean.PaperQuestion;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.GlobalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试：试卷信息，开始答题，交卷后显示成绩
 */
public class TestInfoActivity extends BaseActivity {

    /**
     * 试卷参数：试卷id、关联数据id（课时等）、课时id、考试区域类型、考试人（0 为当前用户）
     */
    public static class TestParam implements Serializable {
        public final long paperId;
        public final long dataId;
        public final long lessonId;
        public final int examRegionType;
        public final long personId;

        /**
         * This shorter form leaves data id, lesson id and person id at 0, so personId() falls back
         * to the logged-in user.
         */
        public TestParam(long paperId, int examRegionType) {
            this(paperId, 0L, 0L, examRegionType, 0L);
        }

        public TestParam(long paperId, long dataId, long lessonId, int examRegionType, long personId) {
            this.paperId = paperId;
            this.dataId = dataId;
            this.lessonId = lessonId;
            this.examRegionType = examRegionType;
            this.personId = personId;
        }
    }

    /** 多选题 */
    private static final int TYPE_MANY = 101;

    private TestParam param;
    /**
     * Null until startPaper succeeds; whether it is set decides if the button starts the exam or
     * submits it.
     */
    private Paper answerPaper;
    /**
     * Taken from elapsedRealtime when the paper starts. That clock is monotonic, so a wall-clock
     * change during the exam does not skew the time sent on submit.
     */
    private long startedAt;
    private TextView nameView;
    private TextView infoView;
    private Button actionButton;
    /**
     * Shared by startPaper, submitPaper and QuestionAdapter; checkbox clicks change these question
     * objects in place.
     */
    private final List<PaperQuestion> questions = new ArrayList<>();
    private RecyclerView questionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_info;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("考试");
        // The "obj" extra wins. The route fallback below fills only the paper id, from the string
        // extra "id", and the region type.
        param = (TestParam) getIntent().getSerializableExtra("obj");
        if (param == null) {
            // 路由打开：/android/learncenter/testinfo?id=..
            param = new TestParam(Utility.parseLongSafe(getIntent().getStringExtra("id")), 101);
        }
        nameView = findViewById(R.id.tv_name);
        infoView = findViewById(R.id.tv_info);
        actionButton = findViewById(R.id.btn_action);
        questionList = findViewById(R.id.recyclerView);
        questionList.setLayoutManager(new LinearLayoutManager(this));
        questionList.setAdapter(new QuestionAdapter());
        // The action is chosen at click time from whether answerPaper exists.
        actionButton.setOnClickListener(v -> {
            if (answerPaper == null) {
                startPaper();
            } else {
                submitPaper();
            }
        });
        // The summary is filled and the button shown only when the call succeeds and returns a
        // paper; otherwise the screen is left as it is.
        LCRemote.getPaperInfo(this, param.paperId, param.examRegionType, (data, paper) -> {
            if (data.isSuccess() && paper != null) {
                nameView.setText(paper.getName());
                infoView.setText(String.format("共%d题  总分%d  及格%d分", paper.getQuestionCount(), paper.getPaperScore(), paper.getSuccessScore()));
                actionButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private long personId() {
        // With personId 0 (as from the two-argument constructor) the GlobalInfo person id is used;
        // any positive value is used as is.
        return param.personId > 0 ? param.personId : GlobalInfo.getInstance().getPersonId();
    }

    private void startPaper() {
        // On failure or a null paper, answerPaper stays null, so the next click tries to start
        // again.
        LCRemote.startLessonPaper(this, param.paperId, param.dataId, param.examRegionType, personId(), (data, paper) -> {
            if (!data.isSuccess() || paper == null) {
                return;
            }
            answerPaper = paper;
            // The clock starts when the server's answer arrives, not at the click.
            startedAt = SystemClock.elapsedRealtime();
            // Clearing first keeps a repeated start from duplicating questions; a null question
            // list leaves the list empty.
            questions.clear();
            if (paper.getQuestionVOS() != null) {
                questions.addAll(paper.getQuestionVOS());
            }
            questionList.getAdapter().notifyDataSetChanged();
            actionButton.setText("交卷");
        });
    }

    private void submitPaper() {
        List<PaperAnswer> answers = new ArrayList<>();
        // Every question gets an answer entry, including unanswered ones, which carry an empty
        // index list.
        for (PaperQuestion question : questions) {
            List<Integer> chosen = new ArrayList<>();
            if (question.getOptionList() != null) {
                for (PaperQuestion.Option option : question.getOptionList()) {
                    if (option.isCheck()) {
                        chosen.add(option.getIndex());
                    }
                }
            }
            answers.add(new PaperAnswer(question.getQuestionId(), chosen));
        }
        // Whole seconds, truncated: 95400 ms elapsed gives 95.
        long examTime = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        LCRemote.submitPaperResult(this, answerPaper.getAnswerPaperId(), examTime, answers, (data, o) -> {
            if (!data.isSuccess()) {
                return;
            }
            // Hiding the button after a successful submit blocks a second submission; on failure
            // it stays for another try.
            actionButton.setVisibility(View.GONE);
            // The score comes from a separate read of the answer paper, made only after the submit
            // succeeded.
            LCRemote.getAnswerPaperInfo(this, answerPaper.getAnswerPaperId(), (data1, result) -> {
                if (data1.isSuccess() && result != null) {
                    infoView.setText(String.format("得分%d  %s", result.getScoreCount(), result.isPaperSuccess() ? "已通过" : "未通过"));
                }
            });
        });
    }

    /**
     * Draws rows from the enclosing questions list; each option becomes a CheckBox that is rebuilt
     * on every bind.
     */
    private class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_question, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PaperQuestion question = questions.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText((position + 1) + ". " + question.getName());
            LinearLayout options = holder.itemView.findViewById(R.id.ll_options);
            // Rows are recycled, so checkboxes from an earlier question must be removed before the
            // new ones are added.
            options.removeAllViews();
            if (question.getOptionList() == null) {
                return;
            }
            for (PaperQuestion.Option option : question.getOptionList()) {
                CheckBox box = new CheckBox(options.getContext());
                box.setText(option.getName());
                box.setChecked(option.isCheck());
                // Any type other than TYPE_MANY acts as single choice: all options are cleared,
                // then the clicked one takes the box's new state. Clicking a checked single-choice
                // box therefore leaves no option chosen.
                box.setOnClickListener(v -> {
                    if (question.getType() != TYPE_MANY) {
                        for (PaperQuestion.Option other : question.getOptionList()) {
                            other.setCheck(false);
                        }
                    }
                    option.setCheck(box.isChecked());
                    // Rebinding the row redraws every box from the option flags, which shows the
                    // cleared siblings.
                    notifyItemChanged(holder.getAdapterPosition());
                });
                options.addView(box);
            }
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }
}

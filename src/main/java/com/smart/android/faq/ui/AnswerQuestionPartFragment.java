/*
 * Shows one question's answer area. With no answer, it shows an empty state with an answer button
 * for permitted users. With an answer, it shows the text, audio, date and author, plus
 * helpful-voting and an edit link. The arguments carry a user id and the reply bean; initViews
 * reads them and calls showReply, which rebuilds the area. Answering or editing opens
 * AnswerQuestionActivity for a result, and the returned reply replaces the current one, redraws
 * the area and notifies the listener.
 */
package com.smart.android.faq.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.utils.AccessUtils;
import com.smart.android.faq.widget.FaqHelpView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.FileUtils;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;
import java.util.Locale;

public class AnswerQuestionPartFragment extends BaseFragment {

    @BindView(R2.id.tvanswer)
    ExpandableTextView tvanswer;
    @BindView(R2.id.llempty)
    RelativeLayout llempty;
    @BindView(R2.id.llcontent)
    RelativeLayout llcontent;
    @BindView(R2.id.apview3)
    AudioPlayView3 apview3;
    @BindView(R2.id.tvdate2)
    TextView tvdate2;
    @BindView(R2.id.faqhelpview)
    FaqHelpView faqhelpview;
    @BindView(R2.id.tvrevise)
    TextView tvrevise;

    /**
     * Told after a reply is saved from the answer screen, so the host can refresh.
     */
    public OnAnswerBackListener backListener;
    private IssueReplyBean reply;
    /**
     * User id from the arguments; the current user matching it is never offered the answer button.
     */
    private long userId;

    /**
     * Stores the reply under "obj" and the id under "id", the keys initViews reads back.
     */
    public static AnswerQuestionPartFragment newInstance(long userId, IssueReplyBean reply) {
        Bundle args = new Bundle();
        args.putSerializable("obj", reply);
        args.putLong("id", userId);
        AnswerQuestionPartFragment fragment = new AnswerQuestionPartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the empty or content layout by reply id: zero or less means no answer yet. llempty is
     * cleared first so repeated calls, such as from setReply, don't stack empty views.
     */
    private void showReply(final IssueReplyBean replyBean) {
        llempty.removeAllViews();

        User user = GlobalInfo.getInstance().getUser();
        if (replyBean.getIssueReplyId() <= 0) {
            View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_answer, null);
            ImageView img = emptyview.findViewById(R.id.ivempty);
            final TextView txt = emptyview.findViewById(R.id.tvempty);
            Button btn = emptyview.findViewById(R.id.btnempty);
            img.setImageResource(R.drawable.ic_empty_answer);
            txt.setText("暂无回答");

            // The answer button appears only when a user is logged in, their access codes pass
            // AccessUtils, and their id differs from the one passed in. It opens the answer screen
            // with the unanswered bean.
            if (user != null && AccessUtils.hasAccessCode(user.getAccessCodes())) {
                if (GlobalInfo.getInstance().loadUserId() != userId) {
                    btn.setText("我来回答");
                    btn.setBackground(getResources().getDrawable(R.drawable.bg_answer_button));
                    btn.setTextColor(getResources().getColor(R.color.answer_button_text));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                            intent.putExtra("obj", replyBean);
                            startActivityForResult(intent, 4106);
                        }
                    });
                } else {
                    btn.setVisibility(View.GONE);
                }
            } else {
                btn.setVisibility(View.GONE);
            }

            llempty.addView(emptyview);
            llcontent.setVisibility(View.GONE);
            llempty.setVisibility(View.VISIBLE);
        } else {
            // The author can't vote on their own answer, and only the author, when holding access,
            // sees the edit link.
            if (GlobalInfo.getInstance().loadUserId() != replyBean.getPersonId()) {
                faqhelpview.setCanClick(true);
            } else {
                faqhelpview.setCanClick(false);
            }
            if (user != null && AccessUtils.hasAccessCode(user.getAccessCodes())) {
                if (GlobalInfo.getInstance().loadUserId() == replyBean.getPersonId()) {
                    tvrevise.setVisibility(View.VISIBLE);
                } else {
                    tvrevise.setVisibility(View.GONE);
                }
            } else {
                tvrevise.setVisibility(View.GONE);
            }

            llcontent.setVisibility(View.VISIBLE);
            llempty.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(replyBean.getContent())) {
                tvanswer.setVisibility(View.VISIBLE);
                tvanswer.setText(replyBean.getContent());
            } else {
                tvanswer.setVisibility(View.GONE);
            }
            // Audio uses the same download-and-cache path as the answer screen, keyed by a name
            // derived from the sound address.
            if (!TextUtils.isEmpty(replyBean.getSound())) {
                apview3.setVisibility(View.VISIBLE);
                playSound(replyBean.getSound(), AudioFileUtil.getHashedFileName(replyBean.getSound()), replyBean.getSoundTime());
            } else {
                apview3.setVisibility(View.GONE);
            }
            // The date line is the creation time as month, day, hour and minute, followed by the
            // author's name.
            tvdate2.setText(String.format(Locale.getDefault(), "%s %s回答", DateTime.formatMonthDayHourMinute(replyBean.getCreateTime()),
                    replyBean.getPersonName()));
        }
    }

    /**
     * Remote sounds are cached in the audio files directory under the md5 name and downloaded only
     * when missing; local paths play directly.
     */
    private void playSound(final String sound, final String md5, final long soundtime) {
        if (TextUtils.isEmpty(sound)) {
            return;
        }

        if (sound.contains("http") || sound.contains("https")) {
            final String mp3 = FileUtils.getFilesPath("audio") + "/" + md5;
            final File file = new File(mp3);
            if (!file.exists()) {
                DownLoadTask task = new DownLoadTask(getActivity());
                DownLoadTask.FileInfo fileInfo = new DownLoadTask.FileInfo(FileUtils.getFilesPath("audio"), md5, sound);
                task.start(fileInfo, new DownLoadTask.DownloadFileTaskFinishListener() {
                    @Override
                    public void onFinished(File file) {
                        apview3.setDataWithDuration(file.getPath(), soundtime);
                    }
                });
            } else {
                apview3.setDataWithDuration(mp3, soundtime);
            }
        } else {
            apview3.setDataWithDuration(sound, soundtime);
        }
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        // Requires the arguments that newInstance sets.
        userId = getArguments().getLong("id");
        reply = (IssueReplyBean) getArguments().getSerializable("obj");
        showReply(reply);
    }

    @Override
    protected void initViewsAndBind(View root) {
        super.initViewsAndBind(root);
        // Voting sends the chosen type for the current reply with no callback, so the result is
        // not observed here.
        faqhelpview.setOnSelectHelpListener(new FaqHelpView.OnSelectHelpListener() {
            @Override
            public void onSelect(int type) {
                FaqRemote.markReplyHelpful(getActivity(), reply.getIssueReplyId(), type, null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_question_part;
    }

    public void setOnAnswerBackListener(OnAnswerBackListener listener) {
        backListener = listener;
    }

    /**
     * Replaces the reply and redraws the area; the answer screen's result also arrives through
     * this.
     */
    public void setReply(IssueReplyBean reply) {
        this.reply = reply;
        showReply(reply);
    }

    /**
     * Acts only on RESULT_OK for the answer request code. Missing data or extras leave the view
     * unchanged. The returned bean is the reply the server saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4106: {
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }

                    reply = (IssueReplyBean) extras.getSerializable("obj");
                    setReply(reply);

                    if (backListener != null) {
                        backListener.onReplyUpdated();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed.
        if (apview3 != null) {
            apview3.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (apview3 != null) {
            apview3.pause();
        }
    }

    /**
     * The edit link opens the answer screen pre-filled with this reply, using the same request
     * code as answering, so the same result handling applies.
     */
    @OnClick({R2.id.tvrevise})
    public void onClick(View view) {
        if (view.getId() == R.id.tvrevise) {
            Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
            intent.putExtra("obj", reply);
            startActivityForResult(intent, 4106);
        }
    }

    /**
     * Implemented by the host to react after an answer is added or edited.
     */
    public interface OnAnswerBackListener {

        void onReplyUpdated();
    }
}

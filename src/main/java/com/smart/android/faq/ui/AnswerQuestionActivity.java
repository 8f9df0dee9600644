/*
 * Lets the user write or edit a text-and-voice answer to one question, submit it, and return the
 * saved reply to the caller. loadIntentData reads the reply bean passed under "obj" and fills in
 * the question, plus the text and audio of an existing answer. initViews wires the publish button,
 * the character counter and the recording fragment, whose result switches the screen from
 * recording to playback. On publish, validateAndSubmit checks the input and then either uploads a
 * new recording first (token fetch, upload, address rewrite) or goes straight to submitReply. The
 * soundRecorded flag and the shared reply bean carry state between these asynchronous steps.
 */
package com.smart.android.faq.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.RecordTimeResultListener;
import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.widget.VideoUploadDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.DownLoadTask;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.Locale;

public class AnswerQuestionActivity extends BaseActivity {
    @BindView(R2.id.llplay)
    LinearLayout llplay;
    @BindView(R2.id.apview3)
    AudioPlayView3 apview3;
    @BindView(R2.id.edtcontent)
    EditText edtcontent;
    @BindView(R2.id.tvcount)
    TextView tvcount;
    @BindView(R2.id.tvquestion)
    TextView tvquestion;
    @BindView(R2.id.fragment)
    FrameLayout fragment;

    /**
     * Reply being created or edited. It is null when the intent lacked it, and then publishing
     * does nothing. Its sound field holds either a local path after recording or a remote address
     * after upload or loading.
     */
    private IssueReplyBean reply;
    /**
     * Recorder placed in the frame container; its result callback stores the recording and
     * switches the screen to playback.
     */
    FaqRecordAudioFragment recordFragment;
    /**
     * True only while the reply's sound is a local recording not yet uploaded. validateAndSubmit
     * uses it to decide whether an upload comes before submission; deleting the audio or a
     * successful upload clears it.
     */
    private boolean soundRecorded;


    /**
     * Discards the current audio: it clears the sound and duration on the reply, pauses playback,
     * shows the recorder and resets it. After this, publishing needs text, because an empty sound
     * with empty text is rejected.
     */
    @OnClick(R2.id.ivdelete)
    public void onClick(View v) {
        if (v.getId() == R.id.ivdelete) {
            if (reply != null) {
                reply.setSound("");
                reply.setSoundTime(0);
            }

            soundRecorded = false;
            if (apview3 != null) {
                apview3.pause();
            }
            showRecordState(true);
            if (recordFragment != null) {
                recordFragment.resetUi();
            }
        }
    }

    /**
     * Loads audio into the player. A sound containing "http" is cached in the audio files
     * directory under the md5 name and downloaded only when that file is missing; the player then
     * gets the local path with the given duration. A local path goes straight to the player and
     * ignores md5, which is why the recording callback passes an empty string.
     */
    private void playSound(final String sound, final String md5, final long soundtime) {
        if (TextUtils.isEmpty(sound)) {
            return;
        }

        if (sound.contains("http") || sound.contains("https")) {
            final String mp3 = FileUtils.getFilesPath("audio") + "/" + md5;
            final File file = new File(mp3);
            if (!file.exists()) {
                DownLoadTask task = new DownLoadTask(getHostActivity());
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

    /**
     * Switches between the two areas, which are never both visible: true shows the recorder frame
     * and hides playback, and false does the reverse.
     */
    private void showRecordState(boolean show) {
        if (show) {
            fragment.setVisibility(View.VISIBLE);
            llplay.setVisibility(View.GONE);
        } else {
            llplay.setVisibility(View.VISIBLE);
            fragment.setVisibility(View.GONE);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        setNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the text field before finishing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtcontent.getWindowToken(), 0);
                finish();
            }
        });
        setRightVisible(true);
        // The right-hand toolbar button acts as the publish action and runs validation.
        setRightText("发布");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        edtcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the trimmed length against 300; for example "  hello " shows 5/300. This only
            // displays a count; nothing here enforces the limit.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    String trim = s.toString().trim();
                    tvcount.setText(String.format("%d/300", trim.length()));
                } else {
                    tvcount.setText("0/300");
                }
            }
        });

        recordFragment = FaqRecordAudioFragment.newInstance();
        // When a recording ends, it is marked as pending upload, shown in the player, and its
        // local path and duration are stored on the reply.
        recordFragment.setTimeResultListener(new RecordTimeResultListener() {
            @Override
            public void onResult(File soundFile, long duration) {
                soundRecorded = true;
                showRecordState(false);
                playSound(soundFile.getPath(), "", duration);
                reply.setSound(soundFile.getPath());
                reply.setSoundTime(duration);
            }
        });

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Puts the recorder into the frame container with an empty tag.
        transaction.replace(R.id.fragment, recordFragment, "");
        transaction.commit();
    }

    /**
     * Rejects the submission when text and sound are both empty, or when text is present but
     * shorter than 5 characters after trimming ("  abc  " trims to 3 and is rejected). A
     * voice-only answer passes with empty content. A new recording is uploaded first; otherwise
     * the reply is sent as it is.
     */
    private void validateAndSubmit() {
        if (reply == null) {
            return;
        }

        if (TextUtils.isEmpty(edtcontent.getText()) && TextUtils.isEmpty(reply.getSound())) {
            showToast("输入回答内容或者输入一段语音");
            return;
        }

        // Content stays an empty string when the field is empty, so a voice-only answer clears any
        // earlier text on the reply.
        String s = "";
        if (!TextUtils.isEmpty(edtcontent.getText())) {
            s = edtcontent.getText().toString().trim();
            int length = s.length();
            if (length < 5) {
                showToast("至少输入5个字符");
                return;
            }
        }

        reply.setContent(s);
        if (soundRecorded) {
            uploadSound(reply.getSound(), reply.getSoundTime());
        } else {
            submitReply();
        }
    }

    private void submitReply() {
        // A positive reply id edits the existing answer; otherwise a new answer is added to the
        // issue. Both paths finish with the server's saved reply only when the call succeeds with
        // a non-null body; on failure the screen stays open.
        if (reply.getIssueReplyId() > 0) {
            FaqRemote.editReply(getHostActivity(), reply.getIssueReplyId(), reply.getContent(), reply.getSound(),
                    reply.getSoundTime(), new INetCallBack<IssueReplyBean>() {
                        @Override
                        public void onResult(ResponseData responseData, IssueReplyBean savedReply) {
                            if (!responseData.isSuccess() || savedReply == null) return;
                            finishWithResult(savedReply);
                        }
                    });
        } else {
            FaqRemote.addReply(getHostActivity(), reply.getIssueId(), reply.getContent(), reply.getSound(),
                    reply.getSoundTime(), new INetCallBack<IssueReplyBean>() {
                        @Override
                        public void onResult(ResponseData responseData, IssueReplyBean savedReply) {
                            if (!responseData.isSuccess() || savedReply == null) return;
                            finishWithResult(savedReply);
                        }
                    });
        }
    }


    /**
     * Returns the saved reply under "obj" with RESULT_OK, the key and result code the answer
     * fragment reads.
     */
    private void finishWithResult(IssueReplyBean bean) {
        Intent intent = new Intent();
        intent.putExtra("obj", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    /**
     * Chains three asynchronous steps: fetch an upload token, upload the file behind a progress
     * dialog, then point the reply at the remote address and submit. If the token request fails,
     * the chain stops silently. If the upload fails, only a toast appears. In both cases
     * soundRecorded stays true, so the next publish uploads again.
     */
    public void uploadSound(final String sound, final long soundTime) {
        if (TextUtils.isEmpty(sound)) {
            return;
        }
        final XZNetClient client = XZNetClient.getInstance();
        final INetCallBack<QiniuToken> callBack = new INetCallBack<QiniuToken>() {
            @Override
            public void onResult(ResponseData responseData, QiniuToken token) {
                if (!responseData.isSuccess() || token == null) return;

                final VideoUploadDialog dialog = new VideoUploadDialog(getHostActivity());
                dialog.show();
                dialog.setDescription("文件上传需要一点时间，请耐心等待");
                dialog.setCancelListener(new VideoUploadDialog.OnUploadCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the dialog cancels the shared default uploader.
                        QiniuUploader.defaultUploader.cancel();
                    }
                });
                File file = new File(sound);
                // The object key is the recording format's extension followed by the lowercased
                // MD5 of the file name plus the current time, so uploading the same file twice
                // gives distinct keys.
                final String key = AudioRecordManager.format.getExtension() + MD5.md5(file.getName() + System.currentTimeMillis()).toLowerCase();
                QiniuUploader.defaultUploader.uploadInternal(file, key, token.getUptoken(),
                        new QiniuUploader.UpCompletionHandler() {
                            @Override
                            public void onComplete(String url) {
                                dialog.dismiss();
                                if (TextUtils.isEmpty(url)) {
                                    showToast("上传失败");
                                    return;
                                }
                                // After a successful upload, the local file is deleted and the
                                // flag cleared before submitting. If the submit then fails, a
                                // retry reuses the remote address instead of uploading again.
                                soundRecorded = false;
                                if (!TextUtils.isEmpty(sound)) {
                                    FileUtils.deleteFile(sound);
                                }

                                // Joins a fixed host prefix with the returned key to form the
                                // address stored on the reply.
                                String uri = String.format("%s/%s", "https://oss.example", url);
                                reply.setSound(uri);
                                reply.setSoundTime(soundTime);
                                submitReply();
                            }
                        },
                        new QiniuUploader.UploadProgressHandler() {
                            @Override
                            public void onProgress(double percent) {
                                // percent is a fraction from 0 to 1; for example 0.4567 shows
                                // 45.67% and sets progress to 45.
                                dialog.setStatusText(String.format(Locale.getDefault(), "文件上传中...%.2f%%", percent * 100f));
                                dialog.setProgress((int) (100 * percent));
                            }
                        });
            }
        };
        client.getQiniuToken(getHostActivity(), callBack);
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Only an existing answer (positive reply id) pre-fills text and audio. For a new answer,
        // only the question text is set and showRecordState is not called here.
        reply = (IssueReplyBean) extras.getSerializable("obj");
        if (reply == null) {
            return;
        }

        tvquestion.setText(reply.getIssueContent());
        if (reply.getIssueReplyId() > 0) {
            if (!TextUtils.isEmpty(reply.getContent())) {
                edtcontent.setText(reply.getContent());
                edtcontent.setSelection(reply.getContent().length());
            }

            if (!TextUtils.isEmpty(reply.getSound())) {
                // Remote audio is cached under the name AudioFileUtil.getHashedFileName gives for
                // its address, so reopening the same answer reuses the downloaded file.
                playSound(reply.getSound(), AudioFileUtil.getHashedFileName(reply.getSound()), reply.getSoundTime());
                showRecordState(false);
            } else {
                showRecordState(true);
            }
        }
    }

    /**
     * Releases the player and drops the recorder reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apview3 != null) {
            apview3.release();
        }

        if (recordFragment != null) {
            recordFragment = null;
        }
    }

    /**
     * Pauses playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (apview3 != null) {
            apview3.pause();
        }
    }
}

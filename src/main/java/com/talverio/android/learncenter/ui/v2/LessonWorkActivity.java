/*
 * Shows one lesson homework and lets the user submit it as video, audio or text. On startup the
 * homework is fetched using the intent's id. showHomeWork then adds a recording fragment or shows
 * the text box according to the submit type, and sets the button, score image and attachments from
 * the status. A button press goes to submitHomeWork, which either uploads the recorded file to
 * Qiniu and submits its URL as JSON or sends the typed text. A successful submit closes the
 * activity.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.Material;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.VideoUploadDialog;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class LessonWorkActivity extends BaseActivity {

  @BindView(R2.id.P)
  ImageView ivsore;
  @BindView(R2.id.a2)
  TextView tvname;
  @BindView(R2.id.U1)
  TextView tvcontent;
  @BindView(R2.id.m0)
  LinearLayout llfile;
  @BindView(R2.id.p)
  EditText edtup;
  @BindView(R2.id.r0)
  LinearLayout lltext;
  @BindView(R2.id.X)
  RecyclerView listview;
  @BindView(R2.id.k)
  Button btngo;
  /**
   * Null until the fetch succeeds; the submit paths return early while it is null.
   */
  private HomeWork homeWork;
  private LessonWorkVideoFragment videoFragment;
  private LessonWorkAudioFragment audioFragment;
  private LessonFileAdapter fileAdapter;
  private ArrayList<Accessory> attachList;
  private String uploadUrl;
  /**
   * Local path of the recording, set by the video or audio fragment's callback; empty means
   * nothing has been recorded yet.
   */
  private String answerContent;
  /**
   * Only the video fragment sets this; when it is empty, the lesson name becomes the submitted
   * file name.
   */
  private String uploadFileName;

  /**
   * Enables edtup, then makes the given field focusable and focused and asks the input method to
   * show the keyboard.
   */
  public void focusInput(EditText editText) {
    edtup.setEnabled(true);
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();
    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(editText, 0);
  }

  private void loadHomeWork() {
    // A missing longData extra yields id 0, which is still sent. On failure nothing is shown.
    LCRemote.getHomeWorkInfo(getHostActivity(), getIntent().getLongExtra("longData", 0L),
        new INetCallBack<HomeWork>() {
          @Override
          public void onResult(final ResponseData result, final HomeWork homeWork) {
            if (result.isSuccess()) {
              showHomeWork(homeWork);
            }
          }
        });
  }

  private void submitHomeWork() {
    if (homeWork == null) return;
    // Submit type 100 uploads a video, 101 uploads an audio file and 102 sends the typed text; any
    // other type does nothing.
    if (homeWork.getSubmitType() == 100) {
      if (TextUtils.isEmpty(answerContent)) {
        showToast("请提交作业内容");
        return;
      }
      uploadFile(true, answerContent);
    } else if (homeWork.getSubmitType() == 101) {
      if (TextUtils.isEmpty(answerContent)) {
        showToast("请提交作业内容");
        return;
      }
      uploadFile(false, answerContent);
    } else if (homeWork.getSubmitType() == 102) {
      // The text path checks edtup directly, whereas the recorded types check answerContent.
      if (TextUtils.isEmpty(edtup.getText())) {
        showToast("请提交作业内容");
        return;
      }
      String submit = edtup.getText().toString();
      submitAnswer("", submit);
    }
  }

  private void submitAnswer(String attachments, String content) {
    if (homeWork == null) return;
    // Text answers pass an empty attachment string and uploads pass empty content. Only success
    // finishes the activity; failure leaves it open with no message.
    LCRemote.submitHomework(getHostActivity(), homeWork.getHomeworkId(), content, attachments,
        new INetCallBack() {
          @Override
          public void onResult(final ResponseData result, final Object o) {
            if (result.isSuccess()) {
              finish();
            }
          }
        });
  }

  private void uploadFile(final boolean videoOraudio, String localFilePath) {
    // Playback is paused before the token request, so a preview does not keep playing behind the
    // upload dialog.
    GSYVideoManager.onPause();
    XZNetClient.getInstance().getQiniuToken(getHostActivity(), new INetCallBack<QiniuToken>() {
      @Override
      public void onResult(ResponseData result, QiniuToken qiniuToken) {
        // A failed or empty token returns silently, without a dialog or message.
        if (!result.isSuccess()) return;
        if (qiniuToken == null) return;
        VideoUploadDialog uploadDialog = new VideoUploadDialog(getHostActivity());
        uploadDialog.show();
        uploadDialog.setDescription("作业上传需要一点时间，请耐心等待");
        // Cancelling the dialog cancels the shared default uploader.
        uploadDialog.setCancelListener(QiniuUploader.defaultUploader::cancel);
        File localVideo = new File(localFilePath);
        // The upload key is a lowercase MD5 of the file name joined with the current millisecond
        // time, followed by .mp4 for video or by the recorder format's extension for audio.
        String videoName = String.format("%s.mp4",
            MD5.md5(localVideo.getName() + System.currentTimeMillis()).toLowerCase());
        QiniuUploader.defaultUploader.uploadInternal(localVideo,
            videoOraudio ? videoName
                : String.format("%s%s",
                    MD5.md5(localVideo.getName() + System.currentTimeMillis()).toLowerCase(),
                    AudioRecordManager.format.getExtension()),
            qiniuToken.getUptoken(),
            new QiniuUploader.UpCompletionHandler() {
              @Override
              public void onComplete(String key) {
                uploadDialog.dismiss();
                // An empty key means the upload failed; the dialog is dismissed in both cases.
                if (TextUtils.isEmpty(key)) {
                  showToast("上传失败");
                  return;
                }
                uploadUrl = String.format("%s/%s", "https://oss.example", key);
                Material material = new Material();
                material.setUrl(uploadUrl);
                if (TextUtils.isEmpty(uploadFileName)) {
                  uploadFileName = homeWork.getLessonName();
                }
                material.setFileName(uploadFileName);
                // The public URL is the storage base joined to the key with a slash, then wrapped
                // with the file name in a Material sent as JSON.
                submitAnswer(new Gson().toJson(material), "");
              }
            },
            new QiniuUploader.UploadProgressHandler() {
              @Override
              public void onProgress(double percent) {
                // percent is scaled by 100; for example, 0.4567 gives the label 45.67% and the bar
                // 45 after the int cast.
                double p = percent * 100.0f;
                uploadDialog.setStatusText(String.format(Locale.getDefault(), "作业上传中...%.2f%%", p));
                uploadDialog.setProgress((int) p);
              }
            });
      }
    });

  }

  private void showHomeWork(HomeWork homeWork) {
    // Stored first so later button presses and submits can read it.
    this.homeWork = homeWork;
    // 判断作业提交形式
    if (homeWork.getSubmitType() == 100) {
      // 视频
      lltext.setVisibility(View.GONE);
      // The fragment gets the homework through the obj argument and reports the recording's path
      // and name through the listener.
      videoFragment = new LessonWorkVideoFragment();
      videoFragment.setOnUpLoadListener(new LessonWorkVideoFragment.OnUpLoadListener() {
        @Override
        public void onUploaded(String path, String fileName) {
          answerContent = path;
          uploadFileName = fileName;
        }
      });
      Bundle arguments = new Bundle();
      arguments.putSerializable("obj", homeWork);
      videoFragment.setArguments(arguments);
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(R.id.fragment_container, videoFragment);
      fragmentTransaction.commit();
    } else if (homeWork.getSubmitType() == 101) {
      // 音频
      lltext.setVisibility(View.GONE);
      audioFragment = new LessonWorkAudioFragment();
      audioFragment.setOnUpLoadListener(new LessonWorkAudioFragment.OnUpLoadListener() {
        @Override
        public void onUploaded(String path) {
          answerContent = path;
        }
      });
      Bundle arguments = new Bundle();
      arguments.putSerializable("obj", homeWork);
      audioFragment.setArguments(arguments);
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(R.id.fragment_container, audioFragment);
      fragmentTransaction.commit();
    } else if (homeWork.getSubmitType() == 102) {
      // 文本
      lltext.setVisibility(View.VISIBLE);
      // Existing text is restored, with the cursor placed at its end.
      if (!TextUtils.isEmpty(homeWork.getContent())) {
        //有内容
        edtup.setText(homeWork.getContent());
        edtup.setSelection(homeWork.getContent().length());
      }
    }
    // 判断作业状态
    if (homeWork.getStatus() == 100) {
      //待提交
      btngo.setText("提交");
      btngo.setVisibility(View.VISIBLE);
    } else if (homeWork.getStatus() == 101) {
      //待批阅
      btngo.setText("重新提交");
      btngo.setVisibility(View.VISIBLE);
      // While the homework awaits review the text box stays locked until a re-submit press enables
      // it through focusInput.
      edtup.setEnabled(false);
    } else if (homeWork.getStatus() == 102) {
      //已批阅
      btngo.setVisibility(View.GONE);
      edtup.setEnabled(false);
    }
    //评分
    if (homeWork.getStatus() == 102) {
      // The score image appears only for reviewed homework. Scores 100 to 103 pick levels 1 to 4,
      // and any other score leaves the drawable as the layout set it.
      ivsore.setVisibility(View.VISIBLE);
      switch (homeWork.getScore()) {
        case 100:
          ivsore.setImageResource(R.drawable.ic_score_level1);
          break;
        case 101:
          ivsore.setImageResource(R.drawable.ic_score_level2);
          break;
        case 102:
          ivsore.setImageResource(R.drawable.ic_score_level3);
          break;
        case 103:
          ivsore.setImageResource(R.drawable.ic_score_level4);
          break;
      }
    } else {
      ivsore.setVisibility(View.GONE);
    }

    //作业信息
    tvname.setText(homeWork.getLessonName());
    tvcontent.setText(homeWork.getDescription());
    //附件
    ArrayList<Accessory> atts = homeWork.getAttachList();
    // No attachments hides the file section. Otherwise the shared list is refilled in place and
    // the adapter is notified.
    if (atts == null || atts.isEmpty()) {
      //无附件
      llfile.setVisibility(View.GONE);
    } else {
      //有附件
      attachList.clear();
      attachList.addAll(atts);
      fileAdapter.notifyDataSetChanged();
      llfile.setVisibility(View.VISIBLE);
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_lesson_work;
  }

  @Override
  protected void loadIntentData() {
    super.loadIntentData();
    // showHomeWork uses attachList and fileAdapter from initViews, so both must exist by the time
    // the response arrives.
    loadHomeWork();
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitleText("作业");
    // Created here and never replaced, so the adapter and showHomeWork always work on the same
    // list.
    attachList = new ArrayList<Accessory>();
    fileAdapter = new LessonFileAdapter(attachList);
    listview.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    listview.setAdapter(fileAdapter);
    listview.setNestedScrollingEnabled(false);
  }

  @Override
  public void onBackPressed() {
    // A full-screen video takes the back press first, and the activity closes only otherwise.
    if (GSYVideoManager.backFromWindowFull(this)) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    GSYVideoManager.releaseAllVideos();
  }

  @Override
  public void onPause() {
    super.onPause();
    GSYVideoManager.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    GSYVideoManager.onResume();
  }

  @OnClick(2131427432)
  public void onmclick(View view) {
    if (view.getId() == R.id.k) {
      // While awaiting review, the first press only switches the label back and reopens input:
      // text focus for type 102 and the re-record button on any recording fragment. A later press,
      // or any press in another status, submits.
      if (homeWork != null && homeWork.getStatus() == 101) {
        //已提交
        if (btngo.getText().equals("重新提交")) {
          btngo.setText("提交");
          if (homeWork.getSubmitType() == 102) {
            focusInput(edtup);
          }
          if (videoFragment != null) videoFragment.showReButton();
          if (audioFragment != null) audioFragment.showReButton();
        } else {
          submitHomeWork();
        }
      } else {
        submitHomeWork();
      }
    }
  }

}

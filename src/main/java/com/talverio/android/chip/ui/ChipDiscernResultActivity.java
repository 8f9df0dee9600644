/*
 * Shows one chip fetched by its number and lets the user unbind it or scan another. The reader is
 * registered only after the audio permission is held. retry opens a CodeDiscernDialog whose next
 * button starts an async read, and the scanned number comes back through onError, which dismisses
 * the dialog and queries it. The dialog field is shared by all the reader callbacks, which leave
 * it alone when it is null.
 */
package com.talverio.android.chip.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.uhf.ZaldaDorCompatAdapter;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.UHFChip;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import permissions.dispatcher.PermissionRequest;

/**
 * Shows a scanned chip's number and its class and student, and lets the user unbind it or scan
 * another chip. Reader events arrive through the ZaldaDorCompatAdapter callbacks.
 */
public class ChipDiscernResultActivity extends BaseActivity implements ZaldaDorCompatAdapter {
    @BindView(2131427614)
    TextView mCode;
    @BindView(2131427630)
    TextView mStudent;

    @BindView(2131427635)
    TextView unBind;
    @BindView(2131427626)
    TextView retry;

    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    /**
     * The reader is available again, so next is re-enabled if a scan dialog is open.
     */
    @Override
    public void onConnect(String s) {
        if (discernDialog != null) {
            discernDialog.enableNext();
        }
    }

    /**
     * On a failed response or a null chip, the previous chip and the shown text stay as they were.
     */
    private void queryChip(String uhf) {
        showLoading();
        ChipRemote.getChipInfo(this, uhf, new INetCallBack<UHFChip>() {
            @Override
            public void onResult(ResponseData responseData, UHFChip uhfChip) {
                if (responseData.isSuccess()) {
                    if (uhfChip == null) {
                        return;
                    }
                    chip = uhfChip;
                    ChipDiscernResultActivity.this.mCode.setText(uhfChip.getStudentUhf());
                    // An empty student name means the chip is unbound, so unbind is hidden;
                    // otherwise a class A with a student B shows as A-B.
                    if (TextUtils.isEmpty(uhfChip.getStudentName())) {
                        mStudent.setText("未绑定");
                        unBind.setVisibility(View.GONE);
                    } else {
                        mStudent.setText(String.format("%s-%s",
                                chip.getClassRoomName(),
                                chip.getStudentName()));
                        unBind.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called only from the permission dispatcher, and onDestroy undoes the addAdapter.
     */
    void registerReader() {
        UHFReader.getInstance().init(this);
        UHFReader.getInstance().addAdapter(this);
    }

    void proceedRecordPermission(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Denial is silent: the queried chip still shows, but registerReader is not called, so this
     * activity is never added as a reader adapter.
     */
    void onRecordPermissionDenied() {

    }

    void onRecordPermissionNeverAsk() {

    }

    @OnClick(2131427635)
    void unbind() {
        if (chip == null) {
            return;
        }
        showLoading();
        // Success closes the screen, and a failed response leaves it open.
        ChipRemote.unbindChip(this, chip.getStudentUhfId(), new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object o) {
                if (responseData.isSuccess()) {
                    showToast("解绑成功");
                    finish();
                }
            }
        });
    }


    @Override
    public void onDetecting() {

    }

    /**
     * Non-null only while a scan dialog is open, because onDismiss resets it; the reader callbacks
     * rely on this to decide whether to act.
     */
    private CodeDiscernDialog discernDialog;

    @OnClick(2131427626)
    void retry() {
        showLoading();
        discernDialog = new CodeDiscernDialog(this);
        discernDialog.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UHFReader.getInstance().readTagAsync();
            }
        });
        discernDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                discernDialog = null;
            }
        });
        discernDialog.show();
        // enableNext only acts once the dialog's views are bound, which show triggers through
        // onCreate, so this check has to follow show.
        if (UHFReader.getInstance().isReady()) {
            discernDialog.enableNext();
        }
    }

    private UHFChip chip;

    /**
     * A read result arrives here: a non-empty string is taken as the scanned chip number, and an
     * empty or null one counts as a failed read.
     */
    @Override
    public void onError(int code, String result) {
        if (!TextUtils.isEmpty(result)) {
            if (discernDialog != null) {
                discernDialog.dismiss();
            }
            queryChip(result);
        } else {
            if (discernDialog != null) {
                discernDialog.showInsertReaderHint();
                if (UHFReader.getInstance().isReady()) {
                    discernDialog.enableNext();
                }
            }
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Registration goes through the permission check, so it may happen later, in
        // onRequestPermissionsResult.
        ChipDiscernResultActivityPermissionsDispatcher.startRecordWithPermissionCheck(this);
        String uhf = getIntent().getStringExtra("obj");
        queryChip(uhf);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("识别芯片");
    }

    /**
     * Reported to the user only while a scan dialog is open; next stays disabled until onConnect.
     */
    @Override
    public void onDisconnect() {
        if (discernDialog != null) {
            showToast("读卡器已断开");
            discernDialog.showInsertReaderHint();
            discernDialog.disableNext();
        }
    }

    @Override
    public void onRecognized() {
        if (discernDialog != null) {
            showToast("读卡器连接中...");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UHFReader.getInstance().removeAdapter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChipDiscernResultActivityPermissionsDispatcher.onRequestPermissionsResultDispatch(this, requestCode, grantResults);
    }
}

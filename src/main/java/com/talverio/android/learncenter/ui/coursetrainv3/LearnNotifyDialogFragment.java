/*
 * A notice dialog that cannot be cancelled. It shows a title and scrollable content taken from its
 * arguments, and lets the user confirm only after a countdown ends and the agree box is checked.
 * create stores the two strings in a Bundle, and onViewCreated reads them back, sizes the window
 * and starts the countdown on handler. The countdown and the checkbox listener both update
 * confirmButton through the shared countdownFinished flag, so the button is enabled in whichever
 * order the two conditions are met. A click calls confirmListener if one is set; this class never
 * dismisses the dialog itself.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talverio.android.learncenter.R;

public class LearnNotifyDialogFragment extends DialogFragment {
    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private CheckBox checkBox;

    /**
     * Seconds shown on the label. The first tick runs one second after start, so the label reads
     * 4, 3, 2, 1 and 0, and the plain label appears on the sixth tick, six seconds in.
     */
    private int countdown = 5;
    private Handler handler = new Handler();
    /**
     * Set only by the countdown's last tick and read by the checkbox listener.
     */
    private boolean countdownFinished = false;
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void confirm();
    }

    /**
     * The arguments go in a Bundle so they survive the fragment being recreated by the system.
     */
    public static LearnNotifyDialogFragment create(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        LearnNotifyDialogFragment dialogFragment = new LearnNotifyDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_learn_notify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1. 让 Dialog 背景透明
        Window dialogWindow = getDialog().getWindow();
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 2. 设置 Dialog 居中，宽高自适应
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = LayoutParams.WRAP_CONTENT;
        p.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        // setCancelable already blocks Back. The key listener below also consumes every Back key
        // event, both down and up, so nothing after it handles the key.
        getDialog().setCancelable(false); //按返回键，不消失
        getDialog().setCanceledOnTouchOutside(false); //点击外部，不消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; //屏蔽返回键
                }
                return false;
            }
        });
        // 3. 初始化界面控件
        titleView = view.findViewById(R.id.tv_notify_title);
        contentView = view.findViewById(R.id.tv_notify_content);
        confirmButton = view.findViewById(R.id.tv_notify_confirm);
        checkBox = view.findViewById(R.id.cb_notify_agree);

        // 4. 初始化界面控件的显示数据
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        titleView.setText(title);
        contentView.setText(content);
        // Lets long content scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 5. 设置确认按钮执行5s 倒计时
        startCountdown();

        // 6. 设置勾选监听，勾选且倒计时结束后确认按钮才可用
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking disables the button again even after the countdown; checking enables it
            // only once countdownFinished is true.
            if (isChecked && countdownFinished) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        });

        // 7. 设置确认按钮的点击监听
        confirmButton.setOnClickListener((View v) -> {
            // Null-checked, so a click with no listener set does nothing.
            if (confirmListener != null)
                confirmListener.confirm();
        });
    }

    @Override
    public void onDestroyView() {
        // Drops pending ticks so the runnable never touches confirmButton after its view is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                // Trace from 5: the ticks set 4, 3, 2, 1 and 0 and each reschedules itself; the
                // sixth tick sees -1, shows the plain text and stops.
                if (countdown >= 0) {
                    confirmButton.setText("确定" + countdown + "秒");
                    handler.postDelayed(this, 1000); // 每次减少1秒
                } else {
                    confirmButton.setText("确定");
                    // Enables the button here only if the box is already checked; otherwise the
                    // checkbox listener enables it later.
                    if (checkBox.isChecked())
                        confirmButton.setEnabled(true);
                    countdownFinished = true;
                    // No new post is made on this path, so the chain ends; removeCallbacks also
                    // clears any queued copy of this runnable.
                    handler.removeCallbacks(this);
                }
            }
        }, 1000);
    }
}

/*
 * Clock-in button that shows a live HH:mm:ss clock, a type label, a range or location message and
 * a background, all following whether the user is inside the attendance range or may sign outside
 * it. configure runs updateStyle, updateTypeLabel and updateStatus in that order, because the last
 * two read the inRange and outsideAllowed fields that updateStyle stores. A repeating
 * ValueAnimator serves only as a frame ticker: onTimeTick reads the system clock and redraws the
 * time once per wall-clock second. Taps reach the OnSignListener only while in range or while
 * outside signing is allowed.
 */
package com.smart.android.workbench.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;

public class SignClockBtn extends LinearLayout {

    private TextView typeLabel;
    private ValueAnimator timeAnimator;
    private TextView timeText;
    /**
     * Epoch second that was last drawn, so onTimeTick can skip the many frame callbacks that fall
     * within one second.
     */
    private long lastSecond;
    private LinearLayout clockLayout;
    private TextView locationText;
    private TextView statusText;
    /**
     * Set only by updateStyle; these flags gate taps and choose the label, colours and status
     * message.
     */
    private boolean inRange;
    private boolean outsideAllowed;
    private int type;

    public SignClockBtn(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this LinearLayout, caches the child views and starts the clock
     * during construction.
     */
    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.work_alloc_sign_clock_widget, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        clockLayout = v.findViewById(R.id.sign_clock_layout);
        typeLabel = v.findViewById(R.id.sign_clock_top_type_txt);
        timeText = v.findViewById(R.id.time_txt);
        locationText = v.findViewById(R.id.tx_location);
        statusText = v.findViewById(R.id.status_txt);
        v.findViewById(R.id.sign_clock_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signListener == null) {
                    return;
                }
                // A tap while out of range with outside signing disallowed is ignored without
                // feedback.
                if (inRange || outsideAllowed) {
                    signListener.onSign();
                }
            }
        });
        startAnimation(0, 60);
    }

    private void onTimeTick(ValueAnimator animator) {
        long now = System.currentTimeMillis() / 1000;
        // At about 60 frames per second, roughly sixty callbacks share one second, and only the
        // first of them changes the text.
        if (now == lastSecond)
            return;
        Log.e("aaa", animator.getAnimatedValue().toString());
        lastSecond = now;
        if (timeText != null)
            timeText.setText(DateTime.formatMillis(lastSecond * 1000, "HH:mm:ss"));

    }

    /**
     * Creates the animator on the first call and on later calls only resets its range. The
     * animated value is never shown; the range just keeps update callbacks firing, and INFINITE
     * repeat keeps them going.
     */
    private void startAnimation(int from, int to) {
        if (timeAnimator == null) {
            timeAnimator = ValueAnimator.ofInt(from, to);
            timeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            timeAnimator.setInterpolator(new LinearInterpolator());

            timeAnimator.addUpdateListener(animation -> {
                onTimeTick(animation);
            });
        } else {
            timeAnimator.setIntValues(from, to);
        }
        // Duration grows with to: to = 60 gives 60 000 ms, one unit per second.
        timeAnimator.setDuration(to * 1000L);

        timeAnimator.start();
    }

    public SignClockBtn configure(boolean hasRecords, boolean allowOut, boolean inRange, int type, String location, boolean hasLocation) {

        // updateStyle must come first so the two later calls see the new inRange and
        // outsideAllowed values.
        updateStyle(hasRecords, allowOut, inRange)
                .updateTypeLabel(type)
                .updateStatus(location, hasLocation);

        return this;
    }

    public boolean isInRange() {
        return inRange;
    }

    public boolean isOutsideAllowed() {
        return outsideAllowed;
    }

    public int getType() {
        return type;
    }

    public void pauseAnimation() {
        // Checking state first means a second pause, or a pause before the animator exists, does
        // nothing; resume works the same way.
        if (timeAnimator != null && timeAnimator.isRunning()) {
            timeAnimator.pause();
        }
    }

    public void resumeAnimation() {
        if (timeAnimator != null && timeAnimator.isPaused()) {
            timeAnimator.resume();
        }
    }

    /**
     * Text is white when inRange or allowOut is true and label_text_22 otherwise. The background
     * picks one of four drawables from hasRecords and from whether signing is possible.
     */
    public SignClockBtn updateStyle(boolean hasRecords, boolean allowOut, boolean inRange) {
        this.outsideAllowed = allowOut;
        this.inRange = inRange;

        if (typeLabel != null) {
            typeLabel.setTextColor(inRange ? ContextCompat.getColor(getContext(), R.color.white) :
                    (allowOut ? ContextCompat.getColor(getContext(), R.color.white) :
                            ContextCompat.getColor(getContext(), R.color.label_text_22)));
        }

        if (timeText != null) {
            timeText.setTextColor(inRange ? ContextCompat.getColor(getContext(), R.color.white) :
                    (allowOut ? ContextCompat.getColor(getContext(), R.color.white) :
                            ContextCompat.getColor(getContext(), R.color.label_text_22)));
        }


        if (clockLayout != null) {
            if (hasRecords) {
                if (inRange || allowOut) {
                    clockLayout.setBackgroundResource(R.drawable.sign_clock_btn_disable_bg);
                } else {
                    clockLayout.setBackgroundResource(R.drawable.sign_clock_btn_disable_bg_alloc);
                }
            } else {
                if (inRange || allowOut) {
                    clockLayout.setBackgroundResource(R.drawable.sign_clock_btn_bg);
                } else {
                    clockLayout.setBackgroundResource(R.drawable.sign_clock_btn_bg_alloc);
                }
            }
        }
        return this;
    }

    public SignClockBtn updateStatus(String location, boolean hasLocation) {
        if (locationText != null) {
            // Icon and message follow inRange; when out of range, hasLocation separates "not in
            // range" from "location unavailable".
            Utility.setTextWithLeftIcon(getContext(), locationText, inRange ? R.drawable.bground_label_info_success : R.drawable.bground_label_info_fail, inRange ? "已进入考勤范围" : hasLocation ? "当前不在考勤范围内" : "当前无法获取位置，请确认定位已打开");
        }
        if (statusText != null) {
            // The location text shows only while in range.
            statusText.setVisibility(inRange ? VISIBLE : GONE);
            statusText.setText(location);
        }
        return this;
    }

    /**
     * Types 101 and 102 set their own labels, and any other type keeps the current text. The
     * outside-work label then overrides either one when out of range but outside signing is
     * allowed, so this depends on updateStyle having run first.
     */
    public SignClockBtn updateTypeLabel(int type) {
        this.type = type;
        if (typeLabel == null) {
            return this;
        }
        if (type == 101) {
            typeLabel.setText("上班打卡");
        } else if (type == 102) {
            typeLabel.setText("下班打卡");
        }

        if (!inRange && outsideAllowed) {
            typeLabel.setText("外勤打卡");
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it no longer calls back after the view leaves the window.
        if (timeAnimator != null) {
            timeAnimator.cancel();
        }
    }

    public interface OnSignListener {
        void onSign();
    }

    /**
     * Package-visible. While it is null, taps do nothing.
     */
    OnSignListener signListener;

    public void setOnSignListener(OnSignListener listener) {
        signListener = listener;
    }
}

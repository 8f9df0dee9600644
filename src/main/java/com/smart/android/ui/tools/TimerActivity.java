/*
 * Base activity for a countdown that reports whole seconds left through showRemainingSeconds and
 * calls reset when it ends, with running tracking whether one is in progress. startTimer creates
 * the timer once, keeps it, and restarts it from the full duration on every call.
 */
package com.smart.android.ui.tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.smart.android.ui.BaseActivity;

public abstract class TimerActivity extends BaseActivity implements TimerInterface {

    protected CountDownTimer countDownTimer;
    private boolean running=false;

    public void stopTimerDelayed(){
        /*延迟1秒停止倒计时*/
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After one second this runs onFinish by hand (reset, running false) and drops the
                // timer, so the next startTimer builds a fresh one.
                if(countDownTimer!=null){
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer=null;
                }
            }
        },1000);
    }
    public CountDownTimer getOrCreateTimer(){
        // A new timer is returned without being kept; only startTimer stores it in countDownTimer.
        if(countDownTimer!=null){
            return countDownTimer;
        }
        // A non-positive duration falls back to 60000 ms. Ticks come every 1000 ms and seconds are
        // truncated, so 59500 ms left shows as 59.
        int duration=getTimerDuration()>0? getTimerDuration():60000;
        return new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemainingSeconds((int)(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                reset();
                running=false;
                cancel();
            }
        };
    }

    public boolean isRunning() {
        return running;
    }

    public void startTimer() {
        if(countDownTimer==null){
            countDownTimer=getOrCreateTimer();
        }
        countDownTimer.cancel();
        countDownTimer.start();
        running=true;
    }


    /*毫秒数*/
    public int getTimerDuration(){
        return 60*1000;
    }



}

/*
 * Drives detection of a module attached through the headset jack. On a plug event it waits one
 * second and tries the ru01 service. If ru01 reports the module unrecognized or disconnects while
 * still plugged in, it waits again and tries the rh06 service. Timer tasks run on a background
 * thread and post message 4 to a handler bound to the main looper, so openDevice runs on the UI
 * thread. connectState, connectType, unplugged and timer are shared by the broadcast callback,
 * both service adapters and the handler, and all of them report to one ZaldaDorListener.
 */
package com.smart.android.uhf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaldador.rh06.ZaldaDorStatus;
import com.zaldador.ru01.ZaldaDorService;

import java.util.Timer;
import java.util.TimerTask;

public class CodeBindHelper {

    private static final String TAG = "CodeBindHelper";

    /**
     * Single receiver of all status, data and error callbacks; every call site dereferences it
     * without a null check.
     */
    private ZaldaDorListener listener;
    /**
     * Created lazily by openDevice(1) and set back to null by closeDevice(1), so each open after a
     * close builds a fresh instance.
     */
    public ZaldaDorService ru01Service;
    /**
     * Same lifecycle as ru01Service but driven by openDevice(2) and closeDevice(2); it is the
     * fallback tried after ru01 fails.
     */
    private com.zaldador.rh06.ZaldaDorService rh06Service;
    private MainHandler handler;
    /**
     * 0 when nothing is connected, 1 after ru01 recognizes a module, 2 after rh06 reports a card
     * id; passed to onConnectType.
     */
    private int connectType = 0;
    /**
     * 0 idle, 1 detecting, 2 connected or opened; a plug event starts detection only when this is
     * 0.
     */
    private int connectState = 0;
    /**
     * Set on unplug and cleared on plug; decides whether an ru01 failure retries with rh06 or ends
     * there.
     */
    private boolean unplugged;
    /**
     * Non-null only while a one-second retry is pending, which stops a second plug or failure
     * event from scheduling a duplicate attempt.
     */
    private Timer timer;
    private long delay = 1000;   //毫秒



    class MainHandler extends Handler {
        public MainHandler(Context context) {
            // 这个传入参数的作用是指定这个handler 的消息执行在主线程(ui线程)
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 reports nonzero codes as errors, 1 marks the device open on code 0, 2
            // forwards a string as inventory, 3 always reports an error, and 4 opens a service
            // after the retry delay.
            switch (msg.what) {
                case 0:
                    // obj must be a boxed Integer here; any other type makes the cast throw
                    // ClassCastException.
                    int code = (int) msg.obj;
                    if (code != 0) {
                        listener.onError(code, errorMessage(code));
                    }
                    break;
                case 1:
                    code = (int) msg.obj;
                    if (code == 0) {
                        // Marking the device opened keeps a later plug event from restarting
                        // detection.
                        connectState = 2;
                        listener.onOpenSuccess();
                    } else {
                        listener.onError(code, errorMessage(code));
                    }
                    break;
                case 2:
                    String strMsg = (String) msg.obj;
                    // Only the string form is available on this path, so bytes are null and the
                    // value is 0.0.
                    listener.onInventory(null, 0.0, strMsg);
                    break;
                case 3:
                    code = (int) msg.obj;
                    listener.onError(code, errorMessage(code));
                    break;
                case 4:
                    boolean isSuper = (boolean) msg.obj;
                    if (isSuper) {
                        Log.e("open", "SUPER_HIGHT_TYPE");
                        // true comes from the plug path, so ru01 (type 1) is tried first.
                        openDevice(1);
                    } else {
                        Log.e("open", "HIGHT_TYPE");
                        // false comes from an ru01 failure while still plugged in, so rh06 (type
                        // 2) is tried next.
                        openDevice(2);
                    }
                    // The one-shot task has already run; cancelling ends the Timer's background
                    // thread, and clearing the field lets the next plug or failure schedule a new
                    // attempt.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    break;
            }

        }
    }


    public CodeBindHelper(Context context) {
        // Handles ACTION_HEADSET_PLUG broadcasts that carry a state extra: 0 means unplugged, 1
        // means plugged, and any other value is ignored.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    if (intent.hasExtra("state")) {
                        int state = (intent.getIntExtra("state", 0)); // 获得广播携带的状态数据
                        Log.e("ssss", state + "");

                        // Unplug resets every connection field and drops any pending retry before
                        // reporting the disconnect.
                        if (state == 0) {
                            unplugged = true;
                            connectState = 0;
                            connectType = 0;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            listener.onDisconnect();


                        } else if (state == 1) {
                            unplugged = false;
                            // Detection starts only from the idle state; any leftover rh06 service
                            // is closed before the retry cycle begins.
                            if (connectState == 0) {
                                closeDevice(2);
                                if (timer == null) {
                                    listener.onStatusChange(StatusType.DETECTING);
                                    //延时一秒后，再检测
                                    timer = new Timer();
                                    TimerTask task = new TimerTask() {
                                        public void run() {
                                            if (handler != null) {
                                                // Posts to the main thread instead of opening from
                                                // the Timer thread; obj true selects ru01.
                                                handler.obtainMessage(4, true).sendToTarget();
                                            }
                                        }
                                    };
                                    timer.schedule(task, delay);
                                }

                            }
                        }
                    }
                }
            }
        };
        // The application context is kept because it outlives any Activity passed in and is later
        // used to create both services.
        this.appContext = context.getApplicationContext();
        this.handler = new MainHandler(appContext);
    }

    /**
     * Two uppercase hex digits per byte, e.g. {0x1A, (byte)0xFF} gives "1AFF"; null or empty input
     * gives "".
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder str = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                str.append(String.format("%02X", b));
            }
        }
        return str.toString();
    }

    private Context appContext;

    private void initRh06Service() {

        rh06Service = new com.zaldador.rh06.ZaldaDorService(appContext,
                new com.zaldador.rh06.ZaldaDorAdapter() {
                    @Override
                    public void onCardId(String s) {
                        Log.e(TAG, "onConnect=" + s);
                        // A card id means the module answered, so the state becomes connected with
                        // type 2.
                        connectState = 2;
                        connectType = 2;
                        listener.onConnectType(connectType);
                        listener.onConnect(s);

                    }
                    @Override
                    public void onStatus(ZaldaDorStatus status) {
                        Log.e(TAG, "on status change: " + status);
                        switch (status) {
                            case ijsDetecting:
                                // 正在检测模块
                                connectState = 1;
                                listener.onStatusChange(StatusType.DETECTING);
                                break;
                            case ijsRecognized:
                                // 识别到模块
                                listener.onStatusChange(StatusType.CONNECTED);
                                break;
                            case ijsUnRecognized:
                                // 未识别到模块
                                closeDevice(2);
                                connectState = 0;
                                listener.onStatusChange(StatusType.UNRECOGNIZED);
                                break;
                            case ijsPlugout:
                                // 读头拔出
                                listener.onStatusChange(StatusType.DISCONNECTED);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDisconnect() {
                        Log.e(TAG, "onDisconnect");
                        // Releases rh06 and resets state before notifying, so a later plug event
                        // can start a new detection cycle.
                        closeDevice(2);
                        connectState = 0;
                        connectType = 0;
                        listener.onDisconnect();
                    }

                });
    }


    private void initRu01Service() {
        // The trailing 1 is passed straight to the ru01 constructor; these callbacks report reads
        // and drive the fallback to rh06.
        ru01Service = new ZaldaDorService(appContext,
                new com.zaldador.ru01.ZaldaDorAdapter() {
                    @Override
                    public void onRecognized(String s) {
                        connectState = 2;
                        connectType = 1;
                        listener.onConnectType(connectType);
                        listener.onConnect(s);
                        Log.e(TAG, "super_onConnect=" + s);
                    }

                    @Override
                    public void onTagRead(byte[] bytes, double v) {
                        Log.e(TAG, "super_onInventory");
                        // The listener receives both the raw bytes and their hex text, e.g. {0x0A,
                        // 0x0B} with "0A0B".
                        listener.onInventory(bytes, v, bytesToHex(bytes));

                    }


                    @Override
                    public void onStatus(com.zaldador.ru01.ZaldaDorStatus status) {
                        Log.e(TAG, "super on status change: " + status);

                        switch (status) {
                            case ijsDetecting:
                                // 正在检测模块
                                connectState = 1;
                                listener.onStatusChange(StatusType.DETECTING);
                                break;
                            case ijsRecognized:
                                // 识别到模块
                                listener.onStatusChange(StatusType.CONNECTED);
                                break;
                            case ijsUnRecognized:
                                // 未识别到模块
                                connectState = 0;
                                // ru01 is released before the next step, so any later
                                // openDevice(1) builds a new instance.
                                closeDevice(1);
                                // After an unplug the failure is final; otherwise DETECTING is
                                // shown and rh06 is tried after the delay.
                                if (unplugged) {

                                    listener.onStatusChange(StatusType.UNRECOGNIZED);

                                } else {
                                    listener.onStatusChange(StatusType.DETECTING);
                                    if (timer == null) {
                                        //延时一秒后，再检测
                                        timer = new Timer();
                                        TimerTask task = new TimerTask() {
                                            public void run() {
                                                if (handler != null) {
                                                    // false makes the handler open rh06.
                                                    handler.obtainMessage(4, false).sendToTarget();
                                                }
                                            }
                                        };
                                        timer.schedule(task, delay);
                                    }
                                }
                                break;
                            case ijsPlugout:
                                // 读头拔出
                                listener.onStatusChange(StatusType.DISCONNECTED);
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onDisconnect() {
                        connectState = 0;
                        connectType = 0;
                        Log.e(TAG, "super_onDisconnect");

                        closeDevice(1);
                        // Mirrors the unrecognized case: while still plugged in, a disconnect
                        // falls back to rh06 after the delay; after an unplug it is reported as a
                        // disconnect.
                        if (!unplugged) {
                            listener.onStatusChange(StatusType.DETECTING);
                            if (timer == null) {
                                //延时一秒后，再检测
                                timer = new Timer();
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        if (handler != null) {
                                            handler.obtainMessage(4, false).sendToTarget();
                                        }
                                    }
                                };
                                timer.schedule(task, delay);
                            }
                        } else {
                            listener.onDisconnect();
                        }
                    }
                }, 1);

    }

    /***
     * 开启高频、中频模块
     *
     * @param type
     * @see #closeDevice
     */
    private void openDevice(final int type) {
        if (type == 1) {    //中频
            // Any exception from creating or starting a service is logged and swallowed, so the
            // listener gets no error from this path; types other than 1 or 2 do nothing.
            try {
                if (ru01Service == null) {
                    initRu01Service();
                }
                if (ru01Service != null) {
                    // ru01 is started with start2, while rh06 uses start.
                    ru01Service.start2();
                }
            } catch (Exception e) {
                Log.e("switchOpen", "super_error");
            }
        } else if (type == 2) {
            try {
                if (rh06Service == null) {
                    initRh06Service();
                }
                if (rh06Service != null) {
                    rh06Service.start();
                }
            } catch (Exception e) {
                Log.e("switchOpen", "high_error");
            }
        }

    }

    /***
     * 关闭高频、中频模块
     *
     * @param type
     * @see #openDevice
     */
    private void closeDevice(int type) {
        // Nulling the field after destroy or stop forces openDevice to create a fresh service; a
        // null field is skipped, so repeated closes are harmless.
        if (type == 1) {
            if (ru01Service != null) {
                ru01Service.destroy();
                ru01Service = null;
            }
        } else if (type == 2) {
            if (rh06Service != null) {
                rh06Service.stop();
                rh06Service = null;
            }
        }
    }

    /**
     * Three known device codes get specific messages; any other code, e.g. -100, gets the generic
     * recognition-failed text.
     */
    private String errorMessage(int code) {
        switch (code) {
            case -205:
                return "设备电量不足";
            case -202:
                return "设备繁忙";
            case -301:
                return "设备连接超时，请重新插入";
            default:
                return "识别失败，请靠近芯片";
        }
    }

}

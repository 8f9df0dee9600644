/*
 * Keeps one shared card reader that switches between two reader services until one of them reports
 * a card, then lets callers read that card's id in the background. Adding the first adapter
 * creates a main-looper handler and starts the RU01 service. When a service reports an
 * unrecognized status, it is closed and the other service is created and started, so the two
 * alternate. The int state field gates each step: inventory starts only from 174 and moves it to
 * 346, and a reported card id sets 649, which isReady and readTagAsync require. Status events go
 * to every registered adapter, read results come back through the handler, and removing the last
 * adapter tears everything down.
 */
package com.smart.android.uhf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zaldador.rh06.ZaldaDorAdapter;
import com.zaldador.rh06.ZaldaDorStatus;
import com.zaldador.ru01.ZaldaDorService;

import java.util.ArrayList;
import java.util.List;

public class UHFReader {
    /**
     * Single shared reader, cleared in removeAdapter once no adapter remains, so a later
     * getInstance builds a fresh object.
     */
    private static UHFReader instance;
    /**
     * Selects the service readTagAsync uses: initRu01Service sets it to 1 and initRh06Service sets
     * it to 6.
     */
    private int mode = 1;
    private Handler handler;
    private ZaldaDorService ru01Service;
    private com.zaldador.rh06.ZaldaDorService rh06Service;

    /**
     * True from the moment readTagAsync starts its thread until the handler receives the result,
     * so only one read runs at a time.
     */
    private boolean busy;
    /**
     * Set once by startReader and never cleared on this object, so only the first addAdapter call
     * starts the RU01 service.
     */
    private boolean started;
    /**
     * Starts at 174, the only value from which either inventory can start.
     */
    private int state = 174;
    private Context appContext;

    /**
     * Created lazily by the first addAdapter and set back to null after the last adapter is
     * removed; every notify method checks for null.
     */
    private List<ZaldaDorCompatAdapter> adapters;

    /**
     * 初始化Rh06服务
     */
    private void initRh06Service() {
        mode = 6;
        // The service is built only once per reader; a later switch back to Rh06 reuses it and
        // only starts inventory again.
        if (rh06Service == null) {
            rh06Service = new com.zaldador.rh06.ZaldaDorService(appContext, new ZaldaDorAdapter() {
                @Override
                public void onCardId(String uid) {
                    // A card id marks the reader ready and hands the raw id to each adapter's
                    // onConnect.
                    state = 649;
                    notifyTagData(uid);
                }

                @Override
                public void onStatus(ZaldaDorStatus status) {
                    switch (status) {
                        case ijsDetecting:
                            notifyDetecting();
                            break;
                        // State is reset to 174 before switching, because startRu01Inventory,
                        // reached through initRu01Service, only starts from 174.
                        case ijsUnRecognized:
                            state = 174;
                            notifyUnRecognized();
                            closeRh06Service();
                            initRu01Service();
                            break;
                    }
                }

                @Override
                public void onDisconnect() {
                    state = 343;
                    state = 174;
                    notifyDisconnect();
                }
            }, 1);
        }
        // Runs on every call, including when the service already existed, so switching back
        // restarts inventory.
        startRh06Inventory();
    }

    /**
     * 启动RU01服务
     */
    private void startReader() {
        // Repeated addAdapter calls reach this point, but only the first one starts the reader.
        if (started) {
            return;
        }
        started = true;
        initRu01Service();
    }

    /**
     * 启动Rh06服务
     */
    private void startRh06Inventory() {
        // Any other state means inventory is already running or a card was found, so a repeated
        // call does nothing.
        if (state != 174) {
            return;
        }
        state = 346;
        if (rh06Service != null) {
            rh06Service.start();
        }
    }

    /**
     * 启动RU01服务
     */
    private void startRu01Inventory() {
        //这里的state可能是 346、174、649这三个值，只处理如果初始化后不做操作的状态
        if (state != 174) {
            return;
        }
        // Moved to 346 before start2 is called, so a second call made during the start returns
        // early.
        state = 346;
        if (ru01Service != null) {
            ru01Service.start2();
        }
    }

    /**
     * 初始化RU01服务
     */
    private void initRu01Service() {
        mode = 1;
        if (ru01Service == null) {
            ru01Service = new ZaldaDorService(appContext, new com.zaldador.ru01.ZaldaDorAdapter() {
                @Override
                public void onRecognized(String uid) {
                    state = 649;
                    notifyTagData(uid);
                }

                @Override
                public void onStatus(com.zaldador.ru01.ZaldaDorStatus status) {
                    switch (status) {
                        case ijsDetecting:
                            notifyDetecting();
                            break;
                        case ijsUnRecognized:
                            // Same hand-off as on the Rh06 side, in the other direction: state
                            // returns to 174 first because startRh06Inventory only starts from
                            // 174.
                            state = 174;
                            notifyUnRecognized();
                            closeRu01Service();
                            initRh06Service();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDisconnect() {
                    state = 343;
                    state = 174;
                    notifyDisconnect();
                }

                // Tag read events are ignored.
                @Override
                public void onTagRead(byte[] energy, double len) {
                }
            });
        }
        startRu01Inventory();
    }

    /**
     * Passes an unrecognized status to each adapter through its onRecognized callback.
     */
    private void notifyUnRecognized() {
        if (adapters == null) {
            return;
        }
        for (ZaldaDorCompatAdapter adapter : adapters) {
            adapter.onRecognized();
        }
    }

    /**
     * bytes转为指定格式的十六进制字符串
     */
    private String bytesToHex(byte[] data) {
        // Each byte becomes two upper-case hex digits, with negative bytes read as unsigned:
        // {0x0A, (byte) 0xFF} gives "0AFF". Null or empty input gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte d : data) {
                sb.append(String.format("%02X", d));
            }
        }
        return sb.toString();
    }

    /**
     * 关闭Rh06服务
     */
    private void closeRh06Service() {
        // Only stops the service; the object stays in rh06Service and initRh06Service reuses it.
        if (rh06Service != null) {
            rh06Service.stop();
        }
    }

    /**
     * 关闭RU01服务
     */
    private void closeRu01Service() {
        if (ru01Service != null) {
            ru01Service.destroy();
        }
    }

    /**
     * Delivers a recognized card id to each adapter's onConnect, in the order the adapters were
     * added.
     */
    private void notifyTagData(String data) {
        if (adapters == null) {
            return;
        }
        for (ZaldaDorCompatAdapter adapter : adapters) {
            adapter.onConnect(data);
        }
    }

    private void notifyDetecting() {
        if (adapters == null) {
            return;
        }
        for (ZaldaDorCompatAdapter adapter : adapters) {
            adapter.onDetecting();
        }
    }

    private void notifyDisconnect() {
        if (adapters == null) {
            return;
        }
        for (ZaldaDorCompatAdapter adapter : adapters) {
            adapter.onDisconnect();
        }
    }

    private UHFReader() {

    }

    /**
     * Created on first use and reused until removeAdapter clears instance.
     */
    public static UHFReader getInstance() {
        if (instance == null) {
            instance = new UHFReader();
        }
        return instance;
    }

    //6->Rh06, 1->RU01
    public int getMode() {
        return mode;
    }

    /**
     * Only the first call counts. The application context is kept so the singleton holds no
     * Activity. This must run before addAdapter, because the services and toasts use appContext.
     */
    public void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    public boolean isReady() {
        return state == 649;
    }

    /**
     * 读标签(异步)
     */
    public void readTagAsync() {
        // Reads only after a card id has been reported and while no other read is in flight;
        // otherwise the call is dropped silently.
        if (state != 649) {
            return;
        }
        if (busy) {
            return;
        }
        busy = true;
        // The service read runs off the main thread, and its result is posted to the main-looper
        // handler, which also clears busy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int errorCode;
                String uid;
                // mode picks whichever service was initialized last.
                if (mode == 1) {
                    ZaldaDorService.TagEpcAndTid tag = new ZaldaDorService.TagEpcAndTid();
                    // Integer.parseInt("0", 16) evaluates to 0, which is passed as readTid's first
                    // argument; the returned string is built from the tag's epc bytes.
                    errorCode = ru01Service.readTid(Integer.parseInt("0", 16), tag);
                    uid = bytesToHex(tag.epc);
                } else {
                    com.zaldador.rh06.ZaldaDorService.TagUid uidResult = new com.zaldador.rh06.ZaldaDorService.TagUid();
                    errorCode = rh06Service.readTag(uidResult);
                    uid = bytesToHex(uidResult.id);
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    // what carries the service's error code and obj carries the hex id; the
                    // handler treats 0 as success.
                    msg.what = errorCode;
                    msg.obj = uid;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 添加接口回调
     *
     * @param adapter 接口回调对象
     */
    public void addAdapter(ZaldaDorCompatAdapter adapter) {
        // Null adapters are ignored and an adapter already in the list is not added again, so each
        // adapter is notified at most once per event.
        if (adapter == null) {
            return;
        }
        if (adapters == null) {
            adapters = new ArrayList<>(3);
        }
        if (!adapters.contains(adapter)) {
            adapters.add(adapter);
        }
        if (handler == null) {
            // Created once and bound to the main looper, so toasts and adapter calls that come
            // from read results run on the UI thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    busy = false;
                    // A nonzero code is shown as a toast through getErrorMessage. A zero code
                    // reaches only the most recently added adapter, through onError with the code
                    // and the hex id.
                    if (msg.what != 0) {
                        //弹框提示错误信息
                        Toast.makeText(appContext, getErrorMessage(msg.what), Toast.LENGTH_SHORT).show();
                    } else if (adapters != null && adapters.size() > 0) {
                        //通知最后一个回调接口
                        adapters.get(adapters.size() - 1).onError(msg.what, (String) msg.obj);
                    }
                }
            };
        }
        //启动读卡服务
        startReader();
    }

    /**
     * 移除接口回调
     */
    public void removeAdapter(ZaldaDorCompatAdapter adapter) {
        // When the last adapter leaves, both services are closed and any exception from either is
        // ignored. The singleton is then dropped, so the next getInstance starts over with a fresh
        // started flag.
        if (adapters != null && adapters.contains(adapter)) {
            adapters.remove(adapter);
        }
        if (adapters != null && adapters.isEmpty()) {
            try {
                closeRu01Service();
            } catch (Exception ignored) {
            }

            try {
                closeRh06Service();
            } catch (Exception ignored) {
            }

            adapters = null;
            rh06Service = null;
            ru01Service = null;
            instance = null;
        }
    }

    /**
     * 读卡失败的错误信息
     *
     * @param errorCode 错误码
     */
    private String getErrorMessage(int errorCode) {
        String msg;
        // Known codes map to specific messages; any other code falls back to the default message.
        switch (errorCode) {
            case -201:
                msg = "设备未开启，请重新点击识别";
                break;
            case -202:
                msg = "设备繁忙";
                break;
            case -203:
                msg = "设备错误应答，请重新点击识别";
                break;
            case -204:
                msg = "设备操作失败，请重新点击识别";
                break;
            case -205:
                msg = "设备电量不足";
                break;
            case -301:
                msg = "设备连接超时，请重新点击识别";
                break;
            case -302:
                msg = "音频通信错误，请重新点击识别";
                break;
            case -303:
                msg = "音频通信失败，请重新点击识别";
                break;
            default:
                msg = "识别失败，请靠近芯片";
                break;
        }
        return msg;
    }

}

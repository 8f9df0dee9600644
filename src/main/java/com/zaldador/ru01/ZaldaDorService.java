/*
 * Ties a ReaderDevice to headset plug events. Once start2 registers the receiver, a plug-in opens
 * and probes the reader on a new thread, and an unplug closes it. Results travel as Messages to a
 * Handler that calls the adapter, so adapter callbacks run on the Looper of the thread that built
 * the service. readTid is a direct, blocking call that returns a status code instead of posting
 * messages. destroy closes the reader and unregisters the receiver, so it expects start2 to have
 * been called.
 */
package com.zaldador.ru01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaldador.audio.DeviceException;
import com.zaldador.ru01.reader.ReaderDevice;

public class ZaldaDorService {
    private ReaderDevice reader;
    private Handler handler;
    private Context context;
    private BroadcastReceiver headsetReceiver;

    public static class TagEpcAndTid {
        public byte[] epc;
        public byte[] tid;
    }

    public static class TagEpcAndRssi {
        public byte[] epc;
        public double rssi;
    }

    private static class MainHandler extends Handler {
        ZaldaDorAdapter adapter;
        MainHandler(ZaldaDorAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 carries an ZaldaDorStatus in obj, what 1 a TagEpcAndRssi.
            switch (msg.what) {
                case 0: {
                    ZaldaDorStatus status = (ZaldaDorStatus)msg.obj;
                    adapter.onStatus(status);

                    if (status == ZaldaDorStatus.ijsRecognized) {
                        int idcardNumber = msg.arg1;
                        // arg1 carries the count from readCount, printed as 8 uppercase hex
                        // digits: 300 gives "0000012C".
                        String idcard = String.format("%08X", idcardNumber);
                        adapter.onRecognized(idcard);
                    }

                    if (status == ZaldaDorStatus.ijsPlugout) {
                        adapter.onDisconnect();
                    }
                    break;
                }
                case 1: {
                    TagEpcAndRssi er = (TagEpcAndRssi) msg.obj;
                    byte[] epc = er.epc;
                    double rssi = er.rssi;

                    adapter.onTagRead(epc, rssi);
                    break;
                }
            }
        }
    };

    private static class HeadsetBroadcast extends BroadcastReceiver {
        private ZaldaDorService service;

        public HeadsetBroadcast(ZaldaDorService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int iState =  intent.getIntExtra("state",-1);//获取耳机插入状态
            // A missing state extra yields -1 and is ignored. Each event gets its own thread, so
            // the blocking plug-in probe stays off the receiver's thread.
            if(iState > 0){
                new Thread() {
                    @Override
                    public void run() {
                        service.handlePlugin();
                    }
                }.start();
            }

            if (iState == 0) {
                new Thread() {
                    @Override public void run() {
                        service.handlePlugout();
                    }
                }.start();
            }
        }
    };

    public ZaldaDorService(Context context, final ZaldaDorAdapter adapter, int id) {
        reader = new ReaderDevice(context, id);
        reader.addListener(new ReaderDevice.ReaderListener() {
        });
        this.context = context;
        handler = new MainHandler(adapter);
        headsetReceiver = new HeadsetBroadcast(this);
    }
    public ZaldaDorService(Context context, final ZaldaDorAdapter adapter) {
        this(context, adapter, 0);
    }

    private void handlePlugout() {
        System.out.println("close service");
        reader.close();

        // ijsPlugout also makes the handler call onDisconnect.
        handler.obtainMessage(0, ZaldaDorStatus.ijsPlugout).sendToTarget();
    }

    private void handlePlugin() {
        System.out.println("open service");
        reader.open();
        handler.obtainMessage(0, ZaldaDorStatus.ijsDetecting).sendToTarget();

        // Waits up to ten 100 ms steps after opening, and gives up if the reader closes meanwhile,
        // for example by an unplug. An interrupt just ends the wait.
        for (int i = 0; i < 10; ++i) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
            if (!reader.isOpen()) {
                return;
            }
        }

        Message msg = null;
        // Passes 0 to 2 call readCount. A DeviceException from it is logged and, while the reader
        // stays open, leads to the next pass; a closed reader ends the probe with no further
        // message. Pass 3, reached only after three failures, reports ijsUnRecognized.
        for (int i = 0; ; ++i) {
            try {
                int iCount = i < 3 ? reader.readCount() : 0;

                if (i == 3) {
                    msg = handler.obtainMessage(0, ZaldaDorStatus.ijsUnRecognized);
                }
                else {
                    // Up to three readTagId attempts, stopping at the first success. Failures are
                    // only logged, the result is not kept, and recognition is reported either way.
                    for (int k = 0; k < 3; ++k) {
                        try {
                            reader.readTagId();
                            break;
                        } catch (DeviceException ex3) {
                            Log.e("zaldador", ex3.getMessage());
                        }
                    }
                    msg = handler.obtainMessage(0, iCount, 0, ZaldaDorStatus.ijsRecognized);
                }

                msg.sendToTarget();
                return;
            } catch (DeviceException ex) {
                Log.e("zaldador", ex.getMessage());
            }

            if (!reader.isOpen()) {
                return;
            }
        }
    }

    public void destroy() {
        reader.close();

        context.unregisterReceiver(headsetReceiver);
    }

    public void start2() {
        IntentFilter filter =new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Returns -101 for a null holder, 0 on success, or the DeviceException code. addr is sent as
     * the timeout argument of readEpcAndTid.
     */
    public int readTid(int addr, TagEpcAndTid er) {
        if (er == null) {
            return -101;
        }

        try {
            byte[][] epcAndTid = reader.readEpcAndTid(addr);
            er.epc = epcAndTid[0];
            er.tid = epcAndTid[1];
            // An empty EPC triggers one more read, and its result is kept even if still empty.
            if (er.epc.length == 0) {
                epcAndTid = reader.readEpcAndTid(addr);
                er.epc = epcAndTid[0];
                er.tid = epcAndTid[1];
            }
            return 0;
        } catch (DeviceException ex) {
            return ex.getCode();
        }
    }

}

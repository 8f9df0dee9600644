/*
 * Watches headset plug broadcasts and drives an Rh06Device in response: a plug-in starts a
 * background thread that opens the device, waits briefly and tries to read a card number, while an
 * unplug closes it. Results travel as what-0 messages carrying a ZaldaDorStatus to a Handler,
 * which calls the adapter. start registers the receiver and stop closes the device and unregisters
 * it, so start must come first. readTag instead works synchronously and returns 0, -101 for a null
 * holder, or the DeviceException code.
 */
package com.zaldador.rh06;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.zaldador.audio.DeviceException;
import com.zaldador.log.Logger2;
import com.zaldador.rh06.device.Rh06Device;

public class ZaldaDorService {
    public static class TagUid {
        public byte type;
        public byte[] id;
    }

    private static class HeadsetBroadcast extends BroadcastReceiver {
        private ZaldaDorService service;

        public HeadsetBroadcast(ZaldaDorService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state extra is 1 when plugged and 0 when unplugged; -1 is the fallback when it
            // is absent, which matches neither branch.
            int state = intent.getIntExtra("state", -1);
            if (state > 0) {
                // A new thread is used because detect sleeps and blocks on audio reads, which
                // would otherwise block the receiver's thread.
                new Thread() {
                    @Override
                    public void run() {
                        service.detect();
                    }
                }.start();
            }
            if (state == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        service.handlePlugout();
                    }
                }.start();
            }
        }
    }

    private static class MainHandler extends Handler {
        /**
         * Handler() with no Looper binds to the constructing thread's looper, so ZaldaDorService
         * must be built on a thread that has one, and adapter callbacks run there.
         */
        ZaldaDorAdapter adapter;

        MainHandler(ZaldaDorAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ZaldaDorStatus state = (ZaldaDorStatus) msg.obj;
                adapter.onStatus(state);

                // onStatus runs first for every status, then the card or disconnect callback
                // follows.
                if (state == ZaldaDorStatus.ijsRecognized) {
                    int x = msg.arg1;
                    // arg1 holds the card number as a signed int; masking to an unsigned long and
                    // padding to ten digits gives 4294967295 for 0xFFFFFFFF and 0000000001 for 1.
                    String s=String.format("%010d",x & 0xFFFFFFFFL);
                    adapter.onCardId(s);
                }

                if (state == ZaldaDorStatus.ijsPlugout) {
                    adapter.onDisconnect();
                }
            }
        }
    }

    private Context context;
    private Rh06Device device;
    private Handler handler;
    private BroadcastReceiver receiver;

    public ZaldaDorService(Context context, ZaldaDorAdapter adapter) {
        this(context, adapter, 0);
    }

    public ZaldaDorService(Context context, ZaldaDorAdapter adapter, int mode) {
        device = new Rh06Device(context, mode);
        this.context = context;
        handler = new MainHandler(adapter);
        receiver = new HeadsetBroadcast(this);
    }

    private void handlePlugout() {
        // Closing first means a detect thread that is still sleeping or retrying sees isOpen false
        // and stops.
        device.close();
        handler.obtainMessage(0, ZaldaDorStatus.ijsPlugout).sendToTarget();
    }

    private void logError(DeviceException de) {
        Logger2.error("error: " + de.getCode());
    }

    private void detect() {
        // open throws if the device is already open, for example after two plug-in broadcasts
        // without an unplug, and the exception ends this thread.
        device.open();
        handler.obtainMessage(0, ZaldaDorStatus.ijsDetecting).sendToTarget();
        // Up to ten 100 ms pauses, about one second, before the first read; an unplug during the
        // wait ends detection, and an interrupt skips straight to the reads.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
                if (!device.isOpen()) {
                    return;
                }
            } catch (InterruptedException e) {
                break;
            }
        }
        // Declared outside the loop so that i == 3 afterwards means all three reads failed rather
        // than one succeeded.
        int i;
        for (i = 0; i < 3; i++) {
            try {
                int id = device.readCardId();
                handler.obtainMessage(0, id, 0, ZaldaDorStatus.ijsRecognized).sendToTarget();
                break;
            } catch (DeviceException e) {
                logError(e);
                // After a failed read, stops silently if the device was closed, so no unrecognized
                // status follows an unplug.
                if (!device.isOpen()) {
                    return;
                }
            }
        }
        if (i == 3) {
            handler.obtainMessage(0, ZaldaDorStatus.ijsUnRecognized).sendToTarget();
        }
    }

    public void stop() {
        device.close();
        context.unregisterReceiver(receiver);
    }

    public void start() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * Blocks the caller for the request and up to two reply waits; the type byte reaches uid.type
     * through the one-element buf, so for a four-byte reply uid.type stays 0, and an all-zero UID
     * sets uid.id to null yet still returns 0.
     */
    public int readTag(TagUid uid) {
        if (uid == null) {
            return -101;
        }
        try {
            byte[] buf = new byte[1];
            uid.id = device.readTag(buf);
            uid.type = buf[0];
        } catch (DeviceException e) {
            logError(e);
            return e.getCode();
        }
        return 0;
    }

}

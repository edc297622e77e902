/*
 * Bound service that talks to clients through a Messenger: a code-100 message carrying a "msg"
 * string is echoed to its replyTo, which is then kept in a static field. sendLog reuses that
 * stored Messenger to push short lifecycle tags, so nothing is sent until a client has messaged
 * first. A nested service enters the foreground with a helper notification and then stops itself.
 */
package com.telrenia.android.daemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.concurrent.Executors;

import app.push.NotificationHelper;
import oh.AppConstants;

/**
 * Service that echoes "msg" messages back to the last client that sent one.
 */
public class WatchDogService extends Service {
    /**
     * Static and overwritten on each code-100 message, so only the latest client receives logs.
     */
    public static Messenger replyMessenger = null;
    public final Messenger messenger = new Messenger(new MessageHandler());

    static {
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Returns quietly when no client is known and swallows any send failure, such as when the
     * client process is gone.
     */
    public static void sendLog(String log) {
        try {
            if (replyMessenger == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = 100;
            Bundle bundle = new Bundle();
            bundle.putString("msg", log);
            msg.setData(bundle);
            replyMessenger.send(msg);
        } catch (Throwable e) {
            // sending is best effort
        }
    }

    public static final class MessageHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                String log = msg.getData().getString("msg");
                // Remembers the sender so later sendLog calls reach this client.
                replyMessenger = msg.replyTo;
                Message m = Message.obtain();
                m.what = 100;
                Bundle b = new Bundle();
                b.putString("msg", log);
                m.setData(b);
                try {
                    replyMessenger.send(m);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        sendLog("WDS:Bind");
        int debug = AppConstants.DEBUG;
        return messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        sendLog("WDS:C");
    }

    @Override
    public final void onDestroy() {
        sendLog(" WDS:D");
        int debug = AppConstants.DEBUG;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        sendLog("WDS:S");
        int debug = AppConstants.DEBUG;
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        sendLog("WDS:TR");
        int debug = AppConstants.DEBUG;
    }

    public static class NotificationService extends Service{

        @Override
        public final int onStartCommand(Intent intent, int flags, int startId) {
            try {
                // Uses the fixed notification id 2332. The stopSelf right after ends the service,
                // so the foreground state lasts only for this call.
                startForeground(2332, NotificationHelper.INSTANCE.createForegroundNotification(this));
                stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Service.START_STICKY;
        }

        @Override
        public final IBinder onBind(Intent intent) {
            return null;
        }
    }

}

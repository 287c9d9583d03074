/*
 * A stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, which
 * no registry here serves). Like the messaging host, it takes the intents that deliver a pushed
 * message (com.google.firebase.MESSAGING_EVENT, the message's fields as extras) or a new token
 * (com.google.firebase.messaging.NEW_TOKEN, extra "token") and hands them to onMessageReceived or
 * onNewToken on a worker thread, then stops itself. Called members only.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = intent == null ? null : intent.getAction();
                    if ("com.google.firebase.MESSAGING_EVENT".equals(action)) {
                        Bundle extras = intent.getExtras();
                        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
                    } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
                        onNewToken(intent.getStringExtra("token"));
                    }
                } finally {
                    stopSelfResult(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}

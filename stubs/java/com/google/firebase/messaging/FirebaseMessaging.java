/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging), which is not rebuilt here.
 * No messaging server: the token is a random id made once per process. Messages reach the app's
 * FirebaseMessagingService through an intent (see FirebaseMessagingService).
 */
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** Callback bodies that the app's merged callback classes call. */
    public static void d(FirebaseMessaging messaging, String token) {
    }

    public static void f(FirebaseMessaging messaging, TaskCompletionSource<Intent> source) {
        source.trySetResult(null);
    }

    public static void j(FirebaseMessaging messaging, CloudMessage message) {
    }

    public static void o(FirebaseMessaging messaging, TaskCompletionSource source) {
        source.trySetResult(messaging.token);
    }
}

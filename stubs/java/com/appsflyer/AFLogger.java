/*
 * Stand-in for the AppsFlyer SDK's logger (com.appsflyer.AFLogger), which is not served here.
 * Only the callback bodies the app's merged runnables call; they do nothing here.
 */
package com.appsflyer;

import com.appsflyer.internal.AFg1mSDK;

import kotlin.jvm.functions.Function1;

public class AFLogger {

    public static void a(AFg1mSDK[] loggers) {
    }

    public static void b(Function1 block) {
    }
}

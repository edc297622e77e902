/*
 * Two broadcast receivers, the outer class and a nested static one, each of which only reads a
 * debug constant and otherwise ignores the received intent.
 */
package com.telrenia.android.daemon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import oh.AppConstants;

public class WakeUpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int debug = AppConstants.DEBUG;
    }

    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int debug = AppConstants.DEBUG;
        }
    }
}

/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender), which is not rebuilt here.
 * Only the transform that the app's merged callback class calls; no report is encoded or sent here.
 */
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class DataTransportCrashlyticsReportSender {

    public static Object a(CrashlyticsReport report) {
        return null;
    }
}

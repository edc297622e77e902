/*
 * Stand-in for the Play install referrer client (com.android.installreferrer.api.InstallReferrerClient), which is not served here.
 * No Play Store here: the connection answers SERVICE_UNAVAILABLE, unless a test has handed in a
 * referrer with setReferrerForTest; then it answers OK and getInstallReferrer gives that referrer.
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;

        private InstallReferrerResponse() {
        }
    }

    private static volatile String testReferrer;

    /** Test hook: the referrer the next connections answer; null for none. */
    public static void setReferrerForTest(String referrer) {
        testReferrer = referrer;
    }

    private String referrer;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        referrer = testReferrer;
        listener.onInstallReferrerSetupFinished(
                referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() {
        if (referrer == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(referrer);
    }

    public void endConnection() {
        referrer = null;
    }
}

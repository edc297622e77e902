/*
 * Stand-in for the Play install referrer client (com.android.installreferrer.api.ReferrerDetails), which is not served here.
 * The referrer the client answers.
 */
package com.android.installreferrer.api;

public class ReferrerDetails {

    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}

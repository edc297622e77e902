/*
 * Stand-in for the Facebook SDK (com.facebook.login.DeviceAuthDialog), which is not served here.
 * Only the member the app's merged click listener calls; none is ever shown here.
 */
package com.facebook.login;

public class DeviceAuthDialog {

    public void g() {
    }
}

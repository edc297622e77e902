// Stand-in for Pangle's request base.
package com.bytedance.sdk.openadsdk.api;

public class PAGRequest {
    private String adString;

    public void setAdString(String adString) { this.adString = adString; }

    public String getAdString() { return adString; }
}

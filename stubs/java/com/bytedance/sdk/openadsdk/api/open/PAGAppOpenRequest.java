// Stand-in for Pangle PAGAppOpenRequest.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
    private int timeout;

    public void setTimeout(int timeout) { this.timeout = timeout; }
}

// Stand-in for Pangle PAGBannerRequest.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
    private final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    public PAGBannerSize getAdSize() { return size; }
}

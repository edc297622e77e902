// Stand-in for Pangle PAGNativeRequest.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
}

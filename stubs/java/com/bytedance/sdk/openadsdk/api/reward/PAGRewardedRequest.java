// Stand-in for Pangle PAGRewardedRequest.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
}

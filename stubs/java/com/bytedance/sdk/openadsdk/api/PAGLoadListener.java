// Stand-in for Pangle (PAG, openadsdk) load listener base, which no registry here serves.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener {
    void onError(int code, String message);
}

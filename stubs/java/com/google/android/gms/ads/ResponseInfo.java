// Stand-in for Google Mobile Ads ResponseInfo.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;
    private final AdapterResponseInfo loaded;

    public ResponseInfo(String responseId, AdapterResponseInfo loaded) {
        this.responseId = responseId;
        this.loaded = loaded;
    }

    public String getResponseId() { return responseId; }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }

    /**
     * Ad source name here; the SDK gives the adapter class name.
     */
    public String getMediationAdapterClassName() { return loaded == null ? null : loaded.getAdSourceName(); }
}

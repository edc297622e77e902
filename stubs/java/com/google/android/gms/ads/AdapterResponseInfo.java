// Stand-in for Google Mobile Ads AdapterResponseInfo.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceId;
    private final String adSourceInstanceId;
    private final String adSourceName;

    public AdapterResponseInfo(String adSourceId, String adSourceInstanceId, String adSourceName) {
        this.adSourceId = adSourceId;
        this.adSourceInstanceId = adSourceInstanceId;
        this.adSourceName = adSourceName;
    }

    public String getAdSourceId() { return adSourceId; }

    public String getAdSourceInstanceId() { return adSourceInstanceId; }

    public String getAdSourceName() { return adSourceName; }
}

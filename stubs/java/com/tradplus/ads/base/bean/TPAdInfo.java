// Stand-in for TradPlus TPAdInfo: the loaded ad's source network.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adNetworkId;
    public String adSourceName;
    public String adSourceId;
    public String ecpm;
    public String tpAdUnitId;
}

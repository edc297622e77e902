// Stand-in for TradPlus TPBaseAd, the network ad a load hands over. The stand-ins never load one.
package com.tradplus.ads.base.bean;

public abstract class TPBaseAd {
}

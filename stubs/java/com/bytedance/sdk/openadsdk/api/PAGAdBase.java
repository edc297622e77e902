// Stand-in base of the Pangle ads: the media extras (price) and bidding notices. The stand-in
// loads never create one (no fill).
package com.bytedance.sdk.openadsdk.api;

import java.util.Map;

public abstract class PAGAdBase implements PAGClientBidding {
    public abstract Map<String, Object> getMediaExtraInfo();

    @Override
    public void win(Double price) {}

    @Override
    public void loss(Double price, String reason, String winBidder) {}
}

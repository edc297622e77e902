package app.net;

import com.jalvator.ads.bid.bean.BidResponse;
import com.jalvator.ads.optBean.net.AdBidReq;
import com.jalvator.ads.optBean.net.AdConfigReq;
import com.jalvator.ads.optBean.net.AdConfigRsp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The ad server's endpoints, as a Retrofit service made by BidServiceLocator. */
public interface AdServerApi {
    /** The ad config: placements, networks and their keys. */
    @POST("api/ad/config")
    Call<AdConfigRsp> getAdConfig(@Body AdConfigReq request);

    /** A server-to-server bid for a placement (BidRequestDispatcher). */
    @POST("api/ad/bid")
    Call<BidResponse> requestBid(@Body AdBidReq request);
}

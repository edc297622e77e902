package ads.meta;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;

/**
 * Meta's rewarded ad as the mediation's rewarded platform ad (FaceBookActualAdAdapter.createRewarded):
 * the unit's id and its click count, as the other Meta ads keep them.
 */
// GUESS: the tree holds no body for this; only its call site (the Meta stand-in has no rewarded
// ad, so the base's load, show and release stand)
public final class FaceBookRewardedAd extends RewardedAd2<Object> {
    public String adId;
    public int clickCount;

    public FaceBookRewardedAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }
}

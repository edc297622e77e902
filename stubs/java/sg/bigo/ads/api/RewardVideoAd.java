// Stand-in for Bigo Ads RewardVideoAd.
package sg.bigo.ads.api;

public interface RewardVideoAd extends InterstitialAd {
}

package app.model;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.optBean.net.AdConfigRsp;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.HashMap;
import java.util.List;

/**
 * An ad config response read into lookups: networks by adn id, placements by id, and the
 * settings every placement shares. fromAsset marks a config read from the bundled asset.
 */
public final class ParsedAdConfig {
    public final AdConfigRsp response;
    public final boolean fromAsset;
    public final HashMap<Integer, AdnData> adnDataMap = new HashMap<>();
    /** The adn ids the config turns on; only the keys are read. */
    public final HashMap<Integer, Boolean> enabledAdns = new HashMap<>();
    public final HashMap<String, AdPlacementData> placements = new HashMap<>();
    public GlobalConfig globalConfig;
    public List<Double> topxThresholds;
    private boolean mute;
    private int admobClickLimitCount;
    private int metaClickLimitCount;
    private String tradplusLocalStrategyDir;

    public ParsedAdConfig(AdConfigRsp response, boolean fromAsset) {
        this.response = response;
        this.fromAsset = fromAsset;
        AdConfigRsp.AdConfigData data = response != null ? response.getAdConfigData() : null;
        if (data == null) return;
        if (data.getAdns() != null) {
            for (AdnData adn : data.getAdns()) {
                if (adn == null) continue;
                adnDataMap.put(adn.getType(), adn);
                if (adn.isEnable()) enabledAdns.put(adn.getType(), Boolean.TRUE);
            }
        }
        if (data.getPlacements() != null) {
            for (AdPlacementData placement : data.getPlacements()) {
                if (placement != null && placement.getPlacementId() != null) {
                    placements.put(placement.getPlacementId(), placement);
                }
            }
        }
        globalConfig = data.getGlobalConfig();
        topxThresholds = data.getTopxThresholds();
        mute = data.isMute();
        admobClickLimitCount = data.getAdmobClickLimitCount();
        metaClickLimitCount = data.getMetaClickLimitCount();
        tradplusLocalStrategyDir = data.getTradplusLocalStrategyDir();
    }

    /**
     * The placement's first rule made for this network type (a rule naming no network types
     * holds for all). Null for an unknown placement or when no rule fits.
     */
    public AdPlacementData.AdPlacementRule getPlacementRule(String placementId, int networkType) {
        AdPlacementData placement = placements.get(placementId);
        if (placement == null || placement.getRules() == null) return null;
        for (AdPlacementData.AdPlacementRule rule : placement.getRules()) {
            if (rule == null) continue;
            List<Integer> networks = rule.getNetworks();
            if (networks == null || networks.isEmpty() || networks.contains(networkType)) return rule;
        }
        return null;
    }

    public boolean isMute() { return mute; }

    public int getAdmobClickLimitCount() { return admobClickLimitCount; }

    public int getMetaClickLimitCount() { return metaClickLimitCount; }

    public String getTradplusLocalStrategyDir() { return tradplusLocalStrategyDir; }
}

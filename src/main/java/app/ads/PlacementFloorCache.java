/*
 * Orders the ad units a placement requests and keeps two stored tier picks, slots 0 and 1 per
 * placement and platform, moving them along a candidate list as loads finish. buildCandidateList
 * groups a rule's units by platform, passes detection-enabled groups to arrangeAdsWithFloors, and
 * sorts the merged list. There the first three units act as fixed high, mid and floor entries, and
 * the remaining units are candidates chosen by stored eCPM. onAdLoaded feeds results back: a fixed
 * entry stores a status, and a pick goes through handleRequestResult, which may call levelUp or
 * step the pick down. placementStates caches per-placement prices for the four-unit dynamic
 * branch.
 */
package app.ads;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.l_2;

import com.google.android.exoplayer2.AdLogParts;
import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.wf.CloudSmithBean;
import com.jalvator.ads.optBean.net.AdPlacementData;

import app.ads.support.AdHelper;
import app.config.AdConfigManager;
import admob.FillRateManager;
import app.visibility.AppContextHolder;
import data.NewsDao;
import strategy.AdSourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存各广告位的Admob高、中、低价格，并按云端规则排列待请求的广告单元
 */
public final class PlacementFloorCache {
    /**
     * Keyed by placement id. Every accessor below recreates the map if it is null and inserts a
     * default PlacementFloorState when the key is missing or maps to null, so callers never see a
     * null state.
     */
    public static HashMap<String, PlacementFloorState> placementStates = new HashMap<>();



    /**
     * Per-placement price cache with all fields starting at zero. A getter on an unknown placement
     * also yields zero, so a first positive instance price always differs from the cached value
     * and passes the change checks in arrangeAdsWithFloors.
     */
    public static final class PlacementFloorState {
        /**
         * Set to true by markAdjusted. No method here sets it back to false; a state replaced
         * because it was null starts over at false.
         */
        public boolean adjusted = false;
        /**
         * highPrice, midPrice and lowPrice hold the last positive instance eCPM the four-unit
         * branch saw for each fixed entry, and that branch compares them with fresh instance
         * values to detect a change.
         */
        public double highPrice = 0d;
        public double midPrice = 0d;
        public double lowPrice = 0d;
    }
    /**
     * Guarantees a state object for placementId without touching an existing one. A missing key
     * and a key mapped to null both get a fresh default state.
     */
    public static void ensureEntry(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state == null) {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
    }

    /**
     * Same guarantee as ensureEntry. arrangeAdsWithFloors calls all three ensure methods before it
     * reads cached prices, and any one of them alone would leave the entry in place.
     */
    public static void ensureEntryForLoad(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state == null) {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
    }


    /**
     * Creates a default state only when none is stored, exactly as ensureEntry does.
     */
    public static void ensureEntryForPricing(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state == null) {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
    }

    /**
     * Writes the low price into the existing state, or into a new state whose other prices stay
     * zero and whose adjusted flag stays false. The four-unit branch calls it when the floor
     * unit's instance price has changed.
     */
    public static void setLowPrice(double price,String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                state.lowPrice = price;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                newFloorState.lowPrice = price;
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            newFloorState.lowPrice = price;
            placementStates.put(placementId, newFloorState);
        }

    }

    /**
     * Same pattern as setLowPrice for highPrice. A new state created here starts with mid and low
     * at zero.
     */
    public static void setHighPrice(double price,String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                state.highPrice = price;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                newFloorState.highPrice = price;
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            newFloorState.highPrice = price;
            placementStates.put(placementId, newFloorState);
        }

    }

    /**
     * Same pattern as setLowPrice for midPrice. A new state created here starts with high and low
     * at zero.
     */
    public static void setMidPrice(double price,String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                state.midPrice = price;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                newFloorState.midPrice = price;
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            newFloorState.midPrice = price;
            placementStates.put(placementId, newFloorState);
        }

    }


    /**
     * Marks the placement as adjusted and creates its state first if needed. arrangeAdsWithFloors,
     * handleRequestResult, levelUp and onAdLoaded call it alongside their changes to tier picks or
     * stored instance prices.
     */
    public static void markAdjusted(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                state.adjusted = true;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                newFloorState.adjusted = true;
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            newFloorState.adjusted = true;
            placementStates.put(placementId, newFloorState);
        }

    }

    /**
     * Applies one load result of a tier pick. position is the slot (0 or 1) and bean is the pick
     * stored there. The result updates the bean's counters, then the bean decides between
     * level-up, level-down or neither. Only the neither case writes this bean back. The level
     * branches instead store a new bean, clear the slot, or leave storage as it was. A null adInfo
     * returns before anything changes.
     */
    public static void handleRequestResult(boolean isSucceeded, OptAdInfoInner adInfo, CloudSmithBean bean, int position) {
        if (adInfo == null) {
            return;
        }
        // One-based tier number used only in log text, so slot 0 logs as tier 1.
        int showPosition = position + 1;
        String placementId = adInfo.getPlacementId();
        if (isSucceeded) {
            // The counters are updated before the level checks, so needLevelUp and needLevelDown
            // run with this result already counted.
            bean.onRequestSuccess();
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + showPosition + "档 请求成功，当前请求次数："
                    + bean.getRequestCount() + " 最近4次成功率："
                    + bean.getCurrentRate());
        } else {
            bean.onRequestFailed();
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + showPosition + "档请求失败，当前请求次数："
                    + bean.getRequestCount() + " 最近4次成功率："
                    + bean.getCurrentRate());
        }

        // Level-up is checked before level-down, so when the bean reports both, only the upward
        // move runs.
        if (bean.needLevelUp()) {
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + showPosition + "档 发生升级");
            levelUp(adInfo, position);
        } else if (bean.needLevelDown()) {
            AdLog.d("algorithm", "[新CS][" + placementId + "] 第" + showPosition + "档 发生降级");
            // Step down: the placement rule is fetched again through AdConfigManager with the app
            // context. A null rule ends the step without any change.
            String adPlacementId = adInfo.getPlacementId();
            int platformId = adInfo.getPlatformId();
            Context context = AppContextHolder.getInstance().getContext();
            AdPlacementData.AdPlacementRule adPlacementRule = AdConfigManager.getInstance().getPlacementRule(context, adPlacementId);
            if (adPlacementRule != null) {
                // getAdsForPlatform returns an empty list unless a group of this platform has
                // detection enabled. With three or fewer units there are no candidates, so the
                // pick stays where it is.
                ArrayList<OptAdInfoInner> adsList = getAdsForPlatform(adPlacementRule,platformId);
                if (adsList.size() > 3) {
                    // Units after the first three are the candidates. subList is a view of
                    // adsList, so sorting it reorders that tail of adsList, which is a list built
                    // fresh for this call.
                    List<OptAdInfoInner> waitingSelectedList = (List<OptAdInfoInner>) adsList.subList(3,adsList.size());
                    if (waitingSelectedList != null) {
                        Collections.sort(waitingSelectedList, new CandidateComparator());
                    }
                    AdLog.d("algorithm", new StringBuilder("[新CS][升降级][").append(adPlacementId).append("] 待选择列表：")
                            .append(AdSourceHelper.toLogString(waitingSelectedList)).toString());
                    // Locates the current pick by instance id among the sorted candidates,
                    // skipping null entries. A value of -1 means the pick is not among them.
                    int selectedPos = -1;
                    for (int i = 0; i < waitingSelectedList.size(); i++) {
                        if (waitingSelectedList.get(i) != null && waitingSelectedList.get(i).getInstanceId() == adInfo.getInstanceId()) {
                            selectedPos = i;
                            break;
                        }
                    }
                    // A pick missing from the candidates has its slot cleared, so the next
                    // arrangement finds no bean for this slot.
                    if (selectedPos == -1) {
                        AdLog.d("algorithm", "[新CS][升降级][" + adPlacementId + "] 待选择列表中未找到广告单元，清空数据，返回");
                        AdHelper.saveCloudSmithBean(adPlacementId, platformId, position, null);
                        // 待选择列表中未找到广告单元，本轮不处理
                    } else {
                        // Stepping down takes the next candidate in sorted order. Example: with
                        // candidates [A, B, C], a pick at B (index 1) moves to C, while a pick at
                        // C has nowhere to go.
                        if (selectedPos < waitingSelectedList.size() - 1) {
                            OptAdInfoInner nextItem = waitingSelectedList.get(selectedPos + 1);
                            if (nextItem !=null) {

                                // The target must not already be the other slot's pick. Slot 0
                                // checks against slot 1's bean and slot 1 against slot 0's, and a
                                // clash returns with nothing saved.
                                if (position == 0){
                                    CloudSmithBean bean1 = AdHelper.getCloudSmithBean(adPlacementId, platformId, 1);
                                    if (bean1 != null && nextItem.getInstanceId() == bean1.getInstanceId()) {
                                        AdLogParts.d("[新CS][升降级][", adPlacementId, "] 下一级被占，返回", "algorithm");
                                        return;
                                    }
                                } else if (position == 1) {
                                    CloudSmithBean bean0 = AdHelper.getCloudSmithBean(adPlacementId, platformId, 0);
                                    if (bean0 != null && nextItem.getInstanceId() == bean0.getInstanceId()) {
                                        AdLogParts.d("[新CS][升降级][", adPlacementId, "] 下一级被占，返回", "algorithm");
                                        return;
                                    }
                                }

                                // A newly constructed bean replaces the old one in this slot. Only
                                // placement, platform and instance id are set on it here, and the
                                // placement is then marked adjusted.
                                CloudSmithBean newBean = new CloudSmithBean();
                                AdLog.d("algorithm", new StringBuilder("[新CS][升降级][").append(adPlacementId).append("] 降到下一级：")
                                        .append(nextItem.getInstanceId()).toString());
                                newBean.setInfo(adPlacementId, platformId, nextItem.getInstanceId());
                                AdHelper.saveCloudSmithBean(adPlacementId, platformId, position, newBean);

                                adPlacementRule.getRuleId();
                                String testId = adPlacementRule.getAdExtraInfo().testId;
                                markAdjusted(adPlacementId);
                            } else {
                                AdLogParts.d("[新CS][升降级][", adPlacementId, "] 下一级为空，返回", "algorithm");
                            }

                        } else {
                            AdLogParts.d("[新CS][升降级][", adPlacementId, "] 是最后级，降无可降，返回", "algorithm");
                        }
                    }
                }
            }
        } else {
            // No level change: the bean is persisted so the counters updated above carry over to
            // the next result.
            AdHelper.saveCloudSmithBean(adInfo.getPlacementId(), adInfo.getPlatformId(), position, bean);
        }
    }

    /** buildCandidateList under the name BaseAdCache's full load calls it by. */
    public static List<OptAdInfoInner> getLoadList(AdPlacementData.AdPlacementRule adPlacementRule) {
        return buildCandidateList(adPlacementRule);
    }

    /**
     * Returns Collections.emptyList() when the rule has no groups. That list is immutable, and
     * adding to it throws UnsupportedOperationException.
     */
    public static List<OptAdInfoInner> buildCandidateList(AdPlacementData.AdPlacementRule adPlacementRule) {
        if (adPlacementRule.getGroups() == null
                || adPlacementRule.getGroups().isEmpty() ) {
            adPlacementRule.getGroups();
            return Collections.emptyList();
        }
        boolean needblendArrangement = false;
        if (adPlacementRule.getSetting() != null) {
            // Bit 5 of the setting's binary config turns on blended arrangement. Example: config
            // 32 (binary 100000) gives (32 >> 5) & 1 = 1, and config 31 gives 0. Without a
            // setting, blending stays off.
            int config = adPlacementRule.getSetting().getBinaryConfig();
            int needCloudRule = (config >> 5) & 0x01;
            if (needCloudRule == 1) {
                needblendArrangement = true;
            }
        }
        // needDetectPlatformIds may list a platform more than once. Only its contains check below
        // reads it, so the duplicates have no effect.
        ArrayList<OptAdInfoInner> resultList = new ArrayList<>();
        List<Integer> needDetectPlatformIds = new ArrayList<>();
        Map<Integer, List<OptAdInfoInner>> groupsByPlatform = new HashMap<>();

        if (adPlacementRule.getGroups() != null && !adPlacementRule.getGroups().isEmpty()) {
            for (GroupData groupData : adPlacementRule.getGroups()) {
                // Groups with no units are skipped. A group that mixes platforms is filed whole
                // under its first unit's platform.
                if (groupData.getAdList() == null || groupData.getAdList().isEmpty()) {
                    continue;
                }
                // 以分组中第一个广告单元的渠道作为分组渠道
                int currentPlatformId = groupData.getAdList().get(0).getPlatformId();
                boolean needDetect = false;
                if (groupData.getAdGroupSetting() != null
                        &&groupData.getAdGroupSetting().getEnableDetection() == 1) {
                    needDetect = true;
                }
                // A single detection-enabled group marks the whole platform. All of that
                // platform's merged units then go through arrangeAdsWithFloors, including units
                // from groups without detection.
                if (needDetect) {
                    needDetectPlatformIds.add(currentPlatformId);
                }
                // Detection-enabled groups are inserted at the front and other groups are
                // appended. Example: group P without detection, then group Q with detection, gives
                // [Q..., P...]. arrangeAdsWithFloors takes its high, mid and floor entries from
                // that front.
                if (groupsByPlatform.containsKey(currentPlatformId) && groupsByPlatform.get(currentPlatformId) != null) {
                    if (needDetect) {
                        groupsByPlatform.get(currentPlatformId).addAll(0, groupData.getAdList());
                    } else {
                        groupsByPlatform.get(currentPlatformId).addAll(groupData.getAdList());
                    }

                } else {
                    // A platform's first group is copied into a new list, so later inserts never
                    // change the group's own ad list.
                    List<OptAdInfoInner> currentList = new ArrayList<>(groupData.getAdList());
                    groupsByPlatform.put(currentPlatformId, currentList);
                }
            }
        }

        // HashMap iteration order decides how platforms are concatenated. sortAds then runs a
        // stable sort, so this order only survives among units the comparator ranks equal.
        for (Map.Entry<Integer, List<OptAdInfoInner>> entry : groupsByPlatform.entrySet()) {
            int platformId = entry.getKey();
            List<OptAdInfoInner> groupAdInfoList = entry.getValue();

            // Detected platforms are arranged with verification on. Otherwise, with blending on,
            // platform id 4 with exactly two units goes through the two-unit branch of
            // arrangeAdsWithFloors. Every other list is taken unchanged.
            if (needDetectPlatformIds.contains(platformId)) {
                List<OptAdInfoInner> needDeterminAdInfoList = arrangeAdsWithFloors(groupAdInfoList,true,needblendArrangement);
                resultList.addAll(needDeterminAdInfoList);
            } else {
                if (needblendArrangement && platformId == 4 && 2 == groupAdInfoList.size()) {
                    List<OptAdInfoInner> groupList = arrangeAdsWithFloors(groupAdInfoList,false,needblendArrangement);
                    resultList.addAll(groupList);
                } else {
                    resultList.addAll(groupAdInfoList);
                }
            }
        }
        // The merged list is sorted in place by AdSortComparator with the blend flag. The first
        // entry's placement id is used only for the log line.
        List<OptAdInfoInner> listSorted = sortAds(resultList,needblendArrangement);
        String adPlacementId = "";
        if (listSorted != null && !listSorted.isEmpty()) {
            adPlacementId = listSorted.get(0).getPlacementId();
        }
        AdLog.d("algorithm", new StringBuilder("[新CS][").append(adPlacementId).append("] 最终返回列表：")
                .append(AdSourceHelper.toLogString(listSorted)).toString());
        return listSorted;
    }

    // 按顺序返回最后一个价格不低于目标价格的广告，首个即低于目标时返回首个
    public static OptAdInfoInner findAdByEcpm(double targetEcpm, List<OptAdInfoInner> adInfoList) {
        if (adInfoList == null || adInfoList.isEmpty()) {
            return null;
        }
        // Example with eCPMs [10, 6, 3]. Target 5 passes 10 and 6, stops at 3 and returns 6.
        // Target 2 returns 3. Target 20 stops at once and returns 10, which is below the target,
        // so a non-empty list always yields a unit.
        OptAdInfoInner previous = adInfoList.get(0);
        for (OptAdInfoInner current : adInfoList) {
            // The scan stops at the first unit below the target and does not look further, so the
            // list order decides the answer.
            if (current.getRealEcpm() < targetEcpm) {
                return previous;
            } else {
                previous = current;
            }
        }
        return previous;
    }

    /**
     * Linear search by the bean's instance id. It returns null when the pick is not in the list,
     * and arrangeAdsWithFloors answers that by clearing slot 1.
     */
    public static OptAdInfoInner findAdByInstance(CloudSmithBean bean, List<OptAdInfoInner> adInfoList) {
        if (adInfoList == null || adInfoList.isEmpty()) {
            return null;
        }
        // bean is read only after the list checks, so a null or empty list returns null without
        // touching it.
        long targetInstance = bean.getInstanceId();

        for (OptAdInfoInner current : adInfoList) {
            if (targetInstance == current.getInstanceId()) {
                return current;
            }
        }
        return null;
    }


    /**
     * Returns the matched unit with the unit right after it, or null when nothing matches.
     * Example: in [A, B, C], pick B gives (B, C) and pick C gives (C, null). arrangeAdsWithFloors
     * uses the second element as the protection unit.
     */
    public static Pair<OptAdInfoInner,OptAdInfoInner> findAdPairByInstance(CloudSmithBean bean, List<OptAdInfoInner> adInfoList) {
        if (adInfoList == null || adInfoList.isEmpty()) {
            return null;
        }
        long targetInstance = bean.getInstanceId();

        // Null entries never match. The successor is taken as stored and may itself be null.
        for (int i = 0; i < adInfoList.size(); i++) {
            if (adInfoList.get(i) != null && adInfoList.get(i).getInstanceId() == targetInstance) {
                OptAdInfoInner targetAd = adInfoList.get(i);
                OptAdInfoInner nextAd = null;
                if (i + 1 < adInfoList.size()) {
                    nextAd = adInfoList.get(i + 1);
                }
                return new Pair<>(targetAd, nextAd);
            }
        }
        return null;
    }

    /**
     * Turns one platform's units into request order. With verification and more than four units,
     * positions 0, 1 and 2 are fixed high, mid and floor entries and the rest are candidates. The
     * method restores or chooses slot 0 and slot 1 picks from stored instance eCPMs and sets
     * predicted eCPMs on the fixed entries. It then emits the picks followed by fallback fixed
     * entries. Other inputs take the four-unit or two-unit dynamic paths or pass through
     * unchanged.
     */
    public static ArrayList<OptAdInfoInner> arrangeAdsWithFloors(List<OptAdInfoInner> adInfoList, boolean needVerify,boolean needblendArrangement) {
                ArrayList<OptAdInfoInner> needDeterminAdInfoList = new ArrayList<>();
        String placementId = "";
        int platformId = 0;
        // More than four means at least two candidates beyond the three fixed entries. Exactly
        // four units with verification go to the dynamic branch instead.
        if (needVerify && adInfoList.size() > 4) {
            // Positions decide the fixed roles here: whatever units sit at indices 0, 1 and 2
            // after grouping act as high, mid and floor.
            OptAdInfoInner admobHigh = adInfoList.get(0);
            OptAdInfoInner admobMid = adInfoList.get(1);
            OptAdInfoInner admobFloor = adInfoList.get(2);
            try {
                // Each fixed entry's price is the stored eCPM of its instance. In this branch any
                // value at or below 1e-12 counts as no price, which includes the negative statuses
                // onAdLoaded stores.
                double admobHighPrice = AdHelper.getInstanceEcpm(admobHigh.getInstanceId());
                double admobMidPrice = AdHelper.getInstanceEcpm(admobMid.getInstanceId());
                double admobFloorPrice = AdHelper.getInstanceEcpm(admobFloor.getInstanceId());
                 placementId = admobHigh.getPlacementId();
                platformId = admobHigh.getPlatformId();
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] =====================");
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob高：" + admobHigh.getInstanceId() + " Admob高价格：" + admobHighPrice);
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob中：" + admobMid.getInstanceId() + " Admob中价格：" + admobMidPrice);
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob低：" + admobFloor.getInstanceId() + " Admob低价格：" + admobFloorPrice);

                // 前三个为Admob高中低，其余为待选择列表
                List<OptAdInfoInner> waitingSelectedList = (List<OptAdInfoInner>) adInfoList.subList(3,adInfoList.size());
                // waitingSelectedList is a view of adInfoList from index 3. Sorting it and every
                // later remove also reorder or shrink adInfoList itself. The removes keep one
                // candidate from being added twice.
                if (waitingSelectedList != null) {
                    Collections.sort(waitingSelectedList, new CandidateComparator());
                }
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 待选择列表：" + AdSourceHelper.toLogString(waitingSelectedList));
                // The slot 0 and slot 1 picks as stored for this placement and platform. Either
                // may be null, and the four branches below depend on which ones exist.
                CloudSmithBean needProtectTierCsBean = AdHelper.getCloudSmithBean(placementId, platformId, 0);
                CloudSmithBean highestPriceTierCsBean = AdHelper.getCloudSmithBean(placementId, platformId, 1);
                // Missing picks are seeded only when the floor entry has a price, and only for a
                // slot whose fixed entry has no price of its own.
                if (admobFloorPrice > 1e-12) {

                    if (admobMidPrice <= 1e-12 && highestPriceTierCsBean == null) {
                        // The slot 1 seed target is twice the floor price. Example: floor 0.5
                        // searches for 1.0. The result is stored at once, so the branch selection
                        // below sees the new bean.
                        OptAdInfoInner adInfo = findAdByEcpm((admobFloorPrice * 2), waitingSelectedList);
                        if (adInfo != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 通过floor找到第二档，找到：" + adInfo.getInstanceId());
                            highestPriceTierCsBean = new CloudSmithBean();
                            highestPriceTierCsBean.setInfo(placementId, platformId, adInfo.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 1, highestPriceTierCsBean);
                        }
                    }

                    // The slot 0 seed target is twice the mid price, or four times the floor price
                    // when mid has no price. Example: mid 1.2 gives 2.4, and mid 0 with floor 0.5
                    // gives 2.0.
                    if (admobHighPrice <= 1e-12 && needProtectTierCsBean == null) {
                        double calculatedFirstTierPrice = 0d;
                        if (admobMidPrice > 1e-12) {
                            calculatedFirstTierPrice = admobMidPrice * 2;
                        } else {
                            calculatedFirstTierPrice = admobFloorPrice * 4;
                        }
                        OptAdInfoInner adInfo = findAdByEcpm(calculatedFirstTierPrice, waitingSelectedList);
                        if (adInfo != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 通过medium or floor找到第一档，找到：" + adInfo.getInstanceId());
                            needProtectTierCsBean = new CloudSmithBean();
                            needProtectTierCsBean.setInfo(placementId, platformId, adInfo.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, needProtectTierCsBean);
                        }
                    }

                }


                // 设置Admob高中低的预估价格
                if (admobHighPrice > 1e-12) {
                    // Each fixed entry keeps its own price when it has one, otherwise it derives
                    // one from a neighbour. High uses mid × 4/3 or floor × 2, mid uses high × 2/3
                    // or floor × 4/3, and floor uses mid × 2/3 or high / 2. Example: high 6 with
                    // mid and floor unpriced gives mid 4 and floor 3. With no prices, nothing is
                    // set.
                    admobHigh.setAndRestorePredictEcpm(admobHighPrice);
                } else if (admobMidPrice > 1e-12){
                    admobHigh.setAndRestorePredictEcpm(admobMidPrice + admobMidPrice / 3d);
                } else if (admobFloorPrice > 1e-12){
                    admobHigh.setAndRestorePredictEcpm(admobFloorPrice * 2);
                }
                if (admobMidPrice > 1e-12) {
                    admobMid.setAndRestorePredictEcpm(admobMidPrice);
                } else if(admobHighPrice > 1e-12){
                    admobMid.setAndRestorePredictEcpm(admobHighPrice - admobHighPrice / 3d);
                } else if (admobFloorPrice > 1e-12) {
                    admobMid.setAndRestorePredictEcpm(admobFloorPrice + admobFloorPrice / 3d);
                }
                if (admobFloorPrice > 1e-12) {
                    admobFloor.setAndRestorePredictEcpm(admobFloorPrice);
                } else if(admobMidPrice > 1e-12){
                    admobFloor.setAndRestorePredictEcpm(admobMidPrice - admobMidPrice / 3d);
                } else if (admobHighPrice > 1e-12) {
                    admobFloor.setAndRestorePredictEcpm(admobHighPrice / 2d);
                }

                // 根据配置结果排序
                if (needProtectTierCsBean != null && highestPriceTierCsBean != null) {
                    // 既有第一档，又有第二档，走正常流程
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 已经确定第一档第二档");
                    // Both picks exist, so slot 0's unit and its successor are looked up first. If
                    // slot 0 is not among the candidates, slot 0 is cleared and admobHigh stands
                    // in for it. Slot 1's unit is then not added either, and the order ends as
                    // admobHigh, admobFloor.
                    Pair<OptAdInfoInner, OptAdInfoInner> showTwo = findAdPairByInstance(needProtectTierCsBean, waitingSelectedList);
                    if (showTwo != null) {
                        OptAdInfoInner needProtectAd = showTwo.first;
                        if (needProtectAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加第一档：" + needProtectAd.getInstanceId());
                            // Removing the pick keeps it from being added again. showTwo still
                            // holds the successor captured before the removal.
                            waitingSelectedList.remove(needProtectAd);
                            needDeterminAdInfoList.add(needProtectAd);

                            // 第一档低于保底，数据失效
                            if (needProtectAd.getRealEcpm() < admobFloorPrice) {
                                // A slot 0 pick priced below the floor entry invalidates the
                                // stored state. All three fixed instance prices reset to 0 and
                                // both slots are cleared, but the pick itself stays in this
                                // round's list.
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第一档价格比floor还低，还原，从高中低开始请求");
                                AdHelper.saveInstanceEcpm(admobHigh.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobMid.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobFloor.getInstanceId(), 0);
                                // 所有CS都要清除
                                AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                                AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                                markAdjusted(placementId);
                            }
                        } else {
                            // 还原高（找不到第一档）
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第一档，添加Admob高，还原第一档");
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                            // 第二档不清除
                            needDeterminAdInfoList.add(admobHigh);
                            markAdjusted(placementId);
                        }

                        OptAdInfoInner secondTierAd = findAdByInstance(highestPriceTierCsBean, waitingSelectedList);
                        // With protection, the candidate right after slot 0 is added too, unless
                        // it is the slot 1 pick, which is added separately below. Example: with
                        // candidates [A, B, C], slot 0 = A and slot 1 = C adds B, while slot 1 = B
                        // adds nothing here.
                        if (needProtectTierCsBean.isNeedProtect()) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第一档需要保护");
                            OptAdInfoInner showAd = showTwo.second;
                            if (showAd != null) {
                                if (secondTierAd != null && (secondTierAd.getInstanceId() != showAd.getInstanceId())){
                                    waitingSelectedList.remove(showAd);
                                    needDeterminAdInfoList.add(showAd);
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加保护档：" + showAd.getInstanceId());
                                } else if (secondTierAd == null){
                                    waitingSelectedList.remove(showAd);
                                    needDeterminAdInfoList.add(showAd);
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加保护档：" + showAd.getInstanceId());
                                } else {
                                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 保护档与第二档重合，不添加");
                                }
                            } else {
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到保护档");
                            }
                        }

                        // The slot 1 pick comes next. Without a high price, admobHigh's prediction
                        // rises to this pick's eCPM × 4/3, so 3.0 gives 4.0. admobMid follows when
                        // the pick's real eCPM exceeds the mid price, which holds for any positive
                        // pick when mid has no positive price.
                        if (secondTierAd != null){
                            waitingSelectedList.remove(secondTierAd);
                            needDeterminAdInfoList.add(secondTierAd);
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加第二档：" + secondTierAd.getInstanceId());
                            if (admobHighPrice <= 1e-12) {
                                double newEcpm = secondTierAd.getRealEcpm();
                                newEcpm += newEcpm / 3d;
                                admobHigh.setAndRestorePredictEcpm(newEcpm);
                            }
                            if (secondTierAd.getRealEcpm() > admobMidPrice) {
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第二档价格比Admob中高，添加Admob中");
                                needDeterminAdInfoList.add(admobMid);
                            }
                            // 第二档低于保底，数据失效
                            if (secondTierAd.getRealEcpm() < admobFloorPrice) {
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第二档价格比floor还低，还原，从高中低开始请求");
                                AdHelper.saveInstanceEcpm(admobHigh.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobMid.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobFloor.getInstanceId(), 0);
                                // 所有CS都要清除
                                AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                                AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                                markAdjusted(placementId);
                            }
                        } else {
                            // A slot 1 pick that is no longer a candidate is cleared and admobMid
                            // takes its place. Stored instance prices are left as they are.
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第二档，添加Admob中，还原第二档");
                            AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                            needDeterminAdInfoList.add(admobMid);
                            markAdjusted(placementId);
                        }
                    } else {
                        // 还原第一档
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第一档与保护档组合，添加Admob高，还原第一档");
                        AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                        needDeterminAdInfoList.add(admobHigh);
                        markAdjusted(placementId);
                    }
                    // 都要放低兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob低兜底");
                    // admobFloor closes every outcome of this branch.
                    needDeterminAdInfoList.add(admobFloor);
                } else if (needProtectTierCsBean != null) {
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 已经确定第一档，第二档未确定");
                    // Only slot 0 exists. Slot 0 and its protection are handled as above, except
                    // the protection unit is added without a slot 1 comparison, since no slot 1
                    // pick is stored.
                    Pair<OptAdInfoInner, OptAdInfoInner> showTwo = findAdPairByInstance(needProtectTierCsBean, waitingSelectedList);
                    if (showTwo != null) {
                        OptAdInfoInner needProtectAd = showTwo.first;
                        if (needProtectAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加第一档：" + needProtectAd.getInstanceId());
                            waitingSelectedList.remove(needProtectAd);
                            needDeterminAdInfoList.add(needProtectAd);
                            // 第一档低于保底，数据失效
                            if (needProtectAd.getRealEcpm() < admobFloorPrice) {
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第一档价格比floor还低，还原，从高中低开始请求");
                                AdHelper.saveInstanceEcpm(admobHigh.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobMid.getInstanceId(), 0);
                                AdHelper.saveInstanceEcpm(admobFloor.getInstanceId(), 0);
                                AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                                AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                                markAdjusted(placementId);
                            }
                        } else {
                            // 还原高
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第一档，添加Admob高，还原第一档");
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                            needDeterminAdInfoList.add(admobHigh);
                            markAdjusted(placementId);
                        }
                        if (needProtectTierCsBean.isNeedProtect()) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第一档需要保护");
                            OptAdInfoInner needProtectAd2 = showTwo.second;
                            if (needProtectAd2 != null){
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "]] 添加保护档：" + needProtectAd2.getInstanceId());
                                waitingSelectedList.remove(needProtectAd2);
                                needDeterminAdInfoList.add(needProtectAd2);
                            } else {
                                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到保护档");
                            }
                        }
                    } else {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第一档与保护档组合，添加Admob高，还原第一档");
                        AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                        needDeterminAdInfoList.add(admobHigh);
                        markAdjusted(placementId);
                    }

                    // With a mid price, slot 1 is picked by that price from the remaining
                    // candidates and stored at once. admobHigh's prediction rises to 4/3 of the
                    // pick when high has no price. Example: mid 1.5 with remaining eCPMs [2.0,
                    // 1.6, 1.0] picks 1.6.
                    if (admobMidPrice > 1e-12) {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有中价，开始寻找第二档");
                        OptAdInfoInner waitingSelectedAd = findAdByEcpm(admobMidPrice, waitingSelectedList);
                        if (waitingSelectedAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 找到第二档，添加：" + waitingSelectedAd.getInstanceId());
                            waitingSelectedList.remove(waitingSelectedAd);
                            needDeterminAdInfoList.add(waitingSelectedAd);

                            // 计算并设置第一档
                            double newEcpm = waitingSelectedAd.getRealEcpm();
                            if (admobHighPrice <= 1e-12) {
                                newEcpm += newEcpm / 3d;
                                admobHigh.setAndRestorePredictEcpm(newEcpm);
                            }

                            CloudSmithBean cloudSmithBean = new CloudSmithBean();
                            cloudSmithBean.setInfo(placementId, platformId, waitingSelectedAd.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 1, cloudSmithBean);
                            markAdjusted(placementId);
                        } else {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有中价，未找到第二档");
                        }

                    }
                    // 都要放兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob中兜底");
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob低兜底");
                    // admobMid and admobFloor are appended in every outcome, so admobMid also
                    // follows a slot 1 pick found just above.
                    needDeterminAdInfoList.add(admobMid);
                    needDeterminAdInfoList.add(admobFloor);
                } else if (highestPriceTierCsBean != null) {
                    // Only slot 1 exists. Slot 0 is picked by the high price when there is one and
                    // stored immediately; otherwise admobHigh stands in. The slot 1 handling that
                    // follows matches the case with both picks.
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 已经确定第二档，第一档未确定");
                    if (admobHighPrice > 1e-12) {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有高价，开始寻找第一档");
                        OptAdInfoInner waitingSelectedAd = findAdByEcpm(admobHighPrice, waitingSelectedList);
                        if (waitingSelectedAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 找到第一档，添加：" + waitingSelectedAd.getInstanceId());
                            waitingSelectedList.remove(waitingSelectedAd);
                            needDeterminAdInfoList.add(waitingSelectedAd);

                            CloudSmithBean cloudSmithBean = new CloudSmithBean();
                            cloudSmithBean.setInfo(placementId, platformId, waitingSelectedAd.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, cloudSmithBean);
                            markAdjusted(placementId);
                        } else {
                            // 没有第一档，还是要放个高
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有高价，未寻找第一档，添加Admob高");
                            needDeterminAdInfoList.add(admobHigh);
                        }
                    } else {
                        // 放个高
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob无高价，添加Admob高");
                        needDeterminAdInfoList.add(admobHigh);
                    }

                    // The lookup runs on candidates left after any slot 0 pick was removed. If
                    // that pick is slot 1's unit, the lookup is empty and slot 1 is cleared.
                    OptAdInfoInner currentCSRecord = findAdByInstance(highestPriceTierCsBean, waitingSelectedList);
                    if (currentCSRecord != null) {
                        waitingSelectedList.remove(currentCSRecord);
                        needDeterminAdInfoList.add(currentCSRecord);
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加第二档：" + currentCSRecord.getInstanceId());

                        if (admobHighPrice <= 1e-12) {
                            double newEcpm = currentCSRecord.getRealEcpm();
                            newEcpm += newEcpm / 3d;
                            admobHigh.setAndRestorePredictEcpm(newEcpm);
                        }

                        // 比中高，都放中
                        if (currentCSRecord.getRealEcpm() > admobMidPrice) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第二档价格高于Admob中，添加Admob中");
                            needDeterminAdInfoList.add(admobMid);
                        }
                        if (currentCSRecord.getRealEcpm() < admobFloorPrice) {
                            // 第二档低于保底，数据失效
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第二档价格比floor还低，还原，从高中低开始请求");
                            AdHelper.saveInstanceEcpm(admobHigh.getInstanceId(), 0);
                            AdHelper.saveInstanceEcpm(admobMid.getInstanceId(), 0);
                            AdHelper.saveInstanceEcpm(admobFloor.getInstanceId(), 0);
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                            AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);

                            markAdjusted(placementId);
                        }
                    } else {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 未找到第二档，添加Admob中，还原第二档");
                        // A missing slot 1 pick is cleared and admobMid takes its place. Stored
                        // instance prices stay as they are.
                        AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                        needDeterminAdInfoList.add(admobMid);
                        markAdjusted(placementId);
                    }
                    // 都要放低兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob低兜底");
                    needDeterminAdInfoList.add(admobFloor);
                } else {
                    // Neither pick exists, so the placement is marked adjusted up front. Slot 0 is
                    // sought by the high price, then slot 1 by the mid price among what remains,
                    // and each is stored when found. Example: high 3.0, mid 1.5 and candidates
                    // [4.0, 2.0, 1.0] give slot 0 = 4.0 and slot 1 = 2.0. The order ends 4.0, 2.0,
                    // admobMid, admobFloor.
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 第一档，第二档都未确定");
                    markAdjusted(placementId);
                    if (admobHighPrice > 1e-12) {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有高价，开始寻找第一档");

                        OptAdInfoInner waitingSelectedAd = findAdByEcpm(admobHighPrice, waitingSelectedList);
                        if (waitingSelectedAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 找到第一档，添加：" + waitingSelectedAd.getInstanceId());
                            waitingSelectedList.remove(waitingSelectedAd);
                            needDeterminAdInfoList.add(waitingSelectedAd);

                            CloudSmithBean cloudSmithBean = new CloudSmithBean();
                            cloudSmithBean.setInfo(placementId, platformId, waitingSelectedAd.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 0, cloudSmithBean);
                        }  else {
                            // 没有第一档，还是要放个高
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有高价，未寻找第一档，添加Admob高");
                            needDeterminAdInfoList.add(admobHigh);
                        }
                    } else {
                        // 放个高
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob无高价，添加Admob高");
                        // admobHigh stands in for slot 0 whenever high has no price or no
                        // candidate was returned for it.
                        needDeterminAdInfoList.add(admobHigh);
                    }
                    if (admobMidPrice > 1e-12) {
                        AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有中价，开始寻找第二档");

                        OptAdInfoInner waitingSelectedAd = findAdByEcpm(admobMidPrice, waitingSelectedList);
                        if (waitingSelectedAd != null) {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 找到第二档，添加：" + waitingSelectedAd.getInstanceId());
                            waitingSelectedList.remove(waitingSelectedAd);
                            needDeterminAdInfoList.add(waitingSelectedAd);
                            // 计算并设置第一档
                            double newEcpm = waitingSelectedAd.getRealEcpm();
                            if (admobHighPrice <= 1e-12) {
                                newEcpm += newEcpm / 3d;
                                admobHigh.setAndRestorePredictEcpm(newEcpm);
                            }
                            CloudSmithBean cloudSmithBean = new CloudSmithBean();
                            cloudSmithBean.setInfo(placementId, platformId, waitingSelectedAd.getInstanceId());
                            AdHelper.saveCloudSmithBean(placementId, platformId, 1, cloudSmithBean);
                        } else {
                            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] Admob有中价，未找到第二档");
                        }
                    }
                    // 都要放兜底
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob中兜底");
                    AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 添加Admob低兜底");
                    needDeterminAdInfoList.add(admobMid);
                    needDeterminAdInfoList.add(admobFloor);
                }

            } catch (Throwable e) {
                // Any failure in the tiered branch appends the three fixed entries in high, mid,
                // floor order after whatever was added before the failure. It resets their stored
                // prices and clears both slots. placementId and platformId keep their initial
                // values if the failure came before they were read.
                needDeterminAdInfoList.add(admobHigh);
                needDeterminAdInfoList.add(admobMid);
                needDeterminAdInfoList.add(admobFloor);
                AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 出现异常，还原，并添加高中低");
                AdHelper.saveInstanceEcpm(admobHigh.getInstanceId(), 0);
                AdHelper.saveInstanceEcpm(admobMid.getInstanceId(), 0);
                AdHelper.saveInstanceEcpm(admobFloor.getInstanceId(), 0);
                AdHelper.saveCloudSmithBean(placementId, platformId, 0, null);
                AdHelper.saveCloudSmithBean(placementId, platformId, 1, null);
                markAdjusted(placementId);
                NewsDao.getInstance().getClass();
            }
        } else {
            // Short or unverified lists take placement and platform from the first unit. An empty
            // list leaves platform 0, so neither dynamic case matches and the result is empty.
            if (adInfoList.size() > 0) {
                placementId = adInfoList.get(0).getPlacementId();
                platformId = adInfoList.get(0).getPlatformId();
            }

            // Four-unit dynamic case: units 0 to 3 are tagged HIGH, MEDIUM, FLOOR and DYNAMIC.
            // onAdLoaded uses these flags to decide how each load result is treated.
            if (needVerify && needblendArrangement && platformId == 4 && 4 == adInfoList.size()) {
                OptAdInfoInner admobHigh = adInfoList.get(0);
                OptAdInfoInner admobMid = adInfoList.get(1);
                OptAdInfoInner admobFloor = adInfoList.get(2);
                OptAdInfoInner dynamicLow = adInfoList.get(3);

                // Every call sets all four dynamic-floor markers and flags, so none keeps a value
                // from an earlier arrangement; only the fourth unit is marked as the dynamic
                // floor.
                admobHigh.setAdmobDynamicFloor(false);
                admobHigh.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.HIGH);

                admobMid.setAdmobDynamicFloor(false);
                admobMid.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.MEDIUM);

                admobFloor.setAdmobDynamicFloor(false);
                admobFloor.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.FLOOR);

                dynamicLow.setAdmobDynamicFloor(true);
                dynamicLow.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.DYNAMIC);

                admobHigh.getInstanceId();
                admobMid.getInstanceId();
                admobFloor.getInstanceId();

                // Creates the cached state if it is missing. The getters below would also create
                // it and return zero for a new placement.
                ensureEntryForLoad(placementId);
                ensureEntryForPricing(placementId);
                ensureEntry(placementId);

                // Cached prices are the values last written for this placement. Instance values
                // come from AdHelper, where onAdLoaded writes -2 after a successful load of a
                // HIGH, MEDIUM or FLOOR unit and -1 after a failed one.
                double admobHighPrice = getHighPrice(placementId);
                double admobMidPrice = getMidPrice(placementId);
                double admobFloorPrice = getLowPrice(placementId);

                double admobHighPriceAdInfo = AdHelper.getInstanceEcpm(admobHigh.getInstanceId());
                double admobMidPriceAdInfo = AdHelper.getInstanceEcpm(admobMid.getInstanceId());
                double admobFloorPriceAdInfo = AdHelper.getInstanceEcpm(admobFloor.getInstanceId());

                // Exactly two units are requested each time, always ending with admobFloor. A high
                // instance value of exactly 0 selects high. High at -1 with mid at exactly 0
                // selects mid. Anything else selects the dynamic unit; for example, high -1 with
                // mid -2 takes the dynamic path.
                if (admobHighPriceAdInfo == 0d) {
                    needDeterminAdInfoList.add(admobHigh);
                    needDeterminAdInfoList.add(admobFloor);
                    AdLog.d("admob动态底价", "新算法 添加高和低");
                } else if (admobHighPriceAdInfo == -1d && admobMidPriceAdInfo == 0d) {
                    needDeterminAdInfoList.add(admobMid);
                    needDeterminAdInfoList.add(admobFloor);
                    AdLog.d("admob动态底价", "新算法 添加中和低");
                } else {
                    needDeterminAdInfoList.add(dynamicLow);
                    needDeterminAdInfoList.add(admobFloor);
                    AdLog.d("admob动态底价", "新算法 添加动态和低");

                    // In the dynamic path at most one cached price changes per call, checked high,
                    // then mid, then floor. The first positive instance price that differs from
                    // its cached value is recorded with the dynamic unit's ad id, cached and
                    // persisted. Example: high instance 2.5 against cached 0 updates high only,
                    // even if mid also changed.
                    if (admobHighPriceAdInfo > 0 && admobHighPrice != admobHighPriceAdInfo) {
                        FillRateManager.getInstance().recordPaid(admobHighPriceAdInfo,  dynamicLow.getAdId());
                        setHighPrice(admobHighPriceAdInfo,placementId);
                        AdHelper.saveAdmobHighEcpm(admobHighPriceAdInfo, placementId);
                        AdLog.d("admob动态底价", "新算法 动态设置高的价格：" + admobHighPriceAdInfo);
                    } else if (admobMidPriceAdInfo > 0 && admobMidPrice != admobMidPriceAdInfo) {
                        FillRateManager.getInstance().recordPaid(admobMidPriceAdInfo,  dynamicLow.getAdId());
                        setMidPrice(admobMidPriceAdInfo,placementId);
                        AdHelper.saveAdmobMediumEcpm(admobMidPriceAdInfo, placementId);
                        AdLog.d("admob动态底价", "新算法 动态设置中的价格：" + admobMidPriceAdInfo);
                    } else if (admobFloorPriceAdInfo > 0 && admobFloorPrice != admobFloorPriceAdInfo) {
                        FillRateManager.getInstance().recordPaid(admobFloorPriceAdInfo,  dynamicLow.getAdId());
                        setLowPrice(admobFloorPriceAdInfo,placementId);
                        AdHelper.saveAdmobFloorEcpm(admobFloorPriceAdInfo, placementId);
                        AdLog.d("admob动态底价", "新算法 动态设置低的价格：" + admobFloorPriceAdInfo);
                    }
                }
            } else if (needblendArrangement && platformId == 4 && 2 == adInfoList.size()) {
                // Two units with blending on platform 4. The app's ad mode picks which unit is
                // tagged DYNAMIC, and that unit goes first. Mode 1 keeps the given order and any
                // other mode swaps it. updateSeed receives the mode, then the DYNAMIC_TEST unit's
                // id, then the DYNAMIC unit's id.
                OptAdInfoInner dynamicAd = adInfoList.get(0);
                OptAdInfoInner floorAd = adInfoList.get(1);

                int index = AppContextHolder.getInstance().getAdMode();
                if (index == 1) {
                    dynamicAd.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.DYNAMIC);
                    floorAd.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST);
                    FillRateManager.getInstance().updateSeed(1, floorAd.getAdId(), dynamicAd.getAdId());
                    needDeterminAdInfoList.add(dynamicAd);
                    needDeterminAdInfoList.add(floorAd);
                } else {
                    dynamicAd.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST);
                    floorAd.setAdmobDynamicFlag(OptAdInfoInner.AdmobDynamicFlag.DYNAMIC);
                    FillRateManager.getInstance().updateSeed(0,  dynamicAd.getAdId(), floorAd.getAdId());
                    needDeterminAdInfoList.add(floorAd);
                    needDeterminAdInfoList.add(dynamicAd);
                }
            } else {
                // Any other list is copied in its given order.
                needDeterminAdInfoList.addAll(adInfoList);
            }

            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] =====================");
            AdLog.d("algorithm", "[新CS][" + placementId + "][" + platformId + "] 配置小于三个，拉全配置");
        }

        return needDeterminAdInfoList;
    }

    /**
     * Applies buildCandidateList's grouping to one platform and returns a fresh list. The list
     * stays empty unless a matching group has detection enabled. Detection groups go to the front,
     * so the first three entries match the fixed entries arrangeAdsWithFloors takes from the same
     * rule.
     */
    public static ArrayList getAdsForPlatform(AdPlacementData.AdPlacementRule adPlacementRule,int platformId) {
        ArrayList<OptAdInfoInner> resultList = new ArrayList<>();
        List<Integer> needDetectPlatformIds = new ArrayList<>();
        Map<Integer, List<OptAdInfoInner>> groupsByPlatform = new HashMap<>();

        if (adPlacementRule.getGroups() != null && !adPlacementRule.getGroups().isEmpty()) {
            for (GroupData groupData : adPlacementRule.getGroups()) {
                if (groupData.getAdList() == null || groupData.getAdList().isEmpty()) {
                    continue;
                }
                int currentPlatformId = groupData.getAdList().get(0).getPlatformId();

                // Groups of other platforms are skipped entirely, so their detection settings have
                // no effect here.
                if (platformId == currentPlatformId) {
                    boolean needDetect = groupData.getAdGroupSetting() != null && groupData.getAdGroupSetting().getEnableDetection() == 1;

                    if (needDetect) {
                        needDetectPlatformIds.add(platformId);
                    }

                    if (groupsByPlatform.containsKey(platformId) && groupsByPlatform.get(platformId) != null) {
                        if (needDetect) {
                            groupsByPlatform.get(platformId).addAll(0, groupData.getAdList());
                        } else {
                            groupsByPlatform.get(platformId).addAll(groupData.getAdList());
                        }
                    } else {
                        List<OptAdInfoInner> currentList = new ArrayList<>(groupData.getAdList());
                        groupsByPlatform.put(platformId, currentList);
                    }
                }
            }
        }

        // Copying into resultList means callers that sort the result leave the groups' own ad
        // lists untouched.
        if (!needDetectPlatformIds.isEmpty() && groupsByPlatform.get(platformId) != null) {
            resultList.addAll(groupsByPlatform.get(platformId));
        }
        return resultList;
    }

    /**
     * Returns the cached low price, or 0 after inserting a default state, so reading an unknown
     * placement also creates its entry.
     */
    public static double getLowPrice(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                return state.lowPrice;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
        return 0;
    }

    /**
     * Same as getLowPrice for the high price, including creating the entry on a miss.
     */
    public static double getHighPrice(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                return state.highPrice;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
        return 0;

    }

    /**
     * Same as getLowPrice for the mid price, including creating the entry on a miss.
     */
    public static double getMidPrice(String placementId) {
        if (placementStates == null) {
            placementStates = new HashMap<>();
        }
        if (placementStates.containsKey(placementId)) {
            PlacementFloorState state = placementStates.get(placementId);
            if (state != null) {
                return state.midPrice;
            }else {
                PlacementFloorState newFloorState = new PlacementFloorState();
                placementStates.put(placementId, newFloorState);
            }
        } else {
            PlacementFloorState newFloorState = new PlacementFloorState();
            placementStates.put(placementId, newFloorState);
        }
        return 0;

    }

    /**
     * Routes a finished load. A platform 4 unit tagged HIGH, MEDIUM or FLOOR only stores a status
     * against its instance (-2 on success, -1 on failure) for the four-unit branch to read next
     * time. DYNAMIC and DYNAMIC_TEST units are ignored. Any other unit is matched against the two
     * stored picks, slot 0 first, and a match goes to handleRequestResult with that slot.
     */
    public static void onAdLoaded(OptAdInfoInner adInfo, boolean isSucceeded) {
        if (adInfo == null) {
            return;
        }
        long instanceId = adInfo.getInstanceId();
        int platformId = adInfo.getPlatformId();
        String placementId = adInfo.getPlacementId();
        AdLog.d("fnotifyLoadResult instanceId : " + instanceId + " | isSucceeded : " + isSucceeded);
        if (platformId == 4 && (adInfo.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.HIGH
                || adInfo.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.MEDIUM
                || adInfo.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.FLOOR)) {
            // 存instance请求状态
            if (isSucceeded) {
                AdHelper.saveInstanceEcpm(adInfo.getInstanceId(), -2.0);
            } else {
                AdHelper.saveInstanceEcpm(adInfo.getInstanceId(), -1.0);
            }
            markAdjusted(placementId);
            return;
        } else if (platformId == 4 && (adInfo.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC
                || adInfo.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST)) {
            return;
        }

        // Both picks are read fresh for each result, so a pick that moved after the unit was
        // requested no longer matches, and the result changes nothing.
        CloudSmithBean needProtectTierCsBean = AdHelper.getCloudSmithBean(placementId, platformId, 0);
        CloudSmithBean highestPriceTierCsBean = AdHelper.getCloudSmithBean(placementId, platformId, 1);

        // If the same instance is stored in both slots, only slot 0's bean receives the result.
        if (needProtectTierCsBean != null && needProtectTierCsBean.getInstanceId() == instanceId) {
            AdLog.d("algorithm", "[新CS][" + placementId + "] -----------------");
            l_2.g(new StringBuilder("[新CS]["), placementId, "] 第一档加载结束，检查升降级情况", "algorithm");
            handleRequestResult(isSucceeded, adInfo, needProtectTierCsBean, 0);
        } else if (highestPriceTierCsBean != null && highestPriceTierCsBean.getInstanceId() == instanceId) {
            AdLog.d("algorithm", "[新CS][" + placementId + "] -----------------");
            l_2.g(new StringBuilder("[新CS]["), placementId, "] 第二档加载结束，检查升降级情况", "algorithm");
            handleRequestResult(isSucceeded, adInfo, highestPriceTierCsBean, 1);
        }
    }

    /**
     * Sorts the given list in place and returns that same list; null gives null. Collections.sort
     * is stable, so units the comparator ranks equal keep their incoming order.
     */
    public static List<OptAdInfoInner> sortAds(ArrayList<OptAdInfoInner> adInfoList, boolean isNewAlgorithm) {
        if (adInfoList == null) {
            return null;
        }

        Collections.sort(adInfoList, new AdSortComparator(isNewAlgorithm));

        return adInfoList;
    }

    /**
     * Moves the pick in slot position one step up the sorted candidates. The units are rebuilt as
     * in handleRequestResult's step down. A pick missing from the candidates clears its slot, and
     * a pick already first stays. The target must not be the other slot's pick. A slot 0 move
     * marks the new bean protected and may push slot 1 up as well.
     */
    public static void levelUp(OptAdInfoInner adInfo, int position) {
        if (adInfo == null) {
            return;
        }
        String adPlacementId = adInfo.getPlacementId();
        int platformId = adInfo.getPlatformId();
        Context context = AppContextHolder.getInstance().getContext();
        AdPlacementData.AdPlacementRule adPlacementRule = AdConfigManager.getInstance().getPlacementRule(context, adPlacementId);
        if (adPlacementRule == null) {
            return;
        }
        ArrayList<OptAdInfoInner> adsList = getAdsForPlatform(adPlacementRule, platformId);
        if (adsList.size() <= 3) {
            return;
        }

        // As in the step down, sorting this sublist reorders only the fresh list from
        // getAdsForPlatform.
        List<OptAdInfoInner> waitingSelectedList = (List<OptAdInfoInner>) adsList.subList(3,adsList.size());
        if (waitingSelectedList != null) {
            Collections.sort(waitingSelectedList, new CandidateComparator());
        }
        AdLog.d("algorithm", new StringBuilder("[新CS][升降级][").append(adPlacementId).append("] 待选择列表：")
                .append(AdSourceHelper.toLogString(waitingSelectedList)).toString());

        int selectedPos = -1;
        for (int i = 0; i < waitingSelectedList.size(); i++) {
            if (waitingSelectedList.get(i) != null && waitingSelectedList.get(i).getInstanceId() == adInfo.getInstanceId()) {
                selectedPos = i;
                break;
            }
        }

        if (selectedPos == -1) {
            AdLog.d("algorithm", "[新CS][升降级][" + adPlacementId + "] 待选择列表中未找到广告单元，清空数据，返回");
            // Clearing mirrors the step down: the next arrangement finds no bean for this slot.
            AdHelper.saveCloudSmithBean(adPlacementId, platformId, position, null);
            // 待选择列表中未找到广告单元，本轮不处理
            return;
        }

        // Index 0 is the top of the candidate order, so there is nothing above it. Example: with
        // candidates [A, B, C], a pick at B moves to A, and a pick at A stays.
        if (selectedPos == 0) {
            AdLogParts.d("[新CS][升降级][", adPlacementId, "] 是第一级，升无可升，返回", "algorithm");
            // 是第一级无需升级
            return;
        }
        // bean1 is only read when position is 0, so the cascade at the end can only follow a slot
        // 0 move.
        CloudSmithBean bean1 = null;
        CloudSmithBean bean0 = null;
        OptAdInfoInner upItem = waitingSelectedList.get(selectedPos - 1);
        if (upItem != null) {

            // Slot 1 may not move onto slot 0's unit, and slot 0 may not move onto slot 1's. A
            // clash returns with nothing saved.
            if (position == 1){
                bean0 = AdHelper.getCloudSmithBean(adPlacementId, platformId, 0);
                if (bean0 != null && upItem.getInstanceId() == bean0.getInstanceId()) {
                    AdLogParts.d("[新CS][升降级][", adPlacementId, "] 上一级被占，返回", "algorithm");
                    return;
                }
            } else if (position == 0) {
                bean1 = AdHelper.getCloudSmithBean(adPlacementId, platformId, 1);
                if (bean1 != null && upItem.getInstanceId() == bean1.getInstanceId()) {
                    AdLogParts.d("[新CS][升降级][", adPlacementId, "] 上一级被占，返回", "algorithm");
                    return;
                }
            }

            CloudSmithBean newBean = new CloudSmithBean();
            AdLog.d("algorithm", new StringBuilder("[新CS][升降级][").append(adPlacementId).append("] 升到上一级：")
                    .append(upItem.getInstanceId()).toString());
            newBean.setInfo(adPlacementId, platformId, upItem.getInstanceId());
            // Only a slot 0 pick reached by moving up is flagged for protection. The flag makes
            // arrangeAdsWithFloors also request the candidate just below that pick.
            if (position == 0) {
                newBean.setNeedProtect(true);
            }
            AdHelper.saveCloudSmithBean(adPlacementId, platformId, position, newBean);

            adPlacementRule.getRuleId();
            String testId = adPlacementRule.getAdExtraInfo().testId;
            markAdjusted(adPlacementId);

            // 第一档时，第二档直接升级
            if (position == 0 && bean1 != null) {
                // The cascade runs at most once. When this ad's real eCPM beats slot 1's unit,
                // that unit moves up through a call with position 1, which does not cascade. That
                // call checks its target against slot 0's bean as AdHelper returns it after the
                // save above.
                OptAdInfoInner bean1Item = findAdByInstance(bean1,waitingSelectedList);
                if (bean1Item != null && adInfo.getRealEcpm() > bean1Item.getRealEcpm()) {
                    AdLogParts.d("[新CS][升降级][", adPlacementId, "] 是第一档，第二档直接升", "algorithm");
                    levelUp(bean1Item, 1);
                }
            }
        } else {
            AdLogParts.d("[新CS][升降级][", adPlacementId, "] 上一级为空，返回", "algorithm");
        }
    }
}

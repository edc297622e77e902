/*
 * Declares a reward adapter class that adds no members to RewardWfAdapter.
 */
package com.telrenia.android.localnews.ad.adapter

import com.jalvator.ads.adapter.tradplusCustom.RewardWfAdapter

class TradPlusCustomRewardAdapter : RewardWfAdapter()

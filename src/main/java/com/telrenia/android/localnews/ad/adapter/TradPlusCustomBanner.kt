/*
 * Declares a banner adapter class that adds no members to BannerWfAdapter.
 */
package com.telrenia.android.localnews.ad.adapter

import com.jalvator.ads.adapter.tradplusCustom.BannerWfAdapter

class TradPlusCustomBanner : BannerWfAdapter()

/*
 * Declares an interstitial adapter class adding no members to InterstitialWfAdapter.
 */
package com.telrenia.android.localnews.ad.adapter

import com.jalvator.ads.adapter.tradplusCustom.InterstitialWfAdapter

class TradPlusCustomInterstitialAdapter : InterstitialWfAdapter()

/*
 * Declares a splash adapter class that adds no members to SplashWfAdapter.
 */
package com.telrenia.android.localnews.ad.adapter

import com.jalvator.ads.adapter.tradplusCustom.SplashWfAdapter

class TradPlusCustomSplashAdapter : SplashWfAdapter()

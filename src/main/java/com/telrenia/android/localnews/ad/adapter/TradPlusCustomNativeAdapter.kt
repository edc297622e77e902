/*
 * Declares a native adapter class that adds no members to NativeWfAdapter.
 */
package com.telrenia.android.localnews.ad.adapter

import com.jalvator.ads.adapter.tradplusCustom.NativeWfAdapter

class TradPlusCustomNativeAdapter : NativeWfAdapter()

package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.RealtimeNewsType

/** A time-trends category was chosen. */
class SelectTimeTrendsEvent(val realtimeNewsType: RealtimeNewsType)

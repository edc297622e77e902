package com.telrenia.android.localnews.core.eventbus

/** A rewarded ad earned a block of ad-free time; screens observing it update their ads. */
class RewardBlockedAdEvent

package com.telrenia.android.localnews.core.eventbus

/**
 * 用于通知更新免广计时
 */
class UpdateFreeAdTimeEvent

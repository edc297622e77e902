package com.telrenia.android.localnews.network.event

/**
 * activity退出事件
 */
class ActivityEndEvent

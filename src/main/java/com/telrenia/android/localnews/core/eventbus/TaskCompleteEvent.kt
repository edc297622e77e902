package com.telrenia.android.localnews.core.eventbus

/**
 * 任务完成事件
 */
class TaskCompleteEvent

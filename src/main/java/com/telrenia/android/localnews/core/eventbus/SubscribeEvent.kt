package com.telrenia.android.localnews.core.eventbus

/** A subscription changed; MainActivity recreates itself on it. */
class SubscribeEvent

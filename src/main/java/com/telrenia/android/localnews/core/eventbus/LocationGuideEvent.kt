package com.telrenia.android.localnews.core.eventbus

/** The city choice asks for the location guide to be shown. */
class LocationGuideEvent

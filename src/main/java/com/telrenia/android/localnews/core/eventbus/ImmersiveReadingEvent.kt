/*
 * Holds nothing; observers react only to its arrival on the bus.
 */
package com.telrenia.android.localnews.core.eventbus

class ImmersiveReadingEvent

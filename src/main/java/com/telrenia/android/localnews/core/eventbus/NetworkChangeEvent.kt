/*
 * Carries one Boolean, isAvailable, to the observers of this class name.
 */
package com.telrenia.android.localnews.core.eventbus

class NetworkChangeEvent(val isAvailable: Boolean)

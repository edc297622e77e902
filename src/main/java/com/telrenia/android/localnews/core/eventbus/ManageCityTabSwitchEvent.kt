/*
 * Carries a city id, held as a string, to the bus observers.
 */
package com.telrenia.android.localnews.core.eventbus

class ManageCityTabSwitchEvent(val cityId: String)

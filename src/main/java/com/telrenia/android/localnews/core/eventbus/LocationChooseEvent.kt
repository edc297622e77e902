package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.City

/** Locating found two cities (the stored one and the new one): the user picks one of them. */
class LocationChooseEvent(val city1: City, val city2: City)

package com.telrenia.android.localnews.network.req

/** A crime top category of the map's filter: CrimeTypeConfig.CrimeType under the name its list uses. */
typealias CrimeTopCategory = CrimeTypeConfig.CrimeType

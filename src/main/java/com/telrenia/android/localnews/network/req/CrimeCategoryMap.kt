package com.telrenia.android.localnews.network.req

/**
 * Every crime sub-category by its category key, built from the crime type config and stored under
 * KEY_CRIME_CATEGORY_MAP (app.news.home.CrimeTypeConfigCoroutine).
 */
class CrimeCategoryMap {
    val map = HashMap<String, CrimeTypeConfig.CrimeCategory>()
}

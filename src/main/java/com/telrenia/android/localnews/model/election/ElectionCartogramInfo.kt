package com.telrenia.android.localnews.model.election

/** One cell of the electoral map: a state's postal code ("" for a blank cell) and its votes. */
class ElectionCartogramInfo(val name: String, val info: ElectoralCollegeVote? = null)

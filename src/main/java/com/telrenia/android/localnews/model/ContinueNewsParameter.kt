/*
 * Carries the save type, condition type, news ids and push origin for a continued news list;
 * cityName sits outside equality.
 */
package com.telrenia.android.localnews.model

data class ContinueNewsParameter(
    val newsSaveType: String,
    val conditionType: String,
    var fromNewsId: Long = 0,
    var currentNewsId: Long = 0,
    val isFromPush: Boolean = false,
) {

    var cityName: String = ""

    /**
     * Any conditionType other than the two constants below gives false.
     */
    fun isPostDiscuss() =
        conditionType == CONTINUE_NEWS_CONDITION_TYPE_POST || conditionType == CONTINUE_NEWS_CONDITION_TYPE_ELECTION_DISCUSS

}

const val CONTINUE_NEWS_CONDITION_TYPE_POST = "type_post"

const val CONTINUE_NEWS_CONDITION_TYPE_ELECTION_DISCUSS = "type_election_discuss"

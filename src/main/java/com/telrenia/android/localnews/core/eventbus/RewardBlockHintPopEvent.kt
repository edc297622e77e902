/*
 * Holds a source string; showAtMain is true only for three exact, case-sensitive values.
 */
package com.telrenia.android.localnews.core.eventbus

class RewardBlockHintPopEvent(val from: String) {

    fun showAtMain(): Boolean {
        return from == "FirstOpenApp" || from == "OpenApp" || from == "Foryou_NoADIcon"
    }

}

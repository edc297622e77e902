/*
 * Response holding a list of topic strings, which may be null.
 */
package com.telrenia.android.localnews.network.rsp

data class TopicsResp(val list: List<String>?)

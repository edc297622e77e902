/*
 * Hands Gson the Comment type through a TypeToken subclass for parsing.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.comment.Comment

class HotCommentFromJsonTypeToken : TypeToken<Comment>()

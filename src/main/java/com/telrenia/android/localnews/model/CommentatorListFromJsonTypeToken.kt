/*
 * Subclassing TypeToken keeps List<Commentator> available at runtime for Gson parsing.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.comment.Commentator

class CommentatorListFromJsonTypeToken: TypeToken<List<Commentator>>()

/*
 * Lets Gson deserialize JSON into PostContent through a TypeToken subclass.
 */
package com.telrenia.android.localnews.model

import com.google.gson.reflect.TypeToken

class UserContentFromJsonTypeToken: TypeToken<PostContent>()

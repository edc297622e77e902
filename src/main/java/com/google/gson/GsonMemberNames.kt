// Scrambled name of a Gson member as the project calls it: c(json, classOfT) is fromJson.
package com.google.gson

fun <T> Gson.c(json: String?, classOfT: Class<T>): T = fromJson(json, classOfT)

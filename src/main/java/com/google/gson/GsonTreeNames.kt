// Scrambled names of gson's tree (JsonElement, JsonObject, JsonArray) and of the members the
// project calls under them.
package com.google.gson

typealias h_2 = JsonElement

typealias j_2 = JsonObject

typealias f_2 = JsonArray

fun JsonObject.h(key: String, value: String?) = addProperty(key, value)

fun JsonObject.g(value: Number?, key: String) = addProperty(key, value)

fun JsonObject.g(value: Boolean?, key: String) = addProperty(key, value)

fun JsonObject.f(key: String, value: JsonElement?) = add(key, value)

fun JsonObject.i(key: String): JsonElement? = get(key)

fun JsonArray.f(value: JsonElement?) = add(value)

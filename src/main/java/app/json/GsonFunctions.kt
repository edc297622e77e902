package app.json

import com.google.gson.Gson

/** The app's Gson (JsonUtils.gson) for callers that import it as a function. */
fun getGson(): Gson = JsonUtils.gson()

/*
 * Sends reportMedia a map holding type 1 and the given media id.
 */
package app.util2

import app.api.NewsApi

suspend fun NewsApi.blockMediaApi(mediaId: Int) =
  HashMap<String, Any>().run {
    put("type", 1)
    put("media_id", mediaId)
    reportMedia(this)
  }

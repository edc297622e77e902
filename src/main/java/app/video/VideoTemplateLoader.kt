package app.video

import com.telrenia.android.localnews.NewsApplication

object VideoTemplateLoader {

    var videoTemplateHtml: String = ""
    val loadedTimestamps = ArrayList<Long>()

    /** Ids of the news whose web video failed and was reported, so each is reported once. */
    val errorNewsIds = ArrayList<Long>()

    fun loadTemplate() {
        try {
            // A non-empty template is read only once. If the asset was empty, the next call reads
            // it again.
            if (videoTemplateHtml.isNotEmpty()) return

            val context = NewsApplication.getApp()
            val inputStream = context.assets?.open("video_template.html") ?: return
            videoTemplateHtml = inputStream.bufferedReader().use { it.readText() }

        } catch (e: Throwable) {
            e.printStackTrace()
            e.message
        }
    }
}

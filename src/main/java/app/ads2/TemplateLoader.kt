/*
 * Reads the bundled news_template.html once into templateHtml as UTF-8. An empty result counts as
 * not loaded, so the next call reads the file again.
 */
package app.ads2

import android.text.TextUtils
import com.telrenia.android.localnews.NewsApplication
import java.io.IOException
import java.nio.charset.StandardCharsets

object TemplateLoader {
    var templateHtml: String? = null

    fun loadTemplate() {
        try {
            if (TextUtils.isEmpty(templateHtml)) {
                val context = NewsApplication.app
                val stream = context.assets.open("news_template.html")
                try {
                    // Sizes the buffer from available() and fills it with a single read.
                    val buffer = ByteArray(stream.available())
                    stream.read(buffer)
                    templateHtml = String(buffer, StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    stream.close()
                }
            }
        } catch (e: IOException) {
            // An open failure lands here and leaves templateHtml unchanged.
            e.printStackTrace()
        }
    }
}

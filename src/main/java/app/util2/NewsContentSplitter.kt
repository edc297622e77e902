/*
 * Turns a news article into a list of ParagraphModel items for display. splitParagraphs chooses
 * the body text and strips HTML with stripHtml where needed. It measures that text with
 * StaticLayout at the screen width and the saved font size, so paragraphs and ad slots fall at
 * fixed line counts. The text then goes either to buildParagraphs, which cuts a 12-line first
 * block and then blocks of 60 lines, or, for full content with images, to a line-by-line walk that
 * turns image markers into image paragraphs. Ads are added only while AdManager.shouldSkipAds() is
 * false.
 */
package app.util2

import android.content.res.Resources
import android.graphics.Point
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import app.coroutine.gearToSize
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.ParagraphModel.AdItemParagraph
import com.telrenia.android.localnews.model.ParagraphModel.FirstParagraph
import com.telrenia.android.localnews.model.ParagraphModel.NewsImageParagraph
import com.telrenia.android.localnews.model.ParagraphModel.NewsLastParagraph
import com.telrenia.android.localnews.model.ParagraphModel.NewsParagraph
import com.tencent.mmkv.MMKV
import java.io.IOException
import java.io.StringWriter
import java.util.Objects
import java.util.regex.Pattern
import org.apache.commons.text.StringEscapeUtils
import k0.TypefaceLoader
import org.apache.commons.text.translate.CharSequenceTranslator
import app.resource.FontResources
import ads3.AdManager

object NewsContentSplitter {
    /**
     * Returns plain text from HTML, or null for null or empty input. Script and style blocks go
     * first, then every other tag; HTML4 entities are unescaped, runs of spaces collapse and
     * whitespace-only lines are dropped. Example: "<p>A&amp;B</p>" becomes "A&B".
     */
    fun stripHtml(html: String?): String? {
        if (html == null || html.isEmpty()) return null // 处理空值或空字符串

        val output3: String = try {
            val output: String
            // Script and style elements are removed together with their bodies before the generic
            // tag pass, because that pass deletes only the tags and would leave code or CSS behind
            // as text.
            val p = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", Pattern.CASE_INSENSITIVE)
            val m = p.matcher(html)
            output = m.replaceAll("") // filter script tags

            val p2 = Pattern.compile("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", Pattern.CASE_INSENSITIVE)
            val m2 = p2.matcher(output)
            val output2 = m2.replaceAll("") // filter style tags

            val regEx = "<[^>]+>"
            val p3 = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE)
            val m3 = p3.matcher(output2)
            m3.replaceAll("") // filter html tags
        } catch (e: Exception) {
            // A regex failure leaves the text empty, so the method then returns an empty string,
            // not null.
            System.err.println("Html2Text: " + e.message)
            ""
        }

        // 反转义HTML实体
        val translator: CharSequenceTranslator = StringEscapeUtils.UNESCAPE_HTML4
        // Entities are unescaped one position at a time: translate writes any replacement to
        // writer and returns how many code points it consumed.
        val output4: String = try {
            val writer = StringWriter(output3.length * 2)
            val length = output3.length
            var index = 0
            while (index < length) {
                val consumed = translator.translate(output3, index, writer)
                // Nothing matched here, so the character is copied as it is; a surrogate pair is
                // copied whole, so the next pass never starts on its low half.
                if (consumed == 0) {
                    val current = output3[index]
                    writer.write(current.code)
                    index++
                    if (Character.isHighSurrogate(current) && index < length) {
                        val next = output3[index]
                        if (Character.isLowSurrogate(next)) {
                            writer.write(next.code)
                            index++
                        }
                    }
                    continue
                }
                // consumed counts code points, not chars, so each one advances index by its own
                // char count and stays in step with supplementary characters.
                for (pt in 0 until consumed) {
                    index += Character.charCount(Character.codePointAt(output3, index))
                }
            }
            writer.toString()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        // Only runs of ASCII spaces collapse to a single space. The multiline pattern deletes each
        // line that holds nothing but whitespace, along with its line break, so "a\n\nb" becomes
        // "a\nb".
        return output4.replace("[ ]+".toRegex(), " ").replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "")
    }

    // cachedTypeface
    var cachedTypeface: Typeface? = null

    /**
     * Builds the paragraph list for news. fullText chooses between summary and full text, and for
     * content flagged to split images it takes the line-walking path that emits image paragraphs.
     * Width comes from the activity's display metrics, but sp values are converted with the system
     * display metrics.
     */
    fun splitParagraphs(context: FragmentActivity, news: News, fullText: Boolean): ArrayList<ParagraphModel> {
        // 获取屏幕宽度 screenSize
        val screenSize: Point = Point()
        // If the display metrics cannot be read, a 1080 by 1920 screen is assumed.
        try {
            context.resources.displayMetrics.let { metrics ->
                screenSize.x = metrics.widthPixels
                screenSize.y = metrics.heightPixels
            }
        } catch (e: Exception) {
            screenSize.x = 1080
            screenSize.y = 1920
        }

        // The font size step is saved in MMKV under news_content_font_gear; 2 is used when nothing
        // is stored or MMKV fails.
        val fontSizeGear: Int = try {
            MMKV.defaultMMKV()!!.decodeInt("news_content_font_gear", 2)
        } catch (e: Exception) {
            e.toString()
            2 // 默认字体大小
        }

        // Text width is the screen width minus twice dpToPx(18) for side margins; if that returns
        // 54, a 1080 px screen gives 972.
        val targetWidth: Double = ((screenSize.x.toDouble()) - dpToPx(18).toDouble() * 2)

        // gearToSize maps the saved step to an sp size, and that size is converted to pixels for
        // the TextPaint.
        val fontSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            gearToSize(fontSizeGear, 1, 2, 17),
            Resources.getSystem().displayMetrics)


        // 3 sp in pixels. It is passed to setLineSpacing as extra space added per line, with
        // multiplier 1, so it is not itself a multiplier.
        val spacingMult = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            3f,
            Resources.getSystem().displayMetrics)
        // Summary mode uses getContentText, which removes image tags. Full mode uses fullContent
        // when fillFullContent() holds, and content otherwise. HTML is stripped in each case when
        // isContentHtml() is true. The image-splitting path below ignores this text and reads
        // fullContent itself.
        val text = if (!fullText) {
            if (news.isContentHtml()) {
                stripHtml(getContentText(news))
            } else {
                getContentText(news)
            }
        } else {
            if (news.fillFullContent()) {
                if (news.isContentHtml()) {
                    stripHtml(news.fullContent)
                } else {
                    news.fullContent
                }
            } else {
                if (news.isContentHtml()) {
                    stripHtml(news.content)
                } else {
                    news.content
                }
            }
        }

        // Summary mode, and full mode without image splitting, both go through buildParagraphs
        // with the same measurements.
        val paragraphs = if (!fullText) {
            buildParagraphs(news, MeasureParam(targetWidth.toInt(), fontSize, spacingMult), text)
        } else {
            if (news.isContentShouldSplitImages()) {
                val list = ArrayList<ParagraphModel>()
                // imageContents is emptied first so repeated calls don't collect the same URLs
                // twice; it is refilled below in marker order.
                if (news.imageContents == null) {
                    news.imageContents = ArrayList()
                } else {
                    news.imageContents?.clear()
                }

                // Without full content nothing is laid out, so the list stays empty.
                if (news.fillFullContent()) {
                    // Each <image src="..."> whose URL starts with http becomes an inline
                    // [IMAGE:url] marker. The URL then passes through StaticLayout as plain text
                    // and can be found on the laid-out lines. This content is not HTML-stripped.
                    val imageRegex = Regex("<image src=\"(http[^\"]*)\">")
                    val modifiedText = (news.fullContent ?: "").replace(imageRegex) { "[IMAGE:${it.groupValues[1]}]" }


                    val contentTypeface = TypefaceLoader.loadFont(NewsApplication.app(), FontResources.open_sans)
                    val textPaint = TextPaint()
                    textPaint.textSize = fontSize
                    textPaint.setLetterSpacing(0.01f)
                    textPaint.typeface = contentTypeface

                    // Same font, letter spacing, size and line spacing as buildParagraphs, so line
                    // counts here match those there.
                    val staticLayout = StaticLayout.Builder.obtain(modifiedText, 0, modifiedText.length, textPaint, targetWidth.toInt())
                        .setLineSpacing(spacingMult, 1f)
                        .build()

                    val lines = staticLayout.lineCount
                    // linesSinceLastParagraph is never reset: it is a running count of text lines
                    // plus one per image. linesSinceLastAd holds that count as it stood at the
                    // latest ad.
                    var linesSinceLastParagraph = 0
                    var linesSinceLastAd = 0
                    var accumulated = StringBuilder()
                    var imageAccumulated = StringBuilder()
                    var inImageTag = false
                    // The first ad comes after 60 / 5 = 12 counted lines, and each later ad comes
                    // 60 counted lines after the previous one.
                    val paragraphCountBeforeAd = 60
                    var firstAdLine = (paragraphCountBeforeAd / 5)

                    // A paragraph's number is its 1-based position in list, counting images and
                    // ads. The text buffer restarts for the next paragraph.
                    fun addParagraphToList(content: String) {
                        val newsParagraph = NewsParagraph(news, content, list.size + 1)
                        list.add(newsParagraph)
                        accumulated = StringBuilder()
                    }
                    // Each ad is numbered by how many ads are already in list, so the first is 0
                    // and the second is 1.
                    fun insertAdItem() {
                        var adCount = 0
                        list.forEach { paragraph ->
                            if (paragraph is AdItemParagraph) {
                                adCount++
                            }
                        }
                        val adParagraph = AdItemParagraph(adCount)
                        list.add(adParagraph)
                    }

                    for (i in 0 until lines) {
                        val lineStart = staticLayout.getLineStart(i)
                        val lineEnd = staticLayout.getLineEnd(i)
                        val line = modifiedText.substring(lineStart, lineEnd)

                        // A marker that fits on one line (the trimmed line ends with ]) closes the
                        // pending text paragraph, minus one trailing newline, and becomes an image
                        // paragraph.
                        if (line.startsWith("[IMAGE:") && line.trim().toString().endsWith("]")) {
                            // 图片标签
                            // 在添加图片段落之前，先添加累积的文字段落
                            if (accumulated.isNotEmpty()) {
                                // accumulated 去掉最后一个换行符
                                if (accumulated.endsWith("\n")) {
                                    accumulated.deleteCharAt(accumulated.length - 1)
                                }
                                addParagraphToList(accumulated.toString())
                            }
                            val imageUrl = line.trim().toString().removePrefix("[IMAGE:").removeSuffix("]")
                            news.imageContents?.add(imageUrl)
                            val newsImageParagraph = NewsImageParagraph(news, imageUrl)
                            list.add(newsImageParagraph)
                            linesSinceLastParagraph++
                        } else if (line.startsWith("[IMAGE:") && line.indexOf("]") != -1) {
                            // 图片标签，同一行后面还有文字
                            if (accumulated.isNotEmpty()) {
                                if (accumulated.endsWith("\n")) {
                                    accumulated.deleteCharAt(accumulated.length - 1)
                                }
                                addParagraphToList(accumulated.toString())
                            }
                            // Marker followed by text on the same line: the URL runs up to the
                            // first ], and whatever follows starts the next text buffer.
                            val closeIndex = line.indexOf("]")
                            val imageUrl = line.substring("[IMAGE:".length, closeIndex)
                            news.imageContents?.add(imageUrl)
                            list.add(NewsImageParagraph(news, imageUrl))
                            linesSinceLastParagraph++
                            accumulated.append(line.substring(closeIndex + 1))
                        } else if (line.startsWith("[IMAGE:")) {
                            // 图片标签
                            inImageTag = true
                            // 在添加图片段落之前，先添加累积的文字段落
                            if (accumulated.isNotEmpty()) {
                                // accumulated 去掉最后一个换行符
                                if (accumulated.endsWith("\n")) {
                                    accumulated.deleteCharAt(accumulated.length - 1)
                                }
                                addParagraphToList(accumulated.toString())
                            }
                            // A long URL wraps across several layout lines; its pieces are
                            // collected until a line holds the closing "]".
                            imageAccumulated.append(line)
                        } else if (inImageTag && line.indexOf("]") == -1) {
                            // 继续累加图片标签
                            imageAccumulated.append(line)
                        } else if (inImageTag) {
                            // 累加图片标签结束
                            inImageTag = false
                            // Closing piece of a wrapped marker: the text up to and including ]
                            // completes the URL. Only this line counts toward the ad threshold, so
                            // a wrapped marker counts once, the same as a one-line marker.
                            val closeIndex = line.indexOf("]")
                            imageAccumulated.append(line.substring(0, closeIndex + 1))
                            val imageUrl = imageAccumulated.toString().trim().toString().removePrefix("[IMAGE:").removeSuffix("]")
                            news.imageContents?.add(imageUrl)
                            imageAccumulated = StringBuilder()
                            val newsImageParagraph = NewsImageParagraph(news, imageUrl)
                            list.add(newsImageParagraph)
                            linesSinceLastParagraph++
                            // Text after the marker on the same line starts the next paragraph.
                            if (line.substring(closeIndex + 1).isNotBlank()) accumulated.append(line.substring(closeIndex + 1))
                        } else {
                            // 如果没有图片标签，则累加到当前段落
                            linesSinceLastParagraph++
                            for (c in line.indices) {
                                val currentChar = line[c]
                            }
                            // Laid-out slices keep their own line breaks, so appending them as
                            // they are preserves the text's newlines.
                            accumulated.append(line)
                        }

                        // No ad is placed while a wrapped marker is open, so an ad never splits a
                        // URL. shouldSkipAds() is checked on every line.
                        if (!inImageTag) {
                            // 检查是否需要插入广告
                            if (!AdManager.shouldSkipAds()) {
                                // Threshold reached: flush the text so far, add an ad, and move
                                // the next threshold 60 counted lines on. Example: a count of 12
                                // gives the first ad, and the next comes at 72.
                                if (linesSinceLastParagraph >= firstAdLine) {
                                    if (accumulated.isNotEmpty()) {
                                        // A buffer that ends in a blank line loses one of its two
                                        // newlines.
                                        if (accumulated.endsWith("\n\n")) {
                                            accumulated.deleteCharAt(accumulated.length - 1)
                                        }
                                        addParagraphToList(accumulated.toString())
                                    }

                                    insertAdItem()
                                    linesSinceLastAd = linesSinceLastParagraph
                                    firstAdLine = linesSinceLastParagraph + paragraphCountBeforeAd
                                }
                            }
                        }


                    }

                    // 添加最后一个累积的段落
                    if (accumulated.isNotEmpty()) {
                        // The remaining text becomes the last text paragraph, with no newline
                        // trimming.
                        addParagraphToList(accumulated.toString())
                    }

                    // Tail clean-up: a trailing ad is dropped. Otherwise, when 30 or fewer counted
                    // lines follow the last ad, that ad is removed and the text on either side of
                    // it is joined. With no ad, the difference is the whole count and indexOfLast
                    // finds nothing. Example: ad at 72 and a final count of 95 leave 23 lines, so
                    // the ad goes.
                    if (list.lastOrNull() !is AdItemParagraph) {
                        if (linesSinceLastParagraph - linesSinceLastAd <= 30) {
                            // 最后如果是成段文字,并且行数小于等于30,则去掉前一个广告，与前段文字合并
                            val index = list.indexOfLast { it is AdItemParagraph }
                            if (index != -1) {
                                // The item after the ad is read before the removal; once the ad is
                                // gone, index - 1 still points at the item before it.
                                val item = list.getOrNull(index + 1)
                                list.removeAt(index)
                                if (item is NewsParagraph) {
                                    val lastItem = list.getOrNull(index - 1)
                                    if (lastItem is NewsParagraph) {
                                        // The two texts are joined with no separator, and the
                                        // earlier paragraph keeps its number.
                                        lastItem.paragraph += item.paragraph
                                        list.remove(item)
                                    }
                                }
                            }
                        }
                    } else {
                        // The trailing ad is removed so the list does not end on an ad.
                        if (list.isNotEmpty()) {
                            // 删除最后一个广告
                            list.removeAt(list.size - 1)
                        }
                    }

                }

                // The list is made to open with a FirstParagraph. Before a leading image, an empty
                // one tagged full_is_loaded is inserted. A leading text paragraph is replaced by
                // one that carries its text, tagged read_source.
                if (list.firstOrNull() is NewsImageParagraph) {
                    list.add(0, FirstParagraph(news, "", "full_is_loaded"))
                } else if (list.firstOrNull() is NewsParagraph) {
                    if (list.isNotEmpty()) {
                        val first = list.removeAt(0)
                        if (first is NewsParagraph) {
                            list.add(0, FirstParagraph(news, first.paragraph, "read_source"))
                        }
                    }
                }

                // The list is likewise closed with an empty NewsLastParagraph. A trailing text
                // paragraph is re-added first, numbered list.size + 1 after its removal, which is
                // its own 1-based position.
                if (list.lastOrNull() is NewsImageParagraph) {
                    list.add(NewsLastParagraph(news, ""))
                } else if (list.lastOrNull() is NewsParagraph) {
                    if (list.isNotEmpty()) {
                        val last = list.removeAt(list.size - 1)
                        if (last is NewsParagraph) {
                            list.add(NewsParagraph(news, last.paragraph, list.size + 1))
                            list.add(NewsLastParagraph(news, ""))
                        }
                    }
                }

                // Empty when fillFullContent() is false.
                list
            } else {
                buildParagraphs(news, MeasureParam(targetWidth.toInt(), fontSize, spacingMult), text)
            }
        }

        return paragraphs
    }

    /**
     * Returns fullContent or content with each <image src="http..."> tag removed and its URL
     * passed to preloadImage. Splitting on the tag prefix leaves each URL at the start of a part,
     * and the tag ends at the first quote-angle pair. Example: A<image src="httpX">B splits into
     * parts A and httpX">B, preloads httpX and returns AB.
     */
    fun getContentText(news: News): String {
        val text = if (news.fillFullContent()) news.fullContent else news.content
        // 去掉以http开头的<image src="...">标签，并预加载图片
        val imagePrefix = "<image src=\""
        // text!! throws when the chosen field is null.
        val parts = text!!.split(imagePrefix)
        val sb = StringBuilder()
        parts.forEachIndexed { index, part ->
            val endTag = part.indexOf("\">")
            if (part.startsWith("http")) {
                if (endTag != -1) {
                    val url = part.substring(0, endTag)
                    preloadImage(url)
                    // 移除该片段
                    sb.append(part.subSequence(endTag + 2, part.length).toString())
                } else {
                    // A URL part with no closing sequence keeps its prefix only when it is the
                    // last part; earlier parts like it are appended without the prefix.
                    if (index == parts.size - 1) {
                        // 最后一部分仅有http,没有结束标签，直接添加到result中
                        sb.append("$imagePrefix$part")
                    }else{
                        sb.append(part)
                    }
                }
            } else {
                // Parts that don't start with http, including any text before the first tag, are
                // appended unchanged. The prefix removed by split is not restored for those that
                // came after a tag.
                sb.append(part)
            }
        }
        return sb.toString()
    }

    /**
     * Splits text into a FirstParagraph, then blocks of about 60 laid-out lines each preceded by
     * an ad item, then an empty NewsLastParagraph. Returns an empty list when news or text is
     * null.
     */
    fun buildParagraphs(
        news: News?,
        measureParam: MeasureParam,
        text: String?,
    ): ArrayList<ParagraphModel> {
        val paragraphs = ArrayList<ParagraphModel>()
        if (news == null) return paragraphs
        if (text == null) return paragraphs

        // 创建缓存的基本属性，避免重复
        if (cachedTypeface == null) {
            // Loaded on first use and kept in cachedTypeface for later calls; the image path in
            // splitParagraphs loads its own typeface each time.
            cachedTypeface = TypefaceLoader.loadFont(NewsApplication.app(), FontResources.open_sans)
        }
        val textPaint = TextPaint()
        textPaint.textSize = measureParam.textSize
        textPaint.setLetterSpacing(0.01f)
        textPaint.typeface = cachedTypeface
        // create a StaticLayout for the text
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, measureParam.width)
            .setLineSpacing(measureParam.lineSpace, 1f)
            .build()

        val lines = staticLayout.lineCount
        //小于等于12行，那么整段为第一段，并最后一段加入空文字
        if (lines <= 12) {
            // Short text stays whole: one FirstParagraph tagged read_source, plus the empty
            // closing item.
            paragraphs.add(FirstParagraph(news, text, "read_source"))
            paragraphs.add(NewsLastParagraph(news, ""))
        } else {
            var paragraphIndex = 0
            var paragraphStartLine = 0
            for (i in 0 until lines) {
                if ((i - 12) % 60 == 0) {
                    val startLineNumber = paragraphStartLine
                    val text2 = text.subSequence(staticLayout.getLineStart(startLineNumber),
                        staticLayout.getLineEnd(i - 1)).toString()

                    if (text2.length > 20) {
                        Objects.toString(text.subSequence(staticLayout.getLineStart(startLineNumber), staticLayout.getLineEnd(startLineNumber)))
                        Objects.toString(text.subSequence(staticLayout.getLineStart(i - 1), staticLayout.getLineEnd(i - 1)))
                    }

                    if (startLineNumber == 0) {
                        val paragraph = trimNewlines(text2, true)
                        paragraphs.add(FirstParagraph(news, paragraph, "full_is_loaded"))
                    } else {
                        // 检查是否需要插入广告
                        if (!AdManager.shouldSkipAds()) {
                            // 添加广告项
                            var adCount = 0
                            // The ad is numbered by the count of ads already added.
                            paragraphs.forEach { paragraph ->
                                if (paragraph is AdItemParagraph) {
                                    adCount++
                                }
                            }
                            val adParagraph = AdItemParagraph(adCount)
                            paragraphs.add(adParagraph)
                        }

                        // 剩余行数不多时不再分段，起始行保持不变
                        if (lines - startLineNumber <= 120) {
                            // With 120 or fewer lines left from the block start, the start stays
                            // put, so the rest becomes one final paragraph with the ad just added
                            // in front of it. The next hit would need more than 120 lines left, so
                            // this happens at most once.
                            continue
                        }
                        var paragraph = text2

                        paragraph = trimNewlines(paragraph, true)

                        // Middle paragraphs are numbered from 0 by their own counter, unlike the
                        // list positions used on the image path.
                        val aa = NewsParagraph(news, paragraph, paragraphIndex)
                        paragraphs.add(aa)
                        paragraphIndex++
                    }
                    // The next block starts on this line.
                    paragraphStartLine = i
                }
            }
            // Always true here, because the block start is always a line below lines; the rest of
            // the text becomes the last paragraph.
            if (paragraphStartLine != lines) {
                val startLineNumber = paragraphStartLine
                paragraphStartLine = lines
                val text2 = text.subSequence(staticLayout.getLineStart(startLineNumber),
                    staticLayout.getLineEnd(paragraphStartLine - 1)).toString()

                var paragraph = text2
                // Only leading newlines are trimmed from the final block; its trailing newlines
                // stay.
                paragraph = trimNewlines(paragraph, false)
                paragraphs.add(NewsParagraph(news, paragraph, paragraphIndex)) //一个段落除了第一段，应该是剩余文字

                paragraphs.add(NewsLastParagraph(news, "")) // 最后一个段落是空的
                if (text2.length > 20) {
                    Objects.toString(text.subSequence(staticLayout.getLineStart(startLineNumber), staticLayout.getLineEnd(startLineNumber)))
                    Objects.toString(text.subSequence(staticLayout.getLineStart(paragraphStartLine - 1), staticLayout.getLineEnd(paragraphStartLine - 1)))
                }
            }
        }
        return paragraphs
    }

    /**
     * Removes up to two leading newlines, and, when isLeft is true, up to two trailing ones as
     * well. Example: "\nabc\n\n" gives "abc" with true and "abc\n\n" with false.
     */
    fun trimNewlines(text: String, isLeft: Boolean): String {
        var result = text
        if (isLeft) {
            if (result.endsWith("\n\n")) {
                result = result.substring(0, result.length - 2)
            } else if (result.endsWith("\n")) {
                result = result.substring(0, result.length - 1)
            }
        }
        return if (result.startsWith("\n\n")) {
            if (result.length != 2) {
                result.substring(2, result.length)
            } else {
                ""
            }
        } else if (result.startsWith("\n")) {
            if (result.length != 1) {
                result.substring(1, result.length)
            } else ""
        } else {
            result
        }

    }
}

/*
 * Validates user comment text and masks strings for display. isValidComment applies its rules in a
 * fixed order and returns false at the first one broken, after showing that rule's toast.
 * maskContent keeps a few characters at each end and puts three asterisks between them.
 */
package app.util2

import app.lang.CollectionUtils
import app.resource.StringRes

object CommentValidator {


    fun isValidComment(comment: String): Boolean {
        // Check if comment is empty or blank
        if (comment.trim().isEmpty()) {
            showToastResource(StringRes.App_Comment_empty)
            return false
        }
        // Text with no spaces counts as one word; such a word needs at least two characters and at
        // least one character from the listed script ranges, so a lone "hello" is rejected.
        val words = comment.split(" ")
        if (words.size == 1) {
            val word = words[0]
            if (word.length <= 1) {
                showToastResource(StringRes.App_Notice_Comment1)
                return false
            }
            val isEn = word.contains(
                Regex(
                    "([\\u4e00-\\u9fa5]|" +  //Chinese
                            "[\\u3040-\\u30ff]|" +  //Japanese
                            "[\\uac00-\\ud7af]|" +  //Korean
                            "[\\u0e00-\\u0e7f]|" +  //Thai
                            "[\\u0e80-\\u0eff]|" +  //Lao
                            "[\\u1000-\\u109f]|" +  //Burmese
                            "[\\u1780-\\u17ff])"    //Cambodian
                )
            )
            if (!isEn) {
                showToastResource(StringRes.App_Notice_Comment1)
                return false
            }
        }

        // Check for phone numbers
        if (comment.contains(Regex("\\d{10}"))) {
            showToastResource(StringRes.App_Notice_Comment2)
            return false
        }
        val regexList =
            CollectionUtils.listOf(".com", "https", "gmail", "outlook", "email", "mail", "http", ".net", ".cn", ".mil", ".org", ".biz", ".xxx", ".idv", ".coop")
        // Spaces are stripped and case is ignored, so "G mail" or "x .COM" are still caught.
        val c = comment.replace(" ", "")
        for (regex in regexList) {
            if (c.contains(regex, true)) {
                showToastResource(StringRes.App_Notice_Comment2)
                return false
            }
        }
        val repeatWords = comment.split(" ")
        // repeatReg1 matches a word where a letter later recurs at least twice in a row and a
        // letter then appears twice more, e.g. "aaabb"; repeatReg2 matches a word that is one
        // lowercase chunk three times, e.g. "hahaha".
        val repeatReg1 = Regex(".*([a-zA-Z]).*\\1{2,}.*([a-zA-Z]).*\\2.*")
        val repeatReg2 = Regex("([a-z]{2,})\\1\\1")
        for (word in repeatWords) {
            if (repeatReg1.matches(word) || repeatReg2.matches(word)) {
                showToastResource(StringRes.App_Notice_Comment3)
                return false
            }
        }

        // Only a comment made entirely of ASCII punctuation, such as "?!...", fails here.
        if (Regex("\\p{Punct}+").matches(comment)) {
            showToastResource(StringRes.App_Comment_Correct)
            return false
        }


        return true
    }

    fun maskContent(content: String): String {
        var result = content
        try {
            // Length 4 gives (4-3)/2 = 0, so "abcd" becomes "***"; length 5 or more keeps two per
            // end, so "hello" becomes "he***lo"; shorter input comes back unchanged.
            if (content.isNotEmpty() && content.length > 3) {
                var numToShow = if (content.length <= 4) {
                    // For short text, show fewer characters
                    (content.length - 3) / 2
                } else {
                    // For longer text, show more characters
                    2
                }
                
                val start = content.substring(0, numToShow)
                val maskedContent = "$start***" + content.substring(content.length - numToShow)
                result = maskedContent
            }
        } catch (e: Throwable) {

        }
        return result
    }
}

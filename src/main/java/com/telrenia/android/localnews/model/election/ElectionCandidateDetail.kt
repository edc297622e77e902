/*
 * Gson-mapped candidate profile that turns its fields into display text: the political stand split
 * into paragraphs, a localised declaration date, and a summary with bold labels. Age defaults to
 * 60 when it is built without arguments, and every other field defaults to empty or zero.
 */
package com.telrenia.android.localnews.model.election

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.R
import app.util2.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ElectionCandidateDetail constructor(
    val age: Int = 60,
    @SerializedName("birthplace")
    val birthPlace: String = "",
    val residence: String = "",
    @SerializedName("election_experience")
    val electionExperience: String = "",
    @SerializedName("offices_held")
    val officesHeld: String = "",
    val education: String = "",
    @SerializedName("political_stand")
    val politicalStand: String = "",
    val intro: String = "",
    val source: String = "",
    @SerializedName("source_url")
    val sourceUrl: String = "",
    val title: String = "",
    val declared: Long = 0
) {

    /**
     * Paragraphs are separated by a blank line, so "A\n\nB" gives ["A", "B"], and an empty stand
     * gives one empty string.
     */
    fun politicalContent() = politicalStand.split("\n\n")

    /**
     * declared is in seconds and is multiplied by 1000 to get milliseconds. The month name comes
     * from the string resource that DateUtils.getMonthResId picks, and the "d. yyyy" text follows
     * it, so declared 0 gives the month resource and "1. 1970" in a UTC time zone. If formatting
     * throws, date stays empty and only the month name and a space are returned.
     */
    fun getDeclaredDes(context: Context): String {
        var date = ""
        try {
            val simpleDateFormat = SimpleDateFormat("d. yyyy", Locale.getDefault())
            val timestamp = Date(declared * 1000)
            date = simpleDateFormat.format(timestamp)
        } catch (e: Exception) {

        }

        return "${context.getString(DateUtils.getMonthResId(declared * 1000, null))} $date"
    }

    /**
     * Builds six "Label value" lines, and only the last one has no trailing newline. Each label is
     * bold across its full length with an exclusive span, so the value appended after it stays
     * plain. The this@ qualifier is needed where a local label shares the property's name, such as
     * age and residence.
     */
    fun getSummary(context: Context): SpannableStringBuilder {
        val age = SpannableString(context.getString(R.string.App_Age)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val text = SpannableStringBuilder().apply {
            append(age)
            append(" ${this@ElectionCandidateDetail.age}")
            append("\n")

            val birthplace = SpannableString(context.getString(R.string.App_Place_Of_Birth)).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(birthplace)
            append(" $birthPlace")
            append("\n")

            val residence = SpannableString(context.getString(R.string.App_Current_Residence)).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(residence)
            append(" ${this@ElectionCandidateDetail.residence}")
            append("\n")

            val electionExperience = SpannableString(context.getString(R.string.App_Previous_Election_Experience))
                .apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            append(electionExperience)
            append(" ${this@ElectionCandidateDetail.electionExperience}")
            append("\n")


            val officesHeld = SpannableString(context.getString(R.string.App_Election_Offical_Held))
                .apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            append(officesHeld)
            append(" ${this@ElectionCandidateDetail.officesHeld}")
            append("\n")

            val education = SpannableString(context.getString(R.string.App_Educate)).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            append(education)
            append(" ${this@ElectionCandidateDetail.education}")
        }

        return text
    }

}

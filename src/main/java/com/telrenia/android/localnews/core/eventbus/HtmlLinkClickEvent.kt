package com.telrenia.android.localnews.core.eventbus

import android.os.Parcel
import android.os.Parcelable

/**
 * A link in a news text was clicked; linkType tells how it is to be opened. It travels to the
 * detail screen as the parcelable extra INTENT_KEY_HTML_LINK_EVENT.
 */
class HtmlLinkClickEvent(val url: String, val newsId: Long, val linkType: HtmlLinkEnum) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(newsId)
        dest.writeInt(linkType.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HtmlLinkClickEvent> {
            override fun createFromParcel(source: Parcel): HtmlLinkClickEvent =
                HtmlLinkClickEvent(source.readString() ?: "", source.readLong(), HtmlLinkEnum.values()[source.readInt()])

            override fun newArray(size: Int): Array<HtmlLinkClickEvent?> = arrayOfNulls(size)
        }
    }
}

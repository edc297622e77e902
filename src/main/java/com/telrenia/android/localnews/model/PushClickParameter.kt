package com.telrenia.android.localnews.model

import android.os.Parcel
import android.os.Parcelable

class PushClickParameter(
    val noticeId: Int = 0,
    val from: Int = 0,
    val action: Int = 0,
    val eventFun: String? = null,
    val noticeType: String? = null,
    val pushId: String? = null,
    val jumpPape: String? = null,
    val objType: Int = 0,
    val newsId: Long = 0,
    val resId: Int = 0,
    val autoId: Long = 0,
    val newsEvent: String? = null,
    val mediaId: String? = null,
    val recommendType: String? = null,
    val stateName: String? = null,
    val cityName: String? = null,
    val iso: String? = null,
    val fromFcm: Boolean = true,
    var originNoticeType: String? = null

) : Parcelable {
    /**
     * Reads must follow the exact order and types of writeToParcel. A new field goes at the same
     * position in both, or later fields shift and misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(noticeId)
        parcel.writeInt(from)
        parcel.writeInt(action)
        parcel.writeString(eventFun)
        parcel.writeString(noticeType)
        parcel.writeString(pushId)
        parcel.writeString(jumpPape)
        parcel.writeInt(objType)
        parcel.writeLong(newsId)
        parcel.writeInt(resId)
        parcel.writeLong(autoId)
        parcel.writeString(newsEvent)
        parcel.writeString(mediaId)
        parcel.writeString(recommendType)
        parcel.writeString(stateName)
        parcel.writeString(cityName)
        parcel.writeString(iso)
        // A Boolean is stored as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (fromFcm) 1 else 0)
        parcel.writeString(originNoticeType)
    }

    /**
     * Zero means no file descriptors are held in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PushClickParameter> {
        override fun createFromParcel(parcel: Parcel): PushClickParameter {
            return PushClickParameter(parcel)
        }

        override fun newArray(size: Int): Array<PushClickParameter?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Bundles the ids, strings and two flags of a push notification click into a Parcelable so it can
 * be passed through a Parcel. Every constructor ends in the primary one. writeToParcel and the
 * Parcel constructor must stay in lockstep, writing and reading the same twenty values in the same
 * order and types. CREATOR rebuilds an instance by handing the Parcel to that constructor.
 */
package com.telrenia.android.localnews.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcel constructor passes values to this primary constructor by position, so moving a
 * parameter shifts every later field read from a parcel. The second secondary constructor sets
 * neither fromFcm nor isSplash, so its instances keep fromFcm true and isSplash false. The first
 * secondary constructor leaves newsEvent through originNoticeType null and isSplash false.
 */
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
    var originNoticeType: String? = null,
    // Set by ListenNewsPushActivity, whose click opens the notify splash.
    val isSplash: Boolean = false

) : Parcelable {
    /**
     * The intent builders of MainActivity name the fields otherwise: fromType is noticeId, fromText
     * from, eventId pushId, eventName jumpPape, and click the one Boolean, fromFcm.
     */
    constructor(
        fromType: Int = 0,
        fromText: Int = 0,
        action: Int = 0,
        eventFun: String? = null,
        noticeType: String? = null,
        eventId: String? = null,
        eventName: String? = null,
        objType: Int = 0,
        newsId: Long = 0,
        resId: Int = 0,
        autoId: Long = 0,
        click: Boolean = true,
    ) : this(fromType, fromText, action, eventFun, noticeType, eventId, eventName, objType, newsId, resId, autoId, fromFcm = click)

    /**
     * PushIntentFactory names them otherwise again: clickNoticeCode is noticeId, clickType from,
     * funcEvent eventFun, and oldPushType the notice type the push replaced (originNoticeType).
     */
    constructor(
        clickNoticeCode: Int,
        clickType: Int,
        action: Int,
        pushId: String? = null,
        funcEvent: String? = null,
        noticeType: String? = null,
        jumpPape: String? = null,
        objType: Int = 0,
        newsId: Long = 0,
        resId: Int = 0,
        newsEvent: String? = null,
        mediaId: String? = null,
        recommendType: String? = null,
        stateName: String? = null,
        cityName: String? = null,
        iso: String? = null,
        oldPushType: String? = null,
    ) : this(
        clickNoticeCode, clickType, action, funcEvent, noticeType, pushId, jumpPape, objType, newsId, resId,
        newsEvent = newsEvent, mediaId = mediaId, recommendType = recommendType, stateName = stateName,
        cityName = cityName, iso = iso, originNoticeType = oldPushType
    )

    /**
     * Reads in exactly the order writeToParcel wrote: three ints, four strings, an int, a long, an
     * int, a long, six strings, a byte, a string and a byte. A flag byte counts as true when
     * nonzero, so the 1 and 0 written for the two Booleans round-trip.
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
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * flags is not used. The two Booleans go out as single bytes, 1 or 0, matching the readByte
     * checks on the reading side.
     */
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
        parcel.writeByte(if (fromFcm) 1 else 0)
        // originNoticeType is a var, so this writes its current value, including any change made
        // after construction.
        parcel.writeString(originNoticeType)
        parcel.writeByte(if (isSplash) 1 else 0)
    }

    /**
     * Zero means no special contents, such as a file descriptor, are flagged for these fields.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PushClickParameter> {
        override fun createFromParcel(parcel: Parcel): PushClickParameter {
            return PushClickParameter(parcel)
        }

        /**
         * Returns an all-null array of the requested size for Parcel to fill when it reads arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<PushClickParameter?> {
            return arrayOfNulls(size)
        }
    }
}

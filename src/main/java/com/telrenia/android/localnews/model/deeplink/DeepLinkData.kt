/*
 * Holds a deep link, its source flag, a resolved link type and string parameters, and passes them
 * between Android components as a Parcelable. writeToParcel writes the link, a flag byte, the
 * type's ordinal and the map in that order, and the Parcel constructor must read them back in
 * exactly that order. The flag alone chooses the labels that apiType and eventType return.
 */
package com.telrenia.android.localnews.model.deeplink

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.parcel.ParcelMaps
import java.util.HashMap

class DeepLinkData : Parcelable {
    val deepLink: String
    private val isGoogle: Boolean
    var deepLinkType: DeepLinkEnum? = null

    var parameterMap: HashMap<String, String> = HashMap()

    constructor(deepLink: String, isGoogle: Boolean) {
        this.deepLink = deepLink
        this.isGoogle = isGoogle
        parameterMap = HashMap()
    }

    /**
     * Empty names are ignored, and a name already in the map has its value replaced.
     */
    fun setDeepLinkParameter(name: String, value: String) {
        if (!TextUtils.isEmpty(name)) {
            parameterMap[name] = value
        }
    }

    override fun toString(): String {
        return "deepLink: $deepLink, isGoogle : $isGoogle, deepLinkType: ${deepLinkType?.name}, parameterMap: $parameterMap"
    }

    fun apiType() = if (isGoogle) "GG" else "FB"

    fun eventType() = if (isGoogle) "GG_DDL" else "FB_DDL"

    /**
     * True for News, Top, Category and Local, and also when no type is set; false for the eight
     * listed types.
     */
    fun isNewsDeepLink(): Boolean {
        //返回news、top、local、category等类型
        return !(deepLinkType == DeepLinkEnum.Weather || deepLinkType == DeepLinkEnum.Topic
                || deepLinkType == DeepLinkEnum.Criminal || deepLinkType == DeepLinkEnum.MissingChild
                || deepLinkType == DeepLinkEnum.Wanted || deepLinkType == DeepLinkEnum.SeekPerson
                || deepLinkType == DeepLinkEnum.EarthQuake || deepLinkType == DeepLinkEnum.Lottery
                )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLink)
        parcel.writeByte(if (isGoogle) 1 else 0)
        // -1 marks a missing type; any other value is an ordinal, so it depends on DeepLinkEnum's
        // declaration order.
        parcel.writeInt(deepLinkType?.ordinal ?: -1)
        parcel.writeMap(parameterMap)
    }

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readByte() != 0.toByte()) {
        val position = parcel.readInt()
        deepLinkType =
            if (position != -1) DeepLinkEnum.entries.toTypedArray()[position] else null
        @Suppress("DEPRECATION")
        parameterMap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ParcelMaps.readStringMap(parcel, HashMap::class.java.classLoader) as HashMap<String, String>
        } else {
            parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>
        }
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<DeepLinkData> {
        override fun createFromParcel(parcel: Parcel): DeepLinkData {
            return DeepLinkData(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkData?> {
            return arrayOfNulls(size)
        }
    }
}

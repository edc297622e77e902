/*
 * Carries an upgrade notice's title, body and two version strings as mapped by Gson. It passes
 * between components as a Parcelable whose field order is fixed by writeToParcel. Every field is
 * nullable, so a missing JSON key or a null parcel string stays null.
 */
package com.telrenia.android.localnews.network.rsp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpgradeNotice(
    val title: String?,
    val content: String?,
    @SerializedName("app_version")
    val appVersion: String?,
    @SerializedName("client_version")
    val clientVersion: String?
) : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them. Any change to one side must
     * be made on the other, or the fields will shift.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(appVersion)
        parcel.writeString(clientVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<UpgradeNotice> {
        override fun createFromParcel(parcel: Parcel): UpgradeNotice {
            return UpgradeNotice(parcel)
        }

        override fun newArray(size: Int): Array<UpgradeNotice?> {
            return arrayOfNulls(size)
        }
    }


}

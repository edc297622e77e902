/*
 * Holds a subject's id and name, parsed from JSON and passed between Android components as a
 * Parcelable. Two instances are equal whenever their ids match, even if their names differ.
 */
package com.telrenia.android.localnews.network.rsp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SubjectResp(
    @SerializedName("subject_id")
    val subjectId: Long,
    @SerializedName("subject_name")
    val subjectName: String,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, id then name. A null name is
     * read back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun equals(other: Any?): Boolean {
        return other is SubjectResp && this.subjectId == other.subjectId
    }

    // Equality is by id only, so the hash must be too.
    override fun hashCode(): Int {
        return subjectId.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(subjectId)
        parcel.writeString(subjectName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the Parcelable framework can find it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<SubjectResp> {
        override fun createFromParcel(parcel: Parcel): SubjectResp {
            return SubjectResp(parcel)
        }

        override fun newArray(size: Int): Array<SubjectResp?> {
            return arrayOfNulls(size)
        }
    }
}

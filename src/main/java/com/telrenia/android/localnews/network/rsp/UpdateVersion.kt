/*
 * Holds one app-update response mapped by Gson and decides whether its update notice should be
 * shown. The force flag and the locally stored list of ignored versions are combined to make that
 * choice: a forced update always shows its notice, while a non-forced one is hidden once its
 * version has been ignored. The ignored-version list is read from MMKV keys on every check, and
 * none of it is cached. The object can also travel between Android components as a Parcelable,
 * written and read back in one fixed field order.
 */
package com.telrenia.android.localnews.network.rsp

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

data class UpdateVersion(
    @SerializedName("remind_type")
    val reminderType: Int,
    @SerializedName("force_update")
    val forceUpdate: Int,
    @SerializedName("update_method")
    val updateMethod: Int, // 1: in-app update
    @SerializedName("download_url")
    val downloadUrl: String = "",
    @SerializedName("redirect_url")
    val directUrl: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("client_version")
    val version: String,
    @SerializedName("new_package_name")
    val pkg: String,
    @SerializedName("splash_class_name")
    val scn: String
) : Parcelable {

    /**
     * Only the value 1 counts as in-app. Every other value, including 0, is treated as a
     * non-in-app update here and in eventStyle.
     */
    fun isInAppUpdate(): Boolean {
        return updateMethod == 1
    }

    fun notForce(): Boolean {
        return forceUpdate == 0
    }

    /**
     * A forceUpdate of 2 makes both notForce and isFullForce false, so only 0 and 1 each match one
     * of them.
     */
    fun isFullForce(): Boolean {
        return forceUpdate == 1
    }

    /**
     * This is the exact negation of showNotice. For example, forceUpdate 0 with version "1.2"
     * stored as ignored gives true here and false there.
     */
    fun isNonForceAndIgnore(): Boolean {
        return notForce() && isVersionIgnore()
    }

    /**
     * Any non-zero forceUpdate shows the notice without reading storage, because the right side is
     * evaluated only when the left is false.
     */
    fun showNotice(): Boolean {
        return !notForce() || !isVersionIgnore()
    }

    /**
     * Reports the raw force value as text, so forceUpdate 1 gives "1".
     */
    val eventType: String
        get() = forceUpdate.toString()

    val eventStyle: String
        get() = if (isInAppUpdate()) {
            "0"
        } else {
            "1"
        }

    /**
     * The stored count under ignore_version_array_index sets how many ignore_version0,
     * ignore_version1 and so on keys are read. Each non-empty entry is Gson-decoded as a JSON
     * string before comparison, so the stored form is quoted JSON rather than bare text.
     */
    private fun isVersionIgnore(): Boolean {
        val ignoreVersions = ArrayList<String>()
        try {
            var tempValue = ""
            try {
                var ignoreVersionsIndex = MmkvHelper.getInt("ignore_version_array_index")
                // Parse each stored entry as a String
                for (i in 0 until ignoreVersionsIndex) try {
                    tempValue = MmkvHelper.getString("ignore_version$i")
                    if (!TextUtils.isEmpty(tempValue)) {
                        ignoreVersions.add(HashUtil.getGson().fromJson(tempValue, object: TypeToken<String>() {}.type))
                    }
                } catch (e: Throwable) {
                    throw e
                }
                // On success the answer is returned here, and the later return is reached only
                // after the catch below has run.
                return ignoreVersions.contains(version)
            } catch (ex: Throwable) {
                // Delete entire array on error
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key ignore_version, tempValue $tempValue, class ${String::class}")
                FirebaseCrashlytics.getInstance().recordException(
                    ex
                )
                val defaultMMKV: MMKV = MMKV.defaultMMKV()
                // Reads the count again so that the loop below walks the same key range that was
                // being parsed.
                val size = MmkvHelper.getInt("ignore_version" + "_array_index")
                for (i in 0 until size) {
                    defaultMMKV.u("ignore_version$i")
                }
                defaultMMKV.u("ignore_version" + "_array_index")
            }
        } catch (e: Exception) {
            e.toString()
        }
        // After a failure, the result covers only the entries decoded before the error.
        return ignoreVersions.contains(version)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any null string read back
     * becomes "", so the non-null properties hold.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Builds an instance with every number 0 and every string empty. It then counts as non-forced
     * and not in-app.
     */
    constructor() : this(0, 0, 0, "", "", "", "", "", "", "")

    /**
     * Compares all ten constructor properties, so two responses are equal only if every field
     * matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateVersion) return false
        if (reminderType != other.reminderType) return false
        if (forceUpdate != other.forceUpdate) return false
        if (updateMethod != other.updateMethod) return false
        if (downloadUrl != other.downloadUrl) return false
        if (directUrl != other.directUrl) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (version != other.version) return false
        if (pkg != other.pkg) return false
        if (scn != other.scn) return false
        return true
    }

    /**
     * Folds the same ten properties with multiplier 31, keeping equal objects at equal hashes.
     */
    override fun hashCode(): Int {
        var result = reminderType
        result = 31 * result + forceUpdate
        result = 31 * result + updateMethod
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + directUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + pkg.hashCode()
        result = 31 * result + scn.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reminderType)
        parcel.writeInt(forceUpdate)
        parcel.writeInt(updateMethod)
        parcel.writeString(downloadUrl)
        parcel.writeString(directUrl)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(version)
        parcel.writeString(pkg)
        parcel.writeString(scn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateVersion> {
        override fun createFromParcel(parcel: Parcel): UpdateVersion {
            return UpdateVersion(parcel)
        }

        override fun newArray(size: Int): Array<UpdateVersion?> {
            return arrayOfNulls(size)
        }
    }


}

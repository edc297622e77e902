/*
 * Holds one followed city parsed from JSON, picks a name to show for the user's language, and
 * converts back into a request item. showName reads the names map, and fullDisplayName builds on
 * showName. equals goes through isSameCity, which matches on id first and then on showName
 * compared without case. Because two items can be equal by either id or name, hashCode returns a
 * constant so that hashed collections agree with equals.
 */
package com.telrenia.android.localnews.network.rsp

import android.text.TextUtils
import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.network.req.FollowCityItemReq
import java.util.Locale

class FollowCityListItem(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String,
    @SerializedName("name_map")
    val names: Map<String, String>,
    @SerializedName("follow_time")
    var followTime: Long
) {
    @SerializedName("postal_code")
    var postalCode: String = ""

    @SerializedName("admin_code")
    var adminCode: String = ""

    var isRecommend: Boolean = false

    /**
     * The no-arg constructor leaves id, name and names empty and sets followTime to the current
     * time.
     */
    constructor() : this("", "", HashMap(), System.currentTimeMillis())

    override fun equals(other: Any?): Boolean {
        return when {
            other != null && other is FollowCityListItem -> isSameCity(other.id, other.showName)
            else -> false
        }
    }

    val showName: String
        get() {
            val language = LanguageManager.getUserLanguage()
            if (TextUtils.isEmpty(language)) {
                // When no user language is set, the "en" entry is used, and name is the fallback.
                // Example: names {en=Osaka} with an empty language gives "Osaka", and an empty
                // names map gives name.
                return names.filter {
                    it.key == "en"
                }.let {
                    if (it.isNotEmpty()) {
                        it["en"] ?: ""
                    } else {
                        name
                    }
                }
            } else {
                // Uses the entry keyed by the exact user language code; with no such key, name is
                // returned.
                return names.filter {
                    it.key == language
                }.let {
                    if (it.isNotEmpty()) {
                        it[language] ?: ""
                    } else {
                        name
                    }
                }
            }
        }

    /**
     * For "jp", adminCode goes in front of the name. For "kr", it follows after a comma. Any other
     * language appends adminCode and postalCode after a comma. Example: showName Austin, adminCode
     * TX, postalCode 78701 and language "en" give "Austin, TX 78701".
     */
    val fullDisplayName: String
        get() {
            return when (LanguageManager.getUserLanguage()) {
                "jp" -> {
                    val rightOfName = adminCode.takeIf { it.isNotEmpty() } ?: ""

                    if (rightOfName.trim().isEmpty()) {
                        showName
                    } else {
                        "$rightOfName $showName"
                    }
                }
                "kr" -> {
                    val rightOfName = adminCode.takeIf { it.isNotEmpty() } ?: ""
                    if (rightOfName.trim().isEmpty()) {
                        showName
                    } else {
                        "$showName, $rightOfName"
                    }
                }
                else -> {
                    val leftOfName = adminCode.takeIf { it.isNotEmpty() } ?: ""
                    val rightOfName = postalCode.takeIf { it.isNotEmpty() } ?: ""

                    val linkStr = "$leftOfName $rightOfName"
                    if (linkStr.trim().isEmpty()) {
                        showName
                    } else {
                        "$showName, $linkStr"
                    }
                }
            }
        }

    /**
     * Sends the raw name and names map, not the resolved showName; postalCode, adminCode and
     * followTime are not carried over.
     */
    fun toFollowCityItemReq(): FollowCityItemReq = FollowCityItemReq(id, name, names)

    override fun hashCode(): Int {
        // Items equal by id may differ in name, and items equal by name may differ in id,
        // so no field can feed the hash.
        return 0
    }

    /**
     * An empty own id never matches by id, even when otherId is also empty, so items without ids
     * are compared by name.
     */
    fun isSameCity(otherId: String?, otherName: String?): Boolean {
        // 先比较 id，id 相同即为同一城市
        if (id.isNotEmpty() && id == otherId) {
            return true
        }

        if (otherName == null) return false

        // id 为空或不同时，再比较名称（忽略大小写）
        return showName.lowercase(Locale.ROOT) == otherName.trim().lowercase(Locale.ROOT)
    }
}

/*
 * Describes a city read by Gson, with ASCII name fields and optional admin, postal and display
 * fields that default to empty. fullDisplayName builds a label whose layout depends on the
 * language that LanguageManager reports. A non-empty display_name takes priority over any built
 * layout. isSameCity matches cities by their ASCII city and state names, not by id or coordinates.
 */
package com.telrenia.android.localnews.model

import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName


data class City(
    @SerializedName("country")
    val country: String,
    @SerializedName("iso")
    val iso: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lng: Double,
    @SerializedName("name")
    val cityName: String,
    @SerializedName("admin_name")
    val stateName: String,
    @SerializedName("name_ascii")
    val cityNameAscii: String = "",
    @SerializedName("admin_name_ascii")
    val stateNameAscii: String = "",
    @SerializedName("admin_code")
    val adminCode: String = "",
    @SerializedName("postal_code")
    val postalCode: String = "",
    @SerializedName("id")
    val serviceCityId: String = "",
    @SerializedName("timezone")
    val timezone: String = "",
    @SerializedName("display_name")
    val displayName: String = ""
) {

    /**
     * Declared in the class body, so the data class equals, hashCode and copy leave it out.
     */
    var displayCache: CharSequence? = null

    val displayCityName: String
        get() {
            return cityName
        }

    val fullDisplayName: String
        get() {
            return try {
                // If the language lookup or the formatting throws anything, the getter falls back
                // to the bare city name.
                val user = LanguageManager.getUserLanguage()
                if (user.equals("jp")) {
                    //日本 城市格式是： admin_code + " " + cityName（钏路 釧路市）,，如果没有admin_code，就是cityName（骨寄町 骨寄町）。
                    if (displayName?.isNotEmpty() == true) {
                        displayName
                    } else {
                        val admin = if (adminCode.isNullOrEmpty()) {
                            ""
                        } else {
                            adminCode
                        }
                        // The Japanese layout puts the admin code first: admin "Hokkaido" and city
                        // "Kushiro" give "Hokkaido Kushiro". A blank or whitespace-only admin code
                        // yields just the city name.
                        if (admin.trim().isNullOrEmpty()) {
                            cityName
                        } else {
                            "$admin $cityName"
                        }
                    }
                } else if (user.equals("kr")) {
                    //韩国 城市格式是： cityName +“，” + admin_code（ Paju，경기도），，如果没有admin_code，就是cityName（Paju 경기도）
                    if (displayName?.isNotEmpty() == true) {
                        displayName
                    } else {
                        val admin = if (adminCode.isNullOrEmpty()) {
                            ""
                        } else {
                            adminCode
                        }
                        // The Korean layout puts the city first: city "Paju" and admin "Gyeonggi"
                        // give "Paju, Gyeonggi".
                        if (admin.trim().isNullOrEmpty()) {
                            cityName
                        } else {
                            "$cityName, $admin"
                        }
                    }
                } else {//其他国家：城市加 admin_code 和邮政编码
                    if (displayName?.isNotEmpty() == true) {
                        displayName
                    } else {
                        val adminCode = if (adminCode.isNullOrEmpty()) {
                            ""
                        } else {
                            adminCode
                        }
                        val postalCode = if (postalCode.isNullOrEmpty()) {
                            ""
                        } else {
                            postalCode
                        }
                        // Either part may be empty, so admin "TX" and postal "73301" give "TX
                        // 73301", while two empty parts give " ", which trim treats as blank.
                        val admin = "$adminCode $postalCode"
                        if (admin.trim().isNullOrEmpty()) {
                            cityName
                        } else {
                            "$cityName, $admin"
                        }
                    }
                }
            } catch (e: Throwable) {
                cityName
            }

        }


    fun isSameCity(compareCity: City?): Boolean {
        if (compareCity == null) return false
        // A null argument never matches, and both names must match exactly, including case.
        return this.cityNameAscii == compareCity.cityNameAscii && this.stateNameAscii == compareCity.stateNameAscii
    }
}

/*
 * Deep link kinds, each paired with a type string; the last five use numeric strings as their
 * type.
 */
package com.telrenia.android.localnews.model.deeplink

enum class DeepLinkEnum(val type: String) {

    News("news"),

    Top("top"),

    Topic("topic"),

    Weather("weather"),

    Category("category"),

    Local("local"),

    Criminal("crimeMap"),


    //missing child
    MissingChild("1001"),

    Wanted("1002"),

    SeekPerson("1003"),

    EarthQuake("1004"),

    Lottery("1005")
}

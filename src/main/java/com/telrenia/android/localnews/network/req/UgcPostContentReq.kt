/*
 * Request body for posting user content, serialized by Gson, carrying text, city and coordinates
 * as strings, a client id, and subject and image lists.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.PostContentImage
import com.telrenia.android.localnews.network.rsp.SubjectResp

/**
 * The subject_id_list key carries whole SubjectResp objects, and lat and lon must be formatted as
 * strings before construction.
 */
data class UgcPostContentReq(
    @SerializedName("content") val content: String,
    @SerializedName("admin_city_name") val adminCityName: String,
    @SerializedName("city_name") val cityName: String,
    @SerializedName("city_id") val cityId: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("lon") val lon: String,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("subject_id_list") val subjectIdList: List<SubjectResp>,
    @SerializedName("img_list") val imgList: List<PostContentImage>
)

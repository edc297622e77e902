package com.telrenia.android.localnews.network.req

import com.telrenia.android.localnews.model.PostContentImage
import com.telrenia.android.localnews.network.rsp.SubjectResp
import serialization.Json

/**
 * Coordinates and city id are sent as strings, and subject_id_list carries whole SubjectResp
 * objects rather than bare ids.
 */
data class UgcPostContentReq(
    @Json("content") val content: String,
    @Json("admin_city_name") val adminCityName: String,
    @Json("city_name") val cityName: String,
    @Json("city_id") val cityId: String,
    @Json("lat") val lat: String,
    @Json("lon") val lon: String,
    @Json("client_id") val clientId: String,
    @Json("subject_id_list") val subjectIdList: List<SubjectResp>,
    @Json("img_list") val imgList: List<PostContentImage>
)

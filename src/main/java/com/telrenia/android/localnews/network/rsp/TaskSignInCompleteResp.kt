package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/* {
    "ret": 0,
    "msg": "Success.",
    "data": {
        "user_status": {
            "sign_in_day": 2
        },
        "user_points": {
            "points": 25,
            "power": "[]",
            "used_points": 0
        },
        "sign_in_record": {
            "id": 35,
            "reward_points": 20,
            "sign_in_day": 2
        }
    }
} */
class TaskSignInCompleteResp(
    @SerializedName("user_points") val userPoints: UserPoints?,
    @SerializedName("user_status") var userStatus: SignInUserStatus?,
)

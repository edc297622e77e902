package app.post

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.SubjectResp

// 这是一个空类，用于获取泛型类型
class SubjectListTypeToken : TypeToken<List<SubjectResp>>()

package app.push3

import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp

/**
 * 打卡 loader
 * @return 配置
 */
suspend fun loadSignInConfig(): TaskSignInConfigResp? {
    // Always returns a default-constructed config, never null despite the nullable type.
    return TaskSignInConfigResp()
}

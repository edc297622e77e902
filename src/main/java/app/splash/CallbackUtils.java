/*
 * Small helpers for the splash flow: one casts an object to OnBackInvokedCallback, the other reads
 * a PushClickParameter from an intent.
 */
package app.splash;

import android.content.Intent;
import android.window.OnBackInvokedCallback;

import com.telrenia.android.localnews.model.PushClickParameter;

/**
 * 回调
 */
public final class CallbackUtils {

    /**
     * 转换为返回回调
     */
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        // Throws ClassCastException for any other type.
        return (OnBackInvokedCallback) callback;
    }

    /**
     * 获取推送点击参数
     */
    public static Object getPushClickParameter(Intent intent) {
        // Uses the typed getParcelableExtra overload, available from API 33; yields null when the
        // extra is absent.
        return intent.getParcelableExtra("intent_param_click", PushClickParameter.class);
    }
}

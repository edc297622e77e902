/*
 * Runs the MTML_INTEGRITY_DETECT model through TensorBridge on an attribute string. It reports
 * whether the returned category differs from "none", and sends caught errors to
 * CrashGuard.handleCrash.
 */
package app.integrity

import app.fensatix.CrashGuard
import app.tensor.TensorBridge

object IntegrityChecker {

    @JvmField
    var reported: Boolean = false

    @JvmField
    var enabled: Boolean = false

    /**
     * 完整性检测
     *
     * 模型输入：30 维 float32（全 0）+ 属性文本
     * 模型输出：string（检测类别，如 "none"）
     *
     * @param attrs 属性文本
     * @return 检测类别不是 "none" 时返回 true
     */
    fun checkIntegrity(attrs: String): Boolean {
        // Returns false at once, without running the model, when CrashGuard.isIgnored(this) is
        // true.
        if (CrashGuard.isIgnored(this)) return false

        val ignored: Boolean = try {
            CrashGuard.isIgnored(this)
        } catch (e: Throwable) {
            CrashGuard.handleCrash(this, e)
            return false
        }

        var result: String? = null
        if (!ignored) {
            try {
                // 输入全 0.0f
                val freqFeatures = FloatArray(30) { 0.0f }
                val result_tensor = TensorBridge.predict(
                    TensorBridge.ModelType.MTML_INTEGRITY_DETECT,
                    arrayOf(freqFeatures),
                    arrayOf(attrs)
                )
                // A null result array, or a null first element, counts as "none" and leads to
                // false.
                result = if (result_tensor != null) {
                    result_tensor[0] ?: "none"
                } else {
                    "none"
                }
            } catch (e: Throwable) {
                // When predict throws, result stays null after handleCrash. Null differs from
                // "none", so the method then returns true.
                try {
                    CrashGuard.handleCrash(this, e)
                } catch (e2: Throwable) {
                    CrashGuard.handleCrash(this, e2)
                    return false
                }
            }
        }
        return try {
            "none" != result
        } catch (e: Throwable) {
            CrashGuard.handleCrash(this, e)
            false
        }
    }
}

/*
 * Decides whether the device counts as legacy from its normalized brand and board, its model, its
 * hardware string and, for one brand, its total RAM. isLegacyDevice reads the Build fields again
 * on each access; only memoryGb is kept between reads. The brand switch and the hardware list are
 * separate tests, and either one alone makes the result true.
 */
package app.util2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.bridge.BridgeAdapter
import com.telrenia.android.localnews.NewsApplication
import java.util.Locale
import kotlin.math.pow

object DeviceModelHelper {
    fun getBrand(): String {
        // Strips leading and trailing spaces and control characters, removes all other whitespace
        // and lowercases with the root locale, so a brand of " Red mi " becomes "redmi".
        return Build.BRAND.orEmpty().trim { it <= ' ' }
            .replace("\\s*".toRegex(), "").lowercase(Locale.ROOT)
    }

    fun getBoard(): String {
        return Build.BOARD.orEmpty().trim { it <= ' ' }
            .replace("\\s*".toRegex(), "").lowercase(Locale.ROOT)
    }

    /**
     * Total RAM in GiB, kept after the first alcatel check; -1.0 means not yet measured, and 0.0
     * is also treated as not measured.
     */
    var memoryGb = -1.0

    val isLegacyDevice: Boolean
        get() {
            val brand = getBrand()
            val board = getBoard()
            val isMoto = Build.MODEL.lowercase().contains("moto g") || Build.MODEL.lowercase().contains("moto e")
            val old = when (brand) {
                "alcatel" -> {
                    // If ActivityManager is unavailable, memoryGb stays -1.0, which is below 3.0,
                    // so the device is then treated as legacy.
                    if (memoryGb == -1.0 || memoryGb == 0.0) {
                        val am = NewsApplication.AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        if (am != null) {
                            val mi = BridgeAdapter.memoryInfo(am)
                            // Bytes are divided by 2^30, so 3,221,225,472 bytes gives exactly 3.0,
                            // which still counts as legacy.
                            memoryGb = (mi.totalMem.toDouble()) / (2.0.pow(30))
                        }
                    }

                    memoryGb <= 3.0
                }
                "samsung" -> {
                    board.contains("a10s") || board.contains("a02") || board.contains("a04e") || board.contains("a03su") || board.contains("kievv") || board.contains("borneo")
                }
                "motorola" -> {
                    board.contains("caprip") ||
                        board.contains("ellis") ||
                        board.contains("kievv") ||
                        board.contains("borneo") ||
                        board.contains("sabahl") ||
                        Build.MODEL.lowercase().contains("moto g") ||
                        Build.MODEL.lowercase().contains("moto e")
                }
                "nokia" -> {
                    board.contains("akt") || board.contains("dkt")
                }
                "oneplus" -> {
                    board.contains("oneplusn200tmo")
                }
                "fcnt" -> {
                    board.contains("f52b") || board.contains("fcg01") || board.contains("f51b")
                }
                "oppo" -> {
                    board.contains("op5759l1")
                }
                "docomo" -> {
                    board.contains("sh-02m") || board.contains("sh-51c") || board.contains("mt6833") || board.contains("f41a")
                }
                "sg" -> {
                    board.contains("levil")
                }
                "lge" -> {
                    board.contains("mdh15lm")
                }
                "blu" -> {
                    board.contains("b160v") || board.contains("b140dl") || board.contains("b130dl")
                }
                "redmi" -> {
                    // Board checks are substring matches, so short keys such as "ice" or "blue"
                    // match any board that contains them.
                    board.contains("cloud") || board.contains("ice") || board.contains("blue") || board.contains("dandelion")
                }
                "dish" -> {
                    board.contains("sn339d")
                }
                "kyocera" -> board.contains("kyv47") || board.contains("a201kc")
                "t-mobile" -> board.contains("newcastle")
                "kddi" -> board.contains("dqo")
                else -> false
            }

            // This test ignores the brand: any hardware name that contains one of these fragments
            // makes the result true, for example "mt6765", which contains "mt6".
            val new = Build.HARDWARE.lowercase().let {
                listOf(
                    "mt6",
                    "mt8",
                    "sm61",
                    "sm4",
                    "t606",
                    "sdm4350",
                    "sm6375",
                    "sdm450",
                    "t606",
                ).any { key -> it.contains(key) }
            }

            return old || new
        }
}

/*
 * Holds static helpers for clamping, interpolation, distance, quiet closing and error logging,
 * plus an ad adapter factory, a stack-frame feature recorder and a wrapper builder.
 * createAdPlatform splits a '#'-separated config string and, keyed by a numeric platform id,
 * builds one adapter through a compile-time class reference or a class loaded by name, returning
 * null on any failure; id 1 goes through createPubMaticPlatform. recordFacebookFeatures, reached
 * directly or through handlePushLoad, acts only while the shared enabled flag is true, storing a
 * preference marker per matched feature and possibly one analysis report. Every member is
 * @JvmStatic or @JvmField, so Java callers reach them without the object instance.
 */
package app.omid

import android.util.Log

import app.lang.LangUtils

import collect.SortedCollection
import collect.TimeTracker

import com.facebook.internal.FeatureManager
import com.jalvator.ads.adapter.a4g.A4GAdPlatform
import com.jalvator.ads.adapter.admob.AdMobAdPlatform
import com.jalvator.ads.adapter.amazon.AmazonAdPlatform
import com.jalvator.ads.adapter.bigo.BigoPlatform
import com.jalvator.ads.adapter.facebook.FaceBookAdPlatform
import com.jalvator.ads.adapter.pangle.PangleAdPlatform
import com.jalvator.ads.adapter.topon.ToponPlatform
import com.jalvator.ads.adapter.tradplus.TradplusPlatform
import com.jalvator.ads.admanager.log.AdLog
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform as ActualAd

import instrument.AnalysisReport

import java.io.IOException
import java.util.SortedSet

import org.json.JSONArray

import reflect.types.ReflectType

import sdk.AppSettingsProvider
import sdk.UserSettings

import source.SetSource

import wrapper.AdWrapper

object OmidUtils {

    @JvmField
    var enabled = false

    @JvmField
    var items: ArrayList<Any>? = null

    /**
     * Logs at error level under the fixed tag OMIDLIB, attaching the exception's stack trace when
     * e is non-null.
     */
    @JvmStatic
    fun logError(s: String?, e: Exception?) {
        Log.e("OMIDLIB", s, e)
    }

    /**
     * Bounds value to [min, max], testing the lower bound first, so when min > max a value below
     * min returns min, e.g. clamp(5, 10, 0) returns 10. A NaN value fails both comparisons and
     * comes back unchanged as NaN. Example: clamp(1.5, 0, 1) returns 1.
     */
    @JvmStatic
    fun clamp(
        value: Float,
        min: Float,
        max: Float
    ): Float {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Int version of clamp with the same test order: clampInt(-3, 0, 9) returns 0, clampInt(12, 0,
     * 9) returns 9 and clampInt(4, 0, 9) returns 4.
     */
    @JvmStatic
    fun clampInt(
        value: Int,
        min: Int,
        max: Int
    ): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * A null argument does nothing; only IOException from close is swallowed, so any other
     * exception, such as a RuntimeException, still reaches the caller.
     */
    @JvmStatic
    fun closeQuietly(closeable: java.io.Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                return
            }
        }
        return
    }

    /**
     * Builds the ad adapter for platformId from config, whose parts are separated by '#'. Each id
     * expects a fixed part count; a wrong count, an unknown id, a missing or non-matching class, a
     * number that fails to parse or a throwable from construction all end in null. Ids 4, 11, 25,
     * 28, 29, 30, 32 and 33 never read config.
     */
    @JvmStatic
    fun createAdPlatform(platformId: Int, config: String?): ActualAd? {
        // Null or empty config leaves zero parts, so every id that checks the part count returns
        // null for it.
        var array: Array<String> = arrayOf<String>()
        if (config != null && config.isNotEmpty()) {
            // Trailing empty parts are dropped but leading and inner ones kept: 'a#b#' gives [a,
            // b], '#a' gives ['', a] (two parts), 'a##b' gives three parts, and '#' alone gives
            // none.
            array = config.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        val empty: ActualAd? = null
        when (platformId) {
            // Id 1 needs exactly two parts, key first and a decimal integer second: 'abc#7' calls
            // createPubMaticPlatform(7, 'abc').
            1 -> {
                if (array.size == 2) {
                    // createPubMaticPlatform catches its own throwables, so this handler only sees
                    // parse failures: 'abc#x' makes parseInt throw NumberFormatException, which is
                    // caught and turned into null.
                    return try {
                        val intValue = Integer.parseInt(array[1])
                        val key = array[0]
                        val createPubMaticPlatform =
                            createPubMaticPlatform(intValue, key)
                        createPubMaticPlatform
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                }
                return null
            }

            // Id 2 needs exactly one part, passed to a one-String constructor. The class is loaded
            // by name, so it need not be present at build time; if it is absent at run time,
            // Class.forName throws ClassNotFoundException, caught below as a Throwable.
            2 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.pubnative.PubNativeAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            // Guards against a loaded class that is not an ActualAd; such an
                            // instance is dropped, the failure line is logged and null returned.
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建PubNative成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    // Reached both after a caught throwable and after a non-ActualAd instance, so
                    // the same failure line covers both cases. A wrong part count skips this and
                    // returns null without logging.
                    AdLog.d("framework", "创建PubNative失败")
                    return empty
                }
                return empty
            }

            // Id 4 uses the no-argument Class.newInstance on a class referenced at compile time.
            // It needs an accessible no-argument constructor; any exception or linkage error
            // raised is caught as a Throwable.
            4 -> {
                try {
                    val admobPlatform =
                        AdMobAdPlatform::class.java.newInstance()
                    if (admobPlatform is ActualAd) {
                        AdLog.d("framework", "创建Admob成功")
                        return admobPlatform
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建Admob失败")
                return empty
            }

            // Id 5 needs one part parsed as a decimal long: '123' passes 123L, while '12a' or a
            // value outside the Long range makes toLong throw NumberFormatException, caught below,
            // so null is returned.
            5 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.smaato.SmaatoAdPlatform")
                                .getConstructor(Long::class.javaPrimitiveType)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg.toLong())
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Smaato成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Smaato失败")
                    return empty
                }
                return empty
            }

            // Id 6 looks up a one-String constructor on a compile-time class; a missing
            // constructor raises NoSuchMethodException, caught below.
            6 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor = PangleAdPlatform::class.java.getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Pangle成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Pangle失败")
                    return empty
                }
                return empty
            }

            // Id 7: exactly one part, one-String constructor on a class loaded by name; any other
            // part count returns null without logging.
            7 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.iron.IronAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Iron成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Iron失败")
                    return empty
                }
                return empty
            }

            // Id 9 branches on the part count: one part builds the class loaded here through a
            // one-String constructor, two parts go to the next block, and zero or three or more
            // parts return null without logging.
            9 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor = Class.forName("com.jalvator.ads.adapter.applovin.ApplovinAdPlatform")
                            .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建AppLovin成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建AppLovin失败")
                    return empty
                } else if (array.size == 2) {
                    // Two values fall through to the Mintegral setup of type 14
                    val first = array[0]
                    val second = array[1]
                    try {
                        val constructor = Class.forName("com.jalvator.ads.adapter.mintegral.MintegralAdPlatform")
                            .getConstructor(String::class.java, String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(first, second)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建MTG成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    // Logs the same failure text as id 14, so the log line alone does not show
                    // which id was requested.
                    AdLog.d("framework", "创建MTG失败")
                    return empty
                } else {
                    return empty
                }
            }

            // Id 14 needs exactly two parts, both passed as Strings in order: 'x#y' calls the
            // constructor with ('x', 'y').
            14 -> {
                if (array.size == 2) {
                    val first = array[0]
                    val second = array[1]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.mintegral.MintegralAdPlatform")
                                .getConstructor(String::class.java, String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(first, second)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建MTG成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建MTG失败")
                    return empty
                }
                return empty
            }

            // Id 10: exactly one part, one-String constructor on a class loaded by name.
            10 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.unity.UnityAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Unity成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Unity失败")
                    return empty
                }
                return empty
            }

            // Id 11, like id 4, ignores config and uses the no-argument constructor of a
            // compile-time class.
            11 -> {
                try {
                    val facebookPlatform =
                        FaceBookAdPlatform::class.java.newInstance()
                    if (facebookPlatform is ActualAd) {
                        AdLog.d("framework", "创建Facebook成功")
                        return facebookPlatform
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建Facebook失败")
                return empty
            }

            // Id 12: one part; config 'abc' passes 'abc' to the constructor, while 'abc#def' (two
            // parts) returns null.
            12 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.vungle.VungleAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Vungle成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Vungle失败")
                    return empty
                }
                return empty
            }

            // Id 13: one part, one-String constructor on a class loaded by name.
            13 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor = Class.forName("com.jalvator.ads.adapter.inmobi.InMobiAdPlatform")
                            .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建InMobi成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建InMobi失败")
                    return empty
                }
                return empty
            }

            // Id 15: one part, one-String constructor on a class loaded by name.
            15 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.tapjoy.TapJoyPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建TapJoy成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建TapJoy失败")
                    return empty
                }
                return empty
            }

            // Id 17: one part, one-String constructor on a class loaded by name.
            17 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.fyber.FyberPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Fyber成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Fyber失败")
                    return empty
                }
                return empty
            }

            // Id 19 uses a compile-time class reference with a one-String constructor; if that
            // class is absent at run time, the resulting NoClassDefFoundError is an Error and is
            // still caught by the Throwable handler.
            19 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            BigoPlatform::class.java.getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Bigo成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Bigo失败")
                    return empty
                }
                return empty
            }

            // Id 20 differs only in logging: a caught throwable is logged with its message, where
            // a null message appears as the text null, and then the general failure line follows,
            // so one failure writes two log lines.
            20 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.max.MaxPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建MAX成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        AdLog.d("framework", "创建MAX失败" + t.message)
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建MAX失败")
                    return empty
                }
                return empty
            }

            // Id 21: one part, one-String constructor on a class loaded by name.
            21 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor = Class.forName("com.jalvator.ads.adapter.line.LineAdPlatform")
                            .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Line成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Line失败")
                    return empty
                }
                return empty
            }

            // Id 22: one part, one-String constructor on a compile-time class.
            22 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor = TradplusPlatform::class.java.getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Tradplus成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Tradplus失败")
                    return empty
                }
                return empty
            }

            // Id 23: one part, one-String constructor on a class loaded by name.
            23 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.hisavana.HiSavanaAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建HiSavana成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建HiSavana失败")
                    return empty
                }
                return empty
            }

            // Id 24 needs exactly two parts, passed as two Strings in order; a single part returns
            // null without logging.
            24 -> {
                if (array.size == 2) {
                    val first = array[0]
                    val second = array[1]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.helium.HeliumPlatform")
                                .getConstructor(String::class.java, String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(first, second)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Helium成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Helium失败")
                    return empty
                }
                return empty
            }

            // Id 25 loads a class by name and calls its no-argument constructor; config is
            // ignored, so even a null config can succeed.
            25 -> {
                try {
                    val instance =
                        Class.forName("com.jalvator.ads.adapter.mytarget.MyTargetAdPlatform")
                            .newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建MyTarget成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建MyTarget失败")
                return empty
            }

            // Id 26: exactly two parts, two-String constructor on a compile-time class.
            26 -> {
                if (array.size == 2) {
                    val first = array[0]
                    val second = array[1]
                    try {
                        val constructor =
                            ToponPlatform::class.java.getConstructor(String::class.java, String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(first, second)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Topon成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Topon失败")
                    return empty
                }
                return empty
            }

            // Id 28: no-argument construction of a compile-time class; config ignored.
            28 -> {
                try {
                    val instance =
                        A4GAdPlatform::class.java.newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建A4G成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建A4G失败")
                return empty
            }

            // Ids 29 and 30 load classes by name and use no-argument constructors, ignoring
            // config.
            29 -> {
                try {
                    val instance =
                        Class.forName("com.jalvator.ads.adapter.gam.GAMAdPlatform").newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建GAM成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建GAM失败")
                return empty
            }

            30 -> {
                try {
                    val instance =
                        Class.forName("com.jalvator.ads.adapter.kwai.KwaiAdPlatform").newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建Kwai成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建Kwai失败")
                return empty
            }

            // Id 31: one part, one-String constructor on a class loaded by name.
            31 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.startio.StartioAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建start.io成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建start.io失败")
                    return empty
                }
                return empty
            }

            // Ids 32 and 33: no-argument construction of classes loaded by name; config ignored.
            32 -> {
                try {
                    val instance =
                        Class.forName("com.jalvator.ads.adapter.reklamup.RekLamupAdPlatform")
                            .newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建RekLamup成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建RekLamup失败")
                return empty
            }

            33 -> {
                try {
                    val instance =
                        Class.forName("com.jalvator.ads.adapter.yandex.YandexAdPlatform")
                            .newInstance()
                    if (instance is ActualAd) {
                        AdLog.d("framework", "创建Yandex成功")
                        return instance
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                AdLog.d("framework", "创建Yandex失败")
                return empty
            }

            // Id 34: one part, one-String constructor on a compile-time class.
            34 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            AmazonAdPlatform::class.java.getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Amazon成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Amazon失败")
                    return empty
                }
                return empty
            }

            // Id 35: one part, one-String constructor on a class loaded by name; it is the highest
            // id handled.
            35 -> {
                if (array.size == 1) {
                    val arg = array[0]
                    try {
                        val constructor =
                            Class.forName("com.jalvator.ads.adapter.zmaticoo.ZmaticooAdPlatform")
                                .getConstructor(String::class.java)
                        if (constructor != null) {
                            val instance = constructor.newInstance(arg)
                            if (instance is ActualAd) {
                                AdLog.d("framework", "创建Zmaticoo成功")
                                return instance
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    AdLog.d("framework", "创建Zmaticoo失败")
                    return empty
                }
                return empty
            }

            else -> {
                // Every unlisted id, including 3, 8, 16, 18, 27, zero, negatives and anything
                // above 35, returns null without logging.
                return empty
            }
        }
    }

    /**
     * Loads its class by name and calls a (String, int) constructor with key first and number
     * second, the reverse of this method's parameter order. Every throwable is caught here, so
     * callers get an adapter or null; a failure logs one line.
     */
    @JvmStatic
    fun createPubMaticPlatform(number: Int, key: String): ActualAd? {
        try {
            val constructor =
                Class.forName("com.jalvator.ads.adapter.pubmatic.PubMaticAdPlatform")
                    .getConstructor(String::class.java, Int::class.javaPrimitiveType)
            if (constructor != null) {
                val instance = constructor.newInstance(key, number)
                if (instance is ActualAd) {
                    AdLog.d("framework", "创建PubMatic成功")
                    return instance
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        AdLog.d("framework", "创建PubMatic失败")
        return null
    }

    /**
     * Euclidean distance between (x1, y1) and (x2, y2), computed in double with Math.hypot, which
     * avoids overflow in the intermediate squares, then narrowed to Float: (0, 0) to (3, 4) gives
     * 5. Swapping the two points gives the same result.
     */
    @JvmStatic
    fun distance(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ): Float {
        val diffx = (x2 - x1).toDouble()
        val diffy = (y2 - y1).toDouble()
        return Math.hypot(diffx, diffy)
            .toFloat()
    }

    /** recordFacebookFeatures under the name the crash guard calls. */
    @JvmStatic
    fun handlePushLoad(throwable: Throwable?) = recordFacebookFeatures(throwable)

    /**
     * For each stack frame, finds the first feature whose class-name prefix matches the frame's
     * class and writes a marker for that feature into shared preferences. The distinct matched
     * feature names then go into one analysis report when reporting is on. Returns at once if
     * enabled is false or throwable is null.
     */
    @JvmStatic
    fun recordFacebookFeatures(throwable: Throwable?) {
        if (!enabled || throwable == null) {
            return
        }
        // A set, so a feature matched by several frames appears once in the report, although its
        // preference entry is rewritten for each matching frame.
        val featureNames = HashSet<String>()
        // An empty trace skips the loop, so nothing is written to preferences and no report is
        // made.
        val stackTrace = throwable.stackTrace
        val length = stackTrace.size
        var i = 0
        while (i < length) {
            val stackTraceElement = stackTrace[i]
            val className = stackTraceElement.className
            // Fill the class-name prefixes of each feature on first use
            val map = synchronized(FeatureManager) {
                // The lock on FeatureManager makes the empty check and the fill one step, so two
                // threads cannot both fill the map. After the first fill the block only returns
                // the map, and the iteration below runs outside the lock.
                if (FeatureManager.b.isEmpty()) {
                    FeatureManager.b[FeatureManager.Feature.AAM] = arrayOf("com.facebook.appevents.aam.")
                    FeatureManager.b[FeatureManager.Feature.CodelessEvents] = arrayOf("com.facebook.appevents.codeless.")
                    FeatureManager.b[FeatureManager.Feature.CloudBridge] = arrayOf("com.facebook.appevents.cloudbridge.")
                    FeatureManager.b[FeatureManager.Feature.ErrorReport] =
                        arrayOf("com.facebook.internal.instrument.errorreport.")
                    FeatureManager.b[FeatureManager.Feature.AnrReport] =
                        arrayOf("com.facebook.internal.instrument.anrreport.")
                    FeatureManager.b[FeatureManager.Feature.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                    FeatureManager.b[FeatureManager.Feature.SuggestedEvents] =
                        arrayOf("com.facebook.appevents.suggestedevents.")
                    // This entry and the next use full class names, so startsWith matches that
                    // class and any class whose name extends it, such as a nested class with a $
                    // suffix.
                    FeatureManager.b[FeatureManager.Feature.RestrictiveDataFiltering] =
                        arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                    FeatureManager.b[FeatureManager.Feature.IntelligentIntegrity] =
                        arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                    FeatureManager.b[FeatureManager.Feature.EventDeactivation] =
                        arrayOf("com.facebook.appevents.eventdeactivation.")
                    FeatureManager.b[FeatureManager.Feature.OnDeviceEventProcessing] =
                        arrayOf("com.facebook.appevents.ondeviceprocessing.")
                    FeatureManager.b[FeatureManager.Feature.IapLogging] = arrayOf("com.facebook.appevents.iap.")
                    FeatureManager.b[FeatureManager.Feature.Monitoring] =
                        arrayOf("com.facebook.internal.logging.monitor")
                }
                FeatureManager.b
            }
            // Unknown means no prefix matched; such frames write nothing.
            var feature = FeatureManager.Feature.Unknown
            // Entries are checked in the map's iteration order and the first match wins, so if two
            // prefixes could match one class name, that order decides the feature.
            val mapIterator = map.entries.iterator()
            while (mapIterator.hasNext()) {
                val next = mapIterator.next()
                val mapValue = next.value as Array<*>
                // startsWith with ignoreCase false is case-sensitive:
                // com.facebook.appevents.iap.Foo matches the IapLogging prefix, but a differently
                // cased name does not.
                val any = mapValue.any { className.startsWith(it as String, false) }
                if (any) {
                    feature = next.key as FeatureManager.Feature
                    break
                }
            }

            if (feature != FeatureManager.Feature.Unknown) {
                // Preference file name; mode 0 passed below is Context.MODE_PRIVATE.
                val key = "com.facebook.internal.FEATURE_MANAGER"
                val context = AppSettingsProvider.getContext()
                val sharedPreferences = context.getSharedPreferences(key, 0)
                val edit = sharedPreferences.edit()
                // The key is the feature's toString plus a fixed suffix; for an enum using the
                // default toString, AAM yields AAMFBSDKFeature.
                val featureKey = feature.toString() + "FBSDKFeature"
                // apply queues the write asynchronously and reports no failure; repeated frames of
                // one feature overwrite the same key with the same value.
                edit.putString(featureKey, "16.0.1").apply()
                featureNames.add(feature.toString())
            }
            i++
        }

        // The report is written only when reporting is on and at least one feature matched; the
        // preference markers above are written regardless of this setting.
        if (UserSettings.isReportingEnabled() && featureNames.isNotEmpty()) {
            // Built from the HashSet, so element order follows set iteration, not stack order.
            val features = JSONArray(featureNames)
            val analysisReport = AnalysisReport()
            analysisReport.type = AnalysisReport.Type.Analysis
            // Whole seconds, truncated: 12345678 ms gives 12345 and the file name
            // analysis_log_12345.json, so two reports in the same second get the same file name.
            val timestamp = System.currentTimeMillis() / 1000
            analysisReport.timestamp = timestamp
            analysisReport.features = features
            analysisReport.fileName = "analysis_log_$timestamp.json"
            analysisReport.write()
        }
    }

    /**
     * True only when collection is a SortedSet or SortedCollection whose ordering equals
     * comparator; any other collection gives false.
     */
    @JvmStatic
    fun isSameComparator(
        comparator: Comparator<*>,
        collection: Collection<*>
    ): Boolean {
        // Assigned by exactly one of the two branches below; reaching the return means the
        // collection was a SortedSet or a SortedCollection.
        val collectionComparator: Comparator<*>?

        if (collection is SortedSet<*>) {
            // A sorted set without a comparator uses natural ordering
            collectionComparator = collection.comparator() ?: TimeTracker.NATURAL_ORDER
        } else {
            // A collection that is neither a SortedSet nor a SortedCollection reports no ordering,
            // so it never matches.
            if (collection !is SortedCollection<*>) {
                return false
            }
            collectionComparator = collection.comparator()
        }
        // Compares with equals, not identity; a SortedCollection whose comparator is null never
        // equals the non-null argument, so it yields false.
        return comparator == collectionComparator
    }

    /**
     * Linear interpolation without clamping: with start 0 and end 8, fraction 0 gives 0, 0.25
     * gives 2, 1 gives 8 and 1.5 extrapolates to 12. This form makes fraction 1 return end exactly
     * for a finite start.
     */
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start * (1.0f - fraction) + end * fraction
    }

    /**
     * Builds an AdWrapper from reflectType, the two flags and an optional source turned into a
     * set. reflectType and the final constant argument always pass through unchanged.
     */
    @JvmStatic
    fun createWrapper(
        reflectType: ReflectType,
        firstFlag: Boolean,
        secondFlag: Boolean,
        setSource: SetSource?,
        mask: Int
    ): AdWrapper {
        // Each set bit of mask replaces the matching argument with its default
        val first = if ((mask and 1) != 0) false else firstFlag
        // Example: mask 5 (bits 1 and 4) forces first to false and source to null but keeps
        // secondFlag; mask 0 keeps all three, and bits above 4 have no effect.
        val second = if ((mask and 2) != 0) false else secondFlag
        val source = if ((mask and 4) != 0) null else setSource
        // A null source, whether passed in or forced by mask bit 4, gives a null set without
        // calling LangUtils.toSet.
        val set: Set<*>? = if (source != null) LangUtils.toSet(source) else null
        // Arguments go in the order reflectType, second, first, set, then the fixed constant 34.
        val result = AdWrapper(reflectType, second, first, set, 34)
        return result
    }
}

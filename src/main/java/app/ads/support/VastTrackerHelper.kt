/*
 * Reports VAST tracking URLs and supplies a few unrelated helpers. Each append method picks one
 * group of trackers from a VastVideoConfig (quartiles, completion, pause, resume, skip, companion
 * clicks or creative views) and passes each tracker's content with
 * VastManager.getVastNetworkMediaUrl(config) to VastMediaHelper.reportTracker; the methods taking
 * only a config return at once when it is null. The class is also a ViewTransition that
 * cross-fades a loaded drawable into its ImageView, with a lazily created shared instance. The
 * remaining helpers build an IllegalArgumentException message, a method signature string, a
 * suppressed-cause wrapper for suspend callbacks and a parse precondition.
 */
package app.ads.support

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import androidx.media3.common.ParserException
import app.display.VastMediaHelper
import com.tp.vast.VastFractionalProgressTracker
import com.tp.vast.VastManager
import com.tp.vast.VastVideoConfig
import exceptions.ExceptionUtils
import kotlinx.coroutines.CoroutineScope
import reflectutil.MeViewModel
import targets.ImageTarget
import app.transition.ViewTransition
import typedesc.TypeDescriptors
import java.lang.reflect.Method

class VastTrackerHelper : ViewTransition {
    
    companion object {
        /**
         * Holds what getInstance hands out; being a public var, replacing it changes what later
         * getInstance calls return.
         */
        @JvmField
        var sharedInstance: VastTrackerHelper? = null

        /**
         * Always throws; index picks the parameter name and method name for the message, e.g. 5
         * gives parameter subtype of assertSubtype, 3 gives a of assertEqualTypeConstructors, and
         * 0 or any unlisted index gives a of assertEqualTypes.
         */
        @JvmStatic
        fun throwIllegalArgument(index: Int): Unit {
            val args: Array<Any?> = arrayOfNulls<Any>(3)
            when (index) {
                2, 7 -> args[0] = "typeCheckingProcedure"
                5, 10 -> args[0] = "subtype"
                6, 11 -> args[0] = "supertype"
                1, 4 -> args[0] = "b"
                8 -> args[0] = "type"
                9 -> args[0] = "typeProjection"
                else -> args[0] = "a"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            when (index) {
                3, 4 -> args[2] = "assertEqualTypeConstructors"
                5, 6, 7 -> args[2] = "assertSubtype"
                8, 9 -> args[2] = "capture"
                10, 11 -> args[2] = "noCorrespondingSupertype"
                else -> args[2] = "assertEqualTypes"
            }
            throw IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args))
        }

        @JvmStatic
        fun getInstance(): VastTrackerHelper {
            if (sharedInstance == null) {
                sharedInstance = VastTrackerHelper()
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun appendFractionalTrackers(fraction: Float, arrayList: ArrayList<*>, vastVideoConfig: VastVideoConfig?) {
            for (index in 0 until arrayList.size) {
                val tracker = arrayList[index] as VastFractionalProgressTracker?
                if (tracker != null && tracker.getTrackingFraction() == fraction) {
                    tracker.getTrackingFraction()
                    tracker.getContent()
                    VastMediaHelper.reportTracker(tracker.getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                }
            }
        }

        @JvmStatic
        fun appendAbsoluteTrackers(progress: Int, vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            if (progress == 0) {
                val absoluteTrackers = vastVideoConfig.getAbsoluteTrackers()
                if (absoluteTrackers == null || absoluteTrackers.size <= 0) {
                    return
                }
                absoluteTrackers.get(0).getContent()
                VastMediaHelper.reportTracker(absoluteTrackers.get(0).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
            } else if (progress == 100) {
                val completeTrackers = vastVideoConfig.getCompleteTrackers()
                if (completeTrackers != null) {
                    for (index in 0 until completeTrackers.size) {
                        completeTrackers.get(index).getContent()
                        VastMediaHelper.reportTracker(completeTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                    }
                }
            } else {
                val fractionalTrackers = vastVideoConfig.getFractionalTrackers()
                if (fractionalTrackers == null || fractionalTrackers.size <= 0) {
                    return
                }
                // Each quartile also needs a minimum list size (more than 0, 1 or 2 trackers for
                // 25, 50 or 75); with two fractional trackers, progress 75 reports nothing even if
                // one sits at 0.75, while 50 scans the whole list for 0.5.
                if (progress == 25 &&
                    fractionalTrackers.size > 0
                ) {
                    appendFractionalTrackers(0.25f, fractionalTrackers, vastVideoConfig)
                    return
                } else if (progress == 50 &&
                    fractionalTrackers.size > 1
                ) {
                    appendFractionalTrackers(0.5f, fractionalTrackers, vastVideoConfig)
                    return
                } else if (progress == 75 &&
                    fractionalTrackers.size > 2
                ) {
                    appendFractionalTrackers(0.75f, fractionalTrackers, vastVideoConfig)
                    return
                } else {
                    return
                }
            }
        }

        @JvmStatic
        fun appendCompanionClickTrackers(vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            val companionConfigs = vastVideoConfig.getVastCompanionAdConfigs()
            if (companionConfigs != null) {
                for (companionConfig in companionConfigs) {
                    if (companionConfig != null) {
                        val clickTrackers = companionConfig.getClickTrackers()
                        if (clickTrackers != null) {
                            for (index in 0 until clickTrackers.size) {
                                clickTrackers.get(index).getContent()
                                VastMediaHelper.reportTracker(clickTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getMethodSignature(method: Method): String {
            val parameters = method.parameterTypes.joinToString(separator = "", prefix = "(", postfix = ")", transform = MeViewModel.instance)
            return method.name + parameters + TypeDescriptors.descriptorOf(method.returnType)
        }

        @JvmStatic
        suspend fun runSuspending(coroutineScope: CoroutineScope, clickCallback: suspend (CoroutineScope, Throwable?) -> Unit, cause: Throwable?): Unit {
            try {
                clickCallback.invoke(coroutineScope, cause)
            } catch (e: Throwable) {
                if (cause != null && cause !== e) {
                    ExceptionUtils.addSuppressed(e, cause)
                }
                throw e
            }
        }

        @JvmStatic
        fun appendCreativeViewTrackers(vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            val companionConfigs = vastVideoConfig.getVastCompanionAdConfigs()
            if (companionConfigs != null) {
                for (companionConfig in companionConfigs) {
                    if (companionConfig != null) {
                        val creativeViewTrackers = companionConfig.getCreativeViewTrackers()
                        if (creativeViewTrackers != null) {
                            for (index in 0 until creativeViewTrackers.size) {
                                creativeViewTrackers.get(index).getContent()
                                VastMediaHelper.reportTracker(creativeViewTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun appendPauseTrackers(vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            val pauseTrackers = vastVideoConfig.getPauseTrackers()
            if (pauseTrackers != null) {
                for (index in 0 until pauseTrackers.size) {
                    pauseTrackers.get(index).getContent()
                    VastMediaHelper.reportTracker(pauseTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                }
            }
        }

        @JvmStatic
        @Throws(ParserException::class)
        fun checkParse(condition: Boolean, str: String?) {
            if (!condition) {
                throw ParserException.createForMalformedContainer(str, null)
            }
        }

        @JvmStatic
        fun appendResumeTrackers(vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            val resumeTrackers = vastVideoConfig.getResumeTrackers()
            if (resumeTrackers != null) {
                for (index in 0 until resumeTrackers.size) {
                    resumeTrackers.get(index).getContent()
                    VastMediaHelper.reportTracker(resumeTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                }
            }
        }

        @JvmStatic
        fun appendSkipTrackers(vastVideoConfig: VastVideoConfig?): Unit {
            if (vastVideoConfig == null) {
                return
            }
            val skipTrackers = vastVideoConfig.getSkipTrackers()
            if (skipTrackers != null) {
                for (index in 0 until skipTrackers.size) {
                    skipTrackers.get(index).getContent()
                    VastMediaHelper.reportTracker(skipTrackers.get(index).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig))
                }
            }
        }
	}

    /**
     * Cross-fades over 300 ms from the view's current drawable, or a transparent ColorDrawable
     * when it has none, to the loaded one; with cross-fade disabled the first layer stays drawn
     * while the second fades in over it. obj must be a non-null Drawable or the cast throws, and
     * true is returned once the drawable is set.
     */
    override fun onResourceReady(obj: Any?, viewTarget: ImageTarget): Boolean {
        val resource = obj as Drawable
        val imageView = viewTarget.imageView
        var currentDrawable = imageView.getDrawable()
        if (currentDrawable == null) {
            currentDrawable = ColorDrawable(Color.TRANSPARENT)
        }
        val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, resource))
        transitionDrawable.setCrossFadeEnabled(false)
        transitionDrawable.startTransition(300)
        imageView.setImageDrawable(transitionDrawable)
        return true
    }
}

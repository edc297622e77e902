/*
 * Handles a star rating. After 400 ms it stops the countdown animator and reports the click and
 * the rating. It then reads a per-country star threshold from Firebase Remote Config and switches
 * the dialog to either the store-rating view or the feedback form. The threshold falls back to 4
 * when the config is missing, empty or unparsable, or when it does not list the country.
 * shownState on the fragment keeps each "show" event from being reported again while the same view
 * stays up.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telrenia.android.localnews.network.event.ReviewRateEvent
import kotlinx.coroutines.delay
import app.location.detectCountryCode
import org.json.JSONObject
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import java.util.Locale

class StarClickCoroutine(
    private val fragment: RateDialogFragment,
    private val rating: Int
) {
    suspend fun run() = fragment.run {
            delay(400)
            // A star click cancels any running countdown, so EnableSubmitCoroutine's animation
            // does not keep running behind the new view.
            if (countdownAnimator().isRunning) {
                countdownAnimator().cancel()
            }

            AnalyticsReporter.reportEventWithParams("ScoreDialog_Star_Click", "From", fromSource)
            ReviewRateEvent.onReviewRateEvent(rating)
            // Views are updated only when the fragment still has a binding.
            binding?.let { binding ->
                val countryCode = detectCountryCode()
                // Star count from which the store rating is offered, per country; 4 by default
                val remoteStarNumber = try {
                    val starNumber = (try { FirebaseRemoteConfig.getInstance() } catch (e: Throwable) { null })
                        ?.getString("Rate_StarNumber")
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let {
                            (try { FirebaseRemoteConfig.getInstance() } catch (e: Throwable) { null })
                                ?.getString("Rate_StarNumber")
                        }
                        .orEmpty()
                        .lowercase(Locale.ENGLISH)
                    if (starNumber.isNotEmpty()) {
                        // The whole JSON is lowercased, so keys match the lowercased country code;
                        // for example {"config":{"us":5}} with code US gives 5, and a country that
                        // is not listed gives 4.
                        JSONObject(starNumber).optJSONObject("config")?.optInt(countryCode.lowercase(Locale.ENGLISH), 4) ?: 4
                    } else 4
                } catch (e: Throwable) {
                    // Malformed JSON or any other failure here falls back to the threshold 4.
                    e.printStackTrace()
                    4
                }

                binding.run {
                    // With the threshold 4, ratings 4 and 5 get the store-rating view and lower
                    // ratings get the feedback form.
                    if (rating >= remoteStarNumber) {
                        // 0 marks the store-rating view as current, so its event is reported only
                        // when the dialog switches to it.
                        if (shownState != 0) {
                            shownState = 0
                            AnalyticsReporter.reportEventWithParams("ScoreDialog_FiveStar_Show", "From", fromSource)
                        }
                        title.text = getString(R.string.App_Rate4)
                        desc.visibility = View.VISIBLE
                        desc.text = getString(R.string.App_Rate5)
                        tip.visibility = View.GONE
                        rateContent.visibility = View.GONE
                        actionRateGp.visibility = View.VISIBLE
                    } else {
                        // The feedback view is tracked through pendingState in the same way, so
                        // repeated low ratings report its show event once.
                        if (shownState != pendingState) {
                            shownState = pendingState
                            AnalyticsReporter.reportEventWithParams("ScoreDialog_FeedBack_Show", "From", fromSource)
                        }
                        title.text = getString(R.string.App_Rate8) + getString(R.string.App_Rate9, getString(R.string.App_Name))
                        desc.visibility = View.GONE
                        tip.visibility = View.GONE
                        rateContent.visibility = View.VISIBLE
                        actionRateGp.visibility = View.GONE
                    }
                }
            }
    }
}

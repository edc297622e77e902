/*
 * Builds the main screen's popup sequence when invoked, unless the activity's result manager
 * reports it is in the background. It first decides which rating dialog, if any, the activity
 * should hold and whether an upgraded dialog is due, and keeps them only in MainActivity fields.
 * It then empties the shared PopupQueueManager and enqueues the shortcut, update, upgraded, deep
 * link, rate or review, block-ads, language hint and history dialogs in that order, each only when
 * its condition holds. Every MMKV call is wrapped so that a thrown exception yields a fixed
 * default. It ends by configuring the queue, resuming the activity and, if allowed, calling its
 * resume dialog handling.
 */
package com.telrenia.android.localnews.ui

import ads3.AdManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.ui.dialog.AddAppShortCutDialogFragment
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import com.telrenia.android.localnews.ui.dialog.FutureWeatherDialog
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.HintSwitchLanguageDialogFragment
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityMainBinding
import deeplink.DeepLinkHandler
import app.util3.HashUtil as GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.popup.DeepLinkNewsPop
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.PopupQueueManager
import app.api.UserManager as VipManager
import com.telrenia.android.localnews.ui.MainActivity.Companion.openNewsDetail

/**
 * Used as a plain function value; all the work happens in invoke.
 */
class ShowStartupDialogs(private val receiver: MainActivity) : () -> Unit {
  override fun invoke() {
    // Returning here leaves every field untouched, including isFirstLaunch, so a later call still
    // reaches the first-launch shortcut check.
    if (receiver.resultManager.value.background) return
    val popupQueue: PopupQueueManager = receiver.dialogQueue2
    popupQueue.queue.size
    val activityQueue = popupQueue.queue
    activityQueue.size
    // A thrown exception yields false, which sends control into the branch that may build a rate
    // dialog.
    val b: Boolean = try {
      MMKV.l().b("grade_done", false)
    } catch (e: Exception) {
      e.toString()
      false
    }
    if (b) {
      receiver.rateDialog2 = null
    } else {
      val l: Long = try {
        MMKV.l().i("grade_review_dismiss_time")
      } catch (e: Exception) {
        e.toString()
        0L
      }
      // The rate logic runs only when the formatted dismiss time and the formatted current time
      // differ; when both give the same string, the else branch clears rateDialog2.
      if (DateUtils.formatDate(l) !=
        DateUtils.formatDate(System.currentTimeMillis())
      ) {
        // b2 decides whether a source's own label replaces the default "Add"; when b2 is true,
        // from stays "Add" even for a matched source.
        val b2: Boolean = try {
          MMKV.l().b("grade_review_closeD_action", false)
        } catch (e: Exception) {
          e.toString()
          false
        }
        var from = "Add"
        var matched = false
        // The first enabled source whose flag is set decides where the rate dialog comes from
        for (rateSource: RateDialogFragment.RateSource in RateDialogFragment.RateSource.entries) {
          val b3: Boolean = try {
            // A thrown exception counts as true, so that source stays eligible.
            MMKV.l().b(rateSource.key, true)
          } catch (e: Exception) {
            e.toString()
            true
          }
          if (b3) {
            val b4: Boolean = try {
              MMKV.l().b(rateSource.closeKey, false)
            } catch (e: Exception) {
              e.toString()
              false
            }
            if (b4) {
              if (!b2) {
                from = rateSource.from
              }
              val rateDialog2: RateDialogFragment? = receiver.rateDialog2
              // An existing dialog is reused and only gets its label updated, so the queue given
              // to it at creation is kept.
              if (rateDialog2 == null) {
                val created = RateDialogFragment()
                created.setFrom(from)
                created.setDialogQueue(popupQueue)
                receiver.rateDialog2 = created
              } else {
                rateDialog2.setFrom(from)
              }
              matched = true
              break
            }
          }
          // This runs for each source that does not match, because break skips it for the matching
          // one; so hasPendingAction becomes true whenever any source is passed over, even if a
          // later source matches.
          MainActivity.hasPendingAction = true
        }
        if (!matched) {
          // With no matching source: if grade_view is set or show_guide_review is not, no rate
          // dialog is kept and only the review dialog may be prepared; otherwise a rate dialog
          // labelled "Second" is prepared.
          if (MmkvHelper.getBoolean("grade_view") || !MmkvHelper.getBoolean("show_guide_review")) {
            receiver.rateDialog2 = null
            val dismissTime = MmkvHelper.getLongOrDefault("grade_review_dismiss_time", 0L)
            DateUtils.formatIsoDateTime(dismissTime)
            if (dismissTime != 0L) {
              // Because one is subtracted, getDaysSince must return at least 8 for the check below
              // to pass; a dismiss time of 0 skips the review dialog entirely.
              val days = DateUtils.getDaysSince(dismissTime) - 1
              val hasShowGoogle = MmkvHelper.getBoolean("grade_review_has_show_google")
              // Offer the store review a week after the rate dialog was dismissed
              if (days >= 7 && !hasShowGoogle) {
                receiver.googleReviewDialog2 = GoogleReviewDialogFragment()
              }
            }
          } else {
            if (!b2) {
              // As with the source labels, "Second" is used only when b2 is false.
              from = "Second"
            }
            val rateDialog2: RateDialogFragment? = receiver.rateDialog2
            if (rateDialog2 == null) {
              val created = RateDialogFragment()
              created.setFrom(from)
              created.setDialogQueue(popupQueue)
              receiver.rateDialog2 = created
            } else {
              rateDialog2.setFrom(from)
            }
            MainActivity.hasPendingAction = true
          }
        }
      } else {
        receiver.rateDialog2 = null
      }
    }

    activityQueue.size

    // A thrown exception yields 0, which the check below treats as no stored value.
    val int: Int = try {
      MMKV.l().g("upgraded_version_latest")
    } catch (e: Exception) {
      e.toString()
      0
    }
    // Example: a stored 0 gives shown false and still writes 10221000; a stored 10210000 gives
    // shown true and writes 10221000; on the next run the stored value equals the constant, so
    // shown is false.
    if (10221000 > int) {
      UpgradedDialogFragment.shown = int != 0
      try {
        // If this write throws, the error is ignored, and the stored value below the constant can
        // make the dialog due again on a later run.
        MMKV.l().o(10221000, "upgraded_version_latest")
      } catch (e: Exception) {
        e.toString()
      }
    } else {
      UpgradedDialogFragment.shown = false
    }
    if (UpgradedDialogFragment.shown) {
      val result: UpgradedDialogFragment = UpgradedDialogFragment()
      result.setDialogQueue(popupQueue)
      // The dialog is only held in the field here; it is enqueued after the queue reset below.
      receiver.upgradedDialog = result
    }
    activityQueue.size
    // The queue is cleared and current and isBusy are reset before any enqueue in this method, so
    // the dialogs prepared above are added only after the reset.
    activityQueue.clear()
    popupQueue.current = null
    popupQueue.isBusy = false
    if (receiver.isFirstLaunch) {
      // isFirstLaunch is cleared at once, so this check runs only once per true value, even when
      // the shortcut was already tried.
      receiver.isFirstLaunch = false
      activityQueue.size
      if (activityQueue.size == 0) {
        val bol: Boolean = try {
          MMKV.l().b("key_has_try_add_app_short_cut", false)
        } catch (e: Exception) {
          e.toString()
          false
        }
        if (!bol) {
          try {
            MMKV.l().r("key_has_try_add_app_short_cut", true)
          } catch (e: Exception) {
            e.toString()
          }
          popupQueue.enqueue(AddAppShortCutDialogFragment())
        }
      }
    }
    val updateDialog = receiver.resultManager.value.updateDialog
    if (updateDialog != null) {
      popupQueue.enqueue(updateDialog)
    }
    // Whatever upgradedDialog the activity holds is enqueued, whether it was set just above or
    // earlier.
    val dialogFragment1: UpgradedDialogFragment? = receiver.upgradedDialog
    if (dialogFragment1 != null) {
      popupQueue.enqueue(dialogFragment1)
    }
    var bfast: DeepLinkData?
    bfast = DeepLinkHandler.DeepLinkStore.getDeepLinkData()
    // isCurrentFragmentTop starts false and is set to true only when a deep link popup is enqueued
    // below.
    receiver.isCurrentFragmentTop = false
    bfast.toString()
    if (bfast != null) {
      val deepLinkType: DeepLinkEnum? = bfast.deepLinkType
      deepLinkType.toString()
      if (deepLinkType != null) {
        when (deepLinkType) {
          DeepLinkEnum.Weather -> {
            popupQueue.enqueue(FutureWeatherDialog())
            receiver.isCurrentFragmentTop = true
            // Weather and Criminal links are cleared after their popup is queued; other types stay
            // in the store and go to initNewsDispatch instead.
            DeepLinkHandler.DeepLinkStore.clearDeepLink()
          }
          DeepLinkEnum.Criminal -> {
            val ddl = DeeplinkCrimeMapDialog()
            ddl.setDialogQueue(popupQueue)
            // Data loading starts on the IO dispatcher in the dialog's own lifecycleScope before
            // the dialog is queued, and NewsCoroutines.exceptionHandler receives any uncaught
            // error.
            ddl
                .lifecycleScope
                .launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
              ddl.loadData()
            }
            popupQueue.enqueue(ddl)
            receiver.isCurrentFragmentTop = true
            DeepLinkHandler.DeepLinkStore.clearDeepLink()
          }
          else -> {
            receiver.initNewsDispatch()
          }
        }
      } else {
        receiver.initNewsDispatch()
      }
    } else {
      // News saved from a deferred deep link
      val news: News? = try {
        // A missing entry leaves json empty; any exception from reading or parsing makes news
        // null, so no popup is built.
        var json = ""
        try {
          val saved = MMKV.l().j("deep_link_news")
          if (saved != null) {
            json = saved
          }
        } catch (e: Exception) {
          e.toString()
        }
        GsonUtils.getGson().fromJson(json, News::class.java)
      } catch (e: Exception) {
        e.toString()
        null
      }
      if (news != null) {
        val pendingDeepLinkId = receiver.pendingDeepLinkId
        // The popup is built unless pendingDeepLinkId equals AnalyticsReporter.firstLaunchTime; a
        // null id always allows it.
        val v1: Boolean =
          pendingDeepLinkId == null || pendingDeepLinkId != AnalyticsReporter.firstLaunchTime
        if (v1) {
          val sd = DeepLinkNewsPop(receiver)
          receiver.newsDispatcher = sd
          sd.setData(news) {
            openNewsDetail(receiver, news, 0, "", false, 0)
          }
          val pd: DeepLinkNewsPop? = receiver.newsDispatcher
          if (pd != null) {
            popupQueue.enqueue(pd)
            receiver.isCurrentFragmentTop = true
          }
        }
      }
    }
    val rateDialog2: RateDialogFragment? = receiver.rateDialog2
    val blockAdsQueued: Boolean
    // The first block-ads path runs only when neither rating dialog is prepared. Otherwise the
    // rate dialog and then the review dialog are enqueued, and blockAdsQueued stays false, which
    // lets the check below still add a block-ads dialog.
    if (rateDialog2 == null && receiver.googleReviewDialog2 == null) {
      var queued = false
      if (!receiver.isOpeningDetail) {
        val firstOpenAppTime: Long = try {
          MMKV.l().i("first_open_app_time")
        } catch (e: Exception) {
          e.toString()
          0L
        }
        // On this path a first open today rules the dialog out, whatever the launch count.
        if (!DateUtils.isToday(firstOpenAppTime)) {
          if (!AdManager.isRewardBlockActive()) {
            val guideShown: Boolean = try {
              MMKV.l().b("mmkv_key_ad_block_guide_show", false)
            } catch (e: Exception) {
              e.toString()
              false
            }
            if (!guideShown) {
              popupQueue.enqueue(BlockAdsDialogFragment.Factory.create())
              queued = true
            }
          }
        }
      }
      blockAdsQueued = queued
    } else {
      if (rateDialog2 != null) {
        popupQueue.enqueue(rateDialog2)
      }
      val googleReviewDialog2: GoogleReviewDialogFragment? = receiver.googleReviewDialog2
      if (googleReviewDialog2 != null) {
        popupQueue.enqueue(googleReviewDialog2)
      }
      blockAdsQueued = false
    }
    // This second block-ads check is skipped when the first path already queued the dialog, so at
    // most one is added per call.
    if (!receiver.isOpeningDetail && !blockAdsQueued) {
      val guideShown: Boolean = try {
        MMKV.l().b("mmkv_key_ad_block_guide_show", false)
      } catch (e: Exception) {
        e.toString()
        false
      }
      val launchCount: Int = try {
        MMKV.l().f(0, "mmkv_launch_number_one_day")
      } catch (e: Exception) {
        e.toString()
        0
      }
      val firstOpenAppTime: Long = try {
        MMKV.l().i("first_open_app_time")
      } catch (e: Exception) {
        e.toString()
        0L
      }
      // Skip users on their first launch of the first day
      val notNewUser = !(DateUtils.isToday(firstOpenAppTime) && launchCount <= 1)
      val rewardBlockActive: Boolean = AdManager.isRewardBlockActive()
      val vip: Boolean = VipManager.isVip()
      // VipManager.isVip() must also be false here, a condition the first path does not check.
      if (notNewUser && !rewardBlockActive && !guideShown && !vip) {
        popupQueue.enqueue(BlockAdsDialogFragment.Factory.create())
      }
    }
    if (HintSwitchLanguageDialogFragment.LanguageHintPolicy.shouldShowHint()) {
      popupQueue.enqueue(HintSwitchLanguageDialogFragment())
    }
    val supportFragmentManager: FragmentManager = receiver.supportFragmentManager
    val binding: ActivityMainBinding =
      receiver.getBinding() as ActivityMainBinding
    // These queue settings are assigned after all the enqueues above, and shownCount starts again
    // at 0 for this run.
    popupQueue.fragmentManager = supportFragmentManager
    popupQueue.tag = "Main"
    popupQueue.anchorView = binding.root
    popupQueue.shownCount = 0
    receiver.resume()
    // This dialog is enqueued after resume(), which makes it the last dialog added in this method.
    popupQueue.enqueue(HistoryTodayDialogFragment())
    activityQueue.size
    receiver.isVisibleToUser = true
    // Without canShowDialogs, the queue is filled and isVisibleToUser is set, but
    // handleResumeDialogs is not called here.
    if (receiver.canShowDialogs) {
      receiver.handleResumeDialogs(false)
    }
  }
}

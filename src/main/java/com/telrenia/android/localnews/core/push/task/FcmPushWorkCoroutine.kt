/*
 * Decides which stored FCM pushes of one load type are shown now and hands them to PushNotifyTask
 * for display. doFcmPushWork first requires notification permission. It then resolves a show cap,
 * which is cached in NewsApplication.appConfigPushShow and read from the MMKV-stored app config,
 * and loads the pushes for the given type, keeping those that task.shouldShow accepts. With a cap
 * of 0 they are all dispatched at once; otherwise each push goes through per-noticeType checks
 * that either reject it with an analytics event and a deletion, skip it, or collect it up to the
 * cap. Collected pushes go to PushNotifyTask.dispatchPushes and an empty result to drainPending on
 * the shared instance, after which any v4Push is passed to FcmNotifyManager.onPushProcessed.
 */
package com.telrenia.android.localnews.core.push.task

import app.api.UserManager
import android.app.NotificationManager
import android.content.Context
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV
import app.fcm.FcmNotifyManager
import json.JsonHelper
import app.util2.AnalyticsReporter
import app.util2.DateUtils

/**
 * task supplies the shouldShow, isWithinShowInterval, isInActiveTime and markShown checks as well
 * as the busy flag that the permission exit clears. type selects which stored set FcmNotifyManager
 * loads. v4Push is only used at the very end, where it is reported as processed once filtering and
 * dispatch or drain are done. The function returns nothing; its effects are the analytics events,
 * the deletions, the markShown calls and the hand-off to PushNotifyTask.
 */
suspend fun doFcmPushWork(task: PushNotifyTask, type: Int, isTop6: Boolean, v4Push: FcmPush?) {
        // The plain as cast accepts no null, so a null service lookup throws here instead of
        // producing a null manager.
        val notificationManager =
            NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifications must be enabled and the user must have accepted the permission
        val hasPermission = notificationManager.areNotificationsEnabled() && try {
            // The flag defaults to false when the key is absent, so a user who never accepted the
            // permission ends in the early return just as a disabled channel does.
            MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            // A failing MMKV read counts as not accepted, so the exception turns into the early
            // return instead of escaping the coroutine.
            false
        }
        // This exit runs before any push is loaded, so no event is reported and nothing is deleted
        // or marked. It also skips the onPushProcessed call at the end, so a v4Push passed in
        // while permission is missing is not reported as processed.
        if (!hasPermission) {
            // busy is cleared only on this path in the function shown; the dispatch and drain
            // paths below leave the flag to PushNotifyTask.
            task.busy = false
            return
        }
        // -1 marks the cap as not yet loaded. The first call reads it from storage and later calls
        // reuse the shared field. If the config itself supplies -1, the field stays -1 and the
        // load repeats on every call.
        if (NewsApplication.appConfigPushShow == -1) {
            // The outer try turns any failure, in the read or in the parse, into a null config
            // instead of an exception.
            val config: AppConfig? = try {
                var json = ""
                try {
                    // A missing key yields null here, and json keeps its initial value; the parse
                    // below still runs, and any exception it raises is caught by the outer catch.
                    val cached = MMKV.defaultMMKV().decodeString("key_app_config")
                    if (cached != null) {
                        json = cached
                    }
                } catch (e: Exception) {
                    // Fall back to an empty config string
                }
                // The result is typed as AppConfig?, so a parse that returns null and a parse that
                // throws both end in the fallback on the next assignment.
                JsonHelper.get().fromJson(json, AppConfig::class.java)
            } catch (e: Exception) {
                null
            }
            // A null config and a null unlockPushShowCount both give a cap of 1. Example: a stored
            // count of 3 gives a cap of 3, a stored 0 selects the unchecked dispatch path below,
            // and an unreadable config gives 1.
            NewsApplication.appConfigPushShow = config?.unlockPushShowCount ?: 1
        }
        // Copied into a local once, so the entire pass uses one cap value even if the shared field
        // is written elsewhere while the loop runs.
        val appConfigPushShow = NewsApplication.appConfigPushShow
        val now = System.currentTimeMillis()
        // Holds the loaded pushes that task.shouldShow accepts, in loader order; both the cap-0
        // path and the capped loop read from it.
        val list = ArrayList<FcmPush>()
        // Any type other than 1, 2 or 6 leaves filterList null. Nothing is collected, and both
        // paths below end in drainPending.
        val filterList = when (type) {
            1 -> {
                // Each loader returns the stored pushes for its type; the result may be null,
                // which the ?. below treats like an empty set.
                FcmNotifyManager.loadNoticesType1()
            }

            2 -> {
                FcmNotifyManager.loadNoticesType2()
            }

            6 -> {
                FcmNotifyManager.loadNoticesType6()
            }

            else -> {
                null
            }
        }
        //只保留当前要显示的
        filterList?.forEach { push ->
            if (task.shouldShow(push)) {
                // Insertion order is kept, and on the capped path this decides which pushes fill
                // the cap: the earliest qualifying ones win.
                list.add(push)
            }
        }
        // Collects pushes that pass every check, up to the cap; on the capped path only this list
        // is dispatched, never list itself.
        val fcmPushes: MutableList<FcmPush> = ArrayList()
        // A cap of 0 bypasses every per-type check. Each push that shouldShow accepted is
        // dispatched, with no user-switch, interval, day or active-time test, no markShown call
        // and no deletion in this function.
        if (appConfigPushShow == 0) {
            // list is never null, so this is an emptiness test; it is empty when the loader found
            // nothing or when shouldShow rejected every push.
            if (list.isNullOrEmpty()) {
                // The release goes to the shared PushNotifyTask.instance, not to the task passed
                // in.
                PushNotifyTask.instance.drainPending()
            } else {
                // The collected list itself is passed, not a copy, unlike the capped path further
                // down.
                PushNotifyTask.dispatchPushes(task, list, type)
            }
        } else {
            // Becomes true once the accumulator reaches the cap and never resets during the pass.
            // Later pushes still run their checks and side effects (events, deletions and, where a
            // branch has them, markShown calls) but are no longer added. Example: with a cap of 2
            // and three "5" pushes that pass every check, the first two are added, the flag is set
            // on the second, and the third is marked shown but left out.
            var limitCountReached = false
            // Pushes are visited in list order. A noticeType with no branch below falls through
            // the when with no effect: no event, no deletion and no collection.
            for (push in list) {
                //超时时间
                DateUtils.toDate(push.timestamp)
                //当前时间
                DateUtils.toDate(now)
                // Branches differ in the order of their steps. "5", "22", "6", "7", "15",
                // "3"/"41", "26" and "31" test the user switch, then the show interval, then the
                // day, then active time. "9" and "39" test the day first and have no switch. "10",
                // "16" and "17" test the switch, day, active time and interval in that order.
                // "25", "27", "28" and "29" test the day, active time and interval with no switch.
                when (push.noticeType) {
                    "5" -> {
                        // A null user makes the safe call yield null, and null == 0 is false, so a
                        // missing user counts as switched on and the push goes on to the interval
                        // check. Only an explicit 0 rejects, using the noticeType16 code.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            // Every rejection event has the same shape: the Sum_FcmPush_ShowFail
                            // name, then Type, PushID and Code pairs, with the Code constant
                            // converted to a string.
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_MorningPaper",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            // After the report the push is deleted by its pushId and not
                            // collected; the loop moves on to the next push.
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // The interval is tested before the day here, so a push that is both
                            // within the interval and from a different day is deleted with code 13
                            // rather than quietly skipped.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_MorningPaper",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                // Interval rejections pair the noticeType13 code with a deletion,
                                // just as the switch rejection above pairs noticeType16 with one.
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    // continue leaves the push with no event and no deletion,
                                    // unlike every other rejection in this branch.
                                    continue
                                }
                                // pushConfigFromJson is passed as is. Outside the active time the
                                // push is reported with code 12 and deleted; inside it, the push
                                // is marked shown before the cap is consulted.
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // Called even after the cap has been reached, so a push can be
                                    // marked shown in a run that does not dispatch it.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        // Example: with a cap of 1, the first added push makes the
                                        // size 1, and 1 >= 1 sets the flag. A negative cap from
                                        // config would likewise be met at size 1.
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    // Reaching this report means the switch, interval and day
                                    // tests all passed and only active time failed.
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_MorningPaper",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "22" -> {
                        // Gated by safeMapNotice instead of hotNewsNotice; a null user again
                        // counts as switched on. Every other step and code matches the "5" branch,
                        // and the events carry the New_CrimeMap label.
                        if (UserManager.getUser()?.safeMapNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_CrimeMap",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // The interval is tested before the day, as in "5", so an expired push
                            // inside the interval is deleted here rather than skipped.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_CrimeMap",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    // A push from another day stays untouched: no event, no
                                    // deletion and no markShown.
                                    continue
                                }
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // Marked before the cap check, so once the cap is full later
                                    // matching pushes are still marked but not collected.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_CrimeMap",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    // The push is deleted only after the active-time rejection has
                                    // been reported.
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "6" -> {
                        // Uses the same hotNewsNotice switch, step order and codes as "5",
                        // differing only in the New_Topnews label.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_Topnews",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // A push that passes the switch still reaches the day test only when
                            // it is outside the show interval.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_Topnews",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    // The skip happens after the interval test, so only a push
                                    // outside the interval can reach it.
                                    continue
                                }
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // Once the interval, day and active-time tests pass, the push
                                    // is marked shown whether or not it is then added.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_Topnews",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "7" -> {
                        // Gated by historyNewsNotice; the steps then follow the "5" order under
                        // the New_HistoryToday label.
                        if (UserManager.getUser()?.historyNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_HistoryToday",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // Rejections here pair the noticeType13 code with a deletion, the same
                            // as the other switch-first branches.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_HistoryToday",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    continue
                                }

                                // The empty line before this test changes nothing; the order
                                // matches the other branches: day first, then active time.
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // markShown precedes the cap check here as well, so the flag
                                    // limits collection, not marking.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_HistoryToday",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    // Like every rejection in this branch, the deletion follows
                                    // the report.
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "9" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            // The day test comes first and no user switch is checked, so an
                            // expired push is skipped even if it is also inside the show interval,
                            // and it is neither reported nor deleted.
                            continue
                        }
                        // Only same-day pushes reach the interval test; a hit is reported with
                        // code 13 under New_News_EditNews and deleted.
                        val isRateLimited = task.isWithinShowInterval(push)
                        if (isRateLimited) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_News_EditNews",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType13.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // Inside the active time the push is marked and then offered to the
                            // accumulator; outside it, it is reported with code 12 and deleted.
                            if (task.isInActiveTime(push.pushConfigFromJson)) {
                                task.markShown(push)
                                if (!limitCountReached) {
                                    // Adding happens only while limitCountReached is false, so the
                                    // cap counts only pushes collected in this run.
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            } else {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_News_EditNews",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            }
                        }
                    }

                    "15" -> {
                        // Gated by hotNewsNotice, but the rejection code comes from the
                        // NOTICE_TYPE_16 constant rather than noticeType16; the remaining steps
                        // match "5" under the New_News_CountryMedia label.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_News_CountryMedia",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // The interval is tested before the day, so code 13 wins over the
                            // expiry skip for a push that fails both.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_News_CountryMedia",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    continue
                                }
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // As in "5", marking happens before the cap test.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_News_CountryMedia",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "39" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            continue
                        }
                        // Same shape as "9": the day test comes first and there is no user switch;
                        // events carry the Post label.
                        val isRateLimited = task.isWithinShowInterval(push)
                        if (isRateLimited) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "Post",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType13.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // Reached only for a same-day push that is outside the show interval.
                            if (task.isInActiveTime(push.pushConfigFromJson)) {
                                task.markShown(push)
                                if (!limitCountReached) {
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            } else {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "Post",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            }
                        }
                    }

                    "10" -> {
                        // Gated by hotNewsNotice with the News_Media label. After the switch comes
                        // the day test, then active time, then the interval.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "News_Media",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            //过期时间
                            val expired = PushNotifyTask.isDifferentDay(task, push)
                            //如果过期了 直接跳过
                            if (expired) {
                                // The expiry skip runs before any interval or active-time test in
                                // this branch.
                                continue
                            }

                            // Active time is tested before the interval here, and markShown is
                            // called before isWithinShowInterval for the same push.
                            if (task.isInActiveTime(push.pushConfigFromJson)) {
                                task.markShown(push)
                                val isRateLimited = task.isWithinShowInterval(push)
                                if (isRateLimited) {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "News_Media",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                } else {
                                    if (!limitCountReached) {
                                        // Reached only when the push is inside the active time and
                                        // outside the show interval.
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                }
                            } else {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "News_Media",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType12.toString(),
                                )
                                // This report covers only the active-time failure; the interval
                                // rejection above has its own report.
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            }
                        }
                    }

                    "16" -> {
                        // Gated by hotNewsNotice with the NOTICE_TYPE_16 code and the
                        // News_LocalMedia label; the day test follows the switch.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "News_LocalMedia",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            //过期时间
                            val expired = PushNotifyTask.isDifferentDay(task, push)
                            //如果过期了 直接跳过
                            if (expired) {
                                continue
                            }
                            // Active time comes before the interval, and both rejections in this
                            // branch report NOTICE_TYPE_12.
                            if (task.isInActiveTime(push.pushConfigFromJson)) {
                                val isRateLimited = task.isWithinShowInterval(push)
                                if (isRateLimited) {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "News_LocalMedia",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                } else {
                                    if (!limitCountReached) {
                                        // Only pushes that are same-day, inside the active time
                                        // and outside the interval are collected here.
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                }
                            } else {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "News_LocalMedia",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            }
                        }
                    }

                    "17" -> {
                        // Same steps, codes and News_LocalMedia label as the "16" branch, so
                        // events from the two are told apart only by their pushId.
                        if (UserManager.getUser()?.hotNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "News_LocalMedia",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            //过期时间
                            val expired = PushNotifyTask.isDifferentDay(task, push)
                            //如果过期了 直接跳过
                            if (expired) {
                                continue
                            }
                            // As in "16", active time is checked first and the interval only for a
                            // push inside it.
                            if (task.isInActiveTime(push.pushConfigFromJson)) {
                                val isRateLimited = task.isWithinShowInterval(push)
                                if (isRateLimited) {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "News_LocalMedia",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                } else {
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                }
                            } else {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "News_LocalMedia",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            }
                        }
                    }

                    "3", "41" -> {
                        // Gated by countryNewsNotice. The interval rejection takes its Type label
                        // from task.getChannelName(group, noticeType), while the switch and
                        // active-time rejections use the fixed "news" label.
                        if (UserManager.getUser()?.countryNewsNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "news",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            // The interval is tested before the day, following the "5" order.
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", task.getChannelName(push.group, push.noticeType),
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    continue
                                }

                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // Marked before the cap check, as in the other switch-first
                                    // branches.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "news",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "25" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            continue
                        }
                        // No user switch: a same-day push goes to the active-time test, and only
                        // inside it to the interval test, with the Google_Trends label.
                        if (task.isInActiveTime(push.pushConfigFromJson)) {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "Google_Trends",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                // Both rejections in this branch report NOTICE_TYPE_12 and delete
                                // the push.
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                if (!limitCountReached) {
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "Google_Trends",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        }
                    }

                    "26" -> {
                        // Gated by weatherNotice, with the NOTICE_TYPE_16 and NOTICE_TYPE_13
                        // constants and the New_BadWeather_Local label; the interval is tested
                        // before the day.
                        if (UserManager.getUser()?.weatherNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_BadWeather_Local",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_BadWeather_Local",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    continue
                                }
                                // A same-day push inside the active time is offered straight to
                                // the cap check.
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_BadWeather_Local",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "31" -> {
                        // Also gated by weatherNotice, but it reports noticeType16 and
                        // noticeType13, uses the New_Weather_Future label and calls markShown
                        // before the cap check.
                        if (UserManager.getUser()?.weatherNotice == 0) {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "New_Weather_Future",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.noticeType16.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        } else {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "New_Weather_Future",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.noticeType13.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                //过期时间
                                val expired = PushNotifyTask.isDifferentDay(task, push)
                                //如果过期了 直接跳过
                                if (expired) {
                                    continue
                                }
                                if (task.isInActiveTime(push.pushConfigFromJson)) {
                                    // Marking happens after the active-time test and before the
                                    // cap test.
                                    task.markShown(push)
                                    if (!limitCountReached) {
                                        fcmPushes.add(push)
                                        if (fcmPushes.size >= appConfigPushShow) {
                                            if (fcmPushes.isNotEmpty()) {
                                                limitCountReached = true
                                            }
                                        }
                                    }
                                } else {
                                    AnalyticsReporter.reportEvent(
                                        "Sum_FcmPush_ShowFail",
                                        "Type", "New_Weather_Future",
                                        "PushID", push.pushId,
                                        "Code", FcmNotifyManager.noticeType12.toString(),
                                    )
                                    FcmNotifyManager.deleteNewsByPushId(push.pushId)
                                }
                            }
                        }
                    }

                    "27" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            continue
                        }
                        // No user switch; the order is day, then active time, then interval.
                        if (task.isInActiveTime(push.pushConfigFromJson)) {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                // The Type label comes from
                                // BackgroundWorker.NoticeLabels.getNoticeLabel for this push
                                // rather than from a fixed string, in this report and in the
                                // active-time report below.
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", BackgroundWorker.NoticeLabels.getNoticeLabel(push),
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                if (!limitCountReached) {
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", BackgroundWorker.NoticeLabels.getNoticeLabel(push),
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        }
                    }

                    "28" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            continue
                        }
                        // Same shape as "27" but with the fixed Earthquake label.
                        if (task.isInActiveTime(push.pushConfigFromJson)) {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "Earthquake",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                if (!limitCountReached) {
                                    // Collection here depends only on the cap flag; the day,
                                    // active-time and interval tests have already passed.
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "Earthquake",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        }
                    }

                    "29" -> {
                        //过期时间
                        val expired = PushNotifyTask.isDifferentDay(task, push)
                        //如果过期了 直接跳过
                        if (expired) {
                            continue
                        }
                        // Same shape as "28", with the Lottery label.
                        if (task.isInActiveTime(push.pushConfigFromJson)) {
                            val isRateLimited = task.isWithinShowInterval(push)
                            if (isRateLimited) {
                                AnalyticsReporter.reportEvent(
                                    "Sum_FcmPush_ShowFail",
                                    "Type", "Lottery",
                                    "PushID", push.pushId,
                                    "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                                )
                                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                            } else {
                                if (!limitCountReached) {
                                    // As in every branch, the push is added only while the flag is
                                    // clear, and the flag is set once the size reaches the cap.
                                    fcmPushes.add(push)
                                    if (fcmPushes.size >= appConfigPushShow) {
                                        if (fcmPushes.isNotEmpty()) {
                                            limitCountReached = true
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalyticsReporter.reportEvent(
                                "Sum_FcmPush_ShowFail",
                                "Type", "Lottery",
                                "PushID", push.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_12.toString(),
                            )
                            FcmNotifyManager.deleteNewsByPushId(push.pushId)
                        }
                    }
                }
            }
            // Empty when no push passed its checks, when every candidate was skipped for another
            // day or an unmatched noticeType, or when list itself was empty.
            if (fcmPushes.isNullOrEmpty()) {
                // drainPending runs on the shared instance, just as on the cap-0 path.
                PushNotifyTask.instance.drainPending()
            } else {
                // ArrayList(fcmPushes) passes dispatchPushes a new list holding the same pushes,
                // separate from the local accumulator.
                PushNotifyTask.dispatchPushes(task, ArrayList(fcmPushes), type)
            }
        }
        // Runs after both the cap-0 and the capped paths, whether or not anything was dispatched;
        // only the permission exit at the top bypasses it.
        if (v4Push != null) {
            // Called once per invocation, after dispatchPushes or drainPending has returned.
            FcmNotifyManager.onPushProcessed(v4Push)
        }
    }

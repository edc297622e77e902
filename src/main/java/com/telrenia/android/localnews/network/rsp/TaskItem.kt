/*
 * Holds one reward task as parsed by Gson, along with progress the app tracks on the device: a
 * list of counted ids and, for task 107, the alive time in milliseconds and the number of rounds
 * already credited. checkTaskDone requires both a device condition for the id and the done flag.
 * checkTaskOneTimeSpecialDone checks the device condition alone. Round progress grows through
 * markLocalIdTaskDone or updateAliveTime, is measured against count and round, and is shown by
 * getRoundContent.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import androidx.core.content.ContextCompat
import app.util3.HashUtil

/**
 * {
"task_id":1, // 任务的id
"fre_type": 1, // 任务的类型, 一次性、每日任务
"points": 10, // 积分
"round": 2,  // 任务完成次数
"count_for_round":1, //每次任务完成的次数 ，如果对于每日任务需要浏览十篇文章 count_for_round为10.
"complete_flag": 0, // 是否完成
}
 */
data class TaskItem(
    @SerializedName("task_id") val id: Int,
    @SerializedName("fre_type") val type: Int,
    @SerializedName("points") val points: Int,
    @SerializedName("round") val round: Int,
    @SerializedName("count_for_round") val count: Int,
    @SerializedName("complete_flag") var done: Int
) {

    /**
     * Ids are stored as strings, and each mark appends without checking, so marking the same id
     * twice counts it twice in localIdTaskSize.
     */
    var localDoneIds = arrayListOf<String>()

    // 存活时间 for task_id 107
    var aliveTime: Long = 0

    // 完成轮次 for task_id 107
    var aliveDoneRound = 0

    /**
     * Gson can build the object through this no-argument constructor, so the property initializers
     * run and localDoneIds is a real list.
     */
    constructor() : this(0, 0, 0, 0, 0, 0) {
        localDoneIds = arrayListOf()
        aliveTime = 0
        aliveDoneRound = 0
    }

    fun isOneTimeTask() = type == 1

    fun isDailyTask() = type == 2

    /**
     * For ids 1 to 4 the device condition must still hold and done must be 1. Id 5 and any other
     * id depend on the flag alone.
     */
    fun checkTaskDone() = when (id) {
        // notification permission
        1 -> {
            var openPermission = NewsApplication.get()
                .getSystemService(Context.NOTIFICATION_SERVICE)
                .let { (it as NotificationManager).areNotificationsEnabled() }
            // Because of &&, the stored flag is read only when notifications are enabled. Any
            // exception from that read counts as false.
            openPermission = openPermission && try {
                MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            openPermission && checkRealDone()
        }

        // location permission
        2 -> {
            val openPermission = ContextCompat.checkSelfPermission(
                NewsApplication.get(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            openPermission && checkRealDone()
        }

        // desk widget
        3 -> NewsMelteVanHelper.isWidgetAdded() && checkRealDone()

        // third-party auth bound
        4 -> {
            // The task counts only if the stored third_auth_key value parses to a ThirdAuthModel.
            // A failed read, a parse exception or a null result all give false.
            val thirdAuthModel = try {
                val key = try {
                    MMKV.l().j("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                HashUtil.getGson().fromJson(key, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            thirdAuthModel != null && checkRealDone()
        }

        5 -> {
            NewsApplication.get()
            checkRealDone()
        }

        else -> checkRealDone()
    }

    /**
     * 任务是否可以完成
     */
    fun checkTaskOneTimeSpecialDone() = when (id) {
        // notification permission
        1 -> {
            // Unlike checkTaskDone, these branches leave out the done flag, id 5 always returns
            // true, and unknown ids still use checkRealDone.
            var openPermission = NewsApplication.get()
                .getSystemService(Context.NOTIFICATION_SERVICE)
                .let { (it as NotificationManager).areNotificationsEnabled() }
            openPermission = openPermission && try {
                MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            openPermission
        }

        // location permission
        2 -> {
            val openPermission = ContextCompat.checkSelfPermission(
                NewsApplication.get(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            openPermission
        }

        // desk widget
        3 -> NewsMelteVanHelper.isWidgetAdded()

        // third-party auth bound
        4 -> {
            val thirdAuthModel = try {
                val key = try {
                    MMKV.l().j("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                HashUtil.getGson().fromJson(key, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            thirdAuthModel != null
        }

        5 -> {
            NewsApplication.get()
            true
        }

        else -> checkRealDone()
    }

    /**
     * 任务真实是否完成
     */
    fun checkRealDone() = done == 1

    /**
     * 任务轮次是否完成
     */
    fun checkRoundTaskDone(): Boolean {
        // not valid config
        if (round == 0 || count == 0) {
            // A count of 0 would divide by zero below, so a zero config never reports round-done.
            return false
        }

        if (id == 107) {
            // Elapsed minutes divided by count gives the rounds earned. For example, 600000 ms
            // with count 5 is 2 rounds: it returns false if aliveDoneRound is 2 and true if it is
            // 1.
            if (aliveTime / 60 / 1000 / count <= aliveDoneRound) {
                // aliveTime不够 直接返回
                return false
            }
        } else {
            // This local count shadows the property. With count 3 and round 2, 6 ids give 2 rounds
            // and true, 7 ids give false because they are not a whole round, and 9 ids give false
            // because 3 rounds exceed 2.
            val count = localIdTaskSize()
            val isDivisible = count % this.count == 0
            val result = count / this.count

            // 未执行任何一次或未完成整轮，直接返回
            if (count == 0 || !isDivisible) {
                return false
            }

            return result <= round
        }
        return true
    }

    /**
     * 检查存活任务
     */
    fun checkAliveTime(): Boolean {
        // With round 2 and count 5 the target is 600000 ms, which is 10 minutes. The product is
        // taken in Int before the final multiply by a Long.
        return aliveTime >= round * count * 60 * 1000L
    }

    /**
     * 更新存活任务轮次
     */
    fun updateAliveDoneRound() {
        aliveDoneRound += 1
    }

    /**
     * 更新存活时间
     */
    fun updateAliveTime(append: Long) {
        aliveTime += append
    }

    /**
     * 任务是否需要改变真实完成情况
     */
    fun needChangeTaskDone(): Boolean {
        // With count 3 and round 2, this is true once 6 or more ids are stored.
        val count = localIdTaskSize()
        // 不满足计算要求
        if (count < this.count * round) {
            return false
        }
        return true
    }

    /**
     * 标记本地存储
     */
    fun markLocalIdTaskDone(id: Long) {
        localDoneIds.add(id.toString())
    }

    /**
     * 检查对应id的任务是否被完成
     */
    fun checkLocalIdTaskDone(id: Long): Boolean {
        return localDoneIds.contains(id.toString())
    }

    /**
     * 当前任务已完成的次数
     */
    fun localIdTaskSize(): Int {
        return localDoneIds.size
    }

    /**
     * 本地完成任务
     */
    fun markTaskDone() {
        done = 1

        if (id == 107) {
            // Setting credited rounds to round means checkRoundTaskDone needs more than round
            // times count minutes of alive time before it returns true again.
            aliveDoneRound = round
            return
        }
    }

    val roundContent: String
        /**
         * The JvmName keeps the property getter from clashing on the JVM with the explicit
         * getRoundContent function.
         */
        @JvmName("roundContent") get() = getRoundContent()

    /**
     * 获取所有的任务完成次数
     */
    fun getRoundContent(): String {
        val content = if (checkRealDone()) {
            if (id == 107) {
                "(${count * round}" + "/" + "${count * round})"
            } else {
                "($round" + "/" + "$round)"
            }
        } else {
            // For example, with 5 ids, count 3 and round 2, the non-107 branch shows "(1/2)". Task
            // 107 shows elapsed minutes against count times round.
            if (id == 107) {
                "(" + "${aliveTime / 60 / 1000}/${count * round})"
            } else {
                "(" + (if (count == 0) 0 else localIdTaskSize() / count).toString() + "/$round)"
            }
        }
        return content
    }

    override fun toString(): String {
        return "\n\t\t[taskId       = $id" +
            "\n\t\t type         = $type" +
            "\n\t\t points       = $points" +
            "\n\t\t round        = $round" +
            "\n\t\t count        = $count" +
            "\n\t\t done         = $done" +
            "\n\t\t localDoneIds = $localDoneIds" +
            "\n\t\t aliveTime    = $aliveTime]"
    }
}

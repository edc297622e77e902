/*
 * Serves two separate jobs, chosen by index, through one (Any?) -> Any? function. With index 0 the
 * argument must be an SQLiteConnection and pushType a String; it reads the push_config row
 * matching that push type and screenStatus and returns it as a PushConfig, or null when none
 * matches. With any other index, pushType must be a DeeplinkCrimeMapDialog and the argument a
 * Throwable; it launches CrimeMapRetryCoroutine on the main dispatcher in the dialog's
 * lifecycleScope and returns Unit.
 */
package app.news.db

import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.dialog.CrimeMapRetryCoroutine
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// index 0 looks up a push config; any other index relaunches work on the crime map dialog
class PushConfigQuery(private val screenStatus: Int,private val index: Int,private val pushType: Any) : (Any?) -> Any? {
    /**
     * Parameter and result are both Any?, so the compiler checks none of these types; a caller
     * that passes the wrong kind for the index gets a ClassCastException at the first cast.
     */
    override fun invoke(connection: Any?): Any? {
        return if (index == 0) {
            val pushType1 = pushType as String
            (connection as SQLiteConnection).prepare("SELECT * from push_config where push_type = ? and screen_status =?").use {stmt->
                stmt.bindText(1,pushType1)
                // screenStatus is widened to Long for the second placeholder; the first holds the
                // push type as text.
                stmt.bindLong(2,screenStatus.toLong())
                // Columns are resolved by name before stepping; a column missing from the result
                // throws here, and use still closes the statement.
                val pushTypeIdx = getColumnIndexOrThrow(stmt, "push_type")
                val pullFreqIdx = getColumnIndexOrThrow(stmt, "pull_freq")
                val startTimeIdx = getColumnIndexOrThrow(stmt, "start_time")
                val endTimeIdx = getColumnIndexOrThrow(stmt, "end_time")
                val preLoadAdIdx = getColumnIndexOrThrow(stmt, "pre_load_ad")
                val isHangIdx = getColumnIndexOrThrow(stmt, "is_hang")
                val screenStatusIdx = getColumnIndexOrThrow(stmt, "screen_status")
                val lightScreenIdx = getColumnIndexOrThrow(stmt, "light_screen")
                val needSoundIdx = getColumnIndexOrThrow(stmt, "need_sound")
                val needVibrateIdx = getColumnIndexOrThrow(stmt, "need_vibrate")
                val maskReturnKeyIdx = getColumnIndexOrThrow(stmt, "mask_return_key")
                val closePopWindowIdx = getColumnIndexOrThrow(stmt, "close_pop_window")
                val useAcIdx = getColumnIndexOrThrow(stmt, "use_ac")
                val firstDayEffectIdx = getColumnIndexOrThrow(stmt, "first_day_effect")
                val showDetailIdx = getColumnIndexOrThrow(stmt, "show_detail")
                val showExpireIdx = getColumnIndexOrThrow(stmt, "show_expire")
                // update_time is narrowed with toInt(), so a stored value above Int.MAX_VALUE
                // wraps to a negative number.
                val updateTimeIdx = getColumnIndexOrThrow(stmt, "update_time")
                // Several columns feed differently named properties: is_mute feeds isSilent,
                // first_day_effect feeds firstDayShow, pull_freq feeds pullFrequency and
                // pre_load_ad feeds preLoadAds.
                val langscapeDisplayIdx = getColumnIndexOrThrow(stmt, "langscape_display")
                val receptionDisplayIdx = getColumnIndexOrThrow(stmt, "reception_display")
                val maxFlagIdx = getColumnIndexOrThrow(stmt, "max_flag")
                val allowCleanIdx = getColumnIndexOrThrow(stmt, "allow_clean")
                val closePopWindowByUnlockIdx = getColumnIndexOrThrow(stmt, "close_pop_window_by_unlock")
                val isMuteIdx = getColumnIndexOrThrow(stmt, "is_mute")
                val noticeCountIdx = getColumnIndexOrThrow(stmt, "notice_count")
                val noticeExpireIdx = getColumnIndexOrThrow(stmt, "notice_expire")
                val sysFlagIdx = getColumnIndexOrThrow(stmt, "sys_flag")
                val memTypeIdx = getColumnIndexOrThrow(stmt, "mem_type")
                val idIdx = getColumnIndexOrThrow(stmt, "id")
                // Only one step is taken: with several matching rows the first is used and the
                // rest ignored, and with no ORDER BY the query does not fix which row comes first.
                if (stmt.step()) {
                    PushConfig(
                        pushType = stmt.getText(pushTypeIdx),
                        pullFrequency = stmt.getLong(pullFreqIdx).toInt(),
                        startTime = stmt.getLong(startTimeIdx),
                        endTime = stmt.getLong(endTimeIdx),
                        preLoadAds = stmt.getLong(preLoadAdIdx).toInt(),
                        isHang = stmt.getLong(isHangIdx).toInt(),
                        screenStatus = stmt.getLong(screenStatusIdx).toInt(),
                        lightScreen = stmt.getLong(lightScreenIdx).toInt(),
                        needSound = stmt.getLong(needSoundIdx).toInt(),
                        needVibrate = stmt.getLong(needVibrateIdx).toInt(),
                        maskReturnKey = stmt.getLong(maskReturnKeyIdx).toInt(),
                        closePopWindow = stmt.getLong(closePopWindowIdx).toInt(),
                        useAc = stmt.getLong(useAcIdx).toInt(),
                        firstDayShow = stmt.getLong(firstDayEffectIdx).toInt(),
                        showDetail = stmt.getLong(showDetailIdx).toInt(),
                        showExpire = stmt.getLong(showExpireIdx).toInt(),
                        updateTime = stmt.getLong(updateTimeIdx).toInt(),
                        langscapeDisplay = stmt.getLong(langscapeDisplayIdx).toInt(),
                        receptionDisplay = stmt.getLong(receptionDisplayIdx).toInt(),
                        maxFlag = stmt.getLong(maxFlagIdx).toInt(),
                        allowClean = stmt.getLong(allowCleanIdx).toInt(),
                        closePopWindowByUnlock = stmt.getLong(closePopWindowByUnlockIdx).toInt(),
                        isSilent = stmt.getLong(isMuteIdx).toInt(),
                        noticeCount = stmt.getLong(noticeCountIdx).toInt(),
                        noticeExpire = stmt.getLong(noticeExpireIdx).toInt(),
                        sysFlag = stmt.getLong(sysFlagIdx).toInt(),
                        memType = stmt.getLong(memTypeIdx).toInt()
                    ).apply {
                        // id is not passed to the constructor; apply sets it on the new object
                        // before that object becomes the result of use.
                        id = stmt.getLong(idIdx)
                    }
                } else {
                    // No matching row gives null, which use returns and invoke passes on.
                    null
                }
            }
        } else {
            // On this branch pushType must be a DeeplinkCrimeMapDialog and the argument a
            // Throwable, or these casts throw ClassCastException.
            val fragment = pushType as DeeplinkCrimeMapDialog
            val throwable = connection as Throwable
            // lifecycleScope cancels the launched coroutine when the dialog's lifecycle is
            // destroyed; screenStatus and the dialog are handed to CrimeMapRetryCoroutine as its
            // inputs.
            fragment.lifecycleScope.launch(Dispatchers.Main, block = CrimeMapRetryCoroutine(screenStatus, fragment))
            // Returns Unit, so this branch always gives a non-null result, unlike the index 0
            // branch when no row matches.
            Unit
        }
    }
}

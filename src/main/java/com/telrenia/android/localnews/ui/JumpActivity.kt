/*
 * Wakes the screen and shows over the lock screen, then forwards each delivered intent to the news
 * detail screen through an activity-result launcher. News ids, the morning-paper flag and a
 * from-type are read from extras. From-type 1 opens the history-today detail variant, and any
 * other value opens the regular detail with source MorningPaper or Topnews.
 */
package com.telrenia.android.localnews.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.R
import navigation.AppSwitches

class JumpActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_TYPE = 0
    }
    /**
     * Registered as a field initializer, as result launchers must be set up before the activity is
     * created; the returned result is ignored.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(IntentPassthroughContract()) {

        }
    private var newsId: Long = 0L
    private var newsAutoId: Long = 0L

    private var morningPaper = true
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lock-screen and wake behaviour is applied before super.onCreate so it is in place when
        // the window appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            // Show over the lock screen and turn the screen on
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // Routes the launch intent through onNewIntent so the first and later deliveries use the
        // same path.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A missing extra keeps the previous value, which starts as true, so an intent without
            // it opens as MorningPaper.
            morningPaper = intent.getBooleanExtra("isMorningPaper", morningPaper)
            val from = if (morningPaper) "MorningPaper" else "Topnews"
            // Missing ids default to 0.
            newsAutoId = intent.getLongExtra("intent_key_news_auto_id", 0)
            newsId = intent.getLongExtra("intent_key_news_id", 0)
            if(intent.getIntExtra("ex_key_from_type", DEFAULT_TYPE) == 1){
                launcher.launch(AppSwitches.newsDetailIntentWithType(this,newsAutoId,newsId,25, "HistoryTodayActivity", "historyToday"))
            } else {
                launcher.launch(
                    AppSwitches.newsDetailIntent(
                        this,
                        newsAutoId,
                        newsId,
                        from
                    )
                )
            }
        }
    }
    /**
     * Hands the given intent to the launcher unchanged and discards whatever result comes back.
     */
    class IntentPassthroughContract : ActivityResultContract<Intent, Unit>() {
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?): Unit {
            return Unit
        }
    }
}
